/*
 * Binds a company's member records, such as shareholders, the legal representative and
 * supervisors, into rows for the order-completion screen. holderType chooses each row's label
 * text, whether the required marker is shown, and which picture type supplies the avatar. Taps and
 * long presses on two areas of a row go to an optional MemberInfoItemClickListener with the row
 * position.
 */
package com.zaltavia.android.zaltavia.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.order.CompleteOrderInfoResBean;
import com.zaltavia.android.zaltavia.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoRecycleViewAdapter extends RecyclerView.Adapter<MemberInfoRecycleViewAdapter.ViewHolder> {
    private final Context context;
    private MemberInfoItemClickListener listener;
    private List<CompleteOrderInfoResBean.HoldersBean> holders = new ArrayList<>();

    public MemberInfoRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object rather than copying it; a null list would make getItemCount
     * throw.
     */
    public void addAllData(List<CompleteOrderInfoResBean.HoldersBean> memberInfo) {
        holders = memberInfo;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MemberInfoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_company_member_info, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CompleteOrderInfoResBean.HoldersBean holdersBean = holders.get(position);

        // Both sections are hidden on every bind; nothing in this adapter makes them visible
        // again.
        holder.titleLayout.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.GONE);

        String holderType = holdersBean.holderType;
        // holderType must be non-null, since switching on a null String throws
        // NullPointerException. A value other than "0" to "3" leaves the label, marker and avatar
        // as the recycled row last had them.
        switch (holderType) {
            case "3":
                holder.identityText.setText("法人股东");
                holder.holderTypeText.setText("法人股东");
                holder.necessaryText.setVisibility(View.GONE);
                String holderPictureUrl = null;
                if (holdersBean.pictures != null && holdersBean.pictures.size() > 0) {
                    // The first picture whose type is "2" is used for a "3" holder; every other
                    // case below looks for type "0". Each picture's type must be non-null. When
                    // nothing matches, null is passed to the loader together with the placeholder
                    // drawable.
                    for (CompleteOrderInfoResBean.HoldersBean.PicturesBean pictureBean : holdersBean.pictures) {
                        String type = pictureBean.type;
                        if (type.equals("2")) {
                            holderPictureUrl = pictureBean.picture;
                            break;
                        }
                    }
                }
                new ImageLoader().glideToImageView(context, R.drawable.photo_dummy_2, holderPictureUrl, holder.avatarImage);
                break;
            case "2":
                holder.identityText.setText("股东");
                holder.holderTypeText.setText("股东");
                holder.necessaryText.setVisibility(View.GONE);
                String holderLegalRepresentativePictureUrl = null;
                if (holdersBean.pictures != null && holdersBean.pictures.size() > 0) {
                    for (CompleteOrderInfoResBean.HoldersBean.PicturesBean pictureBean : holdersBean.pictures) {
                        String type = pictureBean.type;
                        if (type.equals("0")) {
                            holderLegalRepresentativePictureUrl = pictureBean.picture;
                            break;
                        }
                    }
                }
                new ImageLoader().glideToImageView(context, R.drawable.photo_dummy_2, holderLegalRepresentativePictureUrl, holder.avatarImage);
                break;
            case "0":
                holder.identityText.setText("法人代表");
                holder.holderTypeText.setText("法人代表");
                // The required marker is shown for types "0" and "1" and hidden for "2" and "3".
                holder.necessaryText.setVisibility(View.VISIBLE);
                String representativePictureUrl = null;
                if (holdersBean.pictures != null && holdersBean.pictures.size() > 0) {
                    for (CompleteOrderInfoResBean.HoldersBean.PicturesBean pictureBean : holdersBean.pictures) {
                        String type = pictureBean.type;
                        if (type.equals("0")) {
                            representativePictureUrl = pictureBean.picture;
                            break;
                        }
                    }
                }
                new ImageLoader().glideToImageView(context, R.drawable.photo_dummy_2, representativePictureUrl, holder.avatarImage);
                break;
            case "1":
                holder.identityText.setText("监事");
                holder.holderTypeText.setText("监事");
                holder.necessaryText.setVisibility(View.VISIBLE);
                String minisitorPictureUrl = null;
                if (holdersBean.pictures != null && holdersBean.pictures.size() > 0) {
                    for (CompleteOrderInfoResBean.HoldersBean.PicturesBean pictureBean : holdersBean.pictures) {
                        String type = pictureBean.type;
                        if (type.equals("0")) {
                            minisitorPictureUrl = pictureBean.picture;
                            break;
                        }
                    }
                }
                new ImageLoader().glideToImageView(context, R.drawable.photo_dummy_2, minisitorPictureUrl, holder.avatarImage);
                break;
        }
        // The same name, share and phone values are written to two text views each, one for each
        // of the row's two layouts.
        holder.nameText.setText(holdersBean.holderName);
        holder.holderNameText.setText(holdersBean.holderName);
        // The percent sign is appended to the raw value; for example, "30" shows as "30%", and a
        // null ratio shows "null%".
        holder.shareText.setText(holdersBean.stakeRatio + "%");
        holder.stakeRatioText.setText(holdersBean.stakeRatio + "%");
        holder.cellText.setText(holdersBean.phone);
        holder.phoneText.setText(holdersBean.phone);
        // Listeners are installed only when one was set before binding. Long presses return true,
        // so they consume the event and no click follows.
        if (listener != null) {
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
            holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(position);
                    return true;
                }
            });
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position);
                }
            });
            holder.clickLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return holders.size();
    }

    public interface MemberInfoItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView identityText;
        private final TextView nameText;
        private final TextView shareText;
        private final TextView cellText;
        private final LinearLayout titleLayout;
        private final RelativeLayout contentLayout;
        private final RelativeLayout clickLayout;
        private final TextView phoneText;
        private final TextView stakeRatioText;
        private final TextView holderNameText;
        private final TextView holderTypeText;
        private final ImageView avatarImage;
        private final TextView necessaryText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
            cellText = (TextView) itemView.findViewById(R.id.cell);
            shareText = (TextView) itemView.findViewById(R.id.share);
            nameText = (TextView) itemView.findViewById(R.id.name);
            identityText = (TextView) itemView.findViewById(R.id.identity);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.title);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.clickPlace);
            phoneText = (TextView) itemView.findViewById(R.id.tvAfter联系电话);
            stakeRatioText = (TextView) itemView.findViewById(R.id.tvAfter持股比例);
            holderNameText = (TextView) itemView.findViewById(R.id.tvAfter股东姓名);
            holderTypeText = (TextView) itemView.findViewById(R.id.tvAfter股东身份);
            avatarImage = (ImageView) itemView.findViewById(R.id.avatar);
            necessaryText = (TextView) itemView.findViewById(R.id.necessaryOrNot);
        }
    }
}
