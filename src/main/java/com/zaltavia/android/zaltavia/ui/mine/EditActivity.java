/*
 * Edits one profile or project field, chosen by the "title" extra, and stores it. initViews reads
 * the intent extras into fields and picks a single-line box or the multi-line box. The first text
 * change attaches the save handlers, which call saveInput to check the text by label and store it
 * through AppPrefs. The caller then gets RESULT_SAVED with the label under "sign". For the 项目描述
 * label the screen also keeps a 3-column picture grid: it restores a JSON list, sends picker
 * results through UploadFilePresenter, and collects each upload reply in infoAfterUploadFile. On
 * leaving, the list is posted on EventBus as a "GsonString" item; remainingSlots and
 * pendingUploads are counters shared by these steps.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.PictureShowWhenProjectDescriptionAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.ImagesSelectorActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PhoneUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.show_photo.ImageDisplayState;
import com.zaltavia.android.zaltavia.view.show_photo.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/*
 * Description: 编辑界面 用于: 真实姓名、手机、Email、公司名称、职位、公司网址、详细地址、个人简介、群聊名称 ...
 *             单表编辑
 */
public class EditActivity extends SlidingActivity implements UploadView {
    /**
     * 返回行为的码值
     */
    public static final int RESULT_SAVED = 200;
    private static final String TAG = "EditActivity";
    /**
     * Request code passed to the picker; onActivityResult handles only results carrying this code.
     */
    private static final int REQUEST_IMAGE_SELECT = 732;            // 加号，点击调到图片选择器
    /**
     * Used for single-line labels only; initViews hides it for 个人简介 and 项目描述, where saveText takes
     * its place.
     */
    private Button saveButton;                                      // 保存
    private LinearLayout pictureContainer;                          // 布局：包含了项目描述图片
    private TextView backButton;                                    // 标题：返回
    private LinearLayout editLayout;                                // 单行输入框所在布局
    private TextView titleText;                                     // 动态设置
    private EditText inputEdit;                                     // 输入的内容 (除了个人简介、项目描述)
    private EditText descriptionEdit;                               // 多行输入框 (个人简介、项目描述)
    private UploadFilePresenter uploadPresenter;                    // 上传图片的Presenter
    private TextView addButton;                                     // 加号，进入选择图片界面
    private RecyclerView pictureList;                               // 照片列表
    /**
     * Created only for 项目描述, so it stays null for every other label and the "pictures != null"
     * checks skip posting the picture list there.
     */
    private List<InfoAfterUploadFileBean> pictures;                 // 要展示的图片集合
    /**
     * Number of upload replies still expected; set from the restored list size or from the picker
     * result size, and counted down in infoAfterUploadFile.
     */
    private int pendingUploads;                                     // 已选择 多少张未发送的照片
    private TextView saveText;                                      // 保存钮——文本
    /**
     * 一进入界面 第一个执行
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base setup runs first, then initViews inflates the layout; the watchers and
        // listeners below need the views it finds, so this order must hold.
        super.onCreate(savedInstanceState);
        initViews();                    // 初始化界面
        setupTextWatchers();            // 监听输入框的内容
        setupClickListeners();          // 设置点击事件
    }
    /**
     * 监听：  实时 输入框的变化，根据变化 ， 改变文字的颜色，以示视觉效果
     */
    private void setupTextWatchers() {
        // Before the first change to the single-line box, this file attaches no click listener to
        // saveText or saveButton, so tapping save on untouched text does nothing. initViews fills
        // the box before this watcher exists, so that initial fill does not count as a change.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // These caps match the InputFilter lengths set in initViews (20, 50, 20). The
                // filter blocks further characters, and this check shows the tip once the text
                // reaches the cap, e.g. when a 20-character name has been typed.
                if (editType.equals("项目名称")) {
                    if (s.toString().length()==20){
                        showTipDialog("已到最多字数");
                    }
                }else if (editType.equals("一句话简介")) {
                    if (s.toString().length()==50){
                        showTipDialog("已到最多字数");
                    }
                }else if (editType.equals("真实姓名")) {
                    if (s.toString().length()==20){
                        showTipDialog("已到最多字数");
                    }
                }
            // Runs on every change; each setOnClickListener replaces the previous listener, so
            // each view keeps a single handler that reads the latest fields.
            saveText.setTextColor(getResources().getColor(R.color.color_dc2728));
            saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveInput();
                    // saveInput sets inputRejected when a phone, email, URL or length check fails;
                    // returning here keeps the screen open so the text can be corrected.
                    if (inputRejected) return;
                    //非投资案例，或投资案例不重复时，返回上一页面
                    if (investmentCaseGsonValue==null){
                        Intent intent = new Intent();
                        intent.putExtra("sign", editType);
                        setResult(RESULT_SAVED, intent);
                        finish();
                    }else if (editType.equals("添加投资案例")){
                        if (!investmentCaseGsonValue.contains(inputValue)) {
                            Intent intent = new Intent();
                            intent.putExtra("sign", editType);
                            setResult(RESULT_SAVED, intent);
                            finish();
                        }
                    }
                    // finish() only schedules teardown, so this still runs after it; the picture
                    // list goes out as JSON on EventBus under the "GsonString" key.
                    if (pictures!=null&&pictures.size()>0) {
                        String GsonString = GsonUtil.createGsonString(pictures);
                        Log.d(TAG, "GsonString: " + GsonString);
                        EventBus.getDefault().post(new ItemData("GsonString", GsonString));
                    }
                }
            });
            // Turns the button red once the text has been edited, matching the red saveText.
            saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red4));
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveInput();
                    if (inputRejected) return;
                    if (investmentCaseGsonValue==null) {
                        Intent intent = new Intent();
                        intent.putExtra("sign", editType);
                        // The result is set before the dialog check, so when the screen is left
                        // later with the tip dialog closed, the caller still receives
                        // RESULT_SAVED.
                        setResult(RESULT_SAVED, intent);
                        /*提示框显示中时不关闭页面*/
                        if (dialog == null || !dialog.isShowing()) {
                            finish();
                        }
                    }else if (editType.equals("添加投资案例")){
                        if (!investmentCaseGsonValue.contains(inputValue)) {
                            Intent intent = new Intent();
                            intent.putExtra("sign", editType);
                            setResult(RESULT_SAVED, intent);
                            finish();
                        }
                    }
                    if (pictures!=null&&pictures.size()>0) {
                        String GsonString = GsonUtil.createGsonString(pictures);
                        Log.d(TAG, "GsonString: "+GsonString);
                        EventBus.getDefault().post(new ItemData("GsonString",GsonString));
                    }
                }
            });
        }
        });
        // Watches the multi-line box used by 个人简介 and 项目描述; its handler ignores the
        // investment-case list and needs only saveInput's outcome.
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The multi-line box closes on a save tap unless saveInput refused the text as too
                // long with a toast.
                saveText.setVisibility(View.VISIBLE);
                saveText.setText(getResources().getString(R.string.save));
                saveText.setTextColor(getResources().getColor(R.color.color_dc2728));
                saveText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveInput();
                        if (inputRejected) return;
                            Intent intent = new Intent();
                            intent.putExtra("sign", editType);
                            setResult(RESULT_SAVED, intent);
                            finish();
                        // Posts the uploaded and restored pictures, so the caller gets them with
                        // the saved description.
                        if (pictures!=null&&pictures.size()>0){
                            String GsonString = GsonUtil.createGsonString(pictures);
                            Log.d(TAG, "GsonString: "+GsonString);
                            EventBus.getDefault().post(new ItemData("GsonString",GsonString));
                        }
                    }
                });
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can track this screen's
        // session.
        MobclickAgent.onResume(this);//友盟统计分析
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计分析
    }
    //设置点击事件
    private void setupClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way sets no result, so the caller gets Android's default
                // RESULT_CANCELED.
                finish();
                //没有点保存时，也把图片传回上一页面
                if (pictures!=null&&pictures.size()>0){
                    String GsonString = GsonUtil.createGsonString(pictures);
                    Log.d(TAG, "GsonString: "+GsonString);
                    EventBus.getDefault().post(new ItemData("GsonString",GsonString));
                }
            }
        });
        //加号，调到照片选择器
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //最多可选剩余张数，最小图片大小，不显示相机
                Intent intent = new Intent(EditActivity.this,ImagesSelectorActivity.class);
                // remainingSlots starts at 9 and is reduced by restored and already picked
                // pictures, e.g. 3 restored leaves the picker a limit of 6.
                intent.putExtra("selector_max_image_number",remainingSlots);
                intent.putExtra("selector_min_image_size",100000);
                intent.putExtra("selector_show_camera",false);
                startActivityForResult(intent, REQUEST_IMAGE_SELECT);
            }
        });
    }
    //根据标题校验输入内容，合法才保存
    private void saveInput() {
        // Reset on each call so a rejection from an earlier tap does not block a later valid save.
        inputRejected = false;
        // The two multi-line labels read descriptionEdit and every other label reads inputEdit;
        // the text is trimmed at both ends before checking and storing.
        if (editType.equals("个人简介")||editType.equals("项目描述")){
            inputValue = descriptionEdit.getText().toString().trim();
        }else {
            inputValue = inputEdit.getText().toString().trim();
        }
        // A label not listed here stores nothing and is not rejected, so the save handlers still
        // close the screen.
        switch (editType) {
            //真实姓名——保存到本地
            case "真实姓名":
                saveToProfile();
                break;
            //详细地址——无要求
            case "详细地址":
                saveToProfile();
                break;
            //保存到本地
            case "群聊名称":
                saveToProfile();
                break;
            //联系电话---判断是否合法，合法才保存
            case "手机":
                // Spaces are removed only for the check; saveToProfile stores inputValue, so "138
                // 0000 0000" is checked as "13800000000" but kept with its inner spaces.
                String phone = inputValue.replace(" ", "");//去掉空格
                boolean validPhone = PhoneUtil.isMobileNO(phone);
                if (validPhone) {
                    //保存到本地
                    saveToProfile();
                } else {
                    inputRejected = true;
                    Toast.makeText(getApplicationContext(), "不是正确的手机号码,不予保存", Toast.LENGTH_SHORT).show();
                }
                break;
            //个人资料 之 公司名称------------不能只输入空格
            case "公司名称":
                // Inner spaces are removed as well, so input made only of spaces counts as empty.
                // This case shows a dialog rather than a toast and leaves inputRejected false; the
                // save button's handler checks for the open dialog instead.
                if (!StringUtils.isEmpty(inputValue.replace(" ",""))){
                    saveToProfile();
                }else {
                    showTipDialog("不能仅输入空格");
                }
                break;
            //个人资料 之 职位——无要求
            case "职位":
                saveToProfile();
                break;
            //个人资料 之 Email-------------判断是否合法
            case "Email":
                boolean validEmail = StringUtils.isEmail(inputValue);
                if (validEmail) {
                    //保存到本地
                    saveToProfile();
                } else {
                    inputRejected = true;
                    Toast.makeText(getApplicationContext(), "不是正确的Email,不予保存", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same check as "Email" with its own toast; initViews gives this label a hint when it
            // starts empty.
            case "邮箱":
                if (StringUtils.isEmail(inputValue)) {
                    //保存到本地
                    saveToProfile();
                } else {
                    inputRejected = true;
                    Toast.makeText(getApplicationContext(), "不是正确的邮箱,不予保存", Toast.LENGTH_SHORT).show();
                }
                break;
            //项目网站
            case "公司网址":
            case "项目网站":
                boolean validUrl = StringUtils.isUrl(inputValue);
                if (validUrl) {
                    saveToProfile();
                } else {
                    inputRejected = true;
                    Toast.makeText(getApplicationContext(),"不是正确的网址,不予保存", Toast.LENGTH_SHORT).show();
                }
                break;
            //个人简介不超过200字
            case "个人简介":
                // String.length counts UTF-16 units, so each Chinese character counts once toward
                // the 200 limit.
                if (inputValue.length()<=200) {
                    saveToProfile();
                }else {
                    inputRejected = true;
                    Toast.makeText(getApplicationContext(),"字数超过200，不予保存", Toast.LENGTH_SHORT).show();
                }
                break;
            case "项目描述":
                if (inputValue.length()<=1000) {
                    saveToProfile();
                }else {
                    inputRejected = true;
                    Toast.makeText(getApplicationContext(),"字数超过1000，不予保存", Toast.LENGTH_SHORT).show();
                }
                break;
            //投资案例不能重复
            case "添加投资案例":
                // A null list always stores the text. A duplicate shows a toast but leaves
                // inputRejected false, so the save handlers repeat the same contains test to
                // decide whether to close.
                if (investmentCaseGsonValue==null)
                    saveToProfile();
                else if (!investmentCaseGsonValue.contains(inputValue)){
                    saveToProfile();
                }else CommonUtil.ToastMessage(this,"不能添加已有的项目！");
                break;
            //填写项目名称
            case "项目名称":
                // No check here; the 20-character InputFilter from initViews already limits the
                // length.
                saveToProfile();
                break;
            //填写项目一句话简介
            case "一句话简介":
                saveToProfile();
                break;
        }
    }
    private void showTipDialog(String text) {
        // Each call builds a new dialog and stores it in the dialog field, which the save button
        // reads to decide whether to stay open.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_ok_i_know);
        TextView button = (TextView) dialog.findViewById(R.id.button);
        TextView longText = (TextView) dialog.findViewById(R.id.longText);
        TextView shortText = (TextView) dialog.findViewById(R.id.shortText);
        longText.setVisibility(View.GONE);
        shortText.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog cannot be cancelled by back or by touching outside, so only its button closes
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show without the default
        // frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
    /**
     * 保存到本地：按标题 editType 保存输入内容 inputValue
     */
    private void saveToProfile() {
        // The label itself is the storage key, e.g. saving under "手机" stores the phone text under
        // that key.
        AppPrefs.getInstance().saveUserDetail(editType,inputValue);
    }

    /**
     * 以下关于首界面的逻辑
     */
    private String editType;            // 编辑的属性、类型
    private String inputValue;          // 要保存的内容
    private String initialContent;      // 初始内容
    private Dialog dialog;
    /**
     * Written by saveInput and read right after it by every save handler.
     */
    private boolean inputRejected;      // saveInput 校验未通过
    private void initViews() {
        setContentView(R.layout.activity_edit);
        // On API 23 and later the status bar becomes translucent and asks for dark icons so they
        // show on a light title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //小米手机状态栏字体改为深色
        if (Build.BRAND.equals("Xiaomi")) {
            // The brand check above adds a helper call that also switches that system's status bar
            // text to dark.
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        //获取图标字体
        Typeface iconfont = Typeface.createFromAsset(getAssets()
                , "iconfont/iconfont.ttf");
        saveButton = (Button) findViewById(R.id.buttonToSave);
        saveText = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        addButton = (TextView) findViewById(R.id.add);
        pictureList = (RecyclerView) findViewById(R.id.recycle_view);
        pictureContainer = (LinearLayout) findViewById(R.id.picture_container);
        addButton.setTypeface(iconfont);
        backButton.setTypeface(iconfont);
        //①获取其它activity传递过来的数据
        Intent intent = getIntent();
        // "title" picks the mode for the whole screen; the other extras are optional and stay null
        // when the caller omits them.
        editType = intent.getStringExtra("title");
        initialContent = intent.getStringExtra("content");
        investmentCaseGsonValue = intent.getStringExtra("InvestmentCaseListGsonString");
        pictureGson = intent.getStringExtra("GsonString");
        Log.d(TAG, "initView: GsonString： "+pictureGson);
        descriptionText = intent.getStringExtra("ProjectDescriptionTvText");
        titleText.setText(editType);
        //确定这个EditText是为其中哪个用途，从而做出相应变化
        editLayout = (LinearLayout) findViewById(R.id.ll_edit);
        inputEdit = (EditText) findViewById(R.id.edittext);
        descriptionEdit = (EditText) findViewById(R.id.et_2);
        // Filled before setupTextWatchers runs, so this text does not count as an edit.
        inputEdit.setText(initialContent);
        //当一开始有值，就在最后，设置光标，不然按顺序，光标会在最前面
        if (!StringUtils.isEmpty(initialContent))
            inputEdit.setSelection(initialContent.length());
        //个人简介这里有所不同
        if (editType.equals("个人简介")) {
            // Multi-line mode hides the single-line row and the save button; saveText becomes the
            // only save control.
            editLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
            descriptionEdit.setVisibility(View.VISIBLE);
            descriptionEdit.setText(initialContent);
            if (!StringUtils.isEmpty(initialContent))
                descriptionEdit.setSelection(initialContent.length());
            //当一开始有值，就在最后，设置光标，不然按顺序，光标会在最前面
            descriptionEdit.setHint("200字以内");
        }else if (editType.equals("项目描述")){
            // The upload presenter is created only for this label, where the picture section is
            // shown.
            initPresenter();
            editLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
            descriptionEdit.setVisibility(View.VISIBLE);
            descriptionEdit.setText(initialContent);
            if (!StringUtils.isEmpty(initialContent))
                descriptionEdit.setSelection(initialContent.length());
            //当一开始有值，就在最后，设置光标，不然按顺序，光标会在最前面
            //有上次填写的项目描述，重新给与显示
            if (!StringUtils.isEmpty(descriptionText)){
                descriptionEdit.setText(descriptionText);
                descriptionEdit.setSelection(descriptionText.length());
            }
            descriptionEdit.setHint("1000字以内");
            pictureContainer.setVisibility(View.VISIBLE);
            pictures = new ArrayList<>();
            if (!StringUtils.isEmpty(pictureGson)) {
                // Restores pictures uploaded earlier from the JSON list the caller sent back; each
                // entry needs a url for preview.
                pictures = new Gson().fromJson(pictureGson, new TypeToken<List<InfoAfterUploadFileBean>>() {
                }.getType());
                pendingUploads = pictures.size();//已选择　多少张图片
                // Restored pictures use up slots, e.g. 4 restored leave 5 for the picker.
                remainingSlots -= pendingUploads;
                Log.d(TAG, "initView: "+pictures);
                //展示照片
                final PictureShowWhenProjectDescriptionAdapter adapter = new PictureShowWhenProjectDescriptionAdapter(EditActivity.this, pictures);
                // Three pictures per row.
                final GridLayoutManager layoutmanager = new GridLayoutManager(EditActivity.this,3);
                pictureList.setLayoutManager(layoutmanager);
                pictureList.setAdapter(adapter);
                adapter.setOnItemClickListener(new PictureShowWhenProjectDescriptionAdapter.PictureItemListener() {
                    @Override
                    public void onClick(final int position) {
                        // Opens the full-screen preview: the layer is shown, the dark background
                        // fades in, and the picture loads into photoView.
                        previewLayer.setVisibility(View.VISIBLE);
                        previewBackground.startAnimation(fadeIn);
                        previewBackground.setVisibility(View.VISIBLE);
                        if (pictures.get(position).url != null) {
                            // A url containing "http" is used as is; any other url is treated as
                            // relative and prefixed with ApiUrls.pHttpsBaseUrl.
                            if (pictures.get(position).url.contains("http")) {
                                Glide.with(MyApplication.getContext()).load(pictures.get(position).url).into(photoView);
                            } else {
                                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + pictures.get(position).url).into(photoView);
                            }
                        }
                        // The captured display state is used both to animate the picture in now
                        // and to animate it back on tap; the layer is hidden only after that
                        // reverse animation ends.
                        previewInfo = photoView.getInfo();
                        photoView.animaFrom(previewInfo);
                        photoView.enable();
                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                previewBackground.startAnimation(fadeOut);
                                photoView.animaTo(previewInfo, new Runnable() {
                                    @Override
                                    public void run() {
                                        previewLayer.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    }
                    @Override
                    public void onLongClick(final int position) {
                        new AlertView("提示", "确认删除当前图片？",
                                "取消", new String[]{"确定"},
                                null,
                                EditActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // Index 0 is the first entry of the others array, "确定"; only that
                                // choice removes the picture and gives its slot back.
                                if (position1==0){
                                    pictures.remove(position);
                                    adapter.notifyDataSetChanged();
                                    //可选择图片数，重新加1
                                    remainingSlots += 1;
                                    CommonUtil.ToastMessage(EditActivity.this,"已删除");
                                }
                            }
                        }).setCancelable(true).show();
                    }
                });
            }
        }
        else if (editType.equals("添加投资案例")){
            //　这里是添加投资案例
            inputEdit.setHint("请输入投资案例");
        }
        else if (editType.equals("项目名称")){
            // LengthFilter drops typed or pasted characters past 20, so the watcher's equality
            // check can fire at most at exactly 20.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }//项目名称不能超过20个字
        else if (editType.equals("一句话简介")){
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }//一句话简介不能超过50个字
        else if (editType.equals("真实姓名")){
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }//真实姓名不能超过20个字
        //保存这个钮的设置：  颜色
        saveText.setText(getResources().getString(R.string.save));
        // Gray until the first edit, when the watchers turn it red and attach the save handler.
        saveText.setTextColor(getResources().getColor(R.color.my_gray));
        switch (editType){
            case "邮箱":
                //邮箱
                if (StringUtils.isEmpty(initialContent))
                    inputEdit.setHint("请输入邮箱地址");
                break;
            case "项目网站":
            case "公司网址":
                //公司网址
                if (StringUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    inputEdit.setText("http://");
                    inputEdit.setSelection(inputEdit.getText().toString().length());
                }
                break;
        }
        //以下关于：图片浏览
        previewLayer = (FrameLayout) findViewById(R.id.parent);
        previewBackground = (ImageView) findViewById(R.id.bg);
        photoView = (PhotoView) findViewById(R.id.img);
        initAnimations();
    }

    //以下关于：图片浏览
    private FrameLayout previewLayer;
    private ImageDisplayState previewInfo;
    private ImageView previewBackground;
    private PhotoView photoView;
    /**
     * Built when the activity is constructed; initAnimations sets their 300 ms durations.
     */
    AlphaAnimation fadeIn = new AlphaAnimation(0, 1);//渐现图
    AlphaAnimation fadeOut = new AlphaAnimation(1, 0);//渐隐图
    private void initAnimations() {
        fadeIn.setDuration(300);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter, an AlphaAnimation snaps back to full opacity when it ends, so
                // the background is hidden explicitly here.
                previewBackground.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    //以下关于照片上传
    private String pictureGson;
    private String descriptionText;     // 上次填写的项目描述
    /**
     * The picture cap is 9; restoring and picking subtract from it, and deleting adds one back.
     */
    private int remainingSlots = 9; // 还可选择的图片数，最多9张
    // 被选择的图片路径
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    //已有投资案例的Gson字符串
    private String investmentCaseGsonValue = null;
    /**
     * 初始化上传图片的presenter,使用MVP模式下的p
     */
    private void initPresenter() {
        // attachView lets the presenter report each finished upload through infoAfterUploadFile.
        uploadPresenter = new UploadFilePresenter();
        uploadPresenter.attachView(this);
    }
    /*拦截点击返回键*/
    @Override
    public void onBackPressed() {
        // Back first closes an open preview with the reverse animation and leaves the screen open.
        if(previewLayer.getVisibility()==View.VISIBLE){
           previewBackground.startAnimation(fadeOut);
           photoView.animaTo(previewInfo, new Runnable() {
               @Override
               public void run() {
                   previewLayer.setVisibility(View.GONE);
               }
           });
        }else {
            // Same exit path as the back icon: no result is set, but the picture list is still
            // posted.
            finish();
            if (pictures!=null&&pictures.size()>0) {
                String GsonString = GsonUtil.createGsonString(pictures);
                Log.d(TAG, "GsonString: " + GsonString);
                EventBus.getDefault().post(new ItemData("GsonString", GsonString));
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns another result code and changes nothing.
        if (requestCode==REQUEST_IMAGE_SELECT&&resultCode==RESULT_OK){
            selectedPaths = data.getStringArrayListExtra("selector_results");
            assert selectedPaths != null;
            pendingUploads = selectedPaths.size();//已选择　多少张图片
            // Slots are taken when pictures are picked, before their uploads finish, e.g. 2 picked
            // with 7 left leaves 5.
            remainingSlots -= pendingUploads;
            for (String selectedPath : selectedPaths) {
                Log.d(TAG, "onActivityResult: "+selectedPath);
                try {
                    File file = new File(selectedPath);
                    // Each file is sent as its own multipart request under the form field "file",
                    // named with the current millisecond time plus ".jpg". An exception for one
                    // file is printed and the loop goes on to the next.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", new Date().getTime() + ".jpg", requestFile);
                    Log.d(TAG, "uploadNewPhoto: requestFile : " + requestFile);
                    Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : " + body);
                    // Replies come back one by one through infoAfterUploadFile.
                    uploadPresenter.doUploadFileRequest(body); // 上传图片
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean infoAfterUploadFileBean) {
        //最后一张上传完成时刷新列表，否则只计数并加入集合
            if (pendingUploads == 1) {
                Log.d(TAG, "infoAfterUploadFile: "+infoAfterUploadFileBean.id +" "+infoAfterUploadFileBean.type+" "+infoAfterUploadFileBean.url);
                pictures.add(infoAfterUploadFileBean);
                    Log.d(TAG, "infoAfterUploadFile: " + pictures);
                    // A new adapter replaces the grid's adapter, and the listeners below are bound
                    // to it, so deletions refresh this adapter.
                    final PictureShowWhenProjectDescriptionAdapter adapter = new PictureShowWhenProjectDescriptionAdapter(EditActivity.this, pictures);
                    final GridLayoutManager layoutmanager = new GridLayoutManager(EditActivity.this,3);
                    pictureList.setLayoutManager(layoutmanager);
                    pictureList.setAdapter(adapter);
                adapter.setOnItemClickListener(new PictureShowWhenProjectDescriptionAdapter.PictureItemListener() {
                    @Override
                    public void onClick(final int position) {
                        previewLayer.setVisibility(View.VISIBLE);
                        previewBackground.startAnimation(fadeIn);
                        previewBackground.setVisibility(View.VISIBLE);
                        if (pictures.get(position).url != null) {
                            if (pictures.get(position).url.contains("http")) {
                                Glide.with(MyApplication.getContext()).load(pictures.get(position).url).into(photoView);
                            } else {
                                Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + pictures.get(position).url).into(photoView);
                            }
                        }
                        previewInfo = photoView.getInfo();
                        photoView.animaFrom(previewInfo);
                        photoView.enable();
                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                previewBackground.startAnimation(fadeOut);
                                photoView.animaTo(previewInfo, new Runnable() {
                                    @Override
                                    public void run() {
                                        previewLayer.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    }
                    @Override
                    public void onLongClick(final int position) {
                        new AlertView("提示", "确认删除当前图片？",
                                "取消", new String[]{"确定"},
                                null,
                                EditActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                if (position1==0){
                                    pictures.remove(position);
                                    adapter.notifyDataSetChanged();
                                    //可选择图片数，重新加1
                                    remainingSlots += 1;
                                    CommonUtil.ToastMessage(EditActivity.this,"已删除");
                                }
                            }
                        }).setCancelable(true).show();
                    }
                });
            }else {
                // Replies before the last are only counted and appended; the grid is not refreshed
                // until the last reply.
                pendingUploads -= 1;
                Log.d(TAG, "infoAfterUploadFile: "+infoAfterUploadFileBean.id +" "+infoAfterUploadFileBean.type+" "+infoAfterUploadFileBean.url);
                pictures.add(infoAfterUploadFileBean);
            }
    }
    /**
     * Required by UploadView; this screen does nothing with the modified user info.
     */
    @Override
    public void modifyUserInfo(ModifyUserInfoBean bean) {
    }
}
