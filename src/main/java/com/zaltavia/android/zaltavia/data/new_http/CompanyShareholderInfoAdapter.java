/*
 * Shows one CompanyDetailBean as rows in a RecyclerView, in one of several layouts picked once by
 * the constructor's tag: 4 gives change-record rows, 3 gives branch rows, and every other value
 * gives the shared custom row. getItemCount and onBindViewHolder read the same list of the bean
 * for that tag, so both always agree on which list sets the row count. For tags 1 and 5, each bind
 * also sends a GET request with the row's get股东名称() as "cname". The response then decides whether
 * that row shows an arrow and opens SearchCompanyActivity on tap. mKeyWordBean is shared by all
 * rows and is overwritten by every response.
 */
package com.zaltavia.android.zaltavia.data.new_http;

import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.search_company.SearchCompanyActivity;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * No list is copied. Every count and every bind reads mCompanyDetailBean again, so changes to the
 * bean show up after the caller notifies the adapter.
 */
public class CompanyShareholderInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;

    /**
     * Holds the parsed body of whichever search response came last, from any row. Each callback
     * writes it and reads it at once, so no row relies on its value between responses.
     */
    KeyWordBean mKeyWordBean;
    CompanyDetailBean mCompanyDetailBean;
    /**
     * Set once at construction and never changed. Values 1 and 5 give shareholder rows, 2 and 6
     * give person rows, 3 gives branches and 4 gives change records. Only 5 and 6 show the
     * initial-letter badge. A value outside 1 to 6 yields zero rows.
     */
    private int tag;

    public CompanyShareholderInfoAdapter(Context context,CompanyDetailBean bean,int tag) {
        this.mContext = context;
        this.mCompanyDetailBean = bean;
        this.tag=tag;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup group, int viewType) {
        // viewType is ignored because the tag is fixed for the adapter, so every row in one
        // adapter gets the same holder class. Tags 1, 2, 5 and 6 all fall through to CustomHolder.
        if (tag==4){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_change_task, group, false);
            return new ChangeHolder(itemView);
        }else  if (tag==3){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_branch, group, false);
            return new BranchHolder(itemView);
        }
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_company_shareholder_item, group, false);
        return new CustomHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder class reflects the tag chosen in onCreateViewHolder, so this branch serves
        // tags 1, 2, 5 and 6, and the inner tag checks pick which list to read.
        if (holder instanceof CustomHolder){

            final CustomHolder customHolder= (CustomHolder) holder;

            if (tag==1){
                // For a null or empty list getItemCount already returns 0, so in practice this
                // bind runs only for real rows.
                if (mCompanyDetailBean.getData().get股东信息()!=null && mCompanyDetailBean.getData().get股东信息().size()!=0) {
                    customHolder.tv_name.setText(mCompanyDetailBean.getData().get股东信息().get(position).get股东名称());
                    customHolder.tv_zhiwu.setText(mCompanyDetailBean.getData().get股东信息().get(position).get股东类型());
                    // A new request starts on every bind, including rebinding after scrolling, so
                    // the same name may be looked up many times. Until a response arrives, the row
                    // keeps whatever arrow and enabled state it had before.
                    OkHttpUtils.get().url(ApiUrls.serverUrl("https://api.example/api-tips-ajax?"))
                            .addParams("cname",mCompanyDetailBean.getData().get股东信息().get(position).get股东名称())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Holders are recycled, so a late response may belong to a row
                                    // this holder no longer shows. For example, if the request was
                                    // sent for position 3 and the holder now shows position 9, 9
                                    // != 3 and the response is dropped. A removed holder reports
                                    // -1 and is skipped the same way.
                                    if (customHolder.getAdapterPosition() != position) {
                                        return;
                                    }
                                    // Only the size of the parsed getData() list is used here; its
                                    // entries are never read.
                                    mKeyWordBean=JSONObject.parseObject(response,KeyWordBean.class);

                                    // With no search hits, the row is disabled and the arrow is
                                    // hidden, whatever the shareholder type.
                                    if (mKeyWordBean.getData().size()==0){
                                        customHolder.rl_place.setEnabled(false);
                                        customHolder.iv_right.setVisibility(View.GONE);

                                    }else {

                                        // A row links only when get证照号码() is non-null and does
                                        // not contain "非公示项". Its get股东类型() must also contain
                                        // "企业法人" or equal exactly "合伙企业". get股东类型() must be
                                        // non-null here.
                                        if (mCompanyDetailBean.getData().get股东信息().get(position).get证照号码() != null && !mCompanyDetailBean.getData().get股东信息().get(position).get证照号码().contains("非公示项") && (mCompanyDetailBean.getData().get股东信息().get(position).get股东类型().contains("企业法人") || mCompanyDetailBean.getData().get股东信息().get(position).get股东类型().equals("合伙企业"))){
                                            customHolder.iv_right.setVisibility(View.VISIBLE);
                                            customHolder.rl_place.setEnabled(true);
                                            // The listener captures position from this bind. A
                                            // later bind of the same holder sets a new listener
                                            // over it.
                                            customHolder.rl_place.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    if (mCompanyDetailBean.getData().get股东信息().get(position).get证照号码()!=null){
                                                        Intent intent = new Intent(AppContextUtil.getContext(), SearchCompanyActivity.class);
                                                        // The get证照号码() value travels as the "id" extra.
                                                        // The Intent is built from
                                                        // AppContextUtil.getContext() but started from
                                                        // mContext.
                                                        intent.putExtra("id", mCompanyDetailBean.getData().get股东信息().get(position).get证照号码());
                                                        mContext.startActivity(intent);
                                                    }
                                                }
                                            });
                                        }else {
                                            // Disabling the row is what stops taps, because a
                                            // disabled view does not deliver clicks. This matters
                                            // since a listener set by an earlier bind of this
                                            // recycled holder stays attached.
                                            customHolder.rl_place.setEnabled(false);
                                            customHolder.iv_right.setVisibility(View.GONE);

                                        }
                                    }
                                }
                            });
                }
            }else if (tag==2){ //主要人员

                // Person rows send no request and set no click handling, so rl_place and iv_right
                // stay as the layout defines them.
                customHolder.tv_name.setText(mCompanyDetailBean.getData().get主要人员().get(position).get姓名());
                customHolder.tv_zhiwu.setText(mCompanyDetailBean.getData().get主要人员().get(position).get职位());

            }else if (tag==5){ //股东信息
                if (mCompanyDetailBean.getData().get股东信息()!=null && mCompanyDetailBean.getData().get股东信息().size()!=0) {
                    // Only tags 5 and 6 make the badge visible. Tags 1 and 2 leave it in the
                    // layout's default state.
                    customHolder.ll_关键字背景.setVisibility(View.VISIBLE);
                    customHolder.tv_name.setText(mCompanyDetailBean.getData().get股东信息().get(position).get股东名称());
                    customHolder.tv_zhiwu.setText(mCompanyDetailBean.getData().get股东信息().get(position).get股东类型());

                    // Any get股东类型() containing "企业" gets the blue background. This includes "企业法人"
                    // and also types such as "非企业…". Every other type gets the violet circle.
                    // get股东类型() must be non-null here.
                    if (mCompanyDetailBean.getData().get股东信息().get(position).get股东类型().contains("企业")){
                        customHolder.ll_关键字背景.setBackgroundResource(R.drawable.text_blue_bg_1dp);
                    }else {
                        customHolder.ll_关键字背景.setBackgroundResource(R.drawable.text_violet_bg_circle);
                    }
                    // The badge shows the first character of get股东名称(). The name must be non-null
                    // and non-empty, or substring(0,1) throws.
                    customHolder.tv_关键字.setText(mCompanyDetailBean.getData().get股东信息().get(position).get股东名称().substring(0,1));





                    // Uses the same lookup, stale-response check and linking rule as the tag 1
                    // branch. Only the binding of the badge above differs.
                    OkHttpUtils.get().url(ApiUrls.serverUrl("https://api.example/api-tips-ajax?"))
                            .addParams("cname",mCompanyDetailBean.getData().get股东信息().get(position).get股东名称())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    if (customHolder.getAdapterPosition() != position) {
                                        return;
                                    }
                                    mKeyWordBean=JSONObject.parseObject(response,KeyWordBean.class);

                                    if (mKeyWordBean.getData().size()==0){
                                        customHolder.rl_place.setEnabled(false);
                                        customHolder.iv_right.setVisibility(View.GONE);

                                    }else {

                                        if (mCompanyDetailBean.getData().get股东信息().get(position).get证照号码() != null && !mCompanyDetailBean.getData().get股东信息().get(position).get证照号码().contains("非公示项") && (mCompanyDetailBean.getData().get股东信息().get(position).get股东类型().contains("企业法人") || mCompanyDetailBean.getData().get股东信息().get(position).get股东类型().equals("合伙企业"))){
                                            customHolder.iv_right.setVisibility(View.VISIBLE);
                                            customHolder.rl_place.setEnabled(true);
                                            customHolder.rl_place.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // No re-check here, because the listener is only set
                                                    // after the enabling condition required get证照号码()
                                                    // to be non-null.
                                                    Intent intent = new Intent(AppContextUtil.getContext(), SearchCompanyActivity.class);
                                                    intent.putExtra("id", mCompanyDetailBean.getData().get股东信息().get(position).get证照号码());
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                        }else {
                                            customHolder.rl_place.setEnabled(false);
                                            customHolder.iv_right.setVisibility(View.GONE);

                                        }
                                    }
                                }
                            });
                }
            }else if (tag==6){ // 主要人员
                // Person badges are always violet. The first character of get姓名() is used, so
                // get姓名() must be non-null and non-empty.
                customHolder.ll_关键字背景.setVisibility(View.VISIBLE);
                customHolder.tv_name.setText(mCompanyDetailBean.getData().get主要人员().get(position).get姓名());
                customHolder.tv_zhiwu.setText(mCompanyDetailBean.getData().get主要人员().get(position).get职位());
                customHolder.ll_关键字背景.setBackgroundResource(R.drawable.text_violet_bg_circle);
                customHolder.tv_关键字.setText(mCompanyDetailBean.getData().get主要人员().get(position).get姓名().substring(0,1));
            }

        }else if (holder instanceof ChangeHolder){
            final ChangeHolder changeHolder= (ChangeHolder) holder;

            // These connector lines form a timeline: the first row hides its top line and the last
            // row hides its bottom line. With 3 records, position 0 hides its top line, position 2
            // hides its bottom line, and position 1 shows both. The lines are only ever set to
            // INVISIBLE here.
            if (position == 0) {
                changeHolder.line_top.setVisibility(View.INVISIBLE);
            }
            // A single record is handled on its own, because position 0 is then both first and
            // last and hides both lines.
            if (mCompanyDetailBean.getData().get变更记录() != null && mCompanyDetailBean.getData().get变更记录().size() == 1) {
                changeHolder.line_bottom.setVisibility(View.INVISIBLE);
            } else if (mCompanyDetailBean.getData().get变更记录() != null && mCompanyDetailBean.getData().get变更记录().size() > 1 && position == mCompanyDetailBean.getData().get变更记录().size() - 1) {
                changeHolder.line_bottom.setVisibility(View.INVISIBLE);
            }


            // Each field is set only when non-null. A null field leaves the TextView's current
            // text in place.
            if (mCompanyDetailBean.getData().get变更记录().get(position).get变更日期()!=null){

                changeHolder.tv_date.setText(mCompanyDetailBean.getData().get变更记录().get(position).get变更日期()); // 变更日期 时间
            }

            if (mCompanyDetailBean.getData().get变更记录().get(position).get变更事项()!=null){

                changeHolder.tv_title.setText(mCompanyDetailBean.getData().get变更记录().get(position).get变更事项()); // 变更事项 标题
            }



            if (mCompanyDetailBean.getData().get变更记录().get(position).get变更前内容()!=null){
                changeHolder.tv_change_before.setText(mCompanyDetailBean.getData().get变更记录().get(position).get变更前内容()); // 变更前 内容
            }

            if (mCompanyDetailBean.getData().get变更记录().get(position).get变更后内容()!=null){
                changeHolder.tv_change_back.setText(mCompanyDetailBean.getData().get变更记录().get(position).get变更后内容()); // 变更后 内容
            }


        }else if (holder instanceof BranchHolder){
            final BranchHolder branchHolder= (BranchHolder) holder;
            // Uses the same timeline rule for connector lines as the change-record rows.
            if (position == 0) {
                branchHolder.line_top.setVisibility(View.INVISIBLE);
            }

            if (mCompanyDetailBean.getData().get分支机构() != null && mCompanyDetailBean.getData().get分支机构().size() == 1) {
                branchHolder.line_bottom.setVisibility(View.INVISIBLE);
            } else if (mCompanyDetailBean.getData().get分支机构() != null && mCompanyDetailBean.getData().get分支机构().size() > 1 && position == mCompanyDetailBean.getData().get分支机构().size() - 1) {
                branchHolder.line_bottom.setVisibility(View.INVISIBLE);
            }


            if (mCompanyDetailBean.getData().get分支机构().get(position).get名称()!=null){

                // Each branch field is shown with a fixed Chinese label put before the value.
                branchHolder.tv_title.setText("名称："+mCompanyDetailBean.getData().get分支机构().get(position).get名称());
            }

            if (mCompanyDetailBean.getData().get分支机构().get(position).get编号()!=null){

                branchHolder.tv_number.setText("注册号/统一信用代码："+mCompanyDetailBean.getData().get分支机构().get(position).get编号());
            }



            if (mCompanyDetailBean.getData().get分支机构().get(position).get登记机关()!=null){
                branchHolder.tv_dengji.setText("登记机构："+mCompanyDetailBean.getData().get分支机构().get(position).get登记机关());
            }


        }

    }

    /**
     * Custom holder.
     */
    class CustomHolder extends RecyclerView.ViewHolder {

        /**
         * rl_place is the tappable area that tags 1 and 5 enable or disable.
         */
        private RelativeLayout rl_place;
        private TextView tv_关键字;
        private LinearLayout ll_关键字背景;
        /**
         * iv_right is a TextView rather than an image: setType gives it the icon font, so its text
         * renders as an arrow glyph.
         */
        private TextView iv_right; //箭头


        private TextView tv_name;
        private TextView tv_zhiwu;

        /**
         * Instantiates a new Custom holder.
         *
         * @param itemView the item view
         */
        public CustomHolder(View itemView) {
            super(itemView);
            rl_place = (RelativeLayout) itemView.findViewById(R.id.rl_place);
            ll_关键字背景 = (LinearLayout) itemView.findViewById(R.id.ll_关键字背景);
            tv_关键字 = (TextView) itemView.findViewById(R.id.tv_关键字);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_zhiwu = (TextView) itemView.findViewById(R.id.tv_zhiwu);

            iv_right = (TextView) itemView.findViewById(R.id.iv_right);

            setType(iv_right);
        }

        private void setType(TextView myTextView){
            // The font is loaded from assets once for each holder that is created. The asset
            // "iconfont/iconfont.ttf" must exist, or createFromAsset throws a RuntimeException.
            Typeface typeFace =Typeface.createFromAsset(mContext.getAssets(),"iconfont/iconfont.ttf");
            myTextView.setTypeface(typeFace);
        }
    }

    /**
     * Holder for tag 4 rows, which show one change record each, with top and bottom connector
     * lines.
     */
    class ChangeHolder extends RecyclerView.ViewHolder {
        private View line_top, line_bottom;
        private TextView tv_date, tv_title, tv_change_before, tv_change_back;

        public ChangeHolder(View view) {
            super(view);
            line_top = view.findViewById(R.id.line_top);
            line_bottom = view.findViewById(R.id.line_bottom);
            tv_date = view.findViewById(R.id.tv_date);
            tv_title = view.findViewById(R.id.tv_title);
            tv_change_before = view.findViewById(R.id.tv_change_before);
            tv_change_back = view.findViewById(R.id.tv_change_back);

        }
    }

    /**
     * Holder for tag 3 rows, which show one branch each, with the same connector lines as
     * ChangeHolder.
     */
    class BranchHolder extends RecyclerView.ViewHolder {
        private View line_top, line_bottom;
        private TextView tv_title, tv_number, tv_dengji;

        public BranchHolder(View view) {
            super(view);
            line_top = view.findViewById(R.id.line_top);
            line_bottom = view.findViewById(R.id.line_bottom);
            tv_title = view.findViewById(R.id.tv_title);
            tv_number = view.findViewById(R.id.tv_number);
            tv_dengji = view.findViewById(R.id.tv_dengji);

        }
    }

    @Override
    public int getItemCount() {
        // Each tag pair counts the list its bind branch reads, and a null list counts as 0. For
        // example, tag 5 with 4 shareholders gives 4 rows.
        if (tag==1||tag==5){
            return mCompanyDetailBean.getData().get股东信息()==null?0:mCompanyDetailBean.getData().get股东信息().size();
        }else if (tag==2||tag==6){
            return mCompanyDetailBean.getData().get主要人员()==null?0:mCompanyDetailBean.getData().get主要人员().size();
        }else if (tag==3){
            return mCompanyDetailBean.getData().get分支机构()==null?0:mCompanyDetailBean.getData().get分支机构().size();
        }else if (tag==4){
            return mCompanyDetailBean.getData().get变更记录()==null?0:mCompanyDetailBean.getData().get变更记录().size();
        }

        return 0;
    }




    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
