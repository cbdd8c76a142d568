package com.zaltavia.android.zaltavia.ui.message.chat;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.AssistantAdapter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.greendao.DaoSession;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.DropdownListView;

import io.socket.client.Socket;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小助手消息界面
 */
public class AssistantActivity extends SlidingActivity implements View.OnClickListener, DropdownListView.OnRefreshListener {

    private TextView backIcon;
    private TextView titleView;
    private DropdownListView listView;
    private AssistantAdapter adapter;
    /**
     * The same list is handed to the adapter, so adding to it and then notifying refreshes the
     * view.
     */
    private LinkedList<MessageBean> messages = new LinkedList<>();
    private Socket socket;
    private LinearLayout choiceContainer;
    private TextView joinView;
    private TextView sendView;
    private TextView ruleView;
    private String title;
    private MessageBean currentMessage;
    private SmsDao smsDao;
    private DaoSession smsDaoSession;
    private DaoSession sessionDaoSession;
    private SessionListDao sessionListDao;
    /**
     * Set only by loadMessages; stays null when the title matches no keyword.
     */
    private String sessionId;
    private static final String TAG = AssistantActivity.class.getSimpleName();
    /**
     * Starts at 0, so the first record is always added unless its send time is 0.
     */
    private Long lastSendTime = 0L;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.activity_i_join:
                Intent join = new Intent(this, WebViewActivity.class);
                join.putExtra("Title", "我的活动");
                startActivity(join);
                break;
            case R.id.activity_i_send:
                Intent send = new Intent(this, WebViewActivity.class);
                send.putExtra("Title", "我的活动");
                // This boolean extra is the only difference from the join screen; both open the
                // same title.
                send.putExtra("我发布的活动", true);
                startActivity(send);
                break;
            case R.id.activity_rule:
                Intent rule = new Intent(this, WebViewActivity.class);
                rule.putExtra("Title", "星辰APP使用限制及责任条例");
                startActivity(rule);
                break;

        }
    }


    @Override
    @Subscribe
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any data loads, so events arriving during setup are not lost;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initDaos();
        // Views must be found before listeners are bound and before the title and adapter use
        // them.
        initViews();
        bindClickListeners();
        initSocket();
        // initTitle must run before initAdapter, because the adapter and loadMessages read title,
        // and loadMessages sets the sessionId that onPause depends on.
        initTitle();
        initAdapter();
    }

    @Subscribe
    public void onEvent(ItemData d) {
        // The message is shown only when its event type prefix matches the keyword in this
        // screen's title, e.g. an "ORDER_" event appears only on a title containing "订单"; any
        // other event is dropped.
        final MessageBean message = d.getMessageBean();

        /**
         * 让消息在activity中显示出来
         */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    //进入前端页面标题判断之前必须是data字段不为空，如果是空格式判断不出来data是哪种类型的数据
                    if (message.data!=null){
                        //显示活动更新内容
                        if (message.data._et.contains("ACTIVITY_")&&title.contains("活动")) {
                            messages.add(message);
                            adapter.setList(messages);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(messages.size() - 1);

                            //显示项目更新内容
                        } else if (message.data._et.contains("PROJECT_")&&title.contains("项目")){
                            messages.add(message);
                            adapter.setList(messages);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(messages.size()- 1);

                            //显示投资人更新内容
                        } else if (message.data._et.contains("INVESTOR_")&&title.contains("投资人")) {
                            messages.add(message);
                            adapter.setList(messages);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(messages.size() - 1);

                            //显示订单更新内容
                        } else if (message.data._et.contains("ORDER_")&&title.contains("订单")) {
                            messages.add(message);
                            adapter.setList(messages);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(messages.size() - 1);

                            //显示头条发布内容
                        } else if (message.data._et.contains("HEADLINE_PUBLISH")&&title.contains("系统消息")) {
                            messages.add(message);
                            adapter.setList(messages);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(messages.size() - 1);

                            //显示圈子内容
                        } else if (message.data._et.contains("CIRCLE_")&&title.contains("消息助手")) {
                            messages.add(message);
                            adapter.setList(messages);
                            adapter.notifyDataSetChanged();
                            listView.setSelection(messages.size() - 1);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: Exception: " + e.getMessage());
                }
            }
        });
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // Clears the unread count for this screen's session each time it leaves the foreground.
        List<SessionList> record = sessionListDao.queryRaw("where  SESSION_ID =" + sessionId);
        if (record != null || record.size() != 0) {
            for (SessionList s : record) {
                s.setUnread_number("0");
                sessionListDao.update(s);
            }
            // Lets other subscribers reload after the session unread counts are updated.
            EventBus.getDefault().post(new ItemData("数据库更新"));
        }
    }

    @Override
    public void onRefresh() {
    }

    private void initDaos() {
        smsDaoSession = DaoSessionHolder.getSMSS();
        smsDao = smsDaoSession.getSmsDao();
        sessionDaoSession = DaoSessionHolder.getSLS();
        sessionListDao = sessionDaoSession.getSessionListDao();

    }

    private void initSocket() {
        socket = IMService.getSocket();
    }

    private void initAdapter() {
        if (title.equals("系统消息")) {
            adapter = new AssistantAdapter(this, messages, "系统消息");
        } else {
            adapter = new AssistantAdapter(this, messages, title);
        }
        listView.setAdapter(adapter);
        // The adapter is attached before loadMessages, because loadMessages notifies it and moves
        // the selection.
        listView.setOnRefreshListenerHead(this);

        //对搜索到的聊天记录进行筛选展示
        loadMessages();
    }


    /**
     * 对起始页面搜索到的聊天记录分类型展示
     */
    private void loadMessages() {
        // The first matching keyword wins, so the check order decides which session a title maps
        // to. Each title keyword maps to a fixed session id.
        if (title.contains("订单")) {
            sessionId = "999999999999991";
            List<MessageRecord> record = smsDao.queryRaw("where  SESSION_ID =" + sessionId);


            for (MessageRecord i : record) {
                i.setUnread(true);
                smsDao.update(i);

                currentMessage = new MessageBean();

                MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(i.getData(), MessageBean.DataBean.class);
                currentMessage.data = dataBean;
                currentMessage.content = i.getContent();
                currentMessage.sendTime = i.getSend_time();

                // Consecutive records with the same send time are collapsed into one; string forms
                // are compared so Long values match by value, not identity. For send times 100,
                // 100, 200 only the first 100 and the 200 are added.
                if (!lastSendTime.toString().equals(i.getSend_time().toString())) {
                    messages.add(currentMessage);
                    adapter.setList(messages);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                    lastSendTime = i.getSend_time();
                }


            }
        } else if (title.contains("活动")) {
            sessionId = "999999999999993";
            List<MessageRecord> record = smsDao.queryRaw("where  SESSION_ID =" + sessionId);


            for (MessageRecord i : record) {
                i.setUnread(false);
                smsDao.update(i);

                currentMessage = new MessageBean();

                MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(i.getData(), MessageBean.DataBean.class);
                currentMessage.data = dataBean;
                currentMessage.content = i.getContent();
                currentMessage.sendTime = i.getSend_time();

                if (!lastSendTime.toString().equals(i.getSend_time().toString())) {
                    messages.add(currentMessage);
                    adapter.setList(messages);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                    lastSendTime = i.getSend_time();
                }

            }
        }else if (title.contains("投资人")) {
            sessionId = "999999999999994";
            List<MessageRecord> record = smsDao.queryRaw("where  SESSION_ID =" + sessionId);


            for (MessageRecord i : record) {
                i.setUnread(false);
                smsDao.update(i);

                currentMessage = new MessageBean();

                MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(i.getData(), MessageBean.DataBean.class);
                currentMessage.data = dataBean;
                currentMessage.content = i.getContent();
                currentMessage.sendTime = i.getSend_time();

                if (!lastSendTime.toString().equals(i.getSend_time().toString())) {
                    messages.add(currentMessage);
                    adapter.setList(messages);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                    lastSendTime = i.getSend_time();
                }

            }
        } else if (title.contains("项目")) {
            sessionId = "999999999999992";
            List<MessageRecord> record = smsDao.queryRaw("where  SESSION_ID =" + sessionId);


            for (MessageRecord i : record) {
                i.setUnread(false);
                smsDao.update(i);

                currentMessage = new MessageBean();

                MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(i.getData(), MessageBean.DataBean.class);
                currentMessage.data = dataBean;
                currentMessage.content = i.getContent();
                currentMessage.sendTime = i.getSend_time();

                if (!lastSendTime.toString().equals(i.getSend_time().toString())) {
                    messages.add(currentMessage);
                    adapter.setList(messages);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                    lastSendTime = i.getSend_time();
                }
            }
        } else if (title.contains("系统消息")) {
            sessionId = "888888888888881";
            List<MessageRecord> record = smsDao.queryRaw("where  SESSION_ID =" + sessionId);

            //数据库实时更新的信息显示到页面  0 是顶部新加的消息
            for (int j = 0; j < record.size(); j++) {
                // Unlike the other branches, this one leaves the unread flag as it is. It also
                // copies type, unread and sendTimeToMark onto the message.
                MessageRecord i = record.get(record.size() - 1 - j);
                smsDao.update(i);

                currentMessage = new MessageBean();

                MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(i.getData(), MessageBean.DataBean.class);
                currentMessage.data = dataBean;
                currentMessage.content = i.getContent();
                currentMessage.sendTime = i.getSend_time();
                currentMessage.type = i.getType();
                currentMessage.unread = i.getUnread();
                currentMessage.sendTimeToMark = i.getSend_time();


                if (!lastSendTime.toString().equals(i.getSend_time().toString())) {
                    messages.add(currentMessage);

                    adapter.setList(messages);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    lastSendTime = i.getSend_time();
                }
            }

        } else if (title.contains("消息助手")) {
            sessionId = "888888888888882";
            List<MessageRecord> record = smsDao.queryRaw("where  SESSION_ID =" + sessionId);


            for (MessageRecord i : record) {
                i.setUnread(false);
                smsDao.update(i);

                currentMessage = new MessageBean();

                MessageBean.DataBean dataBean = GsonUtil.changeGsonToBean(i.getData(), MessageBean.DataBean.class);
                currentMessage.data = dataBean;
                currentMessage.content = i.getContent();
                currentMessage.sendTime = i.getSend_time();
                currentMessage.type = i.getType();

                if (!lastSendTime.toString().equals(i.getSend_time().toString())) {
                    messages.add(currentMessage);
                    adapter.setList(messages);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                    lastSendTime = i.getSend_time();
                }
            }
        }
    }


    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        joinView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        ruleView.setOnClickListener(this);
    }

    private void initTitle() {
        // The title comes from the "小助手" extra; a missing extra makes the equals call below throw.
        title = getIntent().getStringExtra("小助手");
        titleView.setText(title);
        // Only the activity assistant shows the join, send and rule choices; every other title
        // lets the list fill the whole parent with zero margins.
        if (title.equals("活动小助手")) {
            choiceContainer.setVisibility(View.VISIBLE);
        } else {
            // Replaces the list's existing layout params entirely, dropping any rules set in the
            // layout file.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            listView.setLayoutParams(layoutParams);
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_assistant);
        // On API 23 and above the status bar is made translucent with dark icons; Xiaomi devices
        // also get the MIUI-specific light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        // The back icon is a glyph from this font, so it must be set before the view is shown.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon.setTypeface(iconFont);
        choiceContainer = (LinearLayout) findViewById(R.id.choice_container);
        joinView = (TextView) findViewById(R.id.activity_i_join);
        sendView = (TextView) findViewById(R.id.activity_i_send);
        ruleView = (TextView) findViewById(R.id.activity_rule);
        listView = (DropdownListView) findViewById(R.id.message_chat_listview);
    }

}
