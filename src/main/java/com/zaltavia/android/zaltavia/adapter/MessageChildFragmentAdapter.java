package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.ui.message.chat.AssistantActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.TimeFormatUtil;
import com.zaltavia.android.zaltavia.view.MultiImageView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面的列表adapter
 */

public class MessageChildFragmentAdapter extends
        RecyclerView.Adapter<MessageChildFragmentAdapter.ViewHolder> {

    private static String TAG = MessageChildFragmentAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Context context;
    private List<SessionList> sessions = new ArrayList<>();
    private SimpleDateFormat dateFormat;

    /**
     * This constructor keeps the initial empty list, so getItemCount() returns 0 until setData()
     * supplies sessions.
     */
    public MessageChildFragmentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MessageChildFragmentAdapter(Context context, List<SessionList> sessions) {
        this.context = context;
        // The caller's list is kept by reference and is not copied. Later changes to it show up
        // here after a notify call.
        this.sessions = sessions;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Callers must pass a new list instance. clear() empties the list currently held before the
     * reference is swapped, so passing that same instance would leave the adapter empty.
     */
    public void setData(List<SessionList> sessions) {
        this.sessions.clear();
        this.sessions = sessions;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载item布局
        View view = inflater.inflate(R.layout.item_message_child_fragment, parent, false);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //解析数据
        String icon, sessionName;
        Boolean isRoom, isAssistant;
        String unreadNumber, last_message;
        Long last_time;
        icon = sessions.get(position).getSession_icon();           //会话图标,有可能为null
        sessionName = sessions.get(position).getSession_name();    //会话名称,有可能为null
        isRoom = sessions.get(position).getIs_room();              //会话是否是房间
        isAssistant = sessions.get(position).getIs_assistant();
        unreadNumber = sessions.get(position).getUnread_number();  //未读消息数
        last_message = sessions.get(position).getLast_message();   //会话最新消息,有可能为空
        last_time = sessions.get(position).getLast_time();        //会话最新消息时间,有可能为空
        //展示未读消息的数量
        String unreadNumberText = sessions.get(position).getUnread_number();
        // The badge only appears for a non-empty count other than "0". Any count of three or more
        // characters is capped, so "100" shows "99+" while "99" shows as is.
        if (!StringUtils.isEmpty(unreadNumberText) && !unreadNumberText.equals("0")) {
            if (unreadNumberText.length() > 2) {
                unreadNumberText = "99+";
            }
            holder.unreadBadge.setText(unreadNumberText);
            holder.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            holder.unreadBadge.setVisibility(View.GONE);
        }
        //展示最新消息
        if (last_message != null) {
            //有最新消息,则显示之
            holder.lastMessage.setVisibility(View.VISIBLE);
            holder.lastMessage.setText(last_message);
        } else {
            //没有最新消息,判断未读消息数
            holder.lastMessage.setVisibility(View.INVISIBLE);
            // With no last message, a non-zero unread count still shows a placeholder line so the
            // row is not blank.
            if (unreadNumber != null && !unreadNumber.equals("0")) {

                holder.lastMessage.setVisibility(View.VISIBLE);
                holder.lastMessage.setText("[有新消息未读]");
            } else {
                holder.lastMessage.setVisibility(View.INVISIBLE);
            }
        }

        // Formatting failures are swallowed, and the time text keeps whatever it held before.
        if (last_time != null) {
            try {
                String formatTime = TimeFormatUtil.doCalculateTimeToShowAtMessageList(last_time
                );
                holder.timeView.setText(formatTime);
            } catch (Exception e) {
            }
        }
        // 判断session是单聊还是群聊
        if (isRoom != null) {
            if (isRoom) {
                //群聊
                // 显示小标识 & 修改未读消息显示样式
                holder.groupSign.setVisibility(View.VISIBLE);
                holder.unreadBadge.setBackgroundDrawable(context.getResources().getDrawable(R
                        .drawable.circle_69cdf0));
            } else {  // 私聊 ,
                holder.groupSign.setVisibility(View.GONE);
                holder.unreadBadge.setBackgroundDrawable(context.getResources().getDrawable(R
                        .drawable.circle_c9252c));
            }
        } else {  // 私聊, 不显示小标识
            holder.groupSign.setVisibility(View.GONE);
            holder.unreadBadge.setBackgroundDrawable(context.getResources().getDrawable(R
                    .drawable.circle_c9252c));
        }
        //展示小图标
        if (icon != null) {
            // Any icon string containing "http" is loaded as is. Anything else is treated as a
            // path under ApiUrls.imageBaseUrl, so "a/b.png" becomes imageBaseUrl + "a/b.png".
            if (icon.contains("http")) {
                Glide.with(MyApplication.getContext())
                        .load(icon)
                        .into(holder.icon);
            } else {
                Glide.with(MyApplication.getContext())
                        .load(ApiUrls.imageBaseUrl + icon)
                        .into(holder.icon);
            }

        } else {
            // With no icon, the default image depends on isRoom. A null isRoom gets the user
            // image.
            if (isRoom != null) {
                if (isRoom) {
                    Glide.with(context)
                            .load(R.drawable.group_default_image)
                            .into(holder.icon);
                } else {
                    Glide.with(context)
                            .load(R.drawable.user_profile_image)
                            .into(holder.icon);
                }
            } else {
                Glide.with(context)
                        .load(R.drawable.user_profile_image)
                        .into(holder.icon);
            }

        }

        //设置当前会话的名字
        if (sessionName != null) {
            //如果是系统消息等,显示默认icon
            if (sessionName.equals("订单小助手")) {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.order)
                        .into(holder.icon);
            }
            if (sessionName.equals("项目小助手")) {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.project)
                        .into(holder.icon);
            }
            if (sessionName.equals("活动小助手")) {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.activity)
                        .into(holder.icon);
            }
            if (sessionName.equals("投资人小助手")) {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.invester)
                        .into(holder.icon);
            }
            if (sessionName.equals("系统消息")) {
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.yixiaochuang)
                        .into(holder.icon);
            }

            if(sessionName.equals("消息助手")){
                Glide.with(MyApplication.getContext())
                        .load(R.drawable.yixiaochuang)
                        .into(holder.icon);
            }
            // A null session name leaves the name text untouched.
            holder.sessionName.setText(sessionName);
        }

        // position is fixed at bind time. The click reads sessions at that index when it happens.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionListDao dao = DaoSessionHolder.getSLS().getSessionListDao();
                List<SessionList> sessionId = dao.queryRaw("where  SESSION_ID =?",
                        sessions.get(position).getSession_id());
                // 设置相应session的未读消息数量为 0
                if (sessionId != null || sessionId.size() != 0) {
                    // Every stored row with this session id has its unread count reset to "0" and
                    // saved. Listeners are then told the database changed.
                    for (SessionList session : sessionId) {
                        session.setUnread_number("0");  //更改界面的显示为0
                        dao.update(session);              //更新sessionlist表中的未读消息数量
                    }
                    EventBus.getDefault().post(new ItemData("数据库更新"));
                }
                // Routing: isRoom true opens the group chat, and isRoom false opens nothing. A
                // null isRoom opens the assistant screen if isAssistant is set, otherwise the
                // one-to-one chat.
                if (isRoom != null) {
                    if (isRoom) {   // 是群组好友 就走群聊页面
                        RoomInfoBean roomInfoBean = new RoomInfoBean();
                        roomInfoBean.room = new RoomInfoBean.RoomBean();
                        RoomInfoBean.RoomBean roomBeanInUse = roomInfoBean.room;
                        SessionList session = sessions.get(position);
                        // Room and one-to-one session ids must parse as int, or Integer.parseInt
                        // throws NumberFormatException.
                        roomBeanInUse.id = Integer.parseInt(session.getSession_id());
                        roomBeanInUse.name = session.getSession_name();
                        if (icon != null) {
                            roomBeanInUse.icon = icon;
                        }
                        Intent intent = new Intent(context, GroupChatActivity.class);
                        // The extra keys here and below are read by the target activities, so a
                        // key can only be renamed on both sides at once.
                        intent.putExtra("房间信息", roomInfoBean);
                        context.startActivity(intent);
                    }
                } else {
                    if (isAssistant != null) {  //小助手
                        Intent intent = new Intent(context, AssistantActivity.class);
                        intent.putExtra("小助手", sessionName);
                        context.startActivity(intent);
                    } else if (isRoom == null && isAssistant == null) {  //单聊
                        Intent intent = new Intent(context, ChatActivity.class);
                        FriendBean friendBean = new FriendBean();  //此处需要转化类型
                        SessionList session = sessions.get(position);
                        friendBean.userId = Integer.parseInt(session.getSession_id());
                        friendBean.username = session.getSession_name();
                        friendBean.avatar = session.getSession_icon();
                        intent.putExtra("FriendBean", friendBean);
                        context.startActivity(intent);
                    }
                }
                // This colour is applied on every click, whichever screen was opened.
                holder.lastMessage.setTextColor(context.getResources().getColor(R.color
                        .color_828282));
            }
        });
        holder.clickArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertView("删除", "确认删除？", "取消",
                        new String[]{"确定"}, null, context, AlertView
                        .Style.Alert, new
                        OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int index) {
                                //处理结果
                                if (index == 0) {
                                    // The DAO delete does not touch the in-memory list, so the
                                    // second sessions.get(position) still returns the same
                                    // session. The list only changes through setData().
                                    DaoSessionHolder.getSLS().getSessionListDao().delete
                                            (sessions.get(position));
                                    //删除sms表中该会话的内容
                                    deleteSmsBySession(sessions.get(position).getSession_id());
                                    EventBus.getDefault().post(new ItemData("数据库更新"));
                                }
                            }
                        })
                        .setCancelable(true)
                        .show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    private void deleteSmsBySession(String session_id) {
        SmsDao smsDao = DaoSessionHolder.getSMSS().getSmsDao();
        // All messages of the session are removed in one transaction.
        smsDao.deleteInTx(smsDao.queryRaw("where  SESSION_ID =?", session_id));
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sessionName;   //会话名称
        private final ExpressionTextView lastMessage;      //会话最新消息
        private MultiImageView icon;    //会话图标
        private LinearLayout clickArea; //可点击区域,以区分滑动标记区域
        private TextView groupSign;     //群聊标识
        private TextView timeView;      //消息时间戳
        private final TextView unreadBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = (MultiImageView) itemView.findViewById(R.id.session_icon);
            this.sessionName = (TextView) itemView.findViewById(R.id.session_name);
            // The last message view uses id unread_number, while the badge below uses
            // unreadNumber.
            this.lastMessage = (ExpressionTextView) itemView.findViewById(R.id.unread_number);
            this.clickArea = (LinearLayout) itemView.findViewById(R.id.click_place);
            this.groupSign = (TextView) itemView.findViewById(R.id.sign_group);
            this.timeView = (TextView) itemView.findViewById(R.id.time);
            this.unreadBadge = (TextView) itemView.findViewById(R.id.unreadNumber);
        }
    }
}
