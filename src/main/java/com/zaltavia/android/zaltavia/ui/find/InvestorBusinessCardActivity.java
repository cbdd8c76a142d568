/*
 * Shows an investor's business card. The investor id read from the launching intent drives the QR
 * code, the detail request, the share URL and the saved file name. onCreate reads that id,
 * inflates the views and draws the QR code, requests details from InvestorDetailPresenter, then
 * wires the buttons. Details arrive in getInvestorDetail, which fills the text fields and avatar
 * and stores the response in detail for the share button. Save renders the activity's views to a
 * bitmap, writes it under external storage and registers it with the media store. readIntentExtras
 * must run before initViews, because generateQrCode needs the id.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.InvestorDetailView;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestorDetailPresenter;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorDetailBean;
import com.zaltavia.android.zaltavia.data.bean.investor.JustIdAndNameBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.QrCodeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InvestorBusinessCardActivity extends SlidingActivity implements InvestorDetailView {
    private Typeface iconTypeface;
    private TextView backIcon, titleView;

    private static final String TAG = InvestorBusinessCardActivity.class.getSimpleName();
    /**
     * Read from the "investorId" extra. It is null when the extra is absent, and that null then
     * flows into the URLs and the file name.
     */
    private String investorId; // 投资人ID
    private Bitmap qrBitmap;
    /**
     * Reused by both the domain and stage blocks of getInvestorDetail. After the callback it holds
     * whichever list was built last.
     */
    private ArrayList<JustIdAndNameBean> beans;
    private String domainJson;
    private String stageJson;

    /**
     * Null until getInvestorDetail runs. The share button reads its avatar field.
     */
    private InvestorDetailBean detail;
    //控件
    private Button share, save;
    private ImageView iv;
    private TextView area, single, stage, domain, job, name;
    private CircleImageView avatar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: initViews draws the QR code from investorId.
        readIntentExtras();
        initViews();
        requestInvestorDetail();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause to report the screen's visible session to the analytics agent.
        MobclickAgent.onResume(InvestorBusinessCardActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(InvestorBusinessCardActivity.this);
    }

    private void requestInvestorDetail() {
        InvestorDetailPresenter presenter = new InvestorDetailPresenter();
        presenter.attachView(InvestorBusinessCardActivity.this);
        // The result comes back through getInvestorDetail.
        presenter.getInvestorDetailRequest(investorId);
    }

    private void readIntentExtras() {
        investorId = getIntent().getStringExtra("investorId");
    }

    private void setListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The decor view is the root of the activity's views, so the saved image holds
                    // the whole screen content, buttons included, not just the card.
                    View view = getWindow().getDecorView();
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();
                    Bitmap b = view.getDrawingCache();

                    try {
                        // saveImageToGallery turns file errors into RuntimeException, which lands
                        // in this catch and shows the failure toast.
                        saveImageToGallery(InvestorBusinessCardActivity.this, b);
                        CommonUtil.ToastMessage(InvestorBusinessCardActivity.this, "保存微名片成功！");
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        CommonUtil.ToastMessage(InvestorBusinessCardActivity.this, "保存微名片失败！");
                    }
                } catch (Exception e) {
                    CommonUtil.ToastMessage(InvestorBusinessCardActivity.this, "保存微名片失败！");
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a web card page addressed by the investor id, titled "投资人微名片", with the
                // loaded avatar as its image.
                CommonUtil.showShareOption(InvestorBusinessCardActivity.this,
                        ApiUrls.mBaseUrl + "html/find/invest/investPeople/card.html?" + "id=" + investorId,
                        "投资人微名片",
                        AppConstants.createShareDescription,
                        detail.avatar,
                        false,
                        null,
                        null,
                        null,
                        InvestorBusinessCardActivity.this
                );
            }
        });
    }

    /**
     * Runs three steps in order: write the bitmap to a file, insert that file into the media
     * store, then broadcast a scan request so the gallery picks it up.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "ZaltaVia/投资人微名片");
        if (!appDir.exists()) {
            // The mkdirs result is not checked. If the folder can't be made, the FileOutputStream
            // below throws FileNotFoundException.
            appDir.mkdirs();
        }
        // The timestamp keeps repeated saves apart. For example, id "42" at time 123456 gives
        // "微名片42(123456).png".
        String fileName = "微名片" + investorId + "(" + System.currentTimeMillis() + ").png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest setting for the compress call.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Checked errors are rethrown unchecked, so the caller's catch sees them and shows the
            // failure toast.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // 其次把文件插入到系统图库
        try {
            // Copies the written file into the media store. A FileNotFoundException here is only
            // printed, so the caller still reports success.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private void initViews() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_investor_business_card_activity);
        share = (Button) findViewById(R.id.share);
        save = (Button) findViewById(R.id.save);
        iv = (ImageView) findViewById(R.id.iv);
        area = (TextView) findViewById(R.id.area);
        single = (TextView) findViewById(R.id.single);
        stage = (TextView) findViewById(R.id.stage);
        domain = (TextView) findViewById(R.id.domain);
        job = (TextView) findViewById(R.id.job_and_company);
        name = (TextView) findViewById(R.id.name);
        avatar = (CircleImageView) findViewById(R.id.avatar);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// 设置字体颜色或图标颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //以下代码是针对小米状态栏设置颜色做出的兼容处理
        String brand = Build.BRAND;
        if (brand.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // 字体
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        backIcon.setTypeface(iconTypeface);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("微名片");
        TextView vc = (TextView) findViewById(R.id.vc);

        // Needs iv from above and investorId from readIntentExtras.
        generateQrCode();
    }

    /* 生成二维码*/
    private void generateQrCode() {
        try {
            // %s is replaced by the id. For example, "42" gives apiBaseUrl +
            // "invest/investor/42/recv/proj". If encoding fails, qrBitmap keeps its previous
            // value, which is null on first run.
            qrBitmap = QrCodeUtil.Create2DCode(String.format(ApiUrls.apiBaseUrl + "invest/investor/%s/recv/proj", investorId));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        iv.setBackgroundResource(R.color.white);
        iv.setImageBitmap(qrBitmap);
    }

    /**
     * Parses a JSON array into JustIdAndNameBean objects with fastjson.
     */
    public List<JustIdAndNameBean> changeJSONToList(String s) {
        Log.d(TAG, "changeJSONToList: s: " + s);
        List<JustIdAndNameBean> postList = JSON.parseArray(s, JustIdAndNameBean.class);
        return postList;
    }

    @Override
    public void getInvestorDetail(InvestorDetailBean response) {
        // Serializes the whole response only for the debug log.
        String investDetailString = GsonUtil.createGsonString(response);
        Log.d(TAG, "getInvestorDetail: gsonString: " + investDetailString);
        detail = response;
        if (detail != null) {
            //头像
            if (response.avatar != null) {
                // A value containing "http" is loaded as given; any other value is treated as a
                // path and prefixed with pHttpsBaseUrl.
                if (response.avatar.contains("http")) {
                    // Uses the application context, so the load isn't bound to this activity's
                    // lifecycle.
                    Glide.with(MyApplication.getContext())
                            .load(response.avatar)
                            .into(avatar);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + response.avatar)
                            .into(avatar);
                }
            }
            //姓名
            if (response.name != null) {
                name.setText(response.name);
            }
            //职位 公司
            if ((response.companyPosition != null) && (response.companyName != null)) {
                job.setText(response.companyPosition + "  " + response.companyName);
            } else if ((response.companyPosition != null) && (response.companyName == null)) {
                job.setText(response.companyPosition);
            } else if ((response.companyPosition == null) && (response.companyName != null)) {
                job.setText(response.companyName);
            }
            //单笔投资
            if (response.singleInvest != null) {
                single.setText(response.singleInvest);
            } else {
                single.setText("无");
            }
            //关注地区
            if (response.cityInfos != null && response.cityInfos.size() > 0) {
                // Joins city names with "/" and no trailing slash. For example, [X, Y, Z] gives
                // "X/Y/Z".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < response.cityInfos.size(); i++) {
                    InvestorDetailBean.CityInfosBean bean = response.cityInfos.get(i);
                    if (i != response.cityInfos.size() - 1) {
                        buffer.append(bean.name + "/");
                    } else {
                        buffer.append(bean.name);
                    }
                }
                area.setText(buffer.toString());
            } else {
                area.setText("无");
            }
            //关注领域
            if (response.domains != null && response.domains.size() > 0) {
                List<String> domainList = response.domains;
                beans = new ArrayList<>();
                // Maps domain ids "1" to "22" to display names. Any other id keeps a null name but
                // is still added.
                for (String str : domainList) {
                    JustIdAndNameBean nameBean = new JustIdAndNameBean();
                    nameBean.id = str;
                    if (str.equals("1")) {
                        nameBean.name = "游戏";
                    } else if (str.equals("2")) {
                        nameBean.name = "社交";
                    } else if (str.equals("3")) {
                        nameBean.name = "电子商务";
                    } else if (str.equals("4")) {
                        nameBean.name = "媒体资讯";
                    } else if (str.equals("5")) {
                        nameBean.name = "教育";
                    } else if (str.equals("6")) {
                        nameBean.name = "健康医疗";
                    } else if (str.equals("7")) {
                        nameBean.name = "金融";
                    } else if (str.equals("8")) {
                        nameBean.name = "旅游";
                    } else if (str.equals("9")) {
                        nameBean.name = "文化体育";
                    } else if (str.equals("10")) {
                        nameBean.name = "生活消费";
                    } else if (str.equals("11")) {
                        nameBean.name = "工具";
                    } else if (str.equals("12")) {
                        nameBean.name = "硬件";
                    } else if (str.equals("13")) {
                        nameBean.name = "企业服务";
                    } else if (str.equals("14")) {
                        nameBean.name = "O2O";
                    } else if (str.equals("15")) {
                        nameBean.name = "房产家居";
                    } else if (str.equals("16")) {
                        nameBean.name = "生态农业";
                    } else if (str.equals("17")) {
                        nameBean.name = "营销广告";
                    } else if (str.equals("18")) {
                        nameBean.name = "移动互联网";
                    } else if (str.equals("19")) {
                        nameBean.name = "视频娱乐";
                    } else if (str.equals("20")) {
                        nameBean.name = "搜索安全";
                    } else if (str.equals("21")) {
                        nameBean.name = "汽车交通";
                    } else if (str.equals("22")) {
                        nameBean.name = "其他";
                    }
                    beans.add(nameBean);
                }
                // The list goes out as JSON through Gson and back in through fastjson, and the
                // joined text is built from the parsed copy. For example, domains ["1","3"] give
                // "游戏/电子商务".
                domainJson = GsonUtil.createGsonString(beans);
                List<JustIdAndNameBean> been = changeJSONToList(domainJson);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < been.size(); i++) {
                    JustIdAndNameBean nameBean = been.get(i);
                    if (i != been.size() - 1) {
                        buffer.append(nameBean.name + "/");
                    } else {
                        buffer.append(nameBean.name);
                    }
                }
                domain.setText(buffer.toString());
            } else {
                domain.setText("无");
            }
            //关注融资阶段
            if (response.stages != null && response.stages.size() > 0) {
                List<String> stageList = response.stages;
                // Reassigns the shared beans field, so it now holds stages and no longer domains.
                beans = new ArrayList<>();
                for (String str : stageList) {
                    JustIdAndNameBean nameBean = new JustIdAndNameBean();
                    nameBean.id = str;
                    // Maps stage ids "1" to "11" to display names. Unmatched ids keep a null name.
                    if (str.equals("1")) {
                        nameBean.name = "种子轮";
                    } else if (str.equals("2")) {
                        nameBean.name = "天使轮";
                    } else if (str.equals("3")) {
                        nameBean.name = "pre-A轮";
                    } else if (str.equals("4")) {
                        nameBean.name = "A轮";
                    } else if (str.equals("5")) {
                        nameBean.name = "B轮";
                    } else if (str.equals("6")) {
                        nameBean.name = "C轮";
                    } else if (str.equals("7")) {
                        nameBean.name = "D轮";
                    } else if (str.equals("8")) {
                        nameBean.name = "E轮";
                    } else if (str.equals("9")) {
                        nameBean.name = "F轮";
                    } else if (str.equals("10")) {
                        nameBean.name = "已上市";
                    } else if (str.equals("11")) {
                        nameBean.name = "其他";
                    }
                    beans.add(nameBean);
                }
                // The same round trip as for domains. For example, stages ["2","4"] give "天使轮/A轮".
                stageJson = GsonUtil.createGsonString(beans);
                List<JustIdAndNameBean> been = changeJSONToList(stageJson);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < been.size(); i++) {
                    JustIdAndNameBean nameBean = been.get(i);
                    if (i != been.size() - 1) {
                        buffer.append(nameBean.name + "/");
                    } else {
                        buffer.append(nameBean.name);
                    }
                }
                stage.setText(buffer.toString());
            } else {
                stage.setText("无");
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so the share flow started by the share button
        // receives its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
