/*
 * Shows a list of uploaded pictures for a project description, one image per row. Each URL is
 * resolved against pHttpsBaseUrl unless it already contains "http", and when a PictureItemListener
 * is set, taps and long presses on an image report its position to it.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;

import java.util.List;

public class PictureShowWhenProjectDescriptionAdapter extends RecyclerView.Adapter<PictureShowWhenProjectDescriptionAdapter.ViewHolder> {

    private final LayoutInflater inflater ;
    private final Context context ;
    /**
     * Held as given; entries or their url may be null, and such rows are left without a new image.
     */
    private final List<InfoAfterUploadFileBean> pictures ;   // 要显示的数据

    public PictureShowWhenProjectDescriptionAdapter(Context context, List<InfoAfterUploadFileBean> pictures){
        this.context = context;
        this.pictures = pictures;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //将布局文件读取进内存中，然后使用模板viewHolder加载之
        final View view = inflater.inflate(R.layout.item_single_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final InfoAfterUploadFileBean bean = pictures.get(position);
        if (bean != null) {
            String url = bean.url;
            if (url != null) {

                if (url.contains("http")) {
                    Glide.with(MyApplication.getContext()).load(url).into(holder.imageView);
                } else {
                    Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + url).into(holder.imageView);
                }

            }
        }

        // Listeners are attached only if one is set at bind time; rows bound earlier pick it up
        // only when rebound.
        if (listener != null)
        {
            holder.imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onClick(position);
                }
            });

            holder.imageView.setOnLongClickListener(new View.OnLongClickListener()
            {

                @Override
                public boolean onLongClick(View v)
                {
                    listener.onLongClick(position);
                    // Returning true consumes the long press so onClick is not also sent.
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Set through setOnItemClickListener, which despite its name also handles long clicks.
     */
    private PictureItemListener listener ;
    /**
     * 设置回调接口
     *
     * @param listener
     */
    public void setOnItemClickListener(PictureItemListener listener)
    {
        this.listener = listener;
    }

    public interface PictureItemListener
    {
        void onClick(int position);
        void onLongClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView imageView;
        public ViewHolder(View view){
            super(view);
            //使用构造方法来获得实例而避免不断调用findViewById
            imageView = view.findViewById(R.id.iv);
        }
    }

}
