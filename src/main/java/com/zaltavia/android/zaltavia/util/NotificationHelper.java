/*
 * Builds and posts system notifications for pushed content and for chat messages. Each call
 * derives its notification id and PendingIntent request code from the current time to the second.
 * showNotification picks one tap target from the first optional argument set that matches: an
 * article, a typed message, a dynamic, or a direct URL. If none matches, it posts the notification
 * without a tap action. showNotificationChat opens either a one-to-one or a group chat screen,
 * seeded with a bean built from the sender id, title and icon.
 */
package com.zaltavia.android.zaltavia.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationHelper {

    public static void showNotification(Context context,String title, String content, String time,@Nullable String articleId,@Nullable String msgType,@Nullable String targetId,@Nullable String directUrl,@Nullable String dynamicId,@Nullable String userId){
        // The current time doubles as notification id and pending intent request code
        String notificationId = new SimpleDateFormat("MMddHHmmss").format(new Date());
        // The "MMddHHmmss" string always fits in an int: the largest, 1231235959, is below
        // 2147483647. A leading zero just drops, so "0105083000" becomes 105083000. Two calls in
        // the same second get the same id, so the later notification replaces the earlier one.
        int id = Integer.valueOf(notificationId);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        contentView.setImageViewResource(R.id.custom_icon, R.drawable.push);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.content, content);
        contentView.setTextViewText(R.id.time, time);

        // DEFAULT_ALL turns on the default sound, vibration and lights. Together with PRIORITY_MAX
        // this asks for a heads-up style alert on platforms that support it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())

                .setShowWhen(true)
                .setTicker("来自'示例应用'的新消息")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setSmallIcon(R.drawable.push)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        // The branches are checked in order and only the first match sets a content intent, so a
        // non-null articleId wins even if the message or dynamic arguments are also set.
        if(null!=articleId){
            Intent resultIntent = new Intent(context, WebViewActivity.class);
            resultIntent.putExtra("Title","头条详情");
            resultIntent.putExtra("URL", ApiUrls.articleDetailsUrl+articleId);
            resultIntent.putExtra("Flag1","Notification");
            resultIntent.putExtra("notifyCode",notificationId);
            resultIntent.putExtra("来源","通知栏");
            // With FLAG_UPDATE_CURRENT, a PendingIntent with the same request code and intent
            // replaces its extras with this intent's, so the newest URL is the one opened.
            PendingIntent pIntent = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        }else if(null!=msgType&&null!=targetId&&!targetId.equals("0")){
            switch (msgType){
                case "活动通知":{
                    // The activity notice loads the same detail URL into both the upper and the
                    // lower page.
                    Intent intent = new Intent(context, DoubleWebViewAndOneButtonActivity2nd.class);
                    intent.putExtra("urlUp", ApiUrls.actDetailsUrl+targetId);
                    intent.putExtra("urlDown", ApiUrls.actDetailsUrl+targetId);
                    intent.putExtra("Flag1","Notification");
                    intent.putExtra("notifyCode",notificationId);
                    intent.putExtra("来源","通知栏");
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    break;
                }
                case "产品通知":{
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("Title"," ");
                    intent.putExtra("URL", ApiUrls.packageOrderDetailIdUrl+targetId);
                    intent.putExtra("Flag1","Notification");
                    intent.putExtra("notifyCode",notificationId);
                    intent.putExtra("来源","通知栏");
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    break;
                }
                case "文章通知":{
                    Intent resultIntent = new Intent(context, WebViewActivity.class);
                    resultIntent.putExtra("Title","头条详情");
                    resultIntent.putExtra("URL", ApiUrls.articleDetailsUrl+targetId);
                    resultIntent.putExtra("Flag1","Notification");
                    resultIntent.putExtra("notifyCode",notificationId);
                    resultIntent.putExtra("来源","通知栏");
                    PendingIntent pIntent = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pIntent);
                    break;
                }
            }
        }else if(!StringUtils.isEmpty(dynamicId)&&!StringUtils.isEmpty(userId)){
            Intent resultIntent = new Intent(context, WebViewActivity.class);
            resultIntent.putExtra("Title","动态详情");
            // The format arguments are userId first, then dynamicId, so dynamicsDetailUrl's
            // placeholders must expect them in that order.
            resultIntent.putExtra("URL", String.format(ApiUrls.dynamicsDetailUrl,userId,dynamicId));
            resultIntent.putExtra("Flag1","Notification");
            resultIntent.putExtra("notifyCode",notificationId);
            resultIntent.putExtra("来源","通知栏");
            PendingIntent pIntent = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        }else if("0".equals(targetId)&&!StringUtils.isEmpty(directUrl)){
            Intent resultIntent = new Intent(context, WebViewActivity.class);
            resultIntent.putExtra("Title"," ");
            resultIntent.putExtra("URL", directUrl);
            resultIntent.putExtra("Flag1","Notification");
            resultIntent.putExtra("notifyCode",notificationId);
            resultIntent.putExtra("来源","通知栏");
            PendingIntent pIntent = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        }

        Notification notification = builder.build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(id, notification);
    }

    /**
     * Uses the application context from MyApplication, so this can be called without an Activity.
     * type must be non-null.
     */
    public static void showNotificationChat(String type, String title, String content,String id,String icon){
        String notificationId = new SimpleDateFormat("MMddHHmmss").format(new Date());
        int notifyId = Integer.valueOf(notificationId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getContext());
        builder.setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setTicker("来自'"+title+"'的新消息")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setSmallIcon(R.drawable.push)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        Intent intent = new Intent();
        // Any other type, or a single chat whose id equals the signed-in user's id, leaves the
        // intent with no target class, and only the flag extras below are added.
        if(type.equals("single") && !AppPrefs.getInstance().getSignInInfo().userId.equals(id)){
            intent.setClass(MyApplication.getContext(), ChatActivity.class);
            FriendBean mUser=new FriendBean();
            // id must be a decimal integer string, or parseInt throws NumberFormatException before
            // anything is posted; the group branch has the same rule.
            mUser.userId=Integer.parseInt(id);
            mUser.username=title;
            mUser.avatar=icon;
            intent.putExtra("FriendBean",mUser);
        }else if(type.equals("group")){
            intent.setClass(MyApplication.getContext(), GroupChatActivity.class);
            RoomInfoBean mRoom=new RoomInfoBean();
            mRoom.room=new RoomInfoBean.RoomBean();
            mRoom.room.id=Integer.parseInt(id);
            mRoom.room.name=title;
            mRoom.room.icon=icon;
            intent.putExtra("房间信息",mRoom);
        }
        intent.putExtra("Flag1","Notification");
        intent.putExtra("notifyCode",notificationId);
        // The request code is the same time-based id that is passed to notify below, so each
        // notification has its own PendingIntent unless two fall in the same second.
        PendingIntent contentIntent = PendingIntent.getActivity(MyApplication.getContext(), notifyId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        NotificationManager mManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mManager.notify(notifyId, notification);
    }
}
