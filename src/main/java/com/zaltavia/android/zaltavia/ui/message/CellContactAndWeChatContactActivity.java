/*
 * Looks up which of the phone's contacts use the app and lists them, behind a tab that can be
 * swapped for a WeChat fragment added on first use. onCreate builds the views, attaches the
 * presenter, shows the contact tab and then calls loadContacts. Loading needs READ_CONTACTS, and a
 * grant re-enters loadContacts from onRequestPermissionsResult. The cleaned numbers go to
 * ContactUploadPresenter, whose answer comes back through getInfoAfterUploadContact and fills
 * either the RecyclerView or the shared emptyView text.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.CellContactAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.ContactAfterUploadServerBean;
import com.zaltavia.android.zaltavia.data.bean.message.PhoneNumberBean;
import com.zaltavia.android.zaltavia.mvp.presenter.ContactUploadPresenter;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view2.ContactUploadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite friends, in two tabs. 手机联系人: the phone's contacts are sent to the server, which
 * answers who of them uses the app; CellContactAdapter lists them with an add-friend or an SMS
 * invite button. 微信好友: WechatContactFragment shares the app to WeChat.
 */
public class CellContactAndWeChatContactActivity extends SlidingActivity implements ContactUploadView {
    /**
     * Lets onRequestPermissionsResult tell the contacts permission answer apart from any other
     * request.
     */
    private static final int REQUEST_CODE_CONTACTS = 1;

    private TextView cellTab;
    private TextView wechatTab;
    private RecyclerView contactList;
    private TextView emptyView;
    private FrameLayout wechatContainer;
    private ContactUploadPresenter presenter;
    private WechatContactFragment wechatFragment;

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cell_contact_and_wechat_contact);
        initViews();
        // The presenter is attached before loadContacts runs, because with the permission already
        // granted loadContacts goes straight on to doUploadContactRequest.
        presenter = new ContactUploadPresenter();
        presenter.attachView(this);
        showCellTab();
        loadContacts();
    }

    private void initViews() {
        // From API 23 the status bar is made translucent with dark icons, to suit a light title
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // MIUI sets dark status bar icons through its own helper; the brand must equal "Xiaomi"
        // exactly, case included.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // The back button's arrow is a glyph from the icon font asset, so the typeface must be set
        // before the text shows correctly.
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        TextView backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.activity_container_textview_title)).setText("邀请好友");
        cellTab = (TextView) findViewById(R.id.tv_tab_cell);
        wechatTab = (TextView) findViewById(R.id.tv_tab_wechat);
        contactList = (RecyclerView) findViewById(R.id.recycle_view);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (TextView) findViewById(R.id.tv_empty);
        wechatContainer = (FrameLayout) findViewById(R.id.container);

        cellTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCellTab();
            }
        });
        wechatTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWechatTab();
            }
        });
    }

    private void showCellTab() {
        // The selected tab is drawn red (201, 37, 44) and the other dark grey (59, 58, 64).
        cellTab.setTextColor(Color.rgb(201, 37, 44));
        wechatTab.setTextColor(Color.rgb(59, 58, 64));
        contactList.setVisibility(View.VISIBLE);
        wechatContainer.setVisibility(View.GONE);
    }

    private void showWechatTab() {
        cellTab.setTextColor(Color.rgb(59, 58, 64));
        wechatTab.setTextColor(Color.rgb(201, 37, 44));
        contactList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        wechatContainer.setVisibility(View.VISIBLE);
        // The fragment is created and committed only on the first switch; later switches only
        // toggle the container's visibility, so the fragment keeps its state.
        if (wechatFragment == null) {
            wechatFragment = new WechatContactFragment();
            getFragmentManager().beginTransaction().replace(R.id.container, wechatFragment).commit();
        }
    }

    private void loadContacts() {
        // Without the permission this asks for it and returns; a grant calls loadContacts again,
        // so the check passes on the second pass.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
            return;
        }
        List<PhoneNumberBean> phones = readPhoneContacts();
        // With no numbers at all no request is made and only the message shows.
        if (phones.isEmpty()) {
            emptyView.setText("通讯录中没有联系人");
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The answer arrives later through getInfoAfterUploadContact.
        presenter.doUploadContactRequest(phones);
    }

    /**
     * Every phone number in the contacts, with spaces and dashes removed.
     */
    private List<PhoneNumberBean> readPhoneContacts() {
        List<PhoneNumberBean> phones = new ArrayList<>();
        // Phone rows are per number, so a contact with two numbers yields two beans with the same
        // name.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor gives an empty list, which loadContacts shows as an empty address book.
        if (cursor == null) {
            return phones;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the display name, 1 the number.
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // Rows without a number are skipped; the name may still be null.
                if (number != null) {
                    // For example "012-345 678" is stored as "012345678"; other characters such as
                    // "+" or brackets are kept.
                    phones.add(new PhoneNumberBean(name, number.replace(" ", "").replace("-", "")));
                }
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            cursor.close();
        }
        return phones;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CONTACTS) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                emptyView.setText("请允许读取通讯录，以查找通讯录中的好友");
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getInfoAfterUploadContact(List<ContactAfterUploadServerBean> listContactAfterUpload) {
        // A null or empty answer shows the same text as an address book with no numbers.
        if (listContactAfterUpload == null || listContactAfterUpload.isEmpty()) {
            emptyView.setText("通讯录中没有联系人");
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // Each answer gets a new adapter, which replaces any earlier list.
        contactList.setAdapter(new CellContactAdapter(this, listContactAfterUpload));
    }
}
