/*
 * Binds a list of MessageBean items to ListView rows and picks one of three row sections from the
 * type string fixed at construction. getView inflates item_for_assistant only when no recycled
 * view is passed in, and caches its child views in a ViewHolder stored as the view tag. It then
 * fills the shared text, shows the system, circle or reminder section, and attaches click
 * listeners. Those listeners open WebViewActivity or other screens with URLs built from ApiUrls
 * and the row's data. For the "系统消息" type, a click also updates the matching MessageRecord rows
 * through the SmsDao that initDao fetches in the constructor.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.DaoSession;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.find.DoubleWebViewAndOneButtonActivity2nd;
import com.zaltavia.android.zaltavia.ui.order.PackageProgressActivity;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("NewApi")
public class AssistantAdapter extends BaseAdapter {

  /**
   * Chooses both the section getView shows and what a click does. It is final, so every row of one
   * adapter takes the same branch, and a recycled row's visibility settings stay correct for the
   * next position.
   */
  private final String type;
  private Context context;
  private List<MessageBean> messages;
  /**
   * Shared pattern for every time label. For example, a send time of 5 March at 14:07 renders as
   * "03-05 14:07", with no year.
   */
  private SimpleDateFormat dateFormat;
  private Typeface typeface;
  private DaoSession daoSession;
  /**
   * Set only by initDao, which the constructor calls. The system-message click handler needs it to
   * update unread flags.
   */
  private SmsDao smsDao;

  private static final String TAG = "a";

  /**
   * The type may be null. Rows then keep only the shared content and time text and the layout's
   * default visibility, and neither row click listener finds a matching case for system or
   * assistant clicks.
   */
  public AssistantAdapter(Context context, List<MessageBean> messages,
      @Nullable String type) {
    this.context = context;
    this.messages = messages;
    Log.d(TAG, "AssistantLVAdapter: List<MessageBean>： " + this.messages);
    dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    this.type = type;
    initDao();
  }

  /**
   * Only swaps the list reference. The ListView redraws only after the caller invokes
   * notifyDataSetChanged, which this method does not call.
   */
  public void setList(List<MessageBean> messages) {
    Log.d(TAG, "setList:  List<MessageBean>： " + this.messages);
    this.messages = messages;
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public Object getItem(int i) {
    return messages.get(i);
  }

  /**
   * The position doubles as the id, so ids are not stable across setList calls.
   */
  @Override
  public long getItemId(int i) {
    return i;
  }

  /**
   * Both overrides make the ListView treat every row as unclickable. Clicks reach only the
   * listeners that getView puts on the systemRoot and circleRoot child layouts.
   */
  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public boolean isEnabled(int i) {
    return false;
  }

  @Override
  public View getView(int position, View view, ViewGroup group) {
    ViewHolder holder;
    if (view == null) {
      holder = new ViewHolder();
      view =
          LayoutInflater.from(context)
              .inflate(R.layout.item_for_assistant, null);
      // The icon font is loaded again for each newly inflated row. It is applied only to
      // arrowText.
      typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");

      holder.contentText = (TextView) view.findViewById(R.id.centent);
      holder.timeText = (TextView) view.findViewById(R.id.chat_time);
      holder.assistantRoot = (RelativeLayout) view.findViewById(R.id.rootAssistant);

      holder.systemRoot = (RelativeLayout) view.findViewById(R.id.rootSystemMessage);
      holder.systemContentText = (TextView) view.findViewById(R.id.contentSystemMessage);
      holder.systemTimeText = (TextView) view.findViewById(R.id.timeSystemMessage);
      holder.arrowText = (TextView) view.findViewById(R.id.arrowRightSystemMessage);
      holder.arrowText.setTypeface(typeface);

      //朋友圈消息
      holder.circleRoot = (RelativeLayout) view.findViewById(R.id.circlePlace);
      holder.headImage = (CircleImageView) view.findViewById(R.id.headCirclePlace);
      holder.circleNameText = (TextView) view.findViewById(R.id.nameCirclePlace);
      holder.circleContentText = (TextView) view.findViewById(R.id.contentCirclePlace);
      holder.circleTimeText = (TextView) view.findViewById(R.id.timeCirclePlace);
      holder.circleImage = (ImageView) view.findViewById(R.id.ivCirclePlace);

      // Storing the holder here lets the else branch skip the findViewById lookups when the view
      // is recycled.
      view.setTag(holder);

    } else {
      holder = (ViewHolder) view.getTag();
    }

    //各种通用赋值
    String content = messages.get(position).content;
    Log.d(TAG, "getView: content: " + content);
    holder.contentText.setText(content);
    // Concatenating with "" turns the formatted result into its own String. The format call throws
    // if sendTime is null.
    String time = "" + dateFormat.format(messages.get(position).sendTime);
    Log.d(TAG, "getView: time: " + time);

    holder.timeText.setText(time);

    if (!StringUtils.isEmpty(type)) {
      // An exact match is tested before the broader "助手" substring check further down. This keeps
      // "消息助手" out of the generic reminder branch.
      if (type.equals("系统消息")) {

        holder.assistantRoot.setVisibility(View.GONE);
        holder.systemRoot.setVisibility(View.VISIBLE);

        holder.systemContentText.setText(messages.get(position).content);
        // An unread value of true selects color_828282, the same color the click handler applies
        // after setting unread to true in the database. Both paths therefore render a clicked row
        // alike.
        if (messages.get(position).unread) {
          holder.systemContentText
              .setTextColor(context.getResources().getColor(R.color.color_828282));
        } else {
          holder.systemContentText
              .setTextColor(context.getResources().getColor(R.color.color_3B3A40));
        }
        holder.systemTimeText
            .setText("" + dateFormat.format(messages.get(position).sendTime));
        holder.systemTimeText
            .setTextColor(context.getResources().getColor(R.color.color_828282));
      } else if (type.equals("消息助手")) {
        //消息助手

        holder.systemRoot.setVisibility(View.GONE);
        // The message-assistant type uses its own circle section and hides the other two. Every
        // field below is read from data, so data must be non-null for these rows.
        holder.assistantRoot.setVisibility(View.GONE);
        holder.circleRoot.setVisibility(View.VISIBLE);

        // Each empty or null text value becomes "", so a recycled row never keeps the previous
        // item's text.
        holder.circleTimeText.setText(
            !StringUtils.isEmpty(messages.get(position).data.timeCircleMessageNeed) ?
                messages.get(position).data.timeCircleMessageNeed : "");
        holder.circleNameText.setText(
            !StringUtils.isEmpty(messages.get(position).data.nameCircleMessageNeed) ?
                messages.get(position).data.nameCircleMessageNeed : "");
        holder.circleContentText.setText(
            !StringUtils.isEmpty(messages.get(position).data.contentCircleMessageNeed) ?
                messages.get(position).data.contentCircleMessageNeed : "");

        if (messages.get(position).data.avatarCircleMessageNeed != null) {
          // A value containing "http" is loaded as a full URL. Any other value is treated as a
          // path and appended to IMAGE_BASE_URL. For example, a value of "a/b.png" loads
          // IMAGE_BASE_URL + "a/b.png".
          if (messages.get(position).data.avatarCircleMessageNeed.contains("http")) {
            Glide
                .with(context)
                .load(messages.get(position).data.avatarCircleMessageNeed)
                .into(holder.headImage);
          } else {
            Glide
                .with(context)
                .load(ApiUrls.IMAGE_BASE_URL + messages.get(position).data.avatarCircleMessageNeed)
                .into(holder.headImage);
          }
        } else {
          // With no avatar, the bundled profile_image drawable is loaded, which replaces any image
          // left by a recycled row. It uses the application context instead of the adapter's
          // context.
          Glide
              .with(MyApplication.getContext())
              .load(R.drawable.profile_image)
              .into(holder.headImage);
        }

        if (messages.get(position).data.imageUrlCircleMessageNeed != null) {
          if (messages.get(position).data.imageUrlCircleMessageNeed.contains("http")) {
            Glide
                .with(context)
                .load(messages.get(position).data.imageUrlCircleMessageNeed)
                .into(holder.circleImage);
          } else {
            Glide
                .with(context)
                .load(ApiUrls.IMAGE_BASE_URL + messages.get(position).data.imageUrlCircleMessageNeed)
                .into(holder.circleImage);
          }
        } else {
          Glide
              .with(MyApplication.getContext())
              .load(R.drawable.profile_image)
              .into(holder.circleImage);
        }

      } else if (type.contains("助手")) {

        //助理提醒

        holder.assistantRoot.setVisibility(View.GONE);
        // This covers any other type containing "助手", such as "活动小助手". Its rows reuse the system
        // section without setting a text color, so the layout's color applies.
        holder.systemRoot.setVisibility(View.VISIBLE);

        holder.systemContentText.setText(messages.get(position).content);
        holder.systemTimeText
            .setText("" + dateFormat.format(messages.get(position).sendTime));
      }
    }

    // A final copy of the holder, so the anonymous listener can reach systemContentText.
    final ViewHolder finalHolder = holder;
    holder.systemRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The type is compared first, so a null type reaches neither branch. Only the
        // system-message type changes the text color and the stored unread flags.
        if ("系统消息".equals(type)) {
          finalHolder.systemContentText
              .setTextColor(context.getResources().getColor(R.color.color_828282));

          Long sendTimeToMark = messages.get(position).sendTimeToMark;

          // Every stored record whose SEND_TIME equals the message's sendTimeToMark gets unread
          // set to true and is written back one at a time. No match means no update.
          List<MessageRecord> list = smsDao
              .queryRaw("where  SEND_TIME =" + sendTimeToMark);
          for (MessageRecord d3 : list) {
            d3.setUnread(true);
            smsDao.update(d3);
          }

          // The targets are tried in order: a headline id wins first, then a typed notification
          // with a non-"0" id, then a plain URL when the id is exactly "0".
          if (messages.get(position).data.headlineId != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Title", "头条详情");
            intent.putExtra("URL",
                ApiUrls.HEADLINE_DETAIL_URL + messages.get(position).data.headlineId);
            intent.putExtra("来源", "系统消息");
            context.startActivity(intent);
          } else if (messages.get(position).type != null
              && messages.get(position).data.id != null
              && !messages.get(position).data.id.equals("0")) {
            // The message's own type picks the screen. Any value other than the three notification
            // cases starts nothing.
            String id = messages.get(position).data.id;
            switch (messages.get(position).type) {
              case "活动通知":
                Intent intent = new Intent(context,
                    DoubleWebViewAndOneButtonActivity2nd.class);
                intent.putExtra("urlUp", ApiUrls.ACTIVITY_DETAIL_URL + id);
                intent.putExtra("urlDown", ApiUrls.ACTIVITY_DETAIL_URL + id);
                intent.putExtra("来源", "系统消息");
                context.startActivity(intent);
                break;
              case "产品通知":
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Title", " ");
                intent.putExtra("URL", ApiUrls.PRODUCT_DETAIL_URL + id);
                intent.putExtra("来源", "系统消息");
                context.startActivity(intent);
                break;
              case "文章通知":
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Title", "头条详情");
                intent.putExtra("URL", ApiUrls.HEADLINE_DETAIL_URL + id);
                intent.putExtra("来源", "系统消息");
                context.startActivity(intent);
                break;
            }
          } else if ("0".equals(messages.get(position).data.id) &&
              messages.get(position).data.url != null) {

            // An id of "0" means the message carries a ready-made URL, which is opened as given.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Title", " ");
            intent
                .putExtra("URL", messages.get(position).data.url);
            intent.putExtra("来源", "系统消息");
            context.startActivity(intent);
          }
        } else if (type != null && type.contains("助手")) {
          // The type name is mapped to an index. A type containing "助手" but not listed keeps index
          // -1, so no case runs and the click does nothing.
          int index = -1;
          switch (type) {
            case "活动小助手":
              index = 0;
              break;
            case "订单小助手":
              index = 1;
              break;
            case "项目小助手":
              index = 2;
              break;
            case "投资人小助手":
              index = 3;
              break;
            case "消息助手":
              index = 4;
              break;
          }
          switch (index) {
            case 0:
              //活动小助手
              if (messages.get(position).data.activityId != null) {
                Intent intent = new Intent(context,
                    DoubleWebViewAndOneButtonActivity2nd.class);
                intent.putExtra("urlUp",
                    ApiUrls.ACTIVITY_DETAIL_URL + messages.get(position).data.activityId);
                intent.putExtra("urlDown",
                    ApiUrls.ACTIVITY_DETAIL_URL + messages.get(position).data.activityId);
                intent.putExtra("来源", "活动小助手");
                context.startActivity(intent);
              }
              break;
            case 1:
              //订单小助手
              if (messages.get(position).data.orderId != null) {
                Intent intent = new Intent(context,
                    PackageProgressActivity.class);
                // The "来源" extra carries the same value as in the activity-assistant case.
                intent.putExtra("来源", "活动小助手");
                intent.putExtra("OrderId", messages.get(position).data.orderId);
                context.startActivity(intent);
              }
              break;
            case 2:
              //项目小助手
              if (messages.get(position).data.projectId != null) {
                Intent intent = new Intent(context,
                    WebViewActivity.class);
                intent.putExtra("Title", "项目详情");
                intent.putExtra("URL",
                    ApiUrls.PROJECT_DETAIL_URL
                        + messages.get(position).data.projectId);
                intent.putExtra("来源", "项目助手");

                context.startActivity(intent);
              }
              break;
            // "投资人小助手" rows are matched but open nothing.
            case 3:
              //投资人小助手
              break;
            case 4:
              //消息助手

              if (messages.get(position).data._et != null &&
                  messages.get(position).data._et.contains("CIRCLE_") &&
                  messages.get(position).data.circleId != null &&
                  messages.get(position).data.circleDynamicId != null) {

                // The dynamic id and the circle id fill the CIRCLE_DYNAMIC_DETAIL_URL format in
                // that order. This happens only when _et contains "CIRCLE_" and both ids are
                // non-null.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("Title", "动态详情");
                intent.putExtra("URL", String.format(ApiUrls.CIRCLE_DYNAMIC_DETAIL_URL,
                    messages.get(position).data.circleDynamicId,
                    messages.get(position).data.circleId));
                intent.putExtra("来源", "消息助手");

                context.startActivity(intent);
              }

              break;
          }
        }
      }
    });

    // Attached to every row whatever the type, but circleRoot is made visible only for "消息助手". It
    // repeats the case-4 navigation without the "来源" extra.
    holder.circleRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (messages.get(position).data._et != null &&
            messages.get(position).data._et.contains("CIRCLE_") &&
            messages.get(position).data.circleId != null &&
            messages.get(position).data.circleDynamicId != null) {

          Intent intent = new Intent(context, WebViewActivity.class);
          intent.putExtra("Title", "动态详情");
          intent.putExtra("URL", String.format(ApiUrls.CIRCLE_DYNAMIC_DETAIL_URL,
              messages.get(position).data.circleDynamicId,
              messages.get(position).data.circleId));

          context.startActivity(intent);
        }

      }
    });

    return view;
  }

  /**
   * Called from the constructor, so smsDao is ready before any row can be clicked. It assumes
   * DaoSessionHolder.getSMSS returns a non-null session.
   */
  private void initDao() {
    daoSession = DaoSessionHolder.getSMSS();
    smsDao = daoSession.getSmsDao();
  }

  /**
   * Holds the child views of one inflated row so recycled rows avoid repeated lookups. The system
   * fields and the circle fields share one layout, and getView toggles their visibility by type.
   */
  class ViewHolder {

    TextView contentText;
    TextView timeText;

    RelativeLayout assistantRoot;

    RelativeLayout systemRoot;
    TextView systemContentText;
    TextView systemTimeText;
    TextView arrowText;

    public CircleImageView headImage;
    public TextView circleNameText;
    public TextView circleContentText;
    public TextView circleTimeText;
    RelativeLayout circleRoot;
    public ImageView circleImage;
  }
}
