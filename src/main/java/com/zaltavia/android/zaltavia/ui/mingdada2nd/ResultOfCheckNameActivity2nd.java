/*
 * Shows the result of a company-name check: it parses a JSON result from the launching Intent,
 * turns the first response's score into a 0–5 star rating with a hint line, and lists that
 * response's sections through three nested RecyclerView adapters (section, then block, then
 * content strings). onCreate must call loadIntentData before the other setup steps, because every
 * one of them reads resultBean. The favourites list collectedCompanies is shared by
 * updateCollectState, the three toggle listeners and onPause, and each of them stores it as a Gson
 * string under the same preference key. Other controls open a dialog that posts a name and phone
 * number through Retrofit, open a rules dialog, dial customer service behind the CALL_PHONE
 * permission, or start other screens.
 */
package com.zaltavia.android.zaltavia.ui.mingdada2nd;

import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.mingdada.ResultOfCheckNameBean2nd;
import com.zaltavia.android.zaltavia.data.request.ApiService;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.CenterToast;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.dialog.CheckNameRuleDialog;
import com.zaltavia.android.zaltavia.view.dialog.DifficultNameRequestDialog;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements EasyPermissions.PermissionCallbacks so EasyPermissions can report results here, but
 * both callbacks are empty; the phone call after a permission request is started from
 * onRequestPermissionsResult instead.
 */
