/*
 * Shows one project's profile from a ProjectDetailBean passed in the launching intent. The header
 * holds the logo, name, funding round, one-line intro, city with stage, and website, and below it
 * sit sections for domains, financing history, and the description with pictures. onCreate runs a
 * fixed chain: read the bean, attach a ProjectDetailPresenter, find views, apply the icon font,
 * bind the bean, then wire clicks. The description and domain edit icons open editing screens for
 * a result. When either reports a save, the presenter is asked to fetch the project again, and
 * getProjectDetail stores the fresh bean and reruns bindData, so bindData must stay correct when
 * called more than once.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.InvestmentCaseAdapter;
import com.zaltavia.android.zaltavia.adapter.project_detail.ProjectDetailPictureShowRecycleViewAdapter;
import com.zaltavia.android.zaltavia.adapter.project_detail.ProjectDomainShowRecycleViewAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectDetailBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.ProjectDetailPresenter;
import com.zaltavia.android.zaltavia.view2.ProjectDetailView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailActivity extends SlidingActivity implements
        ProjectDetailView {

    private RecyclerView operationDataRecycler;
    private RecyclerView coreMemberRecycler;
    private RecyclerView historyProjectRecycler;
    private RecyclerView historyFinanceRecycler;
    private RecyclerView projectDetailRecycler;
    private RecyclerView projectAreaRecycler;

    private TextView operationDataEmptyText;//经营数据无内容
    private TextView coreMemberEmptyText;//核心成员无内容

    private TextView historyProjectEmptyText;//历史项目无内容
    private TextView historyFinanceEmptyText;//历史融资无内容

    private TextView projectDetailText;//项目详情text
    private TextView projectAreaEmptyText;//项目领域无内容

    private ImageView backgroundImage;//大背景图
    private TextView websiteText;//网址
    private TextView locationAndStatusText;//地址及阶段
    private TextView introText;//一句话简介

    private RelativeLayout nameContainer;//name的布局
    private TextView investSignText;//融资轮次
    private TextView nameText;//项目名称

    private RelativeLayout avatarContainer;//avatar的布局
    private CircleImageView avatarImage;//圆形头像

    private RelativeLayout headContainer;
    private NestedScrollView scrollView;

    /**
     * Loaded once from the app assets in initTypeface and shared by every icon TextView on this
     * screen.
     */
    private Typeface iconTypeface;

    private LinearLayout bottomBar;
    private Button redButton;
    private Button whiteButton;

    private LinearLayout commentContainer;
    private TextView commentNumberText;
    private TextView commentIcon;

    private LinearLayout likeContainer;
    private TextView likeNumberText;
    private TextView likeIcon;

    private TextView backIcon;
    private TextView titleText;

    /**
     * Edit icons are icon-font glyphs; they render correctly only after initTypeface has loaded
     * the font and initIconTypefaces has applied it to each one.
     */
    private TextView operationDataEditIcon;
    private TextView coreMemberEditIcon;
    private TextView historyProjectEditIcon;
    private TextView historyFinanceEditIcon;
    private TextView projectDetailEditIcon;
    private TextView projectAreaEditIcon;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics SDK can time how long this screen is
        // visible.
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
        // Order matters: the bean and projectId are read first, views must exist before the font
        // is applied and data bound, and the listeners read projectId and projectDetail at click
        // time, so they always see the latest values.
        readIntentData();
        initPresenter();
        initViews();
        initIconTypefaces();
        bindData();
        setListeners();
    }

    /**
     * Recreated by initPictureList on each bind that has pictures, so a rebind replaces the images
     * instead of appending to them.
     */
    private ProjectDetailPictureShowRecycleViewAdapter pictureAdapter;//项目详情

    private void initPictureList() {
        pictureAdapter = new ProjectDetailPictureShowRecycleViewAdapter(this);
        // Three columns filled row by row, e.g. seven pictures lay out as rows of 3, 3 and 1.
        projectDetailRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        projectDetailRecycler.setAdapter(pictureAdapter);
    }

    private void initIconTypefaces() {
        applyTypeface(commentIcon);
        applyTypeface(likeIcon);
        applyTypeface(backIcon);

        applyTypeface(operationDataEditIcon);
        applyTypeface(coreMemberEditIcon);
        applyTypeface(historyProjectEditIcon);
        applyTypeface(historyFinanceEditIcon);
        applyTypeface(projectDetailEditIcon);
        applyTypeface(projectAreaEditIcon);
    }

    private void applyTypeface(TextView textView) {
        textView.setTypeface(iconTypeface);
    }

    /**
     * Bean currently shown; it is set from the intent, replaced by getProjectDetail after an edit,
     * and handed to the description editor.
     */
    private ProjectDetailBean projectDetail;

    private ProjectDetailPresenter presenter;

    private void readIntentData() {
        // The launcher must put a serializable ProjectDetailBean under this key; its id is kept
        // separately as projectId for the comment list and the edit screens.
        projectDetail = (ProjectDetailBean) getIntent().getSerializableExtra("ProjectDetailBean");
        projectId = projectDetail.id;
    }

    private void initPresenter() {
        presenter = new ProjectDetailPresenter();
        // Binding this activity as the presenter's view lets refetched project details come back
        // through getProjectDetail.
        presenter.attachView(this);
    }

    private void initViews() {
        // Must come before every findViewById below, which searches this layout.
        setContentView(R.layout.activity_project_detail);

        // From API 23 (M) the status bar is made translucent and given dark icons, because the
        // light-status-bar flag exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR为SDK23增加
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Exact, case-sensitive brand match; on those devices the MIUI helper is also used to
        // request dark status-bar text.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // Loads iconTypeface here, before onCreate calls initIconTypefaces, which reads it.
        initTypeface();

        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        titleText.setText("项目详情");

        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        redButton = (Button) findViewById(R.id.red_button);
        whiteButton = (Button) findViewById(R.id.white_button);

        commentContainer = (LinearLayout) findViewById(R.id.comment);

        commentNumberText = (TextView) findViewById(R.id.comment_number);
        commentIcon = (TextView) findViewById(R.id.comment_icon);
        likeContainer = (LinearLayout) findViewById(R.id.like);

        likeNumberText = (TextView) findViewById(R.id.like_number);
        likeIcon = (TextView) findViewById(R.id.like_icon);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        operationDataRecycler = (RecyclerView) findViewById(R.id.recycleViewOperationData);

        operationDataEmptyText = (TextView) findViewById(R.id.tvOperationDataNothingToShow);
        operationDataEditIcon = (TextView) findViewById(R.id.iconEditOperationData);

        coreMemberRecycler = (RecyclerView) findViewById(R.id.recycleViewCoreMember);
        coreMemberEmptyText = (TextView) findViewById(R.id.tvCoreMemberNothingToShow);
        coreMemberEditIcon = (TextView) findViewById(R.id.iconEditCoreMember);

        historyProjectRecycler = (RecyclerView) findViewById(R.id.recycleViewHistoryProject);
        historyProjectEmptyText = (TextView) findViewById(R.id.tvHistoryProjectNothingToShow);
        historyProjectEditIcon = (TextView) findViewById(R.id.iconEditHistoryProject);

        historyFinanceRecycler = (RecyclerView) findViewById(R.id.recycleViewHistoryFinance);
        historyFinanceEmptyText = (TextView) findViewById(R.id.tvHistoryFinanceNothingToShow);
        historyFinanceEditIcon = (TextView) findViewById(R.id.iconEditHistoryFinance);

        projectDetailRecycler = (RecyclerView) findViewById(R.id.recycleViewProjectDetail);
        projectDetailText = (TextView) findViewById(R.id.tvProjectDetail);
        projectDetailEditIcon = (TextView) findViewById(R.id.iconEditProjectDetail);

        projectAreaRecycler = (RecyclerView) findViewById(R.id.recycleViewProjectArea);
        projectAreaEmptyText = (TextView) findViewById(R.id.tvProjectAreaNothingToShow);
        projectAreaEditIcon = (TextView) findViewById(R.id.iconEditProjectArea);


        websiteText = (TextView) findViewById(R.id.website);
        locationAndStatusText = (TextView) findViewById(R.id.locationAndStatus);
        introText = (TextView) findViewById(R.id.intro);

        nameContainer = (RelativeLayout) findViewById(R.id.nameContainer);
        investSignText = (TextView) findViewById(R.id.investSign);
        nameText = (TextView) findViewById(R.id.name);


        avatarContainer = (RelativeLayout) findViewById(R.id.avatarContainer);
        avatarImage = (CircleImageView) findViewById(R.id.avatar);

        headContainer = (RelativeLayout) findViewById(R.id.headContainer);
        backgroundImage = (ImageView) findViewById(R.id.background);


    }

    private void initTypeface() {
        // Reading a font from assets builds a new Typeface each call, so it is done once per
        // activity and the result is reused for every icon.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
    }

    /**
     * Rebuilt on every bind that has domains; the grid is left with no adapter when the list is
     * null or empty.
     */
    private ProjectDomainShowRecycleViewAdapter domainAdapter;//项目领域

    /**
     * Most branches below write every view they own, so a second call after an edit overwrites the
     * first; the few cases that write nothing are noted where they occur.
     */
    private void bindData() {
        // An empty logo skips loading, so after a rebind the previous image stays. A logo
        // containing "http" anywhere is loaded as a full URL. Anything else is treated as a path
        // and prefixed with ApiUrls.pHttpsBaseUrl, e.g. "/logo/a.png" becomes that base followed
        // by "/logo/a.png".
        if (!StringUtils.isEmpty(projectDetail.logo)) {
            if (projectDetail.logo.contains("http")) {
                Glide.with(MyApplication.getContext()).load(projectDetail.logo).into(avatarImage);
            } else {
                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + projectDetail.logo).into(avatarImage);
            }
        }

        if (!StringUtils.isEmpty(projectDetail.name)) {
            nameText.setText(projectDetail.name);
        } else {
            nameText.setText("未填写");
        }
        // investStageId is a string code from "1" to "11" mapped to a round label, e.g. "4" shows
        // "A轮". A non-empty code outside that range leaves text as "" while the badge stays
        // visible.
        if (!StringUtils.isEmpty(projectDetail.investStageId)) {
            investSignText.setVisibility(View.VISIBLE);
            String investStageId = projectDetail.investStageId;
            String text = "";
            switch (investStageId) {
                case "1":
                    text = "种子轮";
                    break;
                case "2":
                    text = "天使轮";
                    break;
                case "3":
                    text = "pre-A轮";
                    break;
                case "4":
                    text = "A轮";
                    break;
                case "5":
                    text = "B轮";
                    break;
                case "6":
                    text = "C轮";
                    break;
                case "7":
                    text = "D轮";
                    break;
                case "8":
                    text = "E轮";
                    break;
                case "9":
                    text = "F轮";
                    break;
                case "10":
                    text = "已上市";
                    break;
                case "11":
                    text = "其他";
                    break;
            }
            investSignText.setText(text);
        } else {
            investSignText.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(projectDetail.intro)) {
            introText.setText(projectDetail.intro);
        } else {
            introText.setText("未填写");
        }
        // stageId "1" to "4" picks the stage label, prefixed by the city and a middle dot when a
        // city is set, e.g. city "Beijing" with stage "3" gives "Beijing·已运营". Any other or empty
        // stageId writes nothing, so the text from an earlier bind stays.
        if (projectDetail.stageId != null && projectDetail.stageId.length() > 0) {
            switch (projectDetail.stageId) {
                case "1"://idea阶段
                    if (!StringUtils.isEmpty(projectDetail.cityName)) {
                        locationAndStatusText.setText(projectDetail.cityName + "·idea阶段");
                    } else {
                        locationAndStatusText.setText("idea阶段");
                    }
                    break;
                case "2"://研发中
                    if (!StringUtils.isEmpty(projectDetail.cityName)) {
                        locationAndStatusText.setText(projectDetail.cityName + "·产品研发中");
                    } else {
                        locationAndStatusText.setText("产品研发中");
                    }
                    break;
                case "3"://运营中
                    if (!StringUtils.isEmpty(projectDetail.cityName)) {
                        locationAndStatusText.setText(projectDetail.cityName + "·已运营");
                    } else {
                        locationAndStatusText.setText("已运营");
                    }
                    break;
                case "4"://已关闭
                    if (!StringUtils.isEmpty(projectDetail.cityName)) {
                        locationAndStatusText.setText(projectDetail.cityName + "·已关闭");
                    } else {
                        locationAndStatusText.setText("已关闭");
                    }
                    break;
            }
        }


        // With no site, the website row is hidden rather than filled with a placeholder.
        if (!StringUtils.isEmpty(projectDetail.site)) {
            websiteText.setText(projectDetail.site);
            websiteText.setVisibility(View.VISIBLE);
        } else {
            websiteText.setVisibility(View.GONE);
        }
        //项目领域

        if (projectDetail.domains != null && projectDetail.domains.size() > 0) {
            // A non-empty domain list gets a fresh adapter in a four-column grid. A null or empty
            // list shows the empty text and detaches the adapter, so domains from an earlier bind
            // disappear.
            projectAreaEmptyText.setVisibility(View.GONE);
            domainAdapter = new ProjectDomainShowRecycleViewAdapter(this);
            projectAreaRecycler.setLayoutManager(new GridLayoutManager(this, 4));
            projectAreaRecycler.setAdapter(domainAdapter);
            domainAdapter.addAllData(projectDetail.domains);
        } else {
            projectAreaEmptyText.setVisibility(View.VISIBLE);
            projectAreaRecycler.setAdapter(null);
        }
        //历史融资
        if (projectDetail.financings != null && projectDetail.financings.size() > 0) {
            // Each financing becomes one display string built by FinanceHistoryActivity.row from
            // its date, round code, amount and the name of each entry in its insts list, kept in
            // list order, e.g. two financings yield two rows in the vertical list.
            historyFinanceEmptyText.setVisibility(View.GONE);
            List<String> financings = new ArrayList<>();
            for (ProjectDetailBean.FinancingsBean financing : projectDetail.financings) {
                List<String> insts = new ArrayList<>();
                for (ProjectDetailBean.FinancingsBean.InstsBean inst : financing.insts) {
                    insts.add(inst.name);
                }
                financings.add(FinanceHistoryActivity.row(financing.date, financing.investStageId, financing.amount, insts));
            }
            historyFinanceRecycler.setLayoutManager(new LinearLayoutManager(this));
            historyFinanceRecycler.setAdapter(new InvestmentCaseAdapter(this, financings));
        } else {
            historyFinanceEmptyText.setVisibility(View.VISIBLE);
            // Detaching the adapter clears rows left over from a previous bind.
            historyFinanceRecycler.setAdapter(null);
        }


        // The four branches cover every mix of description present or absent and pictures present
        // or absent. Only when both are missing does the text show the "未添加" placeholder, and the
        // picture grid is visible exactly when there is at least one picture.
        if ((!StringUtils.isEmpty(projectDetail.desc) && (projectDetail.pictures != null && projectDetail.pictures.size() > 0))) {
            projectDetailRecycler.setVisibility(View.VISIBLE);
            projectDetailText.setVisibility(View.VISIBLE);
            projectDetailText.setText(projectDetail.desc);
            // initPictureList must run before addAllData, because it is what creates
            // pictureAdapter.
            initPictureList();
            pictureAdapter.addAllData(projectDetail.pictures);
        } else if (!StringUtils.isEmpty(projectDetail.desc) && (projectDetail.pictures == null || projectDetail.pictures.size() == 0)) {
            projectDetailRecycler.setVisibility(View.GONE);
            projectDetailText.setVisibility(View.VISIBLE);
            projectDetailText.setText(projectDetail.desc);
        } else if (StringUtils.isEmpty(projectDetail.desc) && (projectDetail.pictures != null && projectDetail.pictures.size() > 0)) {
            projectDetailRecycler.setVisibility(View.VISIBLE);
            projectDetailText.setVisibility(View.GONE);
            initPictureList();
            pictureAdapter.addAllData(projectDetail.pictures);
        } else if (StringUtils.isEmpty(projectDetail.desc) && (projectDetail.pictures == null || projectDetail.pictures.size() == 0)) {
            projectDetailRecycler.setVisibility(View.GONE);
            projectDetailText.setVisibility(View.VISIBLE);
            projectDetailText.setText("未添加");
        }

    }

    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment list for this project, passing projectId under "ProjectId"
                // with a capital P, unlike the "projectId" key used by the edit intents.
                Intent toCommentList = new Intent(ProjectDetailActivity.this, CommentListActivity.class);
                toCommentList.putExtra("ProjectId", projectId);
                startActivity(toCommentList);
            }
        });
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        operationDataEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        coreMemberEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        historyProjectEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        historyFinanceEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        projectDetailEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor receives a flag string naming this entry point, the project id and
                // the current bean. It is started for a result so that a save triggers a reload in
                // onActivityResult.
                Intent toAddNewProjectAndModifyProjectActivity = new Intent(ProjectDetailActivity.this, AddNewProjectAndModifyProjectActivity.class);
                toAddNewProjectAndModifyProjectActivity.putExtra("flag", "项目展示中的项目详情");
                toAddNewProjectAndModifyProjectActivity.putExtra("projectId",projectId);
                toAddNewProjectAndModifyProjectActivity.putExtra("ProjectDetailBean", projectDetail);
                startActivityForResult(toAddNewProjectAndModifyProjectActivity, REQUEST_CODE_EDIT);
            }
        });
        projectAreaEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The domain picker gets only the flag and the project id, not the bean; its
                // selection result is handled in onActivityResult.
                Intent toMultipleChoiceActivity = new Intent(ProjectDetailActivity.this, MultipleChoiceActivity.class);
                toMultipleChoiceActivity.putExtra("flag", "项目展示中的项目领域");
                toMultipleChoiceActivity.putExtra("projectId",projectId);
                startActivityForResult(toMultipleChoiceActivity, REQUEST_CODE_EDIT);
            }
        });
    }

    /**
     * Shared by both edit launches; onActivityResult tells them apart only by result code, never
     * by this request code.
     */
    private static final int REQUEST_CODE_EDIT = 111;
    private String projectId;//这里点击编辑传过去的项目id

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either a domain selection or a saved project edit refetches the project by id; any other
        // result code leaves the screen as it is.
        if (resultCode == MultipleChoiceActivity.SELECTION_RESULT_CODE) {
            presenter.doGetProjectDetailRequest(projectId);
        } else if (resultCode == AddNewProjectAndModifyProjectActivity.RESULT_PROJECT_SAVED) {
            presenter.doGetProjectDetailRequest(projectId);
        }
    }

    @Override
    public void getProjectDetail(ProjectDetailBean projectDetail) {
        // Replacing the field before rebinding also means a later launch of the description editor
        // passes the refreshed bean.
        this.projectDetail = projectDetail;
        //重新绑定数据
        bindData();
    }

    @Override
    public void getNormalBeanRes(NormalResponseBean normalResponseBean) {

    }
}
