/*
 * Lists projects so one can be sent to the investor identified by userId. The adapter is also the
 * presenter's view: the constructor creates a SendProjectToInvestorPresenter and attaches itself
 * to it, and the presenter's result comes back through getNormalRes as a toast. Tapping a row's
 * click area checks isStartFinancing. If the project has started financing, the sign icon turns
 * red and an action sheet asks for confirmation; confirming posts that one project id. If it has
 * not started, a toast refuses the send.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.SendProjectToInvestorPresenter;
import com.zaltavia.android.zaltavia.view2.MyProjectView;
import com.zaltavia.android.zaltavia.util.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SendProjectToInvestorAdapter extends RecyclerView.Adapter<SendProjectToInvestorAdapter.ViewHolder>implements MyProjectView {

    private static final String TAG = "SendProjectToInvestorAdapter";
    private final Context context;
    private final List<ProjectBean.ContentBean> projects;
    private final LayoutInflater inflater;
    private final SendProjectToInvestorPresenter presenter;
    /**
     * The investor's id, passed to every send request, so all rows are sent to the same investor.
     */
    private final String userId;

    public SendProjectToInvestorAdapter(Context context, List<ProjectBean.ContentBean> projects, String userId) {

        presenter = new SendProjectToInvestorPresenter();
        // Attached before any row can be clicked, so results from doSendProjectToInvestorRequest
        // have a view to report to.
        presenter.attachView(this);
        this.context = context;
        this.projects = projects;
        this.userId = userId;
        inflater = LayoutInflater.from(this.context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView signView;
        private final CircleImageView avatarView;
        private final TextView nameView;
        private final TextView introView;
        private final TextView financeSignView;
        private final LinearLayout clickPlaceView;

        public ViewHolder(View view) {
            super(view);

            // Loaded from assets once per inflated row, then applied to the selection sign.
            Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");

            signView = (TextView) view.findViewById(R.id.sign);
            signView.setTypeface(iconFont);
            avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            introView = (TextView) view.findViewById(R.id.intro);
            financeSignView = (TextView) view.findViewById(R.id.finance_sign);
            clickPlaceView = (LinearLayout) view.findViewById(R.id.click_place);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_for_send_project_to_investor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ProjectBean.ContentBean bean = projects.get(position);

        //显示头像
        if (bean.logo != null) {
            // Same rule as the other adapters: a value containing "http" is a full URL, and
            // anything else is appended to ApiUrls.pHttpsBaseUrl.
            if (bean.logo.contains("http")) {
                Glide.with(MyApplication.getContext()).load(bean.logo).into(holder.avatarView);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + bean.logo).into(holder.avatarView);
            }
        }

        //显示融资信号
        if (bean.isStartFinancing == null || bean.isStartFinancing.equals("0")) {
            // The finance sign is visible when isStartFinancing is null or "0", which are exactly
            // the values for which a click refuses to send. Any other value hides it.
            holder.financeSignView.setVisibility(View.VISIBLE);
        } else {
            holder.financeSignView.setVisibility(View.GONE);
        }

        //显示项目简介
        if (bean.intro != null) {
            holder.introView.setText(bean.intro);
        }

        //显示项目名
        if (bean.name !=  null) {
            holder.nameView.setText(bean.name);
        }

        //点击项目后面的框框将变色
        holder.clickPlaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Null and "0" both count as not financing, and any other string, such as "1",
                // allows the send. The sign turns red to mark the row as selected while the sheet
                // is open.
                if (bean.isStartFinancing != null && !bean.isStartFinancing.equals("0")) {
                    holder.signView.setText(R.string.icon_circle_hollow_solid_yes);
                    holder.signView.setTextColor(context.getResources().getColor(R.color.color_dc2728));
                    //弹出确认框，确认后投递
                    new AlertView(null,null,"取消",null,
                            new String[]{"确认投递"},
                            context,
                            AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Here position is the sheet button index and shadows the adapter
                            // position. 0 is the confirm button; cancel only resets the icon and
                            // sends nothing.
                            switch (position) {
                                case 0:
                                    holder.signView.setText(R.string.icon_circle_hollow);
                                    holder.signView.setTextColor(context.getResources().getColor(R.color._E7E7E7));
                                    //投递项目到指定投资人
                                    JsonObject jsonObject = new JsonObject();
                                    // The body is {"projects":[id]} with only this row's project,
                                    // so each confirmation sends one request for one project.
                                    JsonArray jsonArray = new JsonArray();
                                    jsonArray.add(bean.id);
                                    jsonObject.add("projects",jsonArray);
                                    // The outcome arrives later in getNormalRes, not here.
                                    presenter.doSendProjectToInvestorRequest(userId, jsonObject);

                                    break;
                                case AlertView.CANCELPOSITION:
                                    holder.signView.setText(R.string.icon_circle_hollow);
                                    holder.signView.setTextColor(context.getResources().getColor(R.color._E7E7E7));
                                    break;
                            }
                        }
                    }).show();
                } else {
                    CommonUtil.ToastMessage(context, "项目未启动融资融资，不能投递");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Callback from the presenter. Any non-null response counts as success and null as failure; no
     * fields of the response are read.
     */
    @Override
    public void getNormalRes(NormalResponseBean resBean) {

        if(resBean != null){
            CommonUtil.ToastMessage(context, "投递成功");
        }else{
            CommonUtil.ToastMessage(context, "投递失败");
        }
    }
}
