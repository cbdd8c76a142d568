/*
 * Lets the user name and create a group chat, then opens it. Tapping either the save button or
 * createText sends the name as JSON through GroupChatPresenter. Its resCreateGroupChatRoom
 * callback passes the new room id to SingleRoomInfoPresenter to fetch the room. getSingleRoomInfo
 * then closes this screen, posts EventBus notices, opens GroupChatActivity with the room, and adds
 * a local session row if that room has none. Both presenters are attached in onCreate, and this
 * activity serves as the view for each.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.CreateGroupChatRoomBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.mvp.presenter.GroupChatPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.SingleRoomInfoPresenter;
import com.zaltavia.android.zaltavia.view2.CreateGroupView;
import com.zaltavia.android.zaltavia.view2.GroupChatView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Implements both CreateGroupView and GroupChatView so one instance can receive callbacks from
 * both presenters.
 */
public class CreateGroupActivity extends SlidingActivity implements View.OnClickListener,CreateGroupView,GroupChatView {

    private static final String TAG = CreateGroupActivity.class.getSimpleName();
    private TextView createText,titleView,backButton;
    private EditText nameInput;
    private Button saveButton;

    /**
     * Sends the create request and reports back through resCreateGroupChatRoom.
     */
    private GroupChatPresenter createGroupPresenter;
    /**
     * Looks up the newly created room and reports back through getSingleRoomInfo.
     */
    private SingleRoomInfoPresenter roomInfoPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are created first so they exist before any click can start a request.
        initPresenters();
        initView();
        // Runs after initView because the three views wired here are found there.
        initListeners();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initPresenters(){
        this.createGroupPresenter = new GroupChatPresenter();
        this.createGroupPresenter.attachView(this);

        this.roomInfoPresenter = new SingleRoomInfoPresenter();
        this.roomInfoPresenter.attachView(this);
    }

    private void initListeners() {
        this.createText.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
    }

    private void initView() {

        setContentView(R.layout.activity_edit);

        //此处为设置系统状态栏界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the status bar is made translucent with dark icons.
            Window window = getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = getWindow().getDecorView();
            //Toggle the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag below
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
        // This exact, case-sensitive brand match also calls the vendor helper, in addition to the
        // API check above.
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true); // 状态栏黑色字体
        }

        //字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        this.saveButton = (Button) this.findViewById(R.id.buttonToSave);
        this.backButton = (TextView) this.findViewById(R.id.icon_01_02_back);
        this.titleView = (TextView) this.findViewById(R.id.activity_container_textview_title);
        this.titleView.setText("创建群聊");
        // The icon font is applied only to the back button, whose text is an icon glyph.
        this.backButton.setTypeface(typeface);
        // createText is a second trigger for creation, handled in onClick the same way as
        // saveButton.
        this.createText = (TextView) this.findViewById(R.id.backup_land2_i_am_a_textview);
        this.nameInput = (EditText) this.findViewById(R.id.edittext);
        this.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                createText.setTextColor(getResources().getColor(R.color.color_dc2728));
                saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_red4));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Listeners were set on exactly three views, and these cases cover their ids.
        switch (v.getId()){
            case R.id.buttonToSave:
                // The text is used exactly as typed; it is not trimmed, so surrounding spaces stay
                // in the name that is sent.
                String contentString = this.nameInput.getText().toString();
                Log.d(TAG, "EditText : " + contentString);

                // StringUtils.isEmpty counts a name made only of spaces as empty, so it gets the
                // toast too.
                if (!StringUtils.isEmpty(contentString)){
                    CreateGroupChatRoomBean bean = new CreateGroupChatRoomBean();
                    bean.name=contentString;
                    bean.type = 0;

                    //转型
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(bean);
                    // The presenter takes a JSONObject, so the bean is first converted with
                    // fastjson, whose toJSON returns a JSONObject for a bean; the cast relies on
                    // that.
                    this.createGroupPresenter.doCreateGroupChatRoomRequest(jsonObject);

                }else {
                    CommonUtil.ToastMessage(this,"群名不可为空或空格");
                }
                break;

            // Same check and request as the save button, so either view starts creation.
            case R.id.backup_land2_i_am_a_textview:
                String content = this.nameInput.getText().toString();
                Log.d(TAG, "EditText : " + content);

                if (!StringUtils.isEmpty(content)){
                    CreateGroupChatRoomBean bean = new CreateGroupChatRoomBean();
                    bean.name=content;
                    bean.type = 0;
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(bean);
                    this.createGroupPresenter.doCreateGroupChatRoomRequest(jsonObject);

                }else {
                    CommonUtil.ToastMessage(this,"群名不可为空或空格");
                }
                break;

            case R.id.icon_01_02_back:
                //返回按钮
                finish();
                break;
        }
    }

    @Override
    public void resCreateGroupChatRoom(NormalResponseBean normalResponseBean) {
        //群聊创建后请求该群聊的信息

        if (normalResponseBean!=null){
            // A null response does nothing: no toast, and the screen stays open. A non-null one
            // goes straight to the room lookup whatever its status or result says; those are only
            // logged.
            Log.d(TAG, "resCreateGroupChatRoom: "+normalResponseBean.message+" "+normalResponseBean.id+
                    " "+normalResponseBean.result+" "+normalResponseBean.status);

            // The new room's numeric id is passed to the lookup as text; for example, id 42 is
            // sent as "42".
            this.roomInfoPresenter.getSingleRoomInfoRequest(String.valueOf(normalResponseBean.id));
        }
    }





    @Override
    public void getSingleRoomInfo(RoomInfoBean.RoomBean roomBean) {

        // A null room leaves this screen open and posts no events.
        if (roomBean!=null){
            // finish only marks the activity to close. The steps below still run, so the chat
            // screen is started and the database is written from this instance.
            finish();
            //创建群聊成功,在此发送EventBus
            EventBus.getDefault().post(new ItemData("创建房间成功"));

            CommonUtil.ToastMessage(this,"发起群聊成功");
            Intent intent = new Intent(this,GroupChatActivity.class);
            // GroupChatActivity receives a whole RoomInfoBean under its extra key, so the room is
            // wrapped in a new bean; putExtra accepts it only as Serializable or Parcelable.
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.room = roomBean;
            intent.putExtra("房间信息",roomInfoBean);
            intent.putExtra("展示Dialog",true);
            startActivity(intent);

            // After navigating away, the room is also recorded in the local session list.
            SessionListDao sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
            // queryRaw appends this clause to the table's select. The numeric id is concatenated
            // directly, so room 42 gives the clause where  SESSION_ID =42.
            List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID ="+roomInfoBean.room.id);
            // Inserting only when no row matches keeps a room that is already listed from getting
            // a second session row.
            if (sessionLists == null||sessionLists.size()==0) {
                SessionList sessionList = new SessionList();
                sessionList.setSession_icon(roomInfoBean.room.icon);
                sessionList.setSession_name(roomInfoBean.room.name);
                // The session id is stored as text, although the query above compares it to the
                // number.
                sessionList.setSession_id(String.valueOf(roomInfoBean.room.id));
                sessionList.setIs_room(true);
                // The row is inserted before the event below is posted, so anything that reloads
                // the session list on that event sees the new room.
                sessionListDao.insert(sessionList);
                //更新完数据库在此发送E.B
                EventBus.getDefault().post(new ItemData("数据库更新"));
            }
        }
    }
}
