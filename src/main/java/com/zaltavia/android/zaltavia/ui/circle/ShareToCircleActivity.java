/*
 * Lets the user post a shared page, activity or circle item as a dynamic in one of their circles,
 * with an optional comment of at most 200 characters. onCreate builds the presenters first, then
 * reads the intent extras, sets up the views, the icon font, the preview and the click listeners.
 * The circle-list and activity-detail requests answer later through the CircleView and
 * ActDetailView3 callbacks, which fill circleList, circleNames and endTime. The picker maps sheet
 * positions onto circleList, shifted by one for the default entry, and the publish button packs
 * the fields into nested JSON for the circle presenter. A non-null publish response flags success,
 * posts a refresh event and closes the screen.
 */
package com.zaltavia.android.zaltavia.ui.circle;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view.circle.CircleView;
import com.zaltavia.android.zaltavia.view2.ActDetailView3;
import com.zaltavia.android.zaltavia.mvp.presenter.ActDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.circle.CirclePresenter;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.act.ActDetailBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleListBean;
import com.zaltavia.android.zaltavia.data.bean.circle.ResAfterPublishCircleDynamicBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareToCircleActivity extends SlidingActivity implements CircleView, ActDetailView3 {

    private static final String logTag = "ShareToCircleActivity";
    /**
     * Read once when the activity is constructed, from the stored sign-in info; used only for the
     * circle-list request.
     */
    private String userId = AppPrefs.getInstance().getSignInInfo().userId;

    private CirclePresenter circlePresenter;
    private TextView circleIconView, chooseCircleSignView, arrowRightIcon, backIcon, publishButton, titleView;
    private TextView circleNameView;
    private RelativeLayout chooseCircleLayout;
    private EditText shareEditText;
    /**
     * Circles from the list request; stays null until a non-empty response arrives, and entry i is
     * shown at picker position i+1.
     */
    private List<CircleListBean.ContentBean> circleList;
    /**
     * Picker labels: index 0 is the default entry added in initViews, followed by one name per
     * circle in circleList order.
     */
    private ArrayList<String> circleNames = new ArrayList<>();
    /**
     * Current picker choice; position 0 with id "1" and the default name stand for the default
     * circle, which publish sends until the user picks another.
     */
    private int selectedCirclePosition = 0;
    private String selectedCircleId = "1";
    private String selectedCircleName = "朋友圈";
    private ImageView bannerImage;
    private LinearLayout shareLookingLayout;

    private String pageUrl, pageTitle, pageDescription, imageUrl, shareType, shareId, authorName;
    private ArrayList<CharSequence> bannerList;
    private ActDetailPresenter actDetailPresenter;
    /**
     * Activity end time; stays null unless shareType is "activity" and the detail response brings
     * a non-empty value before publish is pressed.
     */
    private String endTime;

    @Override
    public void onResume() {
        super.onResume();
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

        // The presenters must exist before initIntentData, which may issue the activity-detail
        // request. The views must be inflated before the font, preview and listeners touch them,
        // and initIntentData must run before initShareLooking, which reads shareType.
        initPresenters();
        initIntentData();
        initViews();
        applyIconfont();
        initShareLooking();
        initClickListeners();
    }

    private void initShareLooking() {
        // For shareType "circle" the whole preview block is hidden; any other type shows the image
        // and title.
        if (shareType.equals("circle")) {
            shareLookingLayout.setVisibility(View.GONE);
        } else {
            try {
                if (imageUrl != null) {
                    // URLs containing "http" load as given; anything else is treated as a path
                    // under the API base URL, so "/img/a.png" loads pHttpsBaseUrl + "/img/a.png".
                    if (imageUrl.contains("http")) {
                        Glide.with(MyApplication.getContext()).load(imageUrl).into(bannerImage);
                    } else {
                        Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + imageUrl).into(bannerImage);
                    }
                    // An empty string also passes the branch above with just the base URL; this
                    // later load into the same view takes its place with the bundled default
                    // image.
                    if (imageUrl.length() == 0) {
                        Glide.with(MyApplication.getContext()).load(R.drawable.share_to_zaltavia).into(bannerImage);
                    }
                } else {
                    Glide.with(MyApplication.getContext()).load(R.drawable.share_to_zaltavia).into(bannerImage);
                }
            } catch (Exception e) {
                // Any exception while setting up the load falls back to the bundled default image.
                Glide.with(MyApplication.getContext()).load(R.drawable.share_to_zaltavia).into(bannerImage);
            }

            // The title is only set when the extra was passed; otherwise the layout's own text
            // stays.
            if (pageTitle != null) {
                titleView.setText(pageTitle);
            }
        }

    }

    /**
     * Each extra is read under the exact key the launching screen used and logged; a key that does
     * not match leaves its field null.
     */
    private void initIntentData() {

        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("网页url");
        Log.d(logTag, "initIntentData: 网页url: " + pageUrl);
        pageTitle = intent.getStringExtra("网页标题");
        Log.d(logTag, "initIntentData: 网页标题: " + pageTitle);
        pageDescription = intent.getStringExtra("网页描述");
        Log.d(logTag, "initIntentData: 网页描述: " + pageDescription);
        imageUrl = intent.getStringExtra("图片URL");
        Log.d(logTag, "initIntentData: 图片URL: " + imageUrl);
        shareType = intent.getStringExtra("ShareType");
        Log.d(logTag, "initIntentData: ShareType: " + shareType);
        shareId = intent.getStringExtra("ShareId");
        Log.d(logTag, "initIntentData: ShareId: " + shareId);
        bannerList = intent.getCharSequenceArrayListExtra("BannerArray");


        // Only activity shares with a non-empty id fetch activity details; the reply arrives later
        // in getActDetail and supplies endTime.
        if (shareType.equals("activity")) {
            if (!StringUtils.isEmpty(shareId)) {
                actDetailPresenter.getActDetailRequest(shareId);
            }
        }
    }

    private void applyIconfont() {
        // The three icon text views show glyphs from this asset font, so they need it applied
        // after inflation.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon.setTypeface(iconFont);
        arrowRightIcon.setTypeface(iconFont);
        circleIconView.setTypeface(iconFont);
    }

    private void initClickListeners() {
        backIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        publishButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Builds the inner share record: type, id and title always, and username,
                        // shareText, time and banner only when they have values.
                        String shareString = shareEditText.getText().toString();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("share_type", shareType);
                        jsonObject.addProperty("share_id", shareId);
                        jsonObject.addProperty("title", pageTitle);
                        if (!StringUtils.isEmpty(authorName)) {
                            jsonObject.addProperty("username", authorName);
                            // The stored author name is cleared once it is put into the record, so
                            // a later share does not carry it over.
                            AppPrefs.getInstance().saveUserDetail("被分享圈子的主题作者", null);
                        }
                        if (!StringUtils.isEmpty(shareString))
                            jsonObject.addProperty("shareText", shareString);
                        if (!StringUtils.isEmpty(endTime))
                            jsonObject.addProperty("time", endTime);
                        jsonObject.addProperty("circleName", selectedCircleName);
                        jsonObject.addProperty("share_circleId", selectedCircleId);

                        // The banner array comes from the passed list when it has entries,
                        // otherwise from imageUrl as a one-item array; with neither, no banner key
                        // is written. For example, an empty list with imageUrl "a.jpg" gives
                        // banner ["a.jpg"].
                        JsonArray bannerItem = new JsonArray();
                        if (bannerList != null) {
                            if (bannerList.size() > 0) {
                                // 使用传入的banner列表
                                for (CharSequence tempBannerItem : bannerList) {
                                    bannerItem.add(tempBannerItem.toString());
                                }
                                jsonObject.add("banner", bannerItem);
                            } else {
                                // 没有banner列表时使用图片URL
                                if (!StringUtils.isEmpty(imageUrl)) {
                                    bannerItem.add(imageUrl);
                                    jsonObject.add("banner", bannerItem);
                                }
                            }
                        } else {
                            // 没有banner列表时使用图片URL
                            if (!StringUtils.isEmpty(imageUrl)) {
                                bannerItem.add(imageUrl);
                                jsonObject.add("banner", bannerItem);
                            }
                        }

                        // The inner record is serialized to a string and sent as the content field
                        // of an outer object tagged with type "1".
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("content", GsonUtil.createGsonString(jsonObject));
                        jsonObject1.addProperty("type", "1");

                        // The limit counts the comment's Java chars; a longer comment only shows a
                        // toast and nothing is sent.
                        if (shareString.length() <= 200) {
                            Log.d(logTag, "onClick: jsonObject1: " + jsonObject1);
                            Log.d(logTag, "onClick: CircleID: " + selectedCircleId);
                            // Position 0 forces circle id "1"; any other position uses the stored
                            // id, which a cancelled pick leaves at the earlier choice.
                            circlePresenter.doPublishCircleDynamic(selectedCirclePosition == 0 ? "1" : selectedCircleId, jsonObject1);
                        } else {
                            CommonUtil.ToastMessage(ShareToCircleActivity.this, "字数不能大于200");
                        }

                    }
                }
        );

        chooseCircleLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet lists whatever names have arrived so far; while the
                        // circle-list reply is pending, only the default entry shows.
                        String[] circleNamesArray = new String[circleNames.size()];
                        for (int i = 0; i < circleNames.size(); i++) {
                            circleNamesArray[i] = circleNames.get(i);
                        }

                        new AlertView(null, null, "取消", null, circleNamesArray, ShareToCircleActivity.this,
                                AlertView.Style.ActionSheet, new OnItemClickListener() {
                            public void onItemClick(Object o, int position) {
                                selectedCirclePosition = position;
                                Log.d(logTag, "onItemClick: CircleNameArrayPosition: " + selectedCirclePosition);
                                // Cancel leaves the current selection unchanged.
                                if (selectedCirclePosition != AlertView.CANCELPOSITION) {
                                    // Sheet position p above 0 maps to circleList entry p-1,
                                    // because slot 0 is the default; picking position 3 takes
                                    // circleList.get(2).
                                    if (selectedCirclePosition > 0) {
                                        selectedCircleId = circleList.get(selectedCirclePosition - 1).id;
                                        selectedCircleName = circleList.get(selectedCirclePosition - 1).name;
                                        circleNameView.setText(selectedCircleName);
                                    } else if (selectedCirclePosition == 0) {
                                        selectedCircleName = "朋友圈";
                                        circleNameView.setText(selectedCircleName);
                                        selectedCircleId = "1";
                                    }
                                }
                            }
                        }).show();


                    }
                }
        );

    }

    private void initViews() {

        setContentView(R.layout.activity_share_to_circle);

        // From API 23 the status bar is made translucent with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //这个FLAG_LIGHT_STATUS_BAR只在6.0以上才有效
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // On this device brand the vendor helper is also called so the status-bar icons turn dark
        // there too.
        if (Build.BRAND.equals("Xiaomi")) {// 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        backIcon = (TextView) findViewById(R.id.icon_01_02_back);

        // A text view from the shared title-bar layout is shown and styled in red to serve as the
        // publish button.
        publishButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        publishButton.setText("发布");
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setTextColor(getResources().getColor(R.color.color_dc2728));
        chooseCircleLayout = (RelativeLayout) findViewById(R.id.chooseCircleClickPlace);
        circleNameView = (TextView) findViewById(R.id.circleNameTv);
        arrowRightIcon = (TextView) findViewById(R.id.iconArrowRight);
        chooseCircleSignView = (TextView) findViewById(R.id.chooseCircleSign);
        circleIconView = (TextView) findViewById(R.id.iconCircle);
        titleView = (TextView) findViewById(R.id.title);
        bannerImage = (ImageView) findViewById(R.id.banner);
        shareEditText = (EditText) findViewById(R.id.shareText);
        shareLookingLayout = (LinearLayout) findViewById(R.id.shareLooking);

        // Seeds slot 0 so the picker's position-0 branch and the offset-by-one mapping line up.
        circleNames.add("朋友圈");

        // Read from preferences; publish clears this entry again after using it.
        authorName = AppPrefs.getInstance().getUserDetail("被分享圈子的主题作者");

    }

    private void initPresenters() {
        circlePresenter = new CirclePresenter();
        circlePresenter.attachView(this);
        // The request is sent right away; its reply arrives in getCircleListBean.
        circlePresenter.doGetCircleListRequest(userId);

        actDetailPresenter = new ActDetailPresenter();
        actDetailPresenter.attachView(this);
    }

    /**
     * Not needed on this screen, so the callback does nothing.
     */
    @Override
    public void getCircleDynamicListBeanResponse(CircleDynamicListBean circleDynamicListBean) {
    }

    @Override
    public void getCircleListBean(CircleListBean circleListBean) {
        // A null or empty reply leaves circleList null and the picker with only the default entry;
        // otherwise names are appended in list order.
        if (circleListBean != null && circleListBean.content != null && circleListBean.content.size() > 0) {
            circleList = circleListBean.content;
            for (CircleListBean.ContentBean contentBean : circleListBean.content) {
                Log.d(logTag, "getCircleListBean: name: " + contentBean.name);
                circleNames.add(contentBean.name);
            }
        }
    }

    @Override
    public void getResAfterPublishCircleDynamicBean(ResAfterPublishCircleDynamicBean resAfterPublishCircleDynamicBean) {
        // Only a non-null response counts as success: it sets the share-success flag, posts an
        // ItemData event for bus subscribers, toasts and closes. A null response leaves the screen
        // open with no message.
        if (resAfterPublishCircleDynamicBean != null) {
            AppPrefs.getInstance().分享成功(true);

            Log.d(logTag, "getResAfterPublishCircleDynamicBean: " + resAfterPublishCircleDynamicBean.circleId + " " + resAfterPublishCircleDynamicBean.circleName);
            EventBus.getDefault().post(new ItemData("AddCircle.upData();"));


            CommonUtil.ToastMessage(ShareToCircleActivity.this, "分享成功");
            finish();
        }
    }

    @Override
    public void getActDetail(ActDetailBean actDetailBean) {
        // 活动结束时间
        if (actDetailBean != null)
            if (!StringUtils.isEmpty(actDetailBean.endTime)) {
                // Only a non-empty end time replaces the field, so an empty value keeps it unset
                // and publish omits the time key.
                endTime = actDetailBean.endTime;
            }
    }
}