public class ResultOfCheckNameActivity2nd extends SlidingActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * The tag is built from the bean class, so log lines from this activity appear under
     * "ResultOfCheckNameBean2nd", not under the activity's own name.
     */
    private static final String TAG = ResultOfCheckNameBean2nd.class.getSimpleName();
    private static final int CALL_PERMISSION_REQUEST_CODE = 1;
    /**
     * Parsed result from the Intent; the screen always reads getResponses().get(0), so the
     * response list must hold at least one entry or setup throws.
     */
    private ResultOfCheckNameBean2nd resultBean;
    private TextView tryButton;
    private TextView restartButton;
    /**
     * Full hint sentence chosen by score band in updateScoreStars; its trailing contact phrase is
     * colored and the whole text acts as the call button.
     */
    private String hintText;
    private RecyclerView resultList;
    private TextView scoreText;
    private ImageView fifthStar;
    private ImageView fourthStar;
    private ImageView thirdStar;
    private ImageView secondStar;
    private ImageView firstStar;
    private TextView contactText;
    private TextView companyNameText;
    private ImageView collectIcon;
    private RelativeLayout topContainer;
    /**
     * Favourite company names, newest first because toggles insert at index 0; it mirrors the JSON
     * list stored under the "收藏公司名" key.
     */
    private List<String> collectedCompanies = new ArrayList<>();
    /**
     * True when the current name (getParsed().getRaw()) is in collectedCompanies; it picks the
     * solid or empty star icon and the button label.
     */
    private boolean isCollected = false;
    private TextView collectTextButton;
    /**
     * Value of the "flag" extra; when it equals NameGroupActivity's simple name, the two bottom
     * buttons swap their labels and targets.
     */
    private String fromPage;
    private ImageView markQuestionButton;
    private TextView myCollectionText;
    private TextView backButton;
    /**
     * A new builder is made on every submission, so headers and timeouts never pile up across
     * requests.
     */
    private OkHttpClient.Builder httpClientBuilder;
    private RelativeLayout oneKeyEnterLayout;
    private TextView oneKeyEnterText;
    /**
     * Kept as a field so the network callback can close the dialog after a successful post.
     */
    private DifficultNameRequestDialog inputDialog;
    private ImageView deleteIcon;
    private ImageView homeButton;

    /**
     * Reloads favourites on each return to the screen, so edits made to the stored list while this
     * screen was hidden are reflected in the icon and label.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        updateCollectState("onResume");
    }

    /**
     * Writes the in-memory list back on every pause, so the stored value matches memory even when
     * no toggle fired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedCompanies));
    }

    /**
     * Order matters: loadIntentData fills resultBean and fromPage, initViews finds the views and
     * uses fromPage, and only then can the collect state, stars, listeners and list be drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        initViews();
        updateCollectState("onCreate");
        updateScoreStars();
        bindClickListeners();
        setupWarnList();

    }

    /**
     * Rebuilds collectedCompanies and isCollected from storage, then paints the icon and label;
     * msg only labels the log line with the caller.
     */
    private void updateCollectState(String msg) {
        // Reset first so a name removed from storage elsewhere is shown as not collected.
        isCollected = false;
        String data = AppPrefs.getInstance().getUserDetail("收藏公司名");
        Log.d(TAG, msg+"isCollected:收藏公司名: " + data);
        // An empty string and the literal "[]" both mean no favourites, so parsing is skipped and
        // a fresh empty list is used.
        if (!StringUtils.isEmpty(data) && !data.equals("[]")) {
            collectedCompanies = GsonUtil.changeGsonToList(data, String.class);
            for (String str : collectedCompanies) {
                // Exact string match against the raw name; for example a stored "ABC" does not
                // match a raw name "ABC " with a trailing space.
                if (str.equals(resultBean.getData().getResponses().get(0).getParsed().getRaw())) {
                    isCollected = true;
                    break;
                }
            }
        } else {
            isCollected = false;
            collectedCompanies = new ArrayList<>();
        }
        if (isCollected) {
            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_solid));
            collectTextButton.setText("已收藏");
        } else {
            collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_empty));
            collectTextButton.setText("收藏一下");
        }
    }

    /**
     * Reorders every section's blocks in place before the adapters read them, so the on-screen
     * order is the sorted order; then attaches the top-level adapter.
     */
    private void setupWarnList() {
        for (int i = 0; i < resultBean.getData().getResponses().get(0).getResult().getSections().size(); i++) {
            ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean sectionsBean = resultBean.getData().getResponses().get(0).getResult().getSections().get(i);
            // Every section except "duplicate-name" is sorted by BlockScoreComparator, lowest
            // score first.
            if (!sectionsBean.getCode().equals("duplicate-name")) {
                //排序
                Collections.sort(sectionsBean.getBlocks(), new BlockScoreComparator());
            }else {
                // Only a duplicate-name section with exactly two blocks is reordered; any other
                // size keeps the server order.
                if (sectionsBean.getBlocks().size() == 2) {
                    if ((sectionsBean.getBlocks().get(0).getContents() == null || sectionsBean.getBlocks().get(0).getContents().size() == 0) && (sectionsBean.getBlocks().get(1).getContents() != null && sectionsBean.getBlocks().get(1).getContents().size() != 0)) {
                        //在有重名数据的情况下,sectionsBean.getBlocks()的第一个数据为空或0长度,交换两个数据的位置,使重名数据放在最前面
                        ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean blocksBeanEmpty = sectionsBean.getBlocks().get(0);
                        ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean blocksBeanData = sectionsBean.getBlocks().get(1);
                        // Swap through set() on both slots so the block that has contents lands at
                        // index 0 and the empty one at index 1.
                        sectionsBean.getBlocks().set(0, blocksBeanData);
                        sectionsBean.getBlocks().set(1, blocksBeanEmpty);
                    }
                }
            }
        }
        // The list is built once here; later expand and collapse clicks only refresh the nested
        // adapters.
        resultList.setLayoutManager(new LinearLayoutManager(this));
        WarnListAdapter warnListAdapter = new WarnListAdapter(this);
        resultList.setAdapter(warnListAdapter);
        warnListAdapter.addData(resultBean);
    }

    /**
     * Orders blocks by ascending numeric score; on equal scores the block with more contents comes
     * first. Example: scores "60" and "60" with 3 and 1 contents give 1 − 3 = −2, so the
     * three-item block sorts first. Scores are parsed with Integer.valueOf, so a non-numeric score
     * throws NumberFormatException.
     */
    class BlockScoreComparator implements Comparator<ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean> {
        @Override
        public int compare(ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean o1, ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean o2) {
            int compareScore = Integer.valueOf(o1.getScore()) - Integer.valueOf(o2.getScore());
            if (compareScore == 0) {
                int sizeO1 = 0;
                int sizeO2 = 0;
                // A null contents list and an empty one both count as size 0 in the tie-break.
                if (o1.getContents() == null || o1.getContents().size() == 0) {
                    sizeO1 = 0;
                } else {
                    sizeO1 = o1.getContents().size();
                }
                if (o2.getContents() == null || o2.getContents().size() == 0) {
                    sizeO2 = 0;
                } else {
                    sizeO2 = o2.getContents().size();
                }
                // Reversed subtraction (o2 minus o1) gives descending order by contents size.
                return sizeO2 - sizeO1;
            }
            return compareScore;
        }
    }

    /**
     * Maps the 0–100 score to half-star steps of 10: 0 gives 0.0, 1–10 gives 0.5, each further
     * band of 10 adds half a star, and 91–100 gives 5.0. Example: 57 falls in (50,60] and shows
     * "3.0" with three solid stars; 83 falls in (80,90] and shows "4.5".
     */
    private void updateScoreStars() {
        // Default hint, kept when the score is in 81–100 or matches no band.
        hintText = "心仪名字易注册，还不赶快抢注! 一键联系工商顾问>>";
        // The score arrives as a string; Integer.valueOf parses it and the boxed value is unboxed
        // for each range test.
        Integer score = Integer.valueOf(resultBean.getData().getResponses().get(0).getResult().getScore());
        // Scores 0–50 use one hint, 51–80 another, and 81–100 the default; a score below 0 or
        // above 100 matches no branch, so stars and score text keep their layout values.
        if (score == 0) {
            hintText = "想个高通过率好名难，何不试试免费起名！一键联系工商顾问>>";
            scoreText.setText("0.0");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (score > 0 && score <= 10) {
            hintText = "想个高通过率好名难，何不试试免费起名！一键联系工商顾问>>";
            scoreText.setText("0.5");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (10 < score && score <= 20) {
            hintText = "想个高通过率好名难，何不试试免费起名！一键联系工商顾问>>";
            scoreText.setText("1.0");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (20 < score && score <= 30) {
            hintText = "想个高通过率好名难，何不试试免费起名！一键联系工商顾问>>";
            scoreText.setText("1.5");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (30 < score && score <= 40) {
            hintText = "想个高通过率好名难，何不试试免费起名！一键联系工商顾问>>";
            scoreText.setText("2.0");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (40 < score && score <= 50) {
            hintText = "想个高通过率好名难，何不试试免费起名！一键联系工商顾问>>";
            scoreText.setText("2.5");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (50 < score && score <= 60) {
            hintText = "心仪名字难到手，让示例公司帮您抢注! 一键联系工商顾问>>";
            scoreText.setText("3.0");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (60 < score && score <= 70) {
            hintText = "心仪名字难到手，让示例公司帮您抢注! 一键联系工商顾问>>";
            scoreText.setText("3.5");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (70 < score && score <= 80) {
            hintText = "心仪名字难到手，让示例公司帮您抢注! 一键联系工商顾问>>";
            scoreText.setText("4.0");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
        } else if (80 < score && score <= 90) {
            hintText = "心仪名字易注册，还不赶快抢注! 一键联系工商顾问>>";
            scoreText.setText("4.5");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_half));
        } else if (90 < score && score <= 100) {
            hintText = "心仪名字易注册，还不赶快抢注! 一键联系工商顾问>>";
            scoreText.setText("5.0");
            firstStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            secondStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
            fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.star_solid));
        }
        //需要着色的字符串
        String hintText = "一键联系工商顾问>>";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(this.hintText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color._2381D0));
        //找到需要着色的字符串的下标
        int start = this.hintText.indexOf(hintText);
        int end = start + hintText.length();
        // SPAN_EXCLUSIVE_INCLUSIVE also colors any text inserted right after the span's end.
        spanBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        contactText.setText(spanBuilder);
    }

    private void bindClickListeners() {
        // Hides the one-tap banner only for this activity instance; nothing is stored, so a new
        // instance shows it again.
        deleteIcon.setOnClickListener(v -> oneKeyEnterLayout.setVisibility(View.GONE));
        // A new dialog is created on each tap and stored in inputDialog, so the callback in
        // submitDifficultName closes the latest one.
        oneKeyEnterText.setOnClickListener(v -> {
            inputDialog = new DifficultNameRequestDialog(ResultOfCheckNameActivity2nd.this);
            inputDialog.setOnClickListener(new DifficultNameRequestDialog.OnRequestActionListener() {
                @Override
                public void onBgClick() {
                    // Tapping the background cancels the dialog without submitting.
                    inputDialog.cancel();
                }

                @Override
                public void onGoNextClick() {
                    // Company name is checked first, then phone; an empty field gets a red border
                    // and red hint, a filled one gets the normal style back, and the post is sent
                    // only when both are non-empty.
                    if (!TextUtils.isEmpty(inputDialog.companyNameEdit.getText().toString())) {
                        inputDialog.companyNameEdit.setBackground(getResources().getDrawable(R.drawable.square_mingdada_dadada_edge__f8f8f8_content));
                        inputDialog.companyNameEdit.setHintTextColor(getResources().getColor(R.color.color_9B9B9B));
                        if (!TextUtils.isEmpty(inputDialog.cellNumberEdit.getText().toString())) {
                            inputDialog.cellNumberEdit.setBackground(getResources().getDrawable(R.drawable.square_mingdada_dadada_edge__f8f8f8_content));
                            inputDialog.cellNumberEdit.setHintTextColor(getResources().getColor(R.color.color_9B9B9B));
                            submitDifficultName(inputDialog.cellNumberEdit, inputDialog.companyNameEdit);
                        } else {
                            inputDialog.cellNumberEdit.setBackground(getResources().getDrawable(R.drawable.square_red_edge_white_content));
                            inputDialog.cellNumberEdit.setHintTextColor(getResources().getColor(R.color.Color_C9252C));
                        }
                    } else {
                        inputDialog.companyNameEdit.setBackground(getResources().getDrawable(R.drawable.square_red_edge_white_content));
                        inputDialog.companyNameEdit.setHintTextColor(getResources().getColor(R.color.Color_C9252C));
                    }
                }
            });
            inputDialog.show();
        });
        markQuestionButton.setOnClickListener(v -> {
            CheckNameRuleDialog checkNameRuleDialog = new CheckNameRuleDialog(ResultOfCheckNameActivity2nd.this);
            checkNameRuleDialog.setOnClickListener(new CheckNameRuleDialog.OnRuleActionListener() {
                // Background taps on the rules dialog do nothing; only the confirm button
                // dismisses it.
                @Override
                public void onBgClick() {

                }

                @Override
                public void onSureButtonClick() {
                    checkNameRuleDialog.dismiss();
                }
            });
            checkNameRuleDialog.show();
        });
        myCollectionText.setOnClickListener(v -> {
            // Uses the application context, so the Intent gets whatever task flags the platform
            // applies when starting from a non-activity context.
            startActivity(new Intent(MyApplication.getContext(), CompanyNameICollectedActivity.class));
        });
        // Toggles the favourite: adding inserts at index 0, removing drops the first equal string,
        // and either way the list is saved at once. The same logic is repeated on
        // collectTextButton and topContainer, so a change to one belongs in all three.
        collectIcon.setOnClickListener(v -> {
            if (!isCollected) {
                collectedCompanies.add(0, resultBean.getData().getResponses().get(0).getParsed().getRaw());
                AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedCompanies));
                isCollected = true;
                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_solid));
                collectTextButton.setText("已收藏");
            } else {
                collectedCompanies.remove(resultBean.getData().getResponses().get(0).getParsed().getRaw());
                AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedCompanies));
                isCollected = false;
                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_empty));
                collectTextButton.setText("收藏一下");
            }
        });
        backButton.setOnClickListener(v -> {
            finish();
        });
        // Tapping the hint text starts the customer-service call flow.
        contactText.setOnClickListener(v -> {

            callCustomerService();

        });
        // From NameGroupActivity this button opens CheckNameFirstActivity; from anywhere else it
        // opens NameCompanyFirstActivity. The try button does the reverse, matching the labels set
        // in initViews.
        restartButton.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(fromPage) && fromPage.equals(NameGroupActivity.class.getSimpleName())) {
                Intent intent = new Intent(getApplicationContext(), CheckNameFirstActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), NameCompanyFirstActivity.class);
                startActivity(intent);
            }
        });
        tryButton.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(fromPage) && fromPage.equals(NameGroupActivity.class.getSimpleName())) {
                Intent intent = new Intent(getApplicationContext(), NameCompanyFirstActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), CheckNameFirstActivity.class);
                startActivity(intent);
            }
        });
        collectTextButton.setOnClickListener(v -> {
            if (!isCollected) {
                collectedCompanies.add(0, resultBean.getData().getResponses().get(0).getParsed().getRaw());
                AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedCompanies));
                isCollected = true;
                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_solid));
                collectTextButton.setText("已收藏");
            } else {
                collectedCompanies.remove(resultBean.getData().getResponses().get(0).getParsed().getRaw());
                AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedCompanies));
                isCollected = false;
                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_empty));
                collectTextButton.setText("收藏一下");
            }
        });
        topContainer.setOnClickListener(v -> {
            if (!isCollected) {
                collectedCompanies.add(0, resultBean.getData().getResponses().get(0).getParsed().getRaw());
                AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedCompanies));
                isCollected = true;
                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_solid));
                collectTextButton.setText("已收藏");
            } else {
                collectedCompanies.remove(resultBean.getData().getResponses().get(0).getParsed().getRaw());
                AppPrefs.getInstance().saveUserDetail("收藏公司名", GsonUtil.createGsonString(collectedCompanies));
                isCollected = false;
                collectIcon.setImageDrawable(getResources().getDrawable(R.drawable.collect_star_empty));
                collectTextButton.setText("收藏一下");
            }
        });
        // Starts the home screen without finishing this one or adding flags, so this screen stays
        // on the back stack.
        homeButton.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), MainHomeActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Posts a JSON body with phone, companyName and a fixed source tag. When a network is active
     * it sends through Retrofit and, on an HTTP success, closes the dialog and shows a centered
     * toast; failures are only logged. Offline it shows a toast only when the stored network flag
     * was still true, then clears it, so repeated offline taps stay quiet.
     */
    private void submitDifficultName(EditText cellNumberEdit, EditText companyNameEdit) {
        JSONObject requestBody = new JSONObject();
        requestBody.put("phone", cellNumberEdit.getText().toString());
        requestBody.put("companyName", companyNameEdit.getText().toString());
        requestBody.put("source", "Android-疑难名称");
        httpClientBuilder = new OkHttpClient.Builder();
        // The client returned by this build() is discarded; the timeouts stay on the builder and
        // apply to the client built later for Retrofit.
        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // activeNetworkInfo不为null且activeNetworkInfo的网络是连接状态 有网络
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // Records that the network was available, so the next offline attempt shows its toast
            // once.
            AppPrefs.getInstance().setIsNetworkActived(true);
            //接口token拦截器
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    //设置请求头
                    String versionName = null;
                    // If the package lookup fails, versionName stays null and the UserAgent reads
                    // "ExampleApp/null(...)".
                    try {
                        PackageInfo packageInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                        versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // header() replaces any value already set under that name, while addHeader()
                    // adds another value alongside existing ones.
                    Request request = original.newBuilder()
                            .header("Authorization", "TOKEN " + AppPrefs.getInstance().getSignInInfo().accessToken)
                            .header("Content-Type", "application/json")
                            .header("Accpt", "application/json")
                            .addHeader("UserAgent", "ExampleApp/" + versionName + "(Android;" + Build.VERSION.RELEASE + ")")
                            .method(original.method(), original.body())
                            .build();
                    Log.d(TAG, "UserAgent: " + "ExampleApp/" + versionName + "(Android;" + Build.VERSION.RELEASE + ")");
                    return chain.proceed(request);
                }
            });

            // ApiUrls.serverUrl derives the base URL from the given default; the Gson converter
            // serialises the fastjson JSONObject body.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUrls.serverUrl("https://api.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClientBuilder.build())
                    .build();

            ApiService apiService = retrofit.create(ApiService.class);
            Call getCall = apiService.doPostDifficultNameRequest(requestBody);
            // Retrofit on Android delivers these callbacks on the main thread, so the dialog and
            // toast can be touched directly.
            getCall.enqueue(new retrofit2.Callback() {
                @Override
                public void onResponse(Call call, retrofit2.Response response) {
                    Log.d(TAG, "onResponse: " + GsonUtil.createGsonString(response.body()));
                    // Only 2xx responses close the dialog; other status codes leave it open with
                    // nothing shown beyond the log line.
                    if (response.isSuccessful()) {
                        //退出dialog
                        if (inputDialog != null && inputDialog.isShowing()) {
                            // Checks isShowing so a dialog the user already closed is not
                            // cancelled twice.
                            inputDialog.cancel();
                        }
                        CenterToast centerToast = new CenterToast(ResultOfCheckNameActivity2nd.this, R.layout.toast_center, "您的资料已提交\n30分钟内会有专属客服为您服务");
                        centerToast.show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });
        } else {
            // Toast only on the change from online to offline, based on the flag stored in
            // AppPrefs.
            if (AppPrefs.getInstance().isNetworkActived()) {
                Toast.makeText(MyApplication.getContext(), "网络已断开，请检查网络", Toast.LENGTH_SHORT).show();
            }
            AppPrefs.getInstance().setIsNetworkActived(false);
        }
    }

    /**
     * Reads the result JSON from the "ResultOfCheckNameBean2nd" extra and the caller marker from
     * "flag", then preloads favourites; updateCollectState reads them again right after.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        String jsonStr = intent.getStringExtra("ResultOfCheckNameBean2nd");
        resultBean = GsonUtil.changeGsonToBean(jsonStr, ResultOfCheckNameBean2nd.class);
        fromPage = intent.getStringExtra("flag");
        String data = AppPrefs.getInstance().getUserDetail("收藏公司名");
        Log.d(TAG, "initView:收藏公司名: " + data);
        // Same empty and "[]" rule as updateCollectState; otherwise the field keeps its initial
        // empty list.
        if (!StringUtils.isEmpty(data) && !data.equals("[]")) {
            collectedCompanies = GsonUtil.changeGsonToList(data, String.class);
        }
    }

    /**
     * setContentView must come first, since every findViewById below depends on it; the company
     * name text is filled from the parsed raw name here.
     */
    private void initViews() {
        setContentView(R.layout.activity_result_of_check_name_2nd);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // On Android 6.0 and later, SYSTEM_UI_FLAG_LAYOUT_STABLE keeps the layout from shifting
        // when system bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //小米设备单独设置状态栏字体模式
        String BRAND = android.os.Build.BRAND;
        Log.d(TAG, "onCreate: brand: " + BRAND);
        // The brand test is an exact, case-sensitive match, so any other casing skips the MIUI
        // status bar call.
        if (BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), false);
        }

        // The icon font is applied only to the back button, whose text is a glyph drawn from this
        // font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        collectTextButton = findViewById(R.id.getOtherList);
        collectTextButton.setText("收藏一下");
        tryButton = findViewById(R.id.tryToCheckName);
        restartButton = findViewById(R.id.restartGetName);
        //根据来自的不同页面来设置底部的button文字
        if (!StringUtils.isEmpty(fromPage) && fromPage.equals(NameGroupActivity.class.getSimpleName())) {
            tryButton.setText("试试起名");
            restartButton.setText("重新核名");
        }
        homeButton = findViewById(R.id.home);
        resultList = findViewById(R.id.mainRecyclerView);
        markQuestionButton = findViewById(R.id.markQuestion);
        scoreText = findViewById(R.id.tv分数);
        LinearLayout containerStars = findViewById(R.id.containerStars);
        fifthStar = findViewById(R.id.fifthStar);
        fourthStar = findViewById(R.id.fourthStar);
        thirdStar = findViewById(R.id.thirdStar);
        secondStar = findViewById(R.id.secondStar);
        firstStar = findViewById(R.id.firstStar);
        myCollectionText = findViewById(R.id.tv我的收藏);
        backButton = findViewById(R.id.iconBack);
        backButton.setTypeface(typeface);
        contactText = findViewById(R.id.clickToContact);
        companyNameText = findViewById(R.id.companyName);
        companyNameText.setText(resultBean.getData().getResponses().get(0).getParsed().getRaw());
        collectIcon = findViewById(R.id.imgCollect);
        topContainer = findViewById(R.id.containerTop);
        oneKeyEnterLayout = findViewById(R.id.一键进入疑难名称root);
        oneKeyEnterText = findViewById(R.id.一键进入疑难名称tv);
        deleteIcon = findViewById(R.id.iconDelete);

    }

    /**
     * With CALL_PHONE granted it dials at once through ACTION_CALL, using the number stored under
     * "CommonConfigBean-tel" or, when that is empty, the string resource. Without the permission
     * it asks for it with a rationale; any exception while dialling shows a toast.
     */
    @AfterPermissionGranted(CALL_PERMISSION_REQUEST_CODE)
    private void callCustomerService() {
        //判断是否拥有权限
        String[] params = {android.Manifest.permission.CALL_PHONE
        };
        //是否拥有权限
        if (EasyPermissions.hasPermissions(MyApplication.getContext(), params)) {
            //执行打电话的方法
            try {
                String serviceNumber = "";
                if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel"))) {
                    serviceNumber = AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel");
                } else {
                    serviceNumber = getResources().getString(R.string.service_number);
                }
                //用intent启动拨打电话
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // the permission is needed.
                intent.setAction(Intent.ACTION_CALL);
                //设置拨打电话的地址
                intent.setData(Uri.parse("tel:" + serviceNumber));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "请给与我打电话的权限", Toast.LENGTH_SHORT).show();
            }

        } else {
            //申请权限
            EasyPermissions.requestPermissions(this, "请给与我打电话的权限", CALL_PERMISSION_REQUEST_CODE, params);
        }
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  权限请求的标识码
     * @param permissions  请求的权限名字
     * @param grantResults 每个权限的授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For this request code it tries to dial without reading grantResults; if the permission
        // was denied, startActivity throws, and the exception is caught and printed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            try {
                String serviceNumber = "";
                if (!StringUtils.isEmpty(AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel"))) {
                    serviceNumber = AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel");
                } else {
                    serviceNumber = getResources().getString(R.string.service_number);
                }
                //用intent启动拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                //设置拨打电话的地址
                intent.setData(Uri.parse("tel:" + serviceNumber));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty; dialling after a grant is done in onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Innermost list of plain strings for one block. For "duplicate-name" with at least five items
     * and collapsed, rows 0–2 show plainly, row 3 also carries the "展开全部" toggle, and rows 4 and
     * up are hidden; expanded shows every row with "收起" on the last. Example: seven items
     * collapsed show rows 0–3, expanded show all seven with the toggle on row 6.
     */
    class WarnThirdItemListAdapter extends RecyclerView.Adapter<WarnThirdItemListAdapter.ViewHolder> {

        private final Context context;
        private List<String> list = new ArrayList<>();
        /**
         * Starts from the block's flag in the second addData; toggle clicks change only this
         * adapter's copy, not the block.
         */
        private boolean expanded;
        /**
         * Set by addData, which WarnItemListAdapter calls right after creating this adapter;
         * binding reads it, so it must not be null.
         */
        private String contentType;

        public WarnThirdItemListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn_third_item_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The last row hides its divider; the duplicate-name branch below may turn it back on.
            if (position == list.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.contentText.setText(list.get(position));
            // Toggle views are hidden first, then shown only on the row that carries the toggle.
            if (contentType.equals("duplicate-name")) {
                holder.divider2.setVisibility(View.GONE);
                holder.toggleIcon.setVisibility(View.GONE);
                holder.toggleText.setVisibility(View.GONE);
                //展开就显示全部item和底部的 收起 按钮并为最后一条item
                //关闭就显示前三条item和展开全部按钮，在第四条item的位置
                if (expanded) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    if (position == list.size() - 1) {
                        holder.divider2.setVisibility(View.VISIBLE);
                        holder.toggleIcon.setVisibility(View.VISIBLE);
                        holder.toggleText.setVisibility(View.VISIBLE);
                        //设置展开还是收缩
                        holder.toggleText.setText("收起");
                        holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.shouqi_icon));
                    }
                } else {
                    //关闭的时候，如果总数是大于等于5的，则显示前三条和展开全部
                    if (list.size() >= 5) {
                        if (position == 3) {
                            holder.divider2.setVisibility(View.VISIBLE);
                            holder.toggleIcon.setVisibility(View.VISIBLE);
                            holder.toggleText.setVisibility(View.VISIBLE);
                            //设置展开还是收缩
                            holder.toggleText.setText("展开全部");
                            holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.zhankai_icon));
                        } else if (position < 3) {
                            holder.divider2.setVisibility(View.GONE);
                            holder.toggleIcon.setVisibility(View.GONE);
                            holder.toggleText.setVisibility(View.GONE);
                        } else {
                            holder.divider2.setVisibility(View.GONE);
                            holder.toggleIcon.setVisibility(View.GONE);
                            holder.toggleText.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                            holder.contentText.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                //其它内容不显示展开收起按钮
                holder.divider2.setVisibility(View.GONE);
                holder.toggleIcon.setVisibility(View.GONE);
                holder.toggleText.setVisibility(View.GONE);
            }
            // The toggle text, toggle icon and whole row container all flip expanded and rebind
            // every row, since each row's visibility depends on it.
            holder.toggleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            });
            holder.toggleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            });
            holder.clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Used for the message fallback; expanded keeps its current value.
         */
        public void addData(String contentType, List<String> list) {
            this.contentType = contentType;
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Shows the contents list of the block at position and takes its expanded state from that
         * block's flag.
         */
        public void addData(String contentType, List<ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean> blocks, int position) {
            this.contentType = contentType;
            this.list = blocks.get(position).getContents();
            expanded = blocks.get(position).isShowOrClose();
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final View divider;
            private final TextView contentText;
            private final View divider2;
            private final ImageView toggleIcon;
            private final TextView toggleText;
            private final LinearLayout clickContainer;

            public ViewHolder(View viewItem) {
                super(viewItem);
                divider = viewItem.findViewById(R.id.line);
                contentText = viewItem.findViewById(R.id.tv);
                divider2 = viewItem.findViewById(R.id.line_1);
                toggleIcon = viewItem.findViewById(R.id.imgShowOrClose);
                toggleText = viewItem.findViewById(R.id.tvShowOrClose);
                clickContainer = viewItem.findViewById(R.id.containerToClick);
            }
        }
    }

    /**
     * Middle list, one row per block of a section. Titles are blue below score 90 and black
     * otherwise, and each row holds its own string list. Duplicate-name sections with more than
     * one block follow name-based rules for color and visibility; every other section hides blocks
     * scoring 90 or more while collapsed.
     */
    class WarnItemListAdapter extends RecyclerView.Adapter<WarnItemListAdapter.ViewHolder> {
        private final Context context;
        private List<ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean> list = new ArrayList<>();
        private boolean expanded;
        private String contentType;

        public WarnItemListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn_item_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            //重置显示状态
            holder.root.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.thirdList.setVisibility(View.VISIBLE);
            holder.titleText.setText(list.get(position).getName());
            if (Integer.valueOf(list.get(position).getScore()) < 90) {
                holder.titleText.setTextColor(Color.parseColor("#FF2381D0"));
            } else {
                holder.titleText.setTextColor(Color.parseColor("#FF010101"));
            }
            // A fresh layout manager and inner adapter are made on every bind, so inner expand
            // state starts again from the block flag.
            holder.thirdList.setLayoutManager(new LinearLayoutManager(context));
            WarnThirdItemListAdapter adapter = new WarnThirdItemListAdapter(ResultOfCheckNameActivity2nd.this);
            holder.thirdList.setAdapter(adapter);
            //如果contents集合不为空，则使用contents集合数据，不展示message信息
            //如果contents集合为空或者null，则展示message信息
            List<String> contents = new ArrayList<>();
            // A block with contents shows that list; otherwise its message becomes a one-item
            // list, so every block shows at least one line.
            if (list.get(position).getContents() != null && list.get(position).getContents().size() > 0) {
                adapter.addData(contentType, list, position);
            } else {
                contents.add(list.get(position).getMessage());
                adapter.addData(contentType, contents);
            }

            // Applies only to duplicate-name sections with more than one block; a single-block
            // duplicate-name section uses the score rules below.
            if (contentType.equals("duplicate-name") && list.size() > 1) {
                //同名同行业的时候，有重名的显示，无重名的不显示
                //同名不同行业的时候，有重名的显示，无重名的不显示
                if (list.get(position).getContents() != null && list.get(position).getContents().size() > 0) {
                    holder.titleText.setTextColor(Color.parseColor("#FF2381D0"));
                    if (list.get(position).getName().equals("同名不同行业") || list.get(position).getName().equals("同音不同行业")) {
                        holder.titleText.setTextColor(Color.parseColor("#FF010101"));
                    } else if (list.get(position).getName().equals("同名同行业") || list.get(position).getName().equals("同音同行业")) {
                        holder.titleText.setTextColor(Color.parseColor("#FF2381D0"));
                    }
                } else {
                    holder.titleText.setTextColor(Color.parseColor("#FF010101"));
                }
                if (expanded) {
                    holder.root.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.thirdList.setVisibility(View.VISIBLE);
                    //有重名时标题后显示重名条数，无重名的不带(0)
                    if (list.get(position).getContents() != null && list.get(position).getContents().size() > 0) {
                        // The count is appended to the title set from getName at the start of this
                        // bind, so rebinding never stacks counts; blocks without contents get no
                        // "(0)".
                        holder.titleText.setText(holder.titleText.getText().toString() + "(" + list.get(position).getContents().size() + ")");
                    }
                } else {
                    // Collapsed: blocks without contents are hidden, and different-industry blocks
                    // are hidden even with contents. Example: "同名同行业" with two contents shows as
                    // "同名同行业(2)", while "同名不同行业" with five contents is hidden.
                    if (list.get(position).getContents() == null || list.get(position).getContents().size() <= 0) {
                        holder.root.setVisibility(View.GONE);
                        holder.titleText.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                        holder.thirdList.setVisibility(View.GONE);
                    } else {
                        holder.root.setVisibility(View.VISIBLE);
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(holder.titleText.getText().toString() + "(" + list.get(position).getContents().size() + ")");
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.thirdList.setVisibility(View.VISIBLE);
                        //同名不同行业的时候，无论是否有重名，都不显示
                        if (list.get(position).getName().equals("同名不同行业") || list.get(position).getName().equals("同音不同行业")) {
                            holder.root.setVisibility(View.GONE);
                            holder.titleText.setVisibility(View.GONE);
                            holder.divider.setVisibility(View.GONE);
                            holder.thirdList.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                //如果点击展开则需要展开所有数据
                if (expanded) {
                    holder.root.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.thirdList.setVisibility(View.VISIBLE);
                } else {
                    //收起的情况下，分数大于等于90的不显示
                    if (Integer.valueOf(list.get(position).getScore()) >= 90) {
                        holder.root.setVisibility(View.GONE);
                        holder.titleText.setVisibility(View.GONE);
                        holder.divider.setVisibility(View.GONE);
                        holder.thirdList.setVisibility(View.GONE);
                    } else {
                        holder.root.setVisibility(View.VISIBLE);
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                        holder.thirdList.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Takes the section's own blocks list and its expand flag, so WarnListAdapter's clicks can
         * change both sides through the shared section.
         */
        public void addData(String contentType, ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean section) {
            this.contentType = contentType;
            this.list = section.getBlocks();
            expanded = section.isShowOrClose();
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final RecyclerView thirdList;
            private final TextView titleText;
            private final View divider;
            private final LinearLayout root;

            public ViewHolder(View viewItem) {
                super(viewItem);
                root = viewItem.findViewById(R.id.root);
                thirdList = viewItem.findViewById(R.id.thirdRecyclerView);
                titleText = viewItem.findViewById(R.id.blueTv);
                divider = viewItem.findViewById(R.id.line);
            }
        }
    }

    /**
     * Top list, one row per section of the first response, with an icon by position, a found or
     * not-found status, and a nested block list. Tapping the row, the status or the arrow flips
     * the section's flag, copies it into the nested adapter, swaps the arrow icon and refreshes
     * only the nested list.
     */
    class WarnListAdapter extends RecyclerView.Adapter<WarnListAdapter.ViewHolder> {

        private final Context context;
        /**
         * Null until addData; getItemCount reads it, so addData must run before the first layout,
         * as setupWarnList does right after setAdapter.
         */
        private ResultOfCheckNameBean2nd resultBean;

        public WarnListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions 3 and up all share the fourth icon.
            switch (position) {
                case 0:
                    holder.warnIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_warn_1));
                    break;
                case 1:
                    holder.warnIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_warn_2));
                    break;
                case 2:
                    holder.warnIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_warn_3));
                    break;
                case 3:
                    holder.warnIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_warn_4));
                    break;
                default:
                    holder.warnIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_warn_4));
                    break;
            }
            ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean section = resultBean.getData().getResponses().get(0).getResult().getSections().get(position);
            holder.titleText.setText(section.getName());
            if (section.getBlocks() != null && section.getBlocks().size() > 0) {
                // Walks the blocks in their sorted order and stops at the first one that marks
                // "有发现"; otherwise the last block's result is shown. Any block scoring below 90
                // also marks found: for example a first block scoring 70 with no contents marks
                // "有发现" at once.
                for (ResultOfCheckNameBean2nd.DataBean.ResponsesBean.ResultBean.SectionsBean.BlocksBean blocksBean : section.getBlocks()) {
                    // For duplicate-name each block first resets the status to "未发现", and only a
                    // same-name or same-sound same-industry block with contents marks found.
                    if (section.getCode().equals("duplicate-name")) {
                        //未发现状态下，如果同名同行业或者同音同行业有数据，则显示有发现，否则未发现
                        holder.statusText.setText("未发现");
                        holder.statusText.setTextColor(context.getResources().getColor(R.color.color_46B39E));
                        if (blocksBean.getName().equals("同名同行业") || blocksBean.getName().equals("同音同行业")) {
                            if (blocksBean.getContents() != null && blocksBean.getContents().size() > 0) {
                                holder.statusText.setText("有发现");
                                holder.statusText.setTextColor(context.getResources().getColor(R.color._D0021B));
                                break;
                            }
                        }
                    } else {
                        //blocksBean包含数据则有发现，否则未发现
                        if (blocksBean.getContents() != null && blocksBean.getContents().size() > 0) {
                            holder.statusText.setText("有发现");
                            holder.statusText.setTextColor(context.getResources().getColor(R.color._D0021B));
                            break;
                        } else {
                            holder.statusText.setText("未发现");
                            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_46B39E));
                        }
                    }
                    //分数低于90时，有发现
                    if (Integer.valueOf(blocksBean.getScore()) < 90) {
                        holder.statusText.setText("有发现");
                        holder.statusText.setTextColor(context.getResources().getColor(R.color._D0021B));
                        break;
                    }
                }
            } else {
                holder.statusText.setText("未发现");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.color_46B39E));
            }
            holder.sectionList.setLayoutManager(new LinearLayoutManager(context));
            WarnItemListAdapter adapter = new WarnItemListAdapter(ResultOfCheckNameActivity2nd.this);
            holder.sectionList.setAdapter(adapter);
            // The section code is passed as the content type, so both nested levels know whether
            // duplicate-name rules apply.
            adapter.addData(section.getCode(),section);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored on the section bean, so if this row is rebound, addData
                    // restores the same expanded state.
                    section.setShowOrClose(!section.isShowOrClose());
                    adapter.expanded = section.isShowOrClose();
                    if (section.isShowOrClose()) {
                        holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia_2));
                    } else {
                        holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia_1));
                    }
                    // Only the nested adapter is refreshed; the arrow icon was already changed
                    // directly, so the outer row is not rebound.
                    adapter.notifyDataSetChanged();
                }
            });
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    section.setShowOrClose(!section.isShowOrClose());
                    adapter.expanded = section.isShowOrClose();
                    if (section.isShowOrClose()) {
                        holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia_2));
                    } else {
                        holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia_1));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            holder.toggleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    section.setShowOrClose(!section.isShowOrClose());
                    adapter.expanded = section.isShowOrClose();
                    if (section.isShowOrClose()) {
                        holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia_2));
                    } else {
                        holder.toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.xia_1));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the sections of the first response, matching the positions read in
            // onBindViewHolder.
            return resultBean.getData().getResponses().get(0).getResult().getSections().size();
        }

        /**
         * Stores the bean reference; the sections sorted in setupWarnList are the same objects
         * shown here.
         */
        public void addData(ResultOfCheckNameBean2nd resultBean) {
            this.resultBean = resultBean;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final RecyclerView sectionList;
            private final ImageView warnIcon;
            private final TextView statusText;
            private final TextView titleText;
            private final ImageView toggleIcon;
            private final RelativeLayout container;

            public ViewHolder(View viewItem) {
                super(viewItem);
                sectionList = viewItem.findViewById(R.id.secondRecyclerView);
                statusText = viewItem.findViewById(R.id.haveOrNot);
                titleText = viewItem.findViewById(R.id.title);
                warnIcon = viewItem.findViewById(R.id.imgWarn);
                toggleIcon = viewItem.findViewById(R.id.imgShowOrClose);
                container = viewItem.findViewById(R.id.container);
            }
        }
    }
}
