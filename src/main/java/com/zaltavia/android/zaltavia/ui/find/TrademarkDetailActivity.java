/*
 * Shows the details of one trademark, identified by the id, dataId and processName extras read
 * when the activity is created. onCreate reads those extras and issues the detail request through
 * TrademarkPresenter, then inflates the views and wires two RecyclerView adapters.
 * getTradeDetailRes fills the header fields, the goods list and at most two notices. When the
 * response names an applicant, the name is stored and sent to CompanyQueryPresenter, and
 * getCompanyQueryInfoByKeyWordBean turns the applicant row into a link to SearchCompanyActivity if
 * a result matches that name exactly. The share button builds a detail URL from the same three
 * extras, and activity results are forwarded to the Umeng share SDK.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.company_query.CompanyQueryInfoByKeyWordBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkDetailBean;
import com.zaltavia.android.zaltavia.data.bean.trademark.TrademarkListBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.company.CompanyQueryPresenter;
import com.zaltavia.android.zaltavia.presenter.trademark.TrademarkPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.search_company.SearchCompanyActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.companyquery.CompanyQueryView;
import com.zaltavia.android.zaltavia.view.trademark.TrademarkView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for both presenters attached in initPresenters, so detail, list
 * and company-query results all arrive through the overrides below.
 */
public class TrademarkDetailActivity extends SlidingActivity implements CompanyQueryView,TrademarkView {
    private static final String TAG = "TrademarkDetailActivity";
    /**
     * These are filled from the launching intent and reused later: trademarkId and dataId go into
     * the detail request, all three build the share URL, and processName is shown directly as the
     * status text.
     */
    private String trademarkId, dataId, processName;
    private TrademarkPresenter presenter;
    private TextView nameView, typeView, registerNumberView, applyTimeView, statusView, usingTimeView,
            applicantView, applyPlaceView, agencyView;
    private ImageView trademarkImage;
    private TextView backIcon, titleView,shareButton,arrowRight;
    private RecyclerView goodsList,noticeList;
    private GoodsListAdapter goodsAdapter;
    private NoticeListAdapter noticeAdapter;
    private View applicantContainer;
    private CompanyQueryPresenter companyPresenter;

    /**
     * applicantName is set from the detail response before the company query is sent. companyId
     * and hasCompany are set only when a matching company is found, and nothing here clears them
     * afterwards.
     */
    private String applicantName,companyId;
    private boolean hasCompany;

    /**
     * The logo address is this prefix joined to the logoUrl string from the detail response, both
     * for display and for sharing.
     */
    private String imageBaseUrl = "http://images.quandashi.com/jpg/";

    private String logoUrl;
    /**
     * This array holds 45 labels, indexed by the trademark type code minus one, and each label
     * starts with its class number. For example, typeCode "25" selects index 24, the label that
     * begins with 25.
     */
    private String[] categoryNames = {
            "01-化学原料",
            "02-颜料油漆",
            "03-日化用品",
            "04-燃料油脂",
            "05-医药",
            "06-金属材料",
            "07-机械设备",
            "08-手工器械",
            "09-科学仪器",
            "10-医疗器械",
            "11-灯具空调",
            "12-运输工具",
            "13-军火烟火",
            "14-珠宝钟表",
            "15-乐器",
            "16-办公用品",
            " 17-橡胶制品",
            "18-皮革皮具",
            "19-建筑材料",
            "20-家具",
            "21-厨房洁具",
            "22-绳网袋蓬",
            "23-纱线丝",
            "24-布料床单",
            "25-服装鞋帽",
            "26-钮扣拉链",
            "27-地毯席垫",
            "28-健身器材",
            "29-食品",
            "30-方便食品",
            "31-饲料种籽",
            "32-啤酒饮料",
            "33-酒",
            "34-烟草烟具",
            "35-广告销售",
            "36-金融物管",
            "37-建筑修理",
            "38-通讯服务",
            "39-运输贮藏",
            "40-材料加工",
            "41-教育娱乐",
            "42-科技服务",
            "43-餐饮住宿",
            "44-医疗园艺",
            "45-社会服务",
    };

