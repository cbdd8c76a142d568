/*
 * Renders investor search results as cards. Each card shows the avatar, name, city, job and
 * company, investment stages, past cases and three detail figures, and a tap opens the investor's
 * detail page in WebViewActivity. The adapter owns its own list, which starts empty and changes
 * only through addAllData, which appends, and clearData, which empties it. Both redraw the whole
 * list. Optional fields are checked before they are written. The avatar falls back to a bundled
 * profile image when it is null, empty, or throws while loading.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchInvestorRecycleViewAdapter extends RecyclerView.Adapter<SearchInvestorRecycleViewAdapter.ViewHolder> {
    private final Context context;
    /**
     * Created empty here, so getItemCount is 0 before any data arrives and addAllData can append
     * without a null check.
     */
    private List<InvestorListBean.ContentBean> investors = new ArrayList<>();

    public SearchInvestorRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so successive calls build up results until clearData is
     * called. The elements of the passed list are added into the adapter's own list.
     */
    public void addAllData(List<InvestorListBean.ContentBean> investorListInfos) {
        investors.addAll(investorListInfos);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the rows and redraws the whole list.
     */
    public void clearData() {
        investors.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context. The adapter's stored context is used for the click
        // intent and the icon font.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_investor_recycle_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InvestorListBean.ContentBean investorListInfo = investors.get(position);

        // A non-null avatar containing "http" is loaded directly, and other non-null values get
        // ApiUrls.pHttpsBaseUrl as a prefix. An empty string is then reloaded with the default
        // image, and this later Glide request on the same view replaces the first. A null avatar,
        // or any exception thrown here, also gives the default image.
        try {
            if (investorListInfo.avatar != null) {
                if (investorListInfo.avatar.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(investorListInfo.avatar)
                            .into(holder.avatarView);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + investorListInfo.avatar)
                            .into(holder.avatarView);
                }
                if (investorListInfo.avatar.length() == 0) {
                    Glide.with(MyApplication.getContext()).load(R.drawable.profile_image)
                            .into(holder.avatarView);
                }
            } else {
                Glide.with(MyApplication.getContext()).load(R.drawable.profile_image)
                        .into(holder.avatarView);
            }
        } catch (Exception e) {
            Glide.with(MyApplication.getContext()).load(R.drawable.profile_image)
                    .into(holder.avatarView);
        }

        // The name is set only when present. The same pattern below leaves a view untouched when
        // its data is empty.
        if (!StringUtils.isEmpty(investorListInfo.name)) {
            holder.nameView.setText(investorListInfo.name);
        }
        // The pin glyph is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (!StringUtils.isEmpty(investorListInfo.cityName)) {
            holder.locationIconView.setVisibility(View.VISIBLE);
            holder.locationView.setText(investorListInfo.cityName);
        } else {
            holder.locationIconView.setVisibility(View.INVISIBLE);
        }
        // Position and company are joined with a space when both exist, so position "P" and
        // company "C" give "P C". With only one of them, that one is shown. With neither, the view
        // is not set.
        if (!StringUtils.isEmpty(investorListInfo.companyPosition) && !StringUtils.isEmpty(investorListInfo.companyName)) {
            holder.jobCompanyView.setText(investorListInfo.companyPosition + " " + investorListInfo.companyName);
        } else if (StringUtils.isEmpty(investorListInfo.companyPosition) && !StringUtils.isEmpty(investorListInfo.companyName)) {
            holder.jobCompanyView.setText(investorListInfo.companyName);
        } else if (!StringUtils.isEmpty(investorListInfo.companyPosition) && StringUtils.isEmpty(investorListInfo.companyName)) {
            holder.jobCompanyView.setText(investorListInfo.companyPosition);
        }

        // 投资轮次
        if (investorListInfo.stages != null && investorListInfo.stages.size() > 0) {
            // Each stage code from "1" to "11" becomes a fixed label, and every label except the
            // last gets a trailing comma. For example, ["2", "4"] becomes "天使轮,A轮". A code outside
            // that range adds nothing.
            StringBuffer stagesBuffer = new StringBuffer();
            for (int item = 0; item < investorListInfo.stages.size(); item++) {
                String stageSingle = investorListInfo.stages.get(item);
                // The last element is picked out by its index so that no comma follows its label.
                if (item == investorListInfo.stages.size() - 1) {
                    if (stageSingle.equals("1")) {
                        stagesBuffer.append("种子轮");
                    } else if (stageSingle.equals("2")) {
                        stagesBuffer.append("天使轮");
                    } else if (stageSingle.equals("3")) {
                        stagesBuffer.append("pre-A轮");
                    } else if (stageSingle.equals("4")) {
                        stagesBuffer.append("A轮");
                    } else if (stageSingle.equals("5")) {
                        stagesBuffer.append("B轮");
                    } else if (stageSingle.equals("6")) {
                        stagesBuffer.append("C轮");
                    } else if (stageSingle.equals("7")) {
                        stagesBuffer.append("D轮");
                    } else if (stageSingle.equals("8")) {
                        stagesBuffer.append("E轮");
                    } else if (stageSingle.equals("9")) {
                        stagesBuffer.append("F轮");
                    } else if (stageSingle.equals("10")) {
                        stagesBuffer.append("已上市");
                    } else if (stageSingle.equals("11")) {
                        stagesBuffer.append("其他");
                    }
                } else {
                    if (stageSingle.equals("1")) {
                        stagesBuffer.append("种子轮,");
                    } else if (stageSingle.equals("2")) {
                        stagesBuffer.append("天使轮,");
                    } else if (stageSingle.equals("3")) {
                        stagesBuffer.append("pre-A轮,");
                    } else if (stageSingle.equals("4")) {
                        stagesBuffer.append("A轮,");
                    } else if (stageSingle.equals("5")) {
                        stagesBuffer.append("B轮,");
                    } else if (stageSingle.equals("6")) {
                        stagesBuffer.append("C轮,");
                    } else if (stageSingle.equals("7")) {
                        stagesBuffer.append("D轮,");
                    } else if (stageSingle.equals("8")) {
                        stagesBuffer.append("E轮,");
                    } else if (stageSingle.equals("9")) {
                        stagesBuffer.append("F轮,");
                    } else if (stageSingle.equals("10")) {
                        stagesBuffer.append("已上市,");
                    } else if (stageSingle.equals("11")) {
                        stagesBuffer.append("其他,");
                    }
                }
            }
            holder.stageContentView.setText(stagesBuffer.toString());
        }

        // 投资案例
        if (investorListInfo.cases != null && investorListInfo.cases.size() > 0) {
            // Case names are joined with commas in list order, with none after the last, so cases
            // named X and Y give "X,Y".
            StringBuffer casesBuffer = new StringBuffer();
            for (int item = 0; item < investorListInfo.cases.size(); item++) {
                String caseStr = investorListInfo.cases.get(item).name;
                if (item == investorListInfo.cases.size() - 1) {
                    casesBuffer.append(caseStr);
                } else {
                    casesBuffer.append(caseStr + ",");
                }
            }
            holder.caseContentView.setText(casesBuffer.toString());
        }

        // 详情数据
        if (investorListInfo.detail != null) {
            if (!StringUtils.isEmpty(investorListInfo.detail.projectCount)) {
                holder.projectNumberView.setText(investorListInfo.detail.projectCount);
            }
            if (!StringUtils.isEmpty(investorListInfo.detail.feedbackRate)) {
                holder.feedbackNumberView.setText(investorListInfo.detail.feedbackRate + "%");
            }
            if (!StringUtils.isEmpty(investorListInfo.detail.interviewRate)) {
                holder.talkNumberView.setText(investorListInfo.detail.interviewRate + "%");
            }
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read at click time from the bean captured for this row. With an empty
                // id the tap does nothing. Otherwise the page URL is ApiUrls.peopleDetailsUrl
                // followed by the id, under the title 投资人详情.
                String id = investorListInfo.id;
                if (!StringUtils.isEmpty(id)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("Title", "投资人详情");
                    intent.putExtra("URL", ApiUrls.peopleDetailsUrl + id);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return investors.size();
    }

    /**
     * This class is inner and non-static, so it can reach the adapter's context to load the icon
     * font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;

        private final TextView talkNumberView;
        private final TextView talkTitleView;
        private final TextView feedbackNumberView;
        private final TextView feedbackTitleView;
        private final TextView projectNumberView;
        private final TextView projectTitleView;
        private final TextView caseContentView;
        private final TextView caseTitleView;
        private final TextView stageContentView;
        private final TextView stageTitleView;
        private final TextView jobCompanyView;
        private final TextView locationView;
        private final TextView locationIconView;
        private final TextView nameView;
        private final CircleImageView avatarView;

        public ViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.card_view);

            talkNumberView = (TextView) view.findViewById(R.id.getTalkNumber);
            talkTitleView = (TextView) view.findViewById(R.id.getTalkTitle);

            feedbackNumberView = (TextView) view.findViewById(R.id.feedBackNumber);
            feedbackTitleView = (TextView) view.findViewById(R.id.feedBackTitle);

            projectNumberView = (TextView) view.findViewById(R.id.reapedProjectNumber);
            projectTitleView = (TextView) view.findViewById(R.id.reapedProjectTitle);

            caseContentView = (TextView) view.findViewById(R.id.investCaseContent);
            caseTitleView = (TextView) view.findViewById(R.id.investCaseTitle);

            stageContentView = (TextView) view.findViewById(R.id.stageContent);
            stageTitleView = (TextView) view.findViewById(R.id.stageTitle);

            jobCompanyView = (TextView) view.findViewById(R.id.jobAndCompany);
            locationView = (TextView) view.findViewById(R.id.textLocation);
            locationIconView = (TextView) view.findViewById(R.id.iconLocation);
            nameView = (TextView) view.findViewById(R.id.name);
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);

            // Must run after locationIconView is looked up, because applyIconTypeface sets that
            // view's typeface. Called earlier, it would hit a null field.
            applyIconTypeface();
        }

        /**
         * Loads the icon font from assets once per holder and applies it only to the location pin
         * view.
         */
        private void applyIconTypeface() {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            locationIconView.setTypeface(typeface);
        }
    }
}
