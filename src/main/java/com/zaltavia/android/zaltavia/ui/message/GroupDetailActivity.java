/*
 * Shows a group chat room's details and lets the user rename it, change its avatar, toggle its
 * notification and pinning switches, open its card and member list, and leave or dissolve it.
 * onCreate reads the room id from the launching intent, and presenters then fetch the room detail
 * and member list; their callbacks fill the views, and EventBus events with a database-update key
 * repeat that fetch. A new avatar goes from the camera or gallery through compression to an upload
 * presenter, and a new name comes back from EditActivity. Both are only held in fields until the
 * user leaves, when they are sent to the server and written into the local SessionList rows. The
 * two switches are loaded from AppPrefs lists on create and reconciled with them on every pause.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view.message.DeleteRoomView;
import com.zaltavia.android.zaltavia.view2.AvatarUploadView;
import com.zaltavia.android.zaltavia.view2.ModifyUserInfoView;
import com.zaltavia.android.zaltavia.view2.RoomActionView;
import com.zaltavia.android.zaltavia.view2.RoomDetailView;
import com.zaltavia.android.zaltavia.view2.UploadView;
import com.zaltavia.android.zaltavia.mvp.presenter.DeleteRoomPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.GroupChatUserListPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.QuitGroupPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.RoomDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.RoomInfoPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UploadFilePresenter;
import com.zaltavia.android.zaltavia.data.bean.CameraBean;
import com.zaltavia.android.zaltavia.data.bean.InfoAfterUploadFileBean;
import com.zaltavia.android.zaltavia.data.bean.message.RoomDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.UserInfoInGroupChatBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.mine.ModifyUserInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.ui.mine.EditActivity;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.ImageUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.PermissionChecker;
import com.zaltavia.android.zaltavia.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements every view interface its presenters call back into, so each presenter is attached
 * with attachView(this) and delivers its response to one of the callback methods below.
 */
