/*
 * Receives pass-through push payloads, parses each into a MessageBean and routes it by event type.
 * An ORDER_CREATE push starts an order detail request whose result is reposted on EventBus.
 * Headline and platform-targeted custom pushes are saved as system messages in the local message
 * and session tables and shown as notifications. Circle pushes for the signed-in user first fetch
 * the circle detail and are saved only when the presenter calls back. The service is the view for
 * both presenters, and instance fields carry the pending message, request gates and order action
 * from each request to its callback.
 */
package com.zaltavia.android.zaltavia.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.view.circle.CircleDynamicDetailView;
import com.zaltavia.android.zaltavia.mvp.presenter.circle.CircleDynamicDetailPresenter;
import com.zaltavia.android.zaltavia.presenter.order.OrderProgressPresenter;
import com.zaltavia.android.zaltavia.view.order.OrderDetailProgressView;
import com.zaltavia.android.zaltavia.data.bean.circle.CircleDynamicDetailBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderItemBean;
import com.zaltavia.android.zaltavia.data.bean.third_party.progress.OrderProcessBean2nd;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.greendao.SessionListDao;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GeTuiIntentService extends GTIntentService implements
        CircleDynamicDetailView, OrderDetailProgressView {

    /**
     * Both DAOs are fetched again in initDaos for every non-null payload before any save method
     * runs.
     */
    private SmsDao smsDao;
    private SessionListDao sessionListDao;
    /**
     * Recreated with the month-day pattern just before each notification.
     */
    private SimpleDateFormat dateFormat;
    /**
     * A fresh presenter is created and attached for every non-null payload.
     */
    private CircleDynamicDetailPresenter circlePresenter;
    /**
     * Set for each payload. A newer push replaces it.
     */
    private MessageBean currentMessage;
    /**
     * The message whose circle detail was requested, read again in getCircleDynamicDetailBean.
     */
    private volatile MessageBean circleMessage;
    /**
     * Set to false when a circle request is sent and back to true when the detail response
     * arrives. While it is false, further CIRCLE_ pushes are not fetched.
     */
    private volatile boolean canRequestCircle = true;
    /**
     * Gate for requestOrderDetail: the first order request clears it, and while it is false no
     * further order request is sent.
     */
    private boolean canRequestOrder = true;

    private OrderProgressPresenter orderPresenter;
    /**
     * Saved so the order detail callback can tell which push action caused the request.
     */
    private String orderId;
    private String orderAction;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged, not stored.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        try {
            // 透传消息的处理
            byte[] payload = msg.getPayload();
            if (payload != null) {
                try {
                    // DAOs and presenters are set up before parsing so that every branch below has
                    // them ready.
                    initDaos();
                    circlePresenter = new CircleDynamicDetailPresenter();
                    circlePresenter.attachView(this);
                    orderPresenter = new OrderProgressPresenter();
                    orderPresenter.attachView(this);
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    Log.d("GTIntentService", "onReceiveMessageData: " + data);

                    // An empty payload or an empty JSON object is skipped entirely, and no
                    // EventBus event is posted for it.
                    if (StringUtils.isEmpty(data) || data.equals("{}")) {

                    } else {
                        // The parse result can be null, and that case still reaches the final post
                        // below.
                        currentMessage = GsonUtil.changeGsonToBean(data, MessageBean.class);

                        if (currentMessage != null) {
                            // ORDER_CREATE is read from the top-level event type and is checked
                            // before the nested data object.
                            if (currentMessage._et != null && currentMessage._et.equals("ORDER_CREATE")) {
                                Log.d("GTIntentService", "onReceiveMessageData: ORDER_CREATE: " + GsonUtil.createGsonString(currentMessage));
                                requestOrderDetail(currentMessage._et, currentMessage.orderId);

                            } else {
                                // When a data object is present only HEADLINE_PUBLISH is stored;
                                // any other nested type is merely posted at the end.
                                if (currentMessage.data != null) {
                                    if (currentMessage.data._et.equals("HEADLINE_PUBLISH")) {
                                        MessageRecord messageRecord = new MessageRecord();
                                        messageRecord.setContent(currentMessage.content);
                                        messageRecord.setData(GsonUtil.createGsonString(currentMessage.data));

                                        messageRecord.setKind(String.valueOf(currentMessage.kind));
                                        messageRecord.setType(currentMessage.type);
                                        messageRecord.setMe_id(String.valueOf(currentMessage.userId));
                                        messageRecord.setSend_time(currentMessage.sendTime);
                                        messageRecord.setRecv_time(currentMessage.recvTime);
                                        // This fixed literal is the system session id; the raw
                                        // queries below use the same value, so changing it means
                                        // changing it everywhere in this class.
                                        messageRecord.setFriend_id("888888888888881");
                                        messageRecord.setSession_id("888888888888881");
                                        messageRecord.setSender("888888888888881");
                                        messageRecord.setUnread(false);
                                        smsDao.insert(messageRecord);

                                        // Creates the session row with an unread count of "0" only
                                        // when none exists, so that the increment below finds a
                                        // row to update.
                                        List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID =888888888888881");
                                        if (sessionLists != null && sessionLists.size() != 0) {

                                        } else {
                                            SessionList sessionList = new SessionList();
                                            sessionList.setSession_name("系统消息");
                                            sessionList.setSession_id("888888888888881");
                                            sessionList.setIs_assistant(true);
                                            sessionList.setUnread_number("0");
                                            sessionList.setLast_message(currentMessage.content);
                                            sessionList.setLast_time(currentMessage.createTime);
                                            sessionListDao.insert(sessionList);
                                        }

                                        // Increments every matching session row, so the first
                                        // headline takes the unread count from "0" to "1".
                                        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
                                        List<SessionList> sessionLists1 = sessionListDao1.queryRaw("where  SESSION_ID =888888888888881");
                                        if (sessionLists1 != null && sessionLists1.size() > 0) {
                                            for (SessionList sessionList1 : sessionLists1) {
                                                // The count is stored as a string; a non-numeric
                                                // value throws here, and the catch below swallows it
                                                // after the record is already inserted.
                                                int unreadNumber = Integer.valueOf(sessionList1.getUnread_number());
                                                sessionList1.setUnread_number(String.valueOf(unreadNumber + 1));
                                                sessionList1.setLast_time(currentMessage.createTime);
                                                sessionListDao1.update(sessionList1);
                                            }
                                        }

                                        // The notification shows today's device date as two-digit
                                        // month and day, not the push's own time.
                                        dateFormat = new SimpleDateFormat("MM-dd");
                                        NotificationHelper.showNotification(MyApplication.getContext(), "系统消息"
                                                , currentMessage.content, dateFormat.format(new Date()), currentMessage.data.headlineId, null, null, null, null, null);
                                        EventBus.getDefault().post(new ItemData("数据库更新"));
                                    }
                                } else {
                                    // The phones list selects the target platforms: the message is
                                    // saved only when "ANDROID" is one of exactly one or two
                                    // entries. For example ["IOS","ANDROID"] is saved, ["IOS"] is
                                    // not, and a list of three is ignored.
                                    if (currentMessage._et != null && currentMessage._et.equals("PUSHING_CUSTOM")) {
                                        if (currentMessage.phones != null && currentMessage.phones.size() > 0) {
                                            if (currentMessage.phones.size() == 1) {
                                                if (currentMessage.phones.get(0).equals("ANDROID")) {
                                                    saveSystemMessage(currentMessage);
                                                }
                                            } else if (currentMessage.phones.size() == 2) {
                                                if (currentMessage.phones.get(0).equals("ANDROID") || currentMessage.phones.get(1).equals("ANDROID")) {
                                                    saveSystemMessage(currentMessage);
                                                }
                                            }
                                        }
                                    } else if (currentMessage._et != null && currentMessage._et.contains("CIRCLE_") && String.valueOf(currentMessage.userId).equals(AppPrefs.getInstance().getSignInInfo().userId) && canRequestCircle) {
                                        // The message is stored in its own field before the
                                        // request because currentMessage is replaced by the next
                                        // push, while the callback needs this one.
                                        circleMessage = currentMessage;
                                        canRequestCircle = false;
                                        circlePresenter.doGetCircleDynamicDetailBeanRequest(currentMessage.circleId, currentMessage.circleDynamicId);
                                        //保存圈子消息
                                    }
                                }
                            }
                        }
                        // Every parsed non-empty payload is posted here whatever its branch, even
                        // when parsing gave null, unless an exception was thrown first.
                        EventBus.getDefault().post(new ItemData(currentMessage));
                    }
                } catch (Exception e) {
                    // The inner catch logs parse, database and presenter errors; the outer catch
                    // below logs failures from reading the payload.
                    Log.e("GTIntentService", "onReceiveMessageData: e: ", e);
                }
            }
        } catch (Exception e) {
            Log.e("GTIntentService", "onReceiveMessageData: e: ", e);
        }

    }

    /**
     * Records the order id and action before the request so the asynchronous callback can read
     * them.
     */
    private void requestOrderDetail(String dataType, String orderId) {
        if (canRequestOrder) {
            canRequestOrder = false;
            this.orderId = orderId;
            this.orderAction = dataType;
            orderPresenter.doGetOrderDetailNewRequest(orderId);
        }
    }

    /**
     * Builds the stored circle notice from the push plus the fetched detail, then saves it to the
     * assistant session, bumps that session's unread count and shows a notification. A like takes
     * the liker's name and avatar from the detail's pross list, matched by itId; any other circle
     * event takes user, text and time from the comment whose id equals circleDynamicCommentId.
     */
    private void saveCircleMessage(MessageBean messageBean, CircleDynamicDetailBean circleDynamicDetailBean) {
        MessageRecord messageRecord = new MessageRecord();
        messageRecord.setContent(messageBean._content);

        messageRecord.setType("圈子相关通知");
        messageRecord.setMe_id(AppPrefs.getInstance().getSignInInfo().userId);
        messageRecord.setSend_time(messageBean.createTime);
        MessageBean.DataBean dataBean = new MessageBean.DataBean();
        dataBean.circleDynamicId = messageBean.circleDynamicId;
        dataBean.circleId = messageBean.circleId;
        dataBean._et = messageBean._et;
        // Only a non-empty first picture is kept as the thumbnail; otherwise the thumbnail stays
        // null.
        if (circleDynamicDetailBean.pictures != null && circleDynamicDetailBean.pictures.size() != 0 && !StringUtils.isEmpty(circleDynamicDetailBean.pictures.get(0))) {
            dataBean.imageUrlCircleMessageNeed = circleDynamicDetailBean.pictures.get(0);
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This default time is overwritten by the comment's own time when a matching comment is
        // found below.
        dataBean.timeCircleMessageNeed = dateFormat1.format(messageBean.createTime);
        // A like with an empty itId matches neither branch, so no user, name or content is filled
        // in.
        if (messageBean._et.equals("CIRCLE_DYNAMIC_LIKED") && !StringUtils.isEmpty(messageBean.itId)) {
            dataBean.userIdCircleMessageNeed = messageBean.itId;
            dataBean.contentCircleMessageNeed = "给你点了个赞";
            // Stops at the first match; when no entry matches, name and avatar stay null.
            for (CircleDynamicDetailBean.ProssBean prossBean : circleDynamicDetailBean.pross) {
                if (prossBean.userId.equals(messageBean.itId)) {
                    dataBean.nameCircleMessageNeed = prossBean.username;
                    dataBean.avatarCircleMessageNeed = prossBean.avatar;
                    break;
                }
            }
        } else if (!messageBean._et.equals("CIRCLE_DYNAMIC_LIKED")) {
            for (CircleDynamicDetailBean.CommentsBean commentsBean : circleDynamicDetailBean.comments) {
                if (commentsBean.id.equals(messageBean.circleDynamicCommentId)) {

                    dataBean.userIdCircleMessageNeed = commentsBean.userId;
                    dataBean.nameCircleMessageNeed = commentsBean.username;
                    dataBean.avatarCircleMessageNeed = commentsBean.avatar;
                    dataBean.contentCircleMessageNeed = commentsBean.comment;
                    dataBean.timeCircleMessageNeed = commentsBean.createTime;
                    break;
                }
            }
        }
        messageRecord.setData(GsonUtil.createGsonString(dataBean));
        messageRecord.setFriend_id("888888888888882");
        messageRecord.setSession_id("888888888888882");
        messageRecord.setSender("888888888888882");
        messageRecord.setUnread(false);
        smsDao.insert(messageRecord);

        List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID =888888888888882");
        // Unlike the system session, this row is created without a last message or time.
        if (sessionLists != null && sessionLists.size() != 0) {

        } else {
            SessionList sessionList = new SessionList();
            sessionList.setSession_name("消息助手");
            sessionList.setSession_id("888888888888882");
            sessionList.setIs_assistant(true);
            sessionList.setUnread_number("0");
            sessionListDao.insert(sessionList);
        }

        // The refresh event is posted twice, once after the insert and again after the unread
        // update.
        EventBus.getDefault().post(new ItemData("数据库更新"));
        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
        List<SessionList> sessionLists1 = sessionListDao1.queryRaw("where  SESSION_ID =888888888888882");
        if (sessionLists1 != null && sessionLists1.size() > 0) {
            for (SessionList sessionList1 : sessionLists1) {
                int unreadNumber = Integer.valueOf(sessionList1.getUnread_number());
                sessionList1.setUnread_number(String.valueOf(unreadNumber + 1));
                sessionListDao1.update(sessionList1);
            }
            EventBus.getDefault().post(new ItemData("数据库更新"));
        }

        // This notification passes the circle and dynamic ids rather than a type, id or url.
        dateFormat = new SimpleDateFormat("MM-dd");
        NotificationHelper.showNotification(MyApplication.getContext(), "圈子消息"
                , messageBean._content, dateFormat.format(new Date()), null, null, null, null, messageBean.circleId, messageBean.circleDynamicId);
    }

    /**
     * Saves a custom system push under the system session, using the push's message field as
     * content and a data bean holding its url and id. Unlike the headline path, every save also
     * updates the session's last message and time, and it ends by posting both the general and the
     * child-fragment refresh events. The throws clause sends any failure to the caller's catch.
     */
    private void saveSystemMessage(MessageBean currentMessage) throws Exception {
        MessageRecord messageRecord = new MessageRecord();
        messageRecord.setContent(currentMessage.message);

        messageRecord.setType(currentMessage.type);
        messageRecord.setMe_id(AppPrefs.getInstance().getSignInInfo().userId);
        messageRecord.setSend_time(currentMessage.createTime);
        MessageBean.DataBean dataBean = new MessageBean.DataBean();
        dataBean.url = currentMessage.url;
        // String.valueOf turns a missing id into the text "null" rather than throwing.
        dataBean.id = String.valueOf(currentMessage.id);
        messageRecord.setData(GsonUtil.createGsonString(dataBean));
        messageRecord.setFriend_id("888888888888881");
        messageRecord.setSession_id("888888888888881");
        messageRecord.setSender("888888888888881");
        messageRecord.setUnread(false);
        smsDao.insert(messageRecord);

        List<SessionList> sessionLists = sessionListDao.queryRaw("where  SESSION_ID =888888888888881");
        if (sessionLists != null && sessionLists.size() != 0) {

        } else {
            SessionList sessionList = new SessionList();
            sessionList.setSession_name("系统消息");
            sessionList.setSession_id("888888888888881");
            sessionList.setIs_assistant(true);
            sessionList.setUnread_number("0");
            sessionList.setLast_message(currentMessage.message);
            sessionList.setLast_time(currentMessage.createTime);
            sessionListDao.insert(sessionList);
        }

        EventBus.getDefault().post(new ItemData("数据库更新"));
        SessionListDao sessionListDao1 = DaoSessionHolder.getSLS().getSessionListDao();
        List<SessionList> sessionLists1 = sessionListDao1.queryRaw("where  SESSION_ID =888888888888881");
        if (sessionLists1 != null && sessionLists1.size() > 0) {
            for (SessionList sessionList1 : sessionLists1) {
                int unreadNumber = Integer.valueOf(sessionList1.getUnread_number());
                sessionList1.setUnread_number(String.valueOf(unreadNumber + 1));
                sessionList1.setLast_message(currentMessage.message);
                sessionList1.setLast_time(currentMessage.createTime);
                sessionListDao1.update(sessionList1);
            }
        }

        dateFormat = new SimpleDateFormat("MM-dd");
        NotificationHelper.showNotification(MyApplication.getContext(), "系统消息"
                , currentMessage.message, dateFormat.format(new Date()), null, currentMessage.type, String.valueOf(currentMessage.id), currentMessage.url, null, null);

        EventBus.getDefault().post(new ItemData("数据库更新"));
        EventBus.getDefault().post(new ItemData("MessageChildFragment数据库更新"));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * The two DAOs come from two separate sessions, so inserts into both tables are not part of
     * one transaction.
     */
    private void initDaos() {
        smsDao = DaoSessionHolder.getSMSS().getSmsDao();
        sessionListDao = DaoSessionHolder.getSLS().getSessionListDao();
    }

    @Override
    public void getCircleDynamicDetailBean(CircleDynamicDetailBean circleDynamicDetailBean) {
        // A null detail saves nothing, but later circle pushes are fetched again.
        MessageBean messageBean = circleMessage;
        canRequestCircle = true;
        if (circleDynamicDetailBean != null && messageBean != null) {
            Log.d("GTIntentService", "getCircleDynamicDetailBean: " + GsonUtil.createGsonString(circleDynamicDetailBean));
            saveCircleMessage(messageBean, circleDynamicDetailBean);
        }
    }

    /**
     * These order callbacks belong to the view interface, and this service does nothing with them.
     */
    @Override
    public void getOrderProgressBean(OrderProcessBean2nd orderProcessBean) {
    }

    @Override
    public void getOrderItemDetailRes(OrderItemBean orderItemBean) {

    }

    @Override
    public void getResOrderDetailBean(OrderDetailBean orderDetailBean) {

    }

    @Override
    public void getOrderDetailNewBeanRes(OrderDetailNewBean orderDetailBean) {
        // Only an ORDER_CREATE action with a non-null product is reposted, tagged "Product", for
        // the screens listening on EventBus.
        if (orderAction.equals("ORDER_CREATE")) {
            if (orderDetailBean.product != null) {
                Log.d("GTIntentService", "getOrderDetailNewBeanRes: ORDER_CREATE product");
                EventBus.getDefault().post(new ItemData("Product", orderDetailBean));
            }
        }
    }
}