    /**
     * Passes every result on to UMShareAPI, so share flows started from the share button receive
     * their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(TrademarkDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking needs this call paired with the MobclickAgent.onPause call
        // in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent has to run first because initPresenters sends the ids right away.
        // initAdapters and setListeners depend on the views that initViews looks up.
        readIntent();
        initPresenters();
        initViews();
        initAdapters();
        setListeners();
    }

    /**
     * Both lists use a vertical LinearLayoutManager. The adapters start empty and are filled only
     * when getTradeDetailRes runs.
     */
    private void initAdapters() {
        goodsAdapter = new GoodsListAdapter();
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setAdapter(goodsAdapter);

        noticeAdapter = new NoticeListAdapter();
        noticeList.setLayoutManager(new LinearLayoutManager(this));
        noticeList.setAdapter(noticeAdapter);
    }

    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrademarkDetailActivity.this.finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Format arguments go in the order trademarkId, dataId, processName, to match
                // ApiUrls.trademarkDetailUrl. The title falls back to
                // AppConstants.createShareTitle while no applicant is known. The logo is shared
                // only if logoUrl is set and the Glide request is not failed; that check itself
                // starts another load into trademarkImage.
                CommonUtil.showShareOption(
                        TrademarkDetailActivity.this,
                        String.format(ApiUrls.trademarkDetailUrl, trademarkId, dataId, processName),
                        "商标详情",
                        !StringUtils.isEmpty(applicantName) ? applicantName : AppConstants.createShareTitle,
                        !StringUtils.isEmpty(logoUrl)
                                && !Glide.with(TrademarkDetailActivity.this).load(imageBaseUrl + logoUrl).into(trademarkImage).getRequest().isFailed()
                                ? imageBaseUrl + logoUrl : null,
                        false, null,
                        null,
                        null,
                        TrademarkDetailActivity.this);

            }
        });
    }


    private void initViews() {
        // The content view has to be set before any findViewById call below, or those lookups
        // would return null.
        setContentView(R.layout.activity_trademark_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏并使用深色状态栏图标
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // For devices that report this brand string, a vendor-specific helper also switches the
        // status bar to light mode on top of the generic flag above.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        noticeList = (RecyclerView) findViewById(R.id.noticeList);
        goodsList = (RecyclerView) findViewById(R.id.goodsList);

        agencyView = (TextView) findViewById(R.id.trademarkAgency);
        applyPlaceView = (TextView) findViewById(R.id.trademarkApplyPlace);
        applicantView = (TextView) findViewById(R.id.trademarkApplicant);
        usingTimeView = (TextView) findViewById(R.id.trademarkUsingTime);
        statusView = (TextView) findViewById(R.id.trademarkStatus);
        applyTimeView = (TextView) findViewById(R.id.trademarkApplyTime);
        registerNumberView = (TextView) findViewById(R.id.trademarkRegisterNumber);
        typeView = (TextView) findViewById(R.id.trademarkType);
        nameView = (TextView) findViewById(R.id.trademarkName);
        trademarkImage = (ImageView) findViewById(R.id.picTrademark);

        // A single icon font supplies the glyphs for the back, arrow and share TextViews.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("商标详情");
        backIcon.setTypeface(iconTypeface);

        // This arrow stays at its layout visibility until getCompanyQueryInfoByKeyWordBean finds a
        // matching company and makes it visible.
        arrowRight = (TextView) findViewById(R.id.iconArrowRight);
        arrowRight.setTypeface(iconTypeface);

        // The right-hand TextView of the title bar is reused as the share button: it is made
        // visible and given the share glyph from the icon font.
        shareButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        shareButton.setTypeface(iconTypeface);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setText(R.string.icon_share);

        applicantContainer = findViewById(R.id.containerTrademarkApplicant);

    }

    /**
     * A missing extra leaves the matching field null, and that null is passed on to the request
     * and to the share URL.
     */
    private void readIntent() {
        Intent intent = getIntent();
        trademarkId = intent.getStringExtra("id");
        dataId = intent.getStringExtra("dataId");
        processName = intent.getStringExtra("processName");
    }

    private void initPresenters() {
        presenter = new TrademarkPresenter();
        presenter.attachView(this);
        // Only trademarkId and dataId are sent. processName is never requested and is used only
        // for display and sharing.
        presenter.doGetTrademarkDetailRequest(trademarkId, dataId);

        companyPresenter = new CompanyQueryPresenter();
        companyPresenter.attachView(this);
    }

    @Override
    public void getTradeDetailRes(TrademarkDetailBean data) {
        // A null response leaves every view untouched, and no company lookup is made.
        if (data == null) return;
        if (data.brand != null) {
            logoUrl = data.brand.logoUrl;
            if(!Glide.with(this).load(imageBaseUrl+logoUrl).into(trademarkImage).getRequest().isFailed()){
                Glide.with(this).load(imageBaseUrl+logoUrl).into(trademarkImage);
            }
            nameView.setText(data.brand.name);
            // typeCode must parse as an integer from 1 to 45. A non-numeric value or one outside
            // that range throws here, before the fields that follow are set.
            typeView.setText(categoryNames[Integer.valueOf(data.brand.typeCode) - 1]);
            registerNumberView.setText(data.brand.dataId);
            // createDate must not be null. Its dashes are replaced with dots, so a value shaped
            // like YYYY-MM-DD is shown as YYYY.MM.DD.
            String date = data.brand.createDate;
            date = date.replaceAll("-", ".");
            applyTimeView.setText(date);
            // The status shown comes from the intent extra, not from the response.
            statusView.setText(processName);
            // The validity period is shown only when both ends are present, for example "A.B.C -
            // D.E.F". Otherwise the view keeps whatever text the layout gives it.
            if (data.brand.privateStartDate != null && data.brand.privateEndDate != null) {
                String start = data.brand.privateStartDate;
                String end = data.brand.privateEndDate;
                start = start.replaceAll("-", ".");
                end = end.replaceAll("-", ".");
                String text = start + " - " + end;
                usingTimeView.setText(text);
            }
            applicantView.setText(data.brand.applicant);
            applyPlaceView.setText(data.brand.adress);
            agencyView.setText(data.brand.agency);
        }
        // A null goodsList skips the adapter entirely, so the adapter's placeholder row appears
        // only for a non-null empty list.
        if (data.goodsList != null) {
            goodsAdapter.addData(data.goodsList);
        }
        if (data.noticeList != null) {
            // At most two notices are shown. With five notices, subList(0, 2) passes only indices
            // 0 and 1 to the adapter.
            if (data.noticeList.size() <= 2) {
                noticeAdapter.addData(data.noticeList);
            } else {
                List<TrademarkDetailBean.NoticeListBean> newList = data.noticeList.subList(0, 2);
                noticeAdapter.addData(newList);
            }
        }

        // The company lookup runs only for a non-empty applicant. applicantName is assigned before
        // the request because the result handler compares each result's name against it.
        if (data.brand!=null&&!StringUtils.isEmpty(data.brand.applicant)){
            this.applicantName = data.brand.applicant;
            companyPresenter.doGetCompanyQueryInfoByKeyWordRequest(applicantName);
        }
    }

    @Override
    public void getCompanyQueryInfoByKeyWordBean(CompanyQueryInfoByKeyWordBean data) {
        // A null result or an empty result list leaves the applicant row plain and not clickable.
        if (data==null||data.getData()==null||data.getData().size()<=0){
            return;
        }
        // The first entry whose name equals the applicant exactly and whose cid is non-empty wins.
        // An entry with a matching name but an empty cid is skipped, and the search goes on.
        for (CompanyQueryInfoByKeyWordBean.DataBean dataBean:data.getData()){
           if (!StringUtils.isEmpty(dataBean.getName())&&applicantName.equals(dataBean.getName())){
               if (!StringUtils.isEmpty(dataBean.getCid())){
                   hasCompany =true;
                   companyId = dataBean.getCid();
                   break;
               }
           }
        }
        // Both the applicant text and its surrounding container open SearchCompanyActivity with
        // companyId as the "id" extra. The text is recoloured and the arrow is shown so the row
        // looks like a link.
        if (hasCompany){
            arrowRight.setVisibility(View.VISIBLE);
            applicantView.setTextColor(getResources().getColor(R.color.color_2C7DF1));
            applicantView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppContextUtil.getContext(), SearchCompanyActivity.class);
                    intent.putExtra("id", companyId);
                    startActivity(intent);
                }
            });
            applicantContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppContextUtil.getContext(), SearchCompanyActivity.class);
                    intent.putExtra("id", companyId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Trademark list results are not used on this screen.
     */
    @Override
    public void getTrademarkListRes(TrademarkListBean data) {

    }

    /**
     * Notice rows show a number label, a date label, the issue number and the notice date. addData
     * replaces the whole list and rebinds every row.
     */
    private class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.ViewHolder> {
        private List<TrademarkDetailBean.NoticeListBean> notices = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_just_text_2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The bottom shadow is hidden on the last row only, so it acts as a divider between
            // rows. With two notices, row 0 shows it and row 1 does not.
            if (position == notices.size() - 1) {
                holder.shadowBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.shadowBottom.setVisibility(View.VISIBLE);
            }

            TrademarkDetailBean.NoticeListBean data = notices.get(position);
            // Both labels are built from noticeName followed by a fixed suffix, so rows with
            // different notice names get different label texts.
            holder.noticeNameView.setText(data.noticeName + "号");
            holder.dateLabel.setText(data.noticeName + "日期");
            holder.numberView.setText(data.issue);
            // noticeDate must not be null. Dashes become dots, the same as for the header dates.
            String date = data.noticeDate;
            date = date.replaceAll("-", ".");
            holder.timeView.setText(date);
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        public void addData(List<TrademarkDetailBean.NoticeListBean> notices) {
            this.notices = notices;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final View shadowBottom;
            private final TextView timeView;
            private final TextView dateLabel;
            private final View shadowTop;
            private final TextView numberView;
            private final TextView noticeNameView;

            public ViewHolder(View itemView) {
                super(itemView);
                shadowBottom = itemView.findViewById(R.id.shadow2);
                timeView = (TextView) itemView.findViewById(R.id.time);
                dateLabel = (TextView) itemView.findViewById(R.id.name2);
                shadowTop = itemView.findViewById(R.id.shadow1);
                numberView = (TextView) itemView.findViewById(R.id.number);
                noticeNameView = (TextView) itemView.findViewById(R.id.name1);
            }
        }
    }

    /**
     * Goods rows show "name(code)". When collapsed, only the first four rows are visible, and a
     * show/hide toggle sits on the last row.
     */
    private class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
        private List<TrademarkDetailBean.GoodsListBean> goods = new ArrayList<>();
        /**
         * This flag is shared by every row and starts false (collapsed). Flipping it rebinds the
         * whole list.
         */
        private boolean expanded;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_just_text_with_symbol_show_or_hide, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsListAdapter.ViewHolder holder, int position) {
            String goodsName = goods.get(position).name + "(" + goods.get(position).code + ")";
            holder.goodsNameView.setText(goodsName);
            if (expanded) {
                holder.rowContainer.setVisibility(View.VISIBLE);
                holder.showOrHideIcon.setText(R.string.icon_double_up_arrow);
            } else {
                // While collapsed, positions 0 to 3 stay visible. With six goods, rows 4 and 5 are
                // set to GONE.
                if (position > 3) {
                    holder.rowContainer.setVisibility(View.GONE);
                } else {
                    holder.rowContainer.setVisibility(View.VISIBLE);
                }
                holder.showOrHideIcon.setText(R.string.icon_double_down_arrow);
            }
            // The listener is set again on each bind. A tap flips the shared flag, and
            // notifyDataSetChanged rebinds every row, which swaps the arrow glyph and shows or
            // hides rows 4 and beyond.
            holder.showOrHideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            });

            // Only the last row shows the show/hide control. Every other row hides it.
            if (position == goods.size() - 1) {
                holder.showOrHideContainer.setVisibility(View.VISIBLE);
            } else {
                holder.showOrHideContainer.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            return goods.size();
        }

        public void addData(List<TrademarkDetailBean.GoodsListBean> goods) {
            // A non-empty list replaces the current one. A null or empty list instead appends one
            // placeholder row named "无数据" with no code to the existing list, so at least one row
            // is always shown.
            if (goods != null && goods.size() > 0) {
                this.goods = goods;
            } else {
                TrademarkDetailBean.GoodsListBean goodsListBean = new TrademarkDetailBean.GoodsListBean();
                goodsListBean.name = "无数据";
                this.goods.add(goodsListBean);
            }
            notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView goodsNameView;
            private final LinearLayout showOrHideContainer;
            private final TextView showOrHideIcon;
            private final RelativeLayout rowContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                goodsNameView = (TextView) itemView.findViewById(R.id.tv);
                showOrHideContainer = (LinearLayout) itemView.findViewById(R.id.containerOfShowOrHide);
                showOrHideIcon = (TextView) itemView.findViewById(R.id.tvShowOrHide);
                rowContainer = (RelativeLayout) itemView.findViewById(R.id.container);
                // The inner class is not static, so it can call the activity's getAssets to load
                // the icon font for each new holder.
                showOrHideIcon.setTypeface(Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf"));
            }
        }
    }


}