public class GroupDetailActivity extends SlidingActivity implements
        View.OnClickListener
        ,DeleteRoomView, RoomDetailView, AvatarUploadView,UploadView, ModifyUserInfoView, RoomActionView,
        EasyPermissions.PermissionCallbacks{
    private static final String TAG = GroupDetailActivity.class.getSimpleName();
    private TextView backButton;
    private TextView titleView;
    @Override
    public void onClick(View v) {
        // Dispatches taps from the six views wired in bindClickListeners; memberLayout shares the
        // group_member id with memberEntryLayout, so both land in the same case.
        switch (v.getId()){
            case R.id.icon_01_02_back:
                // finish() only schedules the close, so the code below still runs and pending
                // edits are still sent as the screen goes away.
                finish();
                // A null newRoomIcon or newRoomName means that field was not changed on this
                // screen. Each branch sends only the changed fields, and when both are null
                // nothing is sent.
                if (newRoomIcon != null && newRoomName != null) {
                    JsonObject paramInfo = new JsonObject();
                    paramInfo.addProperty("icon", newRoomIcon);
                    paramInfo.addProperty("name", newRoomName);
                    paramInfo.addProperty("type", 0);
                    // The server request goes out before the local rows are touched and whether or
                    // not any local row exists.
                    roomInfoPresenter.doUpdateRoomInfoRequest(roomId, paramInfo);

                    SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
                    List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
                    // A local row is replaced only if one already exists for this room; with no
                    // matching row nothing is inserted, and only the server is updated.
                    if (sessionLists != null && !sessionLists.isEmpty()) {
                        for (SessionList list : sessionLists) {
                            sessionListDao.delete(list);
                        }
                        SessionList sessionList = new SessionList();
                        sessionList.setSession_icon(newRoomIcon + "");
                        sessionList.setSession_name(newRoomName + "");
                        sessionList.setSession_id(roomId);
                        sessionList.setIs_room(true);
                        sessionListDao.insert(sessionList);
                        // This activity is still registered, so the post also reaches its own
                        // onEvent and triggers a reload of room data.
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                    }
                } else if (newRoomIcon != null && newRoomName == null) {

                    JsonObject paramInfo = new JsonObject();
                    paramInfo.addProperty("icon", newRoomIcon);

                    paramInfo.addProperty("type", 0);
                    roomInfoPresenter.doUpdateRoomInfoRequest(roomId, paramInfo);
                    SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
                    List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
                    if (sessionLists != null && !sessionLists.isEmpty()) {
                        // Keeps the name of the last deleted row, so the unchanged name carries
                        // over. For example, a row with name "Team" and an old icon becomes a row
                        // with name "Team" and the new icon.
                        String existingName = null;
                        for (SessionList list : sessionLists) {
                            existingName = list.getSession_name();
                            sessionListDao.delete(list);
                        }
                        SessionList sessionList = new SessionList();
                        sessionList.setSession_icon(newRoomIcon + "");
                        sessionList.setSession_name(existingName);
                        sessionList.setSession_id(roomId);
                        sessionList.setIs_room(true);
                        sessionListDao.insert(sessionList);
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                    }
                } else if (newRoomIcon == null && newRoomName != null) {
                    JsonObject paramInfo = new JsonObject();
                    paramInfo.addProperty("name", newRoomName);
                    paramInfo.addProperty("type", 0);
                    roomInfoPresenter.doUpdateRoomInfoRequest(roomId, paramInfo);
                    SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
                    List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
                    if (sessionLists != null && !sessionLists.isEmpty()) {

                        // Same as the icon-only branch with roles swapped: the old icon is copied
                        // from the last deleted row and only the name is new.
                        String existingIcon = null;
                        for (SessionList list : sessionLists) {
                            existingIcon = list.getSession_icon();
                            sessionListDao.delete(list);
                        }
                        SessionList sessionList = new SessionList();
                        sessionList.setSession_icon(existingIcon);
                        sessionList.setSession_name(newRoomName + "");
                        sessionList.setSession_id(roomId);
                        sessionList.setIs_room(true);
                        sessionListDao.insert(sessionList);
                        EventBus.getDefault().post(new ItemData("数据库更新"));
                    }
                }
                break;
            case R.id.group_chat_name:
                // Taps that come before the first room detail response are ignored, because
                // roomDetail is still null.
                if (roomDetail == null) {
                    break;
                }
                Intent intent4 = new Intent(this, EditActivity.class);
                intent4.putExtra("title", "群聊名称");
                intent4.putExtra("content", roomDetail.room.name);
                // The result is picked up in onActivityResult through resultCode RESULT_SAVED, not
                // through this request code.
                startActivityForResult(intent4, REQUEST_CODE_EDIT_NAME);
                break;
            case R.id.group_card:
                if (roomDetail == null) {
                    break;
                }
                Intent intent0 = new Intent(this, GroupBusinessCardActivity.class);
                // String.valueOf turns a null name or icon into the text "null", so the card
                // screen always gets a non-null extra.
                intent0.putExtra("RoomId", String.valueOf(roomDetail.room.id));
                intent0.putExtra("RoomName", String.valueOf(roomDetail.room.name));
                intent0.putExtra("RoomImage", String.valueOf(roomDetail.room.icon));
                startActivity(intent0);
                break;
            case R.id.group_member:
                Intent intent1 = new Intent(this, GroupMemberListActivity.class);
                // Uses roomId from the launching intent rather than roomDetail, so this entry
                // works before the detail response arrives.
                intent1.putExtra("RoomId", roomId);
                startActivity(intent1);
                break;
            case R.id.delete:
                if (roomDetail == null) {
                    break;
                }
                // The signed-in user id is compared as a string with the creator id. For example,
                // creatorId 7 and userId "7" match, so the creator dissolves the room, while any
                // other member quits it.
                if (AppPrefs.getInstance().getSignInInfo().userId.equals(String.valueOf(roomDetail.room.creatorId))){
                    // A fresh presenter is built for each tap and attached to this activity, so
                    // the reply arrives in getResponseAfterDeleteRoom.
                    DeleteRoomPresenter deleteRoomPresenter = new DeleteRoomPresenter();
                    deleteRoomPresenter.attachView(this);
                    deleteRoomPresenter.doDeleteRoomRequest(roomId);
                }else {
                    // The quit reply arrives in getResponseAfterQuitGroupChat.
                    QuitGroupPresenter quitGroupPresenter = new QuitGroupPresenter();
                    quitGroupPresenter.attachView(this);
                    quitGroupPresenter.doQuitGroupChatRequest(roomId);
                }
                break;

            case R.id.avatar:
                showPhotoChooseDialog();
                break;
        }
    }

    /**
     * Room id taken from the "RoomId" intent extra in initView. It keys every request, the
     * SESSION_ID lookups, and the "R" + roomId entries in the pref lists.
     */
    private String roomId;
    private RoomDetailPresenter roomDetailPresenter;
    private CircleImageView avatarView;
    private TextView groupNameView;
    private TextView arrowView;
    private RelativeLayout groupCardLayout;
    private TextView arrowView1;
    private RecyclerView memberRecyclerView;
    private TextView memberCountView;
    private RelativeLayout memberLayout;
    private TextView deleteButton;
    /**
     * Null until the first getRoomDetailResponse; the name, card and delete taps check it before
     * use.
     */
    private RoomDetailBean roomDetail;
    /**
     * Set from the member list response and read only by updateMemberCount.
     */
    private List<UserInfoInGroupChatBean> memberList;
    private GroupChatUserListPresenter memberListPresenter;
    private RoomInfoPresenter roomInfoPresenter;

    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_EDIT_NAME = 111;
    /**
     * Records which dialog button started the photo flow (0 camera, 1 gallery, -1 before any
     * choice); uploadPhoto uses it to pick how to get a file path.
     */
    private int photoSource = -1;
    /**
     * Both permissions must be held before openCamera runs through requestCameraPermission.
     */
    static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Built once when the class loads, from the external storage root at that moment.
     */
    private static final String PORTRAIT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/ZaltaVia/Portrait/";
    private RelativeLayout memberEntryLayout;
    PermissionChecker permissionHelper;

    /**
     * cropFileName, portraitPath and portraitFile are filled by createCropOutputUri and read later
     * by uploadCroppedPortrait, so a crop must be started before its result is handled.
     */
    private String cropFileName;
    private String portraitPath;
    private File portraitFile;
    private Uri cameraOutputUri;
    private Bitmap portraitBitmap;
    /**
     * Side length in pixels for both the crop output and the thumbnail that uploadCroppedPortrait
     * loads.
     */
    private static final int PORTRAIT_SIZE = 800;
    private UploadFilePresenter avatarUploadPresenter;
    private File compressedPortraitFile;
    /**
     * Uploaded avatar URL (set in infoAfterUploadFile) and edited name (set in onActivityResult).
     * Both stay null unless changed and are only sent to the server when the user leaves through
     * either back path.
     */
    private String newRoomIcon;
    private String newRoomName;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog photoDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loading starts and unregistered in onDestroy, so update events posted
        // while the screen lives trigger a reload.
        EventBus.getDefault().register(this);
        // Order matters: initView sets the layout and reads roomId; initPresenters needs roomId to
        // start its requests; bindClickListeners needs the views; initSwitches needs both the
        // views and roomId.
        initView();
        initPresenters();
        bindClickListeners();
        initSwitches();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Runs on every pause, so switch changes are stored whenever the user leaves or
        // backgrounds the screen, not only on exit.
        saveNotificationSettings();
    }
    @Subscribe
    public void onEvent(ItemData t) throws Exception {
        if (t.getKey() != null) {
            String code = t.getKey();
            switch (code) {
                case "数据库更新":
                case "MessageChildFragment数据库更新":
                    Log.d(TAG, "onEvent: "+"数据库更新");
                    loadRoomData();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * No-reminder and pinned lists loaded from AppPrefs in initSwitches. Rooms appear as "R" +
     * roomId, e.g. "R42" for room "42"; this method edits them in place and saves them back.
     */
    private List<String> noReminderRoomIds;
    private List<String> toppingRoomIds;
    private SwitchButton newMessageSwitch;
    private SwitchButton toppingSwitch;
    /**
     * Reconciles each list with its switch and saves a list only when it gains or loses this
     * room's entry, or when it is created.
     */
    private void saveNotificationSettings() {
        boolean switchOn = newMessageSwitch.isChecked();
        // Switch on means reminders are wanted, so the room's entry must be absent from the
        // no-reminder list.
        if (switchOn) {
            if (noReminderRoomIds != null && noReminderRoomIds.size() > 0) {
                boolean hasRoom = false;
                int delPosition = 0;
                for (int i = 0; i < noReminderRoomIds.size(); i++) {
                    if (noReminderRoomIds.get(i).equals("R" + roomId)) {
                        hasRoom = true;
                        delPosition = i;
                        break;
                    }
                }
                if (hasRoom) {
                    // Only the first matching entry is removed.
                    noReminderRoomIds.remove(delPosition);
                    AppPrefs.getInstance().save不接收消息的用户与房间的ID的List(noReminderRoomIds);
                }
            }
        } else {
            if (noReminderRoomIds != null && noReminderRoomIds.size() > 0) {
                // Here hasRoom is true while the entry is still missing, so the room is added only
                // if no match is found.
                boolean hasRoom = true;
                for (int i = 0; i < noReminderRoomIds.size(); i++) {
                    if (noReminderRoomIds.get(i).equals("R" + roomId)) {
                        hasRoom = false;
                        break;
                    }
                }
                if (hasRoom) {
                    // New entries go to the front of the list.
                    noReminderRoomIds.add(0, "R" + roomId);
                    AppPrefs.getInstance().save不接收消息的用户与房间的ID的List(noReminderRoomIds);
                }
            } else {
                // A null or empty stored list is replaced by a new list holding only this room,
                // and that list is always saved.
                noReminderRoomIds = new ArrayList<>();
                noReminderRoomIds.add("R" + roomId);
                AppPrefs.getInstance().save不接收消息的用户与房间的ID的List(noReminderRoomIds);
            }
        }
        // Pinning uses the opposite sense: switch on means the room's entry must be present in the
        // pinned list.
        boolean switchOnTopping = toppingSwitch.isChecked();
        if (switchOnTopping) {
            //room置顶
            if (toppingRoomIds != null && toppingRoomIds.size() > 0) {
                // As above, hasRoom true here means the entry is not yet in the list.
                boolean hasRoom = true;
                for (int i = 0; i < toppingRoomIds.size(); i++) {
                    if (toppingRoomIds.get(i).equals("R" + roomId)) {
                        hasRoom = false;
                        break;
                    }
                }
                if (hasRoom) {
                    toppingRoomIds.add(0, "R" + roomId);
                    AppPrefs.getInstance().save置顶的用户与房间的ID的List(toppingRoomIds);
                }
            } else {
                // A null or empty pinned list becomes a one-entry list and is always saved.
                toppingRoomIds = new ArrayList<>();
                toppingRoomIds.add("R" + roomId);
                AppPrefs.getInstance().save置顶的用户与房间的ID的List(toppingRoomIds);
            }
        } else {
            //room取消置顶
            if (toppingRoomIds != null && toppingRoomIds.size() > 0) {
                // Unpinning removes only the first matching entry and saves only if one was found.
                boolean hasRoom = false;
                int delPosition = 0;
                for (int i = 0; i < toppingRoomIds.size(); i++) {
                    if (toppingRoomIds.get(i).equals("R" + roomId)) {
                        hasRoom = true;
                        delPosition = i;
                        break;
                    }
                }
                if (hasRoom) {
                    toppingRoomIds.remove(delPosition);
                    AppPrefs.getInstance().save置顶的用户与房间的ID的List(toppingRoomIds);
                }
            }
        }
    }
    /**
     * Sets switch defaults and then flips them from the stored lists, so they reflect saved state
     * before saveNotificationSettings reads them on pause.
     */
    private void initSwitches() {
        newMessageSwitch = (SwitchButton) findViewById(R.id.SwitchNewMessageReminder);
        // Reminders default to on and are turned off if "R" + roomId is found in the no-reminder
        // list.
        newMessageSwitch.setChecked(true);
        noReminderRoomIds = AppPrefs.getInstance().get不接收消息的用户与房间的ID的List();
        if (noReminderRoomIds != null && noReminderRoomIds.size() > 0) {
            for (int i = 0; i < noReminderRoomIds.size(); i++) {
                if (noReminderRoomIds.get(i).equals("R" + roomId)) {
                    newMessageSwitch.setChecked(false);
                    break;
                }
            }
        }

        toppingSwitch = (SwitchButton) findViewById(R.id.SwitchTopping);
        // Pinning defaults to off and is turned on if "R" + roomId is in the pinned list.
        toppingSwitch.setChecked(false);
        toppingRoomIds = AppPrefs.getInstance().get置顶的用户与房间的ID的List();
        if (toppingRoomIds != null && toppingRoomIds.size() > 0) {
            for (int i = 0; i < toppingRoomIds.size(); i++) {
                if (toppingRoomIds.get(i).equals("R" + roomId)) {
                    toppingSwitch.setChecked(true);
                    break;
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟
    }
    /**
     * Every listener is this activity, so onClick tells views apart by id.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        groupNameView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        groupCardLayout.setOnClickListener(this);
        memberEntryLayout.setOnClickListener(this);
    }

    /**
     * Each presenter is attached before loadRoomData fires, so responses have a view to call back
     * into.
     */
    private void initPresenters() {
        memberListPresenter = new GroupChatUserListPresenter();
        memberListPresenter.attachView(this);

        roomDetailPresenter = new RoomDetailPresenter();
        roomDetailPresenter.attachView(this);

        roomInfoPresenter = new RoomInfoPresenter();
        roomInfoPresenter.attachView(this);

        avatarUploadPresenter = new UploadFilePresenter();
        avatarUploadPresenter.attachView(this);
        loadRoomData();
    }

    /**
     * Two separate requests; each response is handled on its own, so the name and avatar and the
     * member count can show at different times.
     */
    private void loadRoomData() {
        roomDetailPresenter.doGetRoomDetailRequest(roomId);
        memberListPresenter.GetUserListInGroupChatRequest(roomId);
    }

    private void initView() {
        setContentView(R.layout.activity_group_detail);
        // On API 23 and above the status bar is made translucent with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        // For this brand only, MiuiStatusBarUtils also sets light status bar mode.
        if(Build.BRAND.equals("Xiaomi")){
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        }
        permissionHelper = new PermissionChecker(this);
        // The asset font draws the back and arrow TextViews as glyphs, so they show icons through
        // their text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("群聊详情");
        backButton.setTypeface(typeface);
        deleteButton = (TextView) findViewById(R.id.delete);
        memberRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        memberLayout = (RelativeLayout) findViewById(R.id.group_member);
        arrowView1 = (TextView) findViewById(R.id.icon_arrow1);
        groupCardLayout = (RelativeLayout) findViewById(R.id.group_card);
        arrowView = (TextView) findViewById(R.id.icon_arrow);
        groupNameView = (TextView) findViewById(R.id.group_chat_name);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        memberCountView = (TextView) findViewById(R.id.member_number_to_show);
        // Same view id as memberLayout; only this reference gets a click listener.
        memberEntryLayout = (RelativeLayout) findViewById(R.id.group_member);
        arrowView.setTypeface(typeface);
        arrowView1.setTypeface(typeface);
        // A missing extra leaves roomId null, and that null is then passed to every request and
        // lookup.
        roomId = getIntent().getStringExtra("RoomId");
        Log.d(TAG, "initView: mRoomId: "+roomId);
    }

    private void updateMemberCount() {
        // For 12 members the label reads "群成员(12)".
        memberCountView.setText("群成员("  + memberList.size()+ ")");
    }

    private void showRoomInfo() {
        // A null icon leaves the avatar view unchanged.
        if (roomDetail.room.icon != null) {
            // Same rule as for uploads: a value containing "http" is loaded directly, any other
            // value gets ApiUrls.pHttpsBaseUrl in front.
            if(roomDetail.room.icon.contains("http")){
                Glide.with(MyApplication.getContext())
                        .load(roomDetail.room.icon)
                        .into(avatarView);
            }else {
                Glide.with(MyApplication.getContext())
                        .load(ApiUrls.pHttpsBaseUrl + roomDetail.room.icon)
                        .into(avatarView);
            }
        }
        groupNameView.setText(roomDetail.room.name);
        // Only the creator gets this label; for other members the layout's default text stays.
        if (AppPrefs.getInstance().getSignInInfo().userId.equals(String.valueOf(roomDetail.room.creatorId))){
            deleteButton.setText("退出并解散群聊");
        }
    }

    @Override
    public void getRoomDetailResponse(RoomDetailBean bean) {
        // A null response is ignored, so an earlier roomDetail stays in place.
        if (bean != null) {
            this.roomDetail = bean;
            showRoomInfo();
        }
    }

    @Override
    public void getUserListInGroupChatREsponse(List<UserInfoInGroupChatBean> response) {
        // A null list leaves memberList and the count label unchanged.
        if (response != null) {
            Log.d(TAG, "getUserListInGroupChatREsponse: "+response.size());
            this.memberList = response;
            updateMemberCount();
        }
    }

    @Override
    public void getResponseAfterDeleteRoom(NormalResponseBean responseBean) {
        // After a dissolve succeeds: shows the server message, opens the group list, removes the
        // room's local session rows, posts the update and "退出成功" events, and closes both this
        // screen and the chat screen through GroupChatActivity.currentInstance.
        if (responseBean!= null){
            CommonUtil.ToastMessage(this, responseBean.message);
            Intent intent = new Intent(this, GroupListActivity.class);
            startActivity(intent);
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            // Same SESSION_ID lookup as the back path, but rows are only deleted here and no
            // replacement is inserted.
            List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
            if (sessionLists != null ||  sessionLists.size() != 0) {
                for (SessionList list : sessionLists) {
                    sessionListDao.delete(list);
                }
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
            // Posted whether or not local rows existed, for any subscriber watching for a
            // completed exit.
            EventBus.getDefault().post(new ItemData("退出成功"));
            finish();
            GroupChatActivity.currentInstance.finish();
        }
    }

    @Override
    public void getResponseAfterQuitGroupChat(NormalResponseBean responseBean) {
        // Same steps as after a dissolve, except that neither this screen nor the chat screen is
        // finished here.
        if (responseBean!= null){
            CommonUtil.ToastMessage(this, responseBean.message);
            Intent intent = new Intent(this, GroupListActivity.class);
            startActivity(intent);
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
            if (sessionLists != null ||  sessionLists.size() != 0) {
                for (SessionList list : sessionLists) {
                    sessionListDao.delete(list);
                }
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
            EventBus.getDefault().post(new ItemData("退出成功"));
        }
    }

    @Override
    public void getResponseAfterUpdateRoomInfo(NormalResponseBean responseBean) {

    }

    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    private void requestCameraPermission() {
        if (permissionHelper.lacksPermissions(CAMERA_PERMISSIONS)) {
            // The system's answer returns through onRequestPermissionsResult, which hands it to
            // EasyPermissions.
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS,
                    REQUEST_CODE_CAMERA);
        } else {
            openCamera();
        }
    }
    /**
     * File and Uri of the latest camera launch, replaced by each openCamera call and read by
     * onActivityResult and uploadPhoto.
     */
    CameraBean cameraBean;
    /**
     * The photo goes to a temp file in the external storage root. Its name is "zaltavia" plus a
     * yyyyMMddHHmmss timestamp, and createTempFile adds random digits and ".jpg". With no sdcard,
     * or if the file cannot be created, the intent has no EXTRA_OUTPUT and cameraBean holds a null
     * file and Uri.
     */
    private void openCamera() {
        Uri desUri = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempfFile = null;
        if (AppContextUtil.hasSdcard()) {
            SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStampforCropName = inDateFormat.format(new Date(
                    System.currentTimeMillis()));
            String name = "zaltavia" + timeStampforCropName;

            try {
                tempfFile = File.createTempFile(name, ".jpg", Environment.getExternalStorageDirectory());

                // From API 24 a content Uri from the FileProvider authority is used and the camera
                // app is granted read access; older versions get a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    desUri = FileProvider.getUriForFile(AppContextUtil.getContext(), "com.zaltavia.android.zaltavia.fileprovider", tempfFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    desUri = Uri.fromFile(tempfFile);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Set even when desUri is null, so onActivityResult can tell that no output file exists.
        cameraOutputUri = desUri;
        cameraBean = new CameraBean();
        cameraBean.setFile(tempfFile);
        cameraBean.setUri(cameraOutputUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void openGallery() {
        // Before API 19 a generic content picker is used; from 19 on the gallery's image store is
        // opened. Both go through a chooser and return with request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");//相片类型
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // When every camera permission is granted, the @AfterPermissionGranted method opens the
        // camera, so it is not opened here as well.
        if (requestCode == REQUEST_CODE_CAMERA && EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
            return;
        }
        try {
            openCamera();
        } catch (Exception e) {
            Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the same camera error toast, whatever the request code.
        Toast.makeText(this, R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions route the result to the granted or denied callbacks and to the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch on request code does not check resultCode; each branch checks only that a Uri
        // is present.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Camera results use the Uri saved at launch, because the capture intent wrote its
                // output to that file.
                if (cameraBean.getUri() != null){
                    uploadPhoto(cameraBean.getUri());
                }
                break;
            case 2:
                if (data != null && data.getData() != null) {
                    uploadPhoto(data.getData());
                }
                break;
            // Request code 0 comes from startCropActivity; the crop output was already named by
            // createCropOutputUri.
            case 0:
                uploadCroppedPortrait();
                break;
        }
        // Checked separately from the switch, so any result that carries RESULT_SAVED updates the
        // name. The name is read from AppPrefs under the same key the edit screen got as its
        // title.
        if (resultCode == EditActivity.RESULT_SAVED) {
            newRoomName = AppPrefs.getInstance().getUserDetail("群聊名称");
            groupNameView.setText(newRoomName);
        }
    }
    /**
     * Finds a local path for the chosen image, compresses it, and uploads it as multipart; the new
     * URL then arrives in infoAfterUploadFile.
     */
    private void uploadPhoto(Uri uri) {
        String path = "";
        // For camera shots the path comes from the temp file saved at launch, and uri is not used;
        // for gallery picks the uri is resolved to a real path. With photoSource -1 the path stays
        // empty.
        if (photoSource == 0) {
            path = cameraBean.getFile().getPath();
        } else if (photoSource == 1) {
            path = AppContextUtil.getRealFilePath(GroupDetailActivity.this, uri);
        }
        // compress gets the path and 60; a null result means no usable file and leads to the error
        // message below.
        compressedPortraitFile = AppContextUtil.compress(GroupDetailActivity.this, path, 60);
        SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStampforCropName = inDateFormat.format(new Date());
        // The upload name is "zaltavia", 14 timestamp digits and ".png"; the multipart field is
        // named "file".
        String avatarFileName = "zaltavia" + timeStampforCropName + ".png";
        if (compressedPortraitFile == null) {
            AppContextUtil.showInfo(GroupDetailActivity.this, "图片异常,请重试");
        } else {
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), compressedPortraitFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", avatarFileName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : "+requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : "+body);
                // The reply arrives in infoAfterUploadFile, which records newRoomIcon.
                avatarUploadPresenter.doUploadFileRequest(body);
            } catch (Exception e) {
                Toast.makeText(GroupDetailActivity.this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads the cropped file, but only if its thumbnail could be loaded from portraitPath at
     * PORTRAIT_SIZE in each dimension.
     */
    private void uploadCroppedPortrait() {
        if (!StringUtils.isEmpty(portraitPath) && portraitFile.exists()) {
            portraitBitmap = ImageUtil.loadImgThumbnail(portraitPath, PORTRAIT_SIZE, PORTRAIT_SIZE);
        } else {
            Toast.makeText(GroupDetailActivity.this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
        }
        // portraitBitmap is a field, so it is checked even after the missing-file toast above.
        if (portraitBitmap != null) {
            try {
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), portraitFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", cropFileName, requestFile);
                Log.d(TAG, "uploadNewPhoto: requestFile : "+requestFile);
                Log.d(TAG, "uploadNewPhoto: MultipartBody.Part : "+body);
                avatarUploadPresenter.doUploadFileRequest(body);
            } catch (Exception e) {
                Toast.makeText(GroupDetailActivity.this, "图像不存在，上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the system crop action for a 1:1 square scaled to 800 by 800, written to the Uri from
     * createCropOutputUri, and returns with request code 0.
     */
    private void startCropActivity(Uri originalUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        // createCropOutputUri also fills the crop fields used by uploadCroppedPortrait, and it
        // returns null when storage is not mounted.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(originalUri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", PORTRAIT_SIZE);
        intent.putExtra("outputY", PORTRAIT_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);    // 去除黑边
        startActivityForResult(intent, 0);
    }

    /**
     * Sets cropFileName, portraitPath and portraitFile as side effects, and uploadCroppedPortrait
     * reads them later. The name is "zaltavia_crop_", a timestamp and the source file's extension,
     * or "jpg" when there is none. Returns null after a toast when external storage is not
     * mounted.
     */
    private Uri createCropOutputUri(Uri originalUri){
        // External storage must be mounted; the portrait directory is created on first use.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(PORTRAIT_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String timeStampforCropName;
            SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            timeStampforCropName = inDateFormat.format(new Date());

            // The source path is first read from the Uri itself, and if that gives nothing it is
            // looked up through the content resolver helper; the extension of that path picks the
            // crop file's extension.
            String filePathFromNoStandardUri = ImageUtil.getAbsolutePathFromNoStandardUri(originalUri);
            if (StringUtils.isEmpty(filePathFromNoStandardUri)){
                filePathFromNoStandardUri = ImageUtil.getAbsoluteImagePath(GroupDetailActivity.this, originalUri);
            }
            String imgFormat = FileUtil.getFileFormat(filePathFromNoStandardUri);

            cropFileName = "zaltavia_crop_" + timeStampforCropName + "." +
                    (StringUtils.isEmpty(imgFormat) ? "jpg" : imgFormat);
            Log.d(TAG, "getUploadTempFile: cropFileName : " + cropFileName);
            portraitPath = PORTRAIT_DIR + cropFileName;
            Log.d(TAG, "getUploadTempFile: protraitPath" + portraitPath);
            portraitFile = new File(portraitPath);
            Log.d(TAG, "getUploadTempFile: protraitFile :" + portraitFile);
            return Uri.fromFile(portraitFile);

        } else {
            Toast.makeText(GroupDetailActivity.this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
    /**
     * Only stores and previews the new icon; the room itself is updated later, when onClick's back
     * case or onBackPressed sends newRoomIcon.
     */
    @Override
    public void infoAfterUploadFile(InfoAfterUploadFileBean uploadFileResponseBean) {
        if (uploadFileResponseBean != null) {
            if (uploadFileResponseBean.url != null) {
                newRoomIcon = uploadFileResponseBean.url;
                // Values containing "http" are loaded as they are; anything else is treated as a
                // relative path and prefixed with ApiUrls.pHttpsBaseUrl.
                if (uploadFileResponseBean.url.contains("http")) {
                    Glide.with(MyApplication.getContext())
                            .load(uploadFileResponseBean.url)
                            .into(this.avatarView);
                } else {
                    Glide.with(MyApplication.getContext())
                            .load(ApiUrls.pHttpsBaseUrl + uploadFileResponseBean.url)
                            .into(this.avatarView);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both edits pending: one request carries icon and name, and the local row is rebuilt from
        // the two new values.
        if (newRoomIcon != null && newRoomName != null) {
            JsonObject paramInfo = new JsonObject();
            paramInfo.addProperty("icon", newRoomIcon);
            paramInfo.addProperty("name", newRoomName);
            paramInfo.addProperty("type", 0);
            roomInfoPresenter.doUpdateRoomInfoRequest(roomId, paramInfo);
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
            if (sessionLists != null && !sessionLists.isEmpty()) {
                for (SessionList list : sessionLists) {
                    sessionListDao.delete(list);
                }
                SessionList sessionList = new SessionList();
                sessionList.setSession_icon(newRoomIcon + "");
                sessionList.setSession_name(newRoomName + "");
                sessionList.setSession_id(roomId);
                sessionList.setIs_room(true);
                sessionListDao.insert(sessionList);
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        } else if (newRoomIcon != null && newRoomName == null) {

            JsonObject paramInfo = new JsonObject();
            paramInfo.addProperty("icon", newRoomIcon);
            paramInfo.addProperty("type", 0);
            roomInfoPresenter.doUpdateRoomInfoRequest(roomId, paramInfo);
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
            if (sessionLists != null && !sessionLists.isEmpty()) {
                // The unchanged name is copied from the last deleted row before that row is
                // dropped.
                String existingName = null;
                for (SessionList list : sessionLists) {
                    existingName = list.getSession_name();
                    sessionListDao.delete(list);
                }
                SessionList sessionList = new SessionList();
                sessionList.setSession_icon(newRoomIcon + "");
                sessionList.setSession_name(existingName);
                sessionList.setSession_id(roomId);
                sessionList.setIs_room(true);
                sessionListDao.insert(sessionList);
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        } else if (newRoomIcon == null && newRoomName != null) {
            JsonObject paramInfo = new JsonObject();
            paramInfo.addProperty("name", newRoomName);
            paramInfo.addProperty("type", 0);
            roomInfoPresenter.doUpdateRoomInfoRequest(roomId, paramInfo);
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID = ?", String.valueOf(roomId));
            if (sessionLists != null && !sessionLists.isEmpty()) {

                // The unchanged icon is copied from the last deleted row in the same way.
                String existingIcon = null;
                for (SessionList list : sessionLists) {
                    existingIcon = list.getSession_icon();
                    sessionListDao.delete(list);
                }
                SessionList sessionList = new SessionList();
                sessionList.setSession_icon(existingIcon);
                sessionList.setSession_name(newRoomName + "");
                sessionList.setSession_id(roomId);
                sessionList.setIs_room(true);
                sessionListDao.insert(sessionList);
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        }

    }

    /**
     * Builds a full-width dialog from photo_choose_dialog with camera, gallery and cancel buttons;
     * photoSource is set before each action so later steps know the source.
     */
    private void showPhotoChooseDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.photo_choose_dialog, null);
        TextView tv_line = (TextView) view.findViewById(R.id.tv_line);
        view.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相机
                photoSource = 0;
                // The permission request starts before the dialog is dismissed; the camera opens
                // either now or after the grant.
                requestCameraPermission();
                photoDialog.dismiss();
            }
        });
        tv_line.setVisibility(View.GONE);
        view.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相册
                photoSource = 1;
                // The gallery needs no runtime permission here and returns with request code 2.
                openGallery();
                photoDialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves photoSource at whatever an earlier choice set.
                photoDialog.cancel();
            }
        });

        photoDialog = new Dialog(GroupDetailActivity.this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Sets x to 0 and y to the default display height, with full width and wrapped height for
        // the dialog window.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        // A touch outside the dialog closes it, as Cancel does.
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }
    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoBean response) {

    }
}
