/*
 * Confirms adding a friend to a project's core members, or edits or deletes an existing core
 * member, depending on which serializable extra the Intent carries. readIntent runs first in
 * onCreate because initViews uses friendBean and coreMemberBean to pick the title, whether the
 * delete button shows and which fill method runs. initPresenter must also run before the click
 * listeners can call the presenter. Save builds a JSON body from the optional intro and the user
 * id and sends it through CoreMemberPresenter as an add or a modify, while delete sends a delete.
 * A non-null reply in getNormalResponse tells other screens to reload and returns to
 * CoreMemberActivity.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectCoreMemberBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.CoreMemberPresenter;
import com.zaltavia.android.zaltavia.view2.CoreMemberView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

public class MakeSureAddAndEditCoreMemberActivity extends SlidingActivity implements CoreMemberView {

    private Typeface iconTypeface;
    private TextView backIcon;
    private Button saveButton;
    private Button deleteButton;
    private TextView titleView;
    /**
     * Set only when the caller passed a "FriendBean" extra; a non-null value puts the screen in
     * add mode and wins over coreMemberBean wherever both are checked.
     */
    private FriendBean friendBean;
    /**
     * Project whose member list is changed; passed unchanged to every presenter call.
     */
    private String projectId;
    private CoreMemberPresenter presenter;
    private EditText introEdit;
    /**
     * Set when editing an existing member; its id is used both as the userId in the body and as
     * the member id for modify and delete.
     */
    private ProjectCoreMemberBean coreMemberBean;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView jobAndCompanyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initPresenter();
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Umeng session tracking; onResume and onPause must stay paired so page durations are
        // counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject json = new JsonObject();
                // An empty intro leaves the key out entirely, so the body then holds only userId
                // rather than an empty "intro".
                if (!StringUtils.isEmpty(introEdit.getText().toString())) {
                    json.addProperty("intro", introEdit.getText().toString());
                }
                // Add mode takes precedence: when both extras were passed, the friend is added and
                // the edit target is ignored. With neither extra, the click sends nothing.
                if (friendBean != null) {
                    json.addProperty("userId", friendBean.userId);
                    presenter.addMember(projectId, json);
                } else if (coreMemberBean != null) {
                    json.addProperty("userId", coreMemberBean.id);
                    // In edit mode the same id is sent twice, as the member id argument and as
                    // "userId" in the body.
                    presenter.modifyMember(projectId, String.valueOf(coreMemberBean.id), json);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // coreMemberBean is only non-null in edit mode, and initViews makes the delete
                // button visible only in that mode.
                presenter.deleteMember(projectId, String.valueOf(coreMemberBean.id));
            }
        });
    }

    private void initPresenter() {
        presenter = new CoreMemberPresenter();
        // attachView links the presenter back to this activity so its reply can reach
        // getNormalResponse.
        presenter.attachView(this);
    }

    private void fillFriendInfo() {
        // Avatar paths containing "http" are treated as full URLs; anything else is taken as
        // relative and prefixed with ApiUrls.pHttpsBaseUrl. A null avatar leaves the image view as
        // the layout set it.
        if (friendBean.avatar != null) {
            if (friendBean.avatar.contains("http")) {
                Glide.with(MyApplication.getContext())//上下文
                        .load(friendBean.avatar)//图片地址
                        .into(avatarView);//显示到哪里
            } else {
                Glide.with((MyApplication.getContext()))
                        .load(ApiUrls.pHttpsBaseUrl + friendBean.avatar)
                        .into(avatarView);
            }
        }
        if (friendBean.username != null) {
            nameView.setText(friendBean.username);
        }
        // Position and company are joined with two spaces, e.g. "CTO" and "Acme" show as "CTO
        // Acme"; if only one is present it is shown alone, and if both are null the view keeps its
        // layout text.
        if (friendBean.companyPosition != null && friendBean.companyName != null) {
            jobAndCompanyView.setText(friendBean.companyPosition + "  " + friendBean.companyName);
        } else if (friendBean.companyPosition != null && friendBean.companyName == null) {
            jobAndCompanyView.setText(friendBean.companyPosition);
        } else if (friendBean.companyPosition == null && friendBean.companyName != null) {
            jobAndCompanyView.setText(friendBean.companyName);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A missing extra makes getSerializableExtra return null, which switches that mode off.
        friendBean = (FriendBean) intent.getSerializableExtra("FriendBean");
        projectId = intent.getStringExtra("projectId");
        coreMemberBean = (ProjectCoreMemberBean) intent.getSerializableExtra("ProjectCoreMemberBean");
    }

    /**
     * Edit-mode counterpart of fillFriendInfo, with the same avatar and job/company rules, using
     * name instead of username and also prefilling the intro.
     */
    private void fillCoreMemberInfo() {
        if (coreMemberBean.avatar != null) {
            if (coreMemberBean.avatar.contains("http")) {
                Glide.with(MyApplication.getContext())//上下文
                        .load(coreMemberBean.avatar)//图片地址
                        .into(avatarView);//显示到哪里
            } else {
                Glide.with((MyApplication.getContext()))
                        .load(ApiUrls.pHttpsBaseUrl + coreMemberBean.avatar)
                        .into(avatarView);
            }
        }
        if (coreMemberBean.name != null) {
            nameView.setText(coreMemberBean.name);
        }
        if (coreMemberBean.companyPosition != null && coreMemberBean.companyName != null) {
            jobAndCompanyView.setText(coreMemberBean.companyPosition + "  " + coreMemberBean.companyName);
        } else if (coreMemberBean.companyPosition != null && coreMemberBean.companyName == null) {
            jobAndCompanyView.setText(coreMemberBean.companyPosition);
        } else if (coreMemberBean.companyPosition == null && coreMemberBean.companyName != null) {
            jobAndCompanyView.setText(coreMemberBean.companyName);
        }
        // Because the intro is prefilled, saving without changes resends the existing intro.
        if (coreMemberBean.intro != null) {
            introEdit.setText(coreMemberBean.intro);
        }
    }

    private void initViews() {
        // The layout must be set before any findViewById call below, or those calls would return
        // null.
        setContentView(R.layout.activity_make_sure_add_core_member);

        saveButton = ((Button) findViewById(R.id.save));
        deleteButton = ((Button) findViewById(R.id.delete));
        introEdit = ((EditText) findViewById(R.id.intro));
        jobAndCompanyView = ((TextView) findViewById(R.id.job_and_company));
        nameView = ((TextView) findViewById(R.id.name));
        avatarView = ((CircleImageView) findViewById(R.id.avatar));
        // From Android 6.0 the status bar is made translucent and given dark icons through the
        // light-status-bar flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // On Xiaomi devices the MIUI-specific helper is applied as well to get dark status-bar
        // content.
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            //小米
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // The back icon is a glyph in an icon font, so the TextView needs this typeface to draw
        // it.
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = ((TextView) findViewById(R.id.icon_01_02_back));
        backIcon.setTypeface(iconTypeface);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        // The title follows the same precedence as the save button: add mode first, then edit
        // mode.
        if (friendBean != null) {
            titleView.setText("添加成员");
        } else if (coreMemberBean != null) {
            titleView.setText("编辑成员");
        }
        introEdit.setHint("(选填)\n请仔细填写团队成员简介，展现创始团队风采");
        if (coreMemberBean != null) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Filling runs last because it needs every view looked up above.
        if (friendBean != null) {
            fillFriendInfo();
        } else if (coreMemberBean != null) {
            fillCoreMemberInfo();
        }
    }

    @Override
    public void getNormalResponse(NormalResponseBean data) {
        // A null response does nothing. On success, list screens are told to reload through
        // EventBus, CoreMemberActivity is brought back to the top and this screen is finished.
        if (data != null) {
            EventBus.getDefault().post(new ItemData("需要重新获取核心成员"));
            Intent intent = new Intent(this, CoreMemberActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing CoreMemberActivity in the back stack is
            // brought forward with everything above it closed, and it receives the intent in
            // onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
