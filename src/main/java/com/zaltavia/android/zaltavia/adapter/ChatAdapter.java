/*
 * Binds a list of chat messages to ListView rows. Each row is laid out by message kind: a sending
 * placeholder, a project card, a business card, a voice clip, a location image, a friend-added
 * notice, or a text or image bubble. A message goes on the left when its friendId equals the
 * signed-in user's id, and on the right otherwise. Voice playback is shared by all rows through
 * the mediaPlayer field, playingPosition and the animations map; a tap streams the clip and, on
 * failure, a worker thread downloads it into a per-friend cache folder and plays the local file.
 * Long-pressing text opens one reused copy/delete popup, and delete slides the row out, collapses
 * its height and then removes the message from the shared list.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;
import com.nineoldandroids.view.ViewHelper;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.amap.Amap2DActivity;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.gif.GifImageSpan;
import com.zaltavia.android.zaltavia.gif.GifDecoderDrawable;
import com.zaltavia.android.zaltavia.ui.PicShowActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.AudioCacheDir;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.TimeFormatUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天对话的每一项
 * 聊天列表，ListView的适配器
 * ListView中的ViewHolder里储存了每一个View把里面所有控件都存在viewholder里了
 */
@SuppressLint("NewApi")
public class ChatAdapter extends BaseAdapter {
    /**
     * Log tag for the debug lines that record which message branch a row took and which static-map
     * URL was built.
     */
    private static final String TAG = "b";
    /**
     * Length in milliseconds of the height collapse in collapseAndRemove. The slide-out that runs
     * before it takes its length from the XML animation resources, not from this field.
     */
    protected long animDuration = 150;
    private TextView copyMenu;
    private TextView deleteMenu;
    /**
     * A single popup built once by initPopup and reused by every long-press. showPop replaces the
     * copy and delete listeners on each call, so the menu always acts on the row pressed most
     * recently.
     */
    private PopupWindow popupWindow;
    private SimpleDateFormat timeFormat;
    /**
     * Holds the caller's list by reference and does not copy it. Deletes, cancelFakeVoiceMessage
     * and addFakeVoiceMessage therefore change the caller's list as well, and setList swaps in a
     * new one.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private LayoutInflater inflater;
    private FriendBean friend;
    private String friendAvatar;
    private String selfAvatar;
    private Context context;
    /**
     * Bounds in pixels for the voice bubble width, at 30% and 15% of the screen width. Only the
     * three-argument constructor sets them; with the two-argument constructor both stay 0, so the
     * width formula yields 0.
     */
    private int bubbleMaxWidth;
    private int bubbleMinWidth;
    private Typeface iconTypeface;
    /**
     * One player shared by every row. Each play tap and each download fallback assigns a new
     * instance here, so the prepared and error callbacks compare their player with this field to
     * ignore one that has been replaced.
     */
    private MediaPlayer mediaPlayer;
    //确定当前正在被播放的语音；
    //没有就是-1；
    //放心，没有位置叫-1
    int playingPosition = -1;
    /**
     * Each getView call appends the holder it bound, so this list grows with every bind, including
     * rebinds of recycled rows. The voice click handlers read from it inside a try block, so a
     * failed lookup is only printed.
     */
    private ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    /**
     * Copied from friend.userId. It names the cache subfolder for downloaded voice files and is
     * the id passed on when the left avatar is tapped.
     */
    private int friendId;
    /**
     * Maps a list position to the running voice AnimationDrawable. Entries are added when playback
     * starts or when a playing row is rebound, so a later second tap or a completion callback can
     * stop the same drawable.
     */
    private Map<Integer, AnimationDrawable> animations = new TreeMap<Integer, AnimationDrawable>();

    /**
     * Light constructor that sets up only the inflater, the time format and the popup. friend,
     * both avatars, friendId and the bubble widths stay unset and no MediaPlayer is created. Rows
     * bound this way skip avatar loading, and voice bubbles get zero width.
     */
    public ChatAdapter(Context context, List<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        initPopup();
    }

    /**
     * Full constructor for a one-to-one chat. friend must be non-null because its avatar and
     * userId are read at once, and the right-hand avatar comes from the signed-in user stored in
     * AppPrefs.
     */
    public ChatAdapter(Context context, List<MessageBean> messages, FriendBean friend) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        this.friend = friend;

        //朋友的头像就是好友头像
        friendAvatar = friend.avatar;
        friendId = friend.userId;
        //自己的头像就是自己的头像
        selfAvatar = AppPrefs.getInstance().getSignInInfo().avatar;
        //加载复制与删除的PopWindow
        initPopup();

        //为了计算语音气泡的宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Example on a 1080-pixel-wide screen: bubbleMaxWidth = (int) 324.0 = 324 and
        // bubbleMinWidth = (int) 162.0 = 162. The MediaPlayer created below exists before any clip
        // plays, so the stop() calls in the click handlers and in stopSound always have an object
        // to act on.
        bubbleMaxWidth = (int) (outMetrics.widthPixels * 0.3f);
        bubbleMinWidth = (int) (outMetrics.widthPixels * 0.15f);
        //初始化一个MediaPlayer对象，准备放音；
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Replaces the backing list reference and redraws every row. From then on, deletes and
     * placeholder changes act on the new list.
     */
    public void setList(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Returning false here and in isEnabled means the ListView never selects or clicks a row as a
     * whole. Taps reach only the child views that set their own listeners in getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The id is just the position, so it shifts whenever an earlier message is removed and cannot
     * identify a message across changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call rebinds all the parts a message uses, because a recycled convertView still
        // carries the previous message's visibility, text, sizes and images. Each branch below has
        // to show what it needs and hide the containers the other kinds use.
        final ViewHolder holder;
        final View rowView;
        //convertView 是旧View的缓存
        if (convertView == null) {
            holder = new ViewHolder();

            rowView = LayoutInflater.from(context).inflate(R.layout.chat_lv_item, null);

            holder.voiceGroupLeft = (LinearLayout) rowView.findViewById(R.id.voiceGroupLeft);
            holder.voiceImageLeft = (FrameLayout) rowView.findViewById(R.id.voice_image);
            holder.recorderAnimLeft = rowView.findViewById(R.id.id_recorder_anim);
            holder.voiceTimeLeft = (TextView) rowView.findViewById(R.id.voiceTimeLeft);
            holder.loadingLeft = (ProgressBar) rowView.findViewById(R.id.loading);
            holder.voiceGroupRight = (LinearLayout) rowView.findViewById(R.id.voiceGroupRight);
            holder.voiceTimeRight = (TextView) rowView.findViewById(R.id.voiceTimeRight);
            holder.loadingRight = (ProgressBar) rowView.findViewById(R.id.loadingRight);
            holder.voiceImageRight = (FrameLayout) rowView.findViewById(R.id.voice_image_right);
            holder.recorderAnimRight = rowView.findViewById(R.id.id_recorder_anim_right);
            holder.chartFromContainer = (ViewGroup) rowView.findViewById(R.id.chart_from_container);
            holder.chartToContainer = (ViewGroup) rowView.findViewById(R.id.chart_to_container);
            holder.chatFromContent = (TextView) rowView.findViewById(R.id.chatfrom_content);
            holder.chatToContent = (ExpressionTextView) rowView
                    .findViewById(R.id.chatto_content);
            holder.chatTime = (TextView) rowView.findViewById(R.id.chat_time);
            holder.addedFriendNotice = (TextView) rowView
                    .findViewById(R.id.youHaveAddedThisPersonAsYourFriendAndYouTwoCouldChatFromNow);
            holder.chatFromIcon = (CircleImageView) rowView.findViewById(R.id.chatfrom_icon);
            holder.chatToIcon = (CircleImageView) rowView.findViewById(R.id.chatto_icon);
            holder.picFrom = (ImageView) rowView.findViewById(R.id.pic_from);
            holder.picTo = (ImageView) rowView.findViewById(R.id.pic_to);
            holder.chatLayout = (RelativeLayout) rowView.findViewById(R.id.chat);
            holder.cardLayout = (LinearLayout) rowView.findViewById(R.id.card);
            holder.cardIcon = (ImageView) rowView.findViewById(R.id.iv);
            holder.talkSign = (TextView) rowView.findViewById(R.id.talk_sign);
            holder.interestText = (TextView) rowView.findViewById(R.id.interest_text);
            holder.nameView = (TextView) rowView.findViewById(R.id.name);
            holder.introView = (TextView) rowView.findViewById(R.id.intro);
            holder.businessCardTo = (LinearLayout) rowView.findViewById(R.id.businessCard_to);
            holder.businessCardToImage = (ImageView) rowView.findViewById(R.id.businessCard_to_image);
            holder.businessCardToName = (TextView) rowView.findViewById(R.id.businessCard_to_name);
            holder.businessCardFrom = (LinearLayout) rowView.findViewById(R.id.businessCard_from);
            holder.businessCardFromImage = (ImageView) rowView.findViewById(R.id.businessCard_from_image);
            holder.businessCardFromName = (TextView) rowView.findViewById(R.id.businessCard_from_name);

            // The icon font is loaded from assets each time a new row is inflated. It is applied
            // to the four warning TextViews, which draw their icons as glyphs from this font.
            iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");

            holder.warnContent = (TextView) rowView.findViewById(R.id.iconWarnContent);
            holder.warnContent.setTypeface(iconTypeface);

            holder.warnBusinessCard = (TextView) rowView.findViewById(R.id.iconWarnBusinessCard);
            holder.warnBusinessCard.setTypeface(iconTypeface);

            holder.warnPic = (TextView) rowView.findViewById(R.id.iconWarnPic);
            holder.warnPic.setTypeface(iconTypeface);

            holder.warnVoice = (TextView) rowView.findViewById(R.id.iconWarnVoice);
            holder.warnVoice.setTypeface(iconTypeface);

            holder.sendFailedIntroduce = (TextView) rowView.findViewById(R.id.sendFailedIntroduce);

            //给View设置ViewHolder；
            rowView.setTag(holder);
        } else {
            //复用convertView，避免重复调用findViewById
            holder = (ViewHolder) convertView.getTag();//获取视图保存的Holder
            rowView = convertView;
        }

        holders.add(holder);
        // The send-failure icon and text are hidden first because only the sent text/image branch
        // turns them on again. Without this reset, a recycled row would keep the warning of the
        // message it showed before.
        holder.warnContent.setVisibility(View.GONE);
        holder.sendFailedIntroduce.setVisibility(View.GONE);

        //当前正在播放的语音显示播放动画，其余显示静止图标
        if (playingPosition == position) {
            // Both sides are set at this point because the message side is not yet known. For
            // voice rows the kind branch below sets the background again, and for other kinds the
            // voice groups are hidden anyway.
            holder.recorderAnimRight.setBackgroundResource(R.drawable.voice_play_right);
            ((AnimationDrawable) holder.recorderAnimRight.getBackground()).start();


            holder.recorderAnimLeft.setBackgroundResource(R.drawable.voice_play_left);
            ((AnimationDrawable) holder.recorderAnimLeft.getBackground()).start();
        } else {

            holder.recorderAnimLeft.setBackgroundResource(R.drawable.selector_img_1_0);
            holder.recorderAnimRight.setBackgroundResource(R.drawable.selector_img_2_0);
        }

        /**
         * 手造的假语音，用于发送语音时，在列表中占位显示
         */
        if (messages.get(position)._et != null && messages.get(position)._et.equals("FakeVoiceMessage")) {
            holder.cardLayout.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            holder.chartToContainer.setVisibility(View.VISIBLE);
            holder.chartFromContainer.setVisibility(View.GONE);
            holder.businessCardTo.setVisibility(View.GONE);
            holder.chatToContent.setVisibility(View.GONE);
            holder.picTo.setVisibility(View.GONE);
            holder.voiceGroupRight.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the icon's space, so the bubble does not change size
            // when the real message replaces the placeholder and the icon returns.
            holder.recorderAnimRight.setVisibility(View.INVISIBLE);
            holder.loadingRight.setVisibility(View.VISIBLE);
            holder.voiceTimeRight.setText("");
            holder.chatTime.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lParams = holder.voiceImageRight.getLayoutParams();
            // Fixed 3-second width. On a 1080-pixel screen this is 162 + (324 / 60) * 3 = 178.2,
            // stored as 178 pixels.
            lParams.width = (int) (bubbleMinWidth + (bubbleMaxWidth / 60f)
                    * 3);
            holder.voiceImageRight.setLayoutParams(lParams);
        }

        /**
         * 消息的类型为项目卡片，kind 为999
         */
        else if (messages.get(position).kind == 999) {

            // For a project card the whole chat layout is hidden and the card layout shown. Both
            // voice labels are cleared first so a reused row shows no leftover duration.
            holder.voiceTimeRight.setText("");
            holder.voiceTimeLeft.setText("");
            holder.voiceGroupLeft.setVisibility(View.GONE);
            holder.voiceGroupRight.setVisibility(View.GONE);

            //如果是项目名片，那么直接显示项目名片的内容
            holder.cardLayout.setVisibility(View.VISIBLE);

            holder.chatLayout.setVisibility(View.GONE);

            holder.addedFriendNotice.setVisibility(View.GONE);

            holder.nameView.setText(messages.get(position).data.name);
            holder.introView.setText(messages.get(position).data.intro);
            // The two texts depend on whose card it is. When data.userId equals the signed-in
            // user's id, the wording says the investor is interested in the project; otherwise it
            // says the reader is.
            if (messages.get(position).data.userId.equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.talkSign.setText("你已成功约谈投资人");
                holder.interestText.setText("投资人对项目[" + messages.get(position).data.name + "]"
                        + "有兴趣，可以聊一聊");

            } else {
                holder.talkSign.setText("你已成功约谈创业者");
                holder.interestText.setText("你对" + "项目[" + messages.get(position).data.name + "]"
                        + "有兴趣，可以聊一聊");

            }
            // A logo string containing "http" is loaded as-is, and anything else, such as a bare
            // path, is prefixed with ApiUrls.pHttpsBaseUrl. Avatars, images and voice URLs below
            // follow the same rule.
            if (messages.get(position).data.logo.contains("http"))
                Glide.with(context).load(messages.get(position).data.logo).into(holder.cardIcon);
            else {
                //相对路径时加上基础地址
                Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.logo)
                        .into(holder.cardIcon);
            }
        }

        /**
         * type:5
         * 如果是名片
         */
        else if (messages.get(position).kind == 5) {
            holder.voiceTimeRight.setText("");
            holder.voiceTimeLeft.setText("");
            holder.voiceGroupLeft.setVisibility(View.GONE);
            holder.voiceGroupRight.setVisibility(View.GONE);

            holder.cardLayout.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);

            holder.addedFriendNotice.setVisibility(View.GONE);
            // A message whose friendId, as text, equals the signed-in user's id goes on the left
            // (received) side; any other goes on the right (sent) side. Every kind branch and the
            // delete action repeat this test.
            if (String.valueOf(messages.get(position).friendId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.chartToContainer.setVisibility(View.GONE);
                holder.chartFromContainer.setVisibility(View.VISIBLE);
                holder.chatFromContent.setVisibility(View.GONE);
                holder.picFrom.setVisibility(View.GONE);
                holder.businessCardFrom.setVisibility(View.VISIBLE);
                // With an empty avatar or name, nothing is loaded into that image or text for this
                // bind.
                if (!StringUtils.isEmpty(messages.get(position).data.avatar)) {
                    String avatarUrl = messages.get(position).data.avatar;
                    if (avatarUrl.contains("http"))
                        Glide.with(context).load(messages.get(position).data.avatar)
                                .into(holder.businessCardFromImage);
                    else {
                        //相对路径时加上基础地址
                        Glide.with(context)
                                .load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.avatar)
                                .into(holder.businessCardFromImage);
                    }
                }
                if (!StringUtils.isEmpty(messages.get(position).data.name)) {
                    holder.businessCardFromName.setText(messages.get(position).data.name);
                }

                // doCalculateTheTimeToShowAtChatTime turns the send time into a label, and a null
                // result hides the label. The first row shows any non-null label. A later row
                // shows it only when at least 60 whole seconds have passed since the previous
                // message in the list.
                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        // sendTime is divided by 1000 to get whole seconds. Example:
                        // 1,700,000,030,000 against a previous 1,700,000,000,000 gives
                        // 1,700,000,030 − 1,700,000,000 = 30, which is below 60, so the label is
                        // hidden. A gap of exactly 60 seconds shows it.
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }
            } else {
                holder.chartFromContainer.setVisibility(View.GONE);
                holder.chartToContainer.setVisibility(View.VISIBLE);
                holder.chatToContent.setVisibility(View.GONE);
                holder.picTo.setVisibility(View.GONE);
                holder.businessCardTo.setVisibility(View.VISIBLE);

                if (!StringUtils.isEmpty(messages.get(position).data.avatar)) {
                    String avatarUrl = messages.get(position).data.avatar;
                    if (avatarUrl.contains("http"))
                        Glide.with(context).load(messages.get(position).data.avatar)
                                .into(holder.businessCardToImage);
                    else {
                        //相对路径时加上基础地址
                        Glide.with(context)
                                .load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.avatar)
                                .into(holder.businessCardToImage);
                    }
                }
                if (!StringUtils.isEmpty(messages.get(position).data.name)) {
                    holder.businessCardToName.setText(messages.get(position).data.name);
                }

                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }
            }
        }

        /**
         * type:10
         * 语音消息
         */
        else if (messages.get(position).kind == 10) {
            // For a voice message the side is chosen by the same friendId test. The duration label
            // and bubble width come from data.duration, and the play animation restarts here when
            // this row is the one playing.
            Log.d(TAG, "getView: 语音消息");

            //如果是语音消息，那么就显示语音消息，而不显示项目卡片以及文字信息

            holder.cardLayout.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);

            holder.addedFriendNotice.setVisibility(View.GONE);

            if (String.valueOf(messages.get(position).friendId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.chartToContainer.setVisibility(View.GONE);
                holder.chartFromContainer.setVisibility(View.VISIBLE);
                holder.businessCardFrom.setVisibility(View.GONE);
                holder.chatFromContent.setVisibility(View.GONE);
                holder.picFrom.setVisibility(View.GONE);

                holder.voiceGroupLeft.setVisibility(View.VISIBLE);
                holder.recorderAnimLeft.setBackgroundResource(R.drawable.selector_img_1_0);
                MessageBean bean = messages.get(position);
                if (bean.data.duration != null) {
                    // A duration of "0" is shown as 1 second, but the width below uses the raw
                    // value 0, so that bubble gets exactly bubbleMinWidth. A null duration leaves
                    // the label empty and the width as the reused view had it.
                    holder.voiceTimeLeft.setText(" "
                            + ("0".equals(bean.data.duration) ? "1" : bean.data.duration) + "\"");
                    ViewGroup.LayoutParams lParams = holder.voiceImageLeft.getLayoutParams();
                    // The width grows in a straight line with the seconds. On a 1080-pixel screen
                    // a 10-second clip is 162 + 5.4 * 10 = 216 pixels and a 60-second clip is 162
                    // + 324 = 486. Longer clips keep growing at the same rate.
                    lParams.width = (int) (bubbleMinWidth + (bubbleMaxWidth / 60f)
                            * Float.valueOf(bean.data.duration));
                    holder.voiceImageLeft.setLayoutParams(lParams);
                } else {
                    holder.voiceTimeLeft.setText("");
                }


                // setBackgroundResource attaches a new drawable, so the map entry is replaced with
                // it. The stop calls in the click and completion handlers then reach the animation
                // that is actually on screen.
                if (playingPosition == position) {
                    holder.recorderAnimLeft.setBackgroundResource(R.drawable.voice_play_left);
                    animations.put(position, (AnimationDrawable) holder.recorderAnimLeft
                            .getBackground());
                    animations.get(position).start();
                }

                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }
            } else {
                holder.chartToContainer.setVisibility(View.VISIBLE);
                holder.chartFromContainer.setVisibility(View.GONE);
                holder.businessCardTo.setVisibility(View.GONE);
                holder.chatToContent.setVisibility(View.GONE);
                holder.picTo.setVisibility(View.GONE);

                holder.voiceGroupRight.setVisibility(View.VISIBLE);
                // The spinner is hidden and the icon made visible again. This undoes the
                // placeholder layout when this view last showed the fake voice row.
                holder.recorderAnimRight.setBackgroundResource(R.drawable.selector_img_2_0);
                holder.recorderAnimRight.setVisibility(View.VISIBLE);
                holder.loadingRight.setVisibility(View.GONE);
                MessageBean bean = messages.get(position);
                if (bean.data.duration != null) {
                    holder.voiceTimeRight.setText(
                            ("0".equals(bean.data.duration) ? "1" : bean.data.duration) + "\"");
                    ViewGroup.LayoutParams lParams = holder.voiceImageRight.getLayoutParams();
                    lParams.width = (int) (bubbleMinWidth + (bubbleMaxWidth / 60f)
                            * Float.valueOf(bean.data.duration));
                    holder.voiceImageRight.setLayoutParams(lParams);
                } else {
                    holder.voiceTimeRight.setText("");
                }
                if (playingPosition == position) {
                    holder.recorderAnimRight.setBackgroundResource(R.drawable.voice_play_right);
                    animations.put(position, (AnimationDrawable) holder.recorderAnimRight
                            .getBackground());
                    animations.get(position).start();
                }

                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 发送位置的方式,是第14种
         */
        else if (messages.get(position).kind == 14) {
            // Received locations draw a static-map image built from data.lat and data.lon. Sent
            // locations load data.url directly. Tapping either image opens the map screen through
            // the picture listeners below.
            Log.d(TAG, "getView: 位置");

            holder.voiceTimeRight.setText("");
            holder.voiceTimeLeft.setText("");
            holder.voiceGroupLeft.setVisibility(View.GONE);
            holder.voiceGroupRight.setVisibility(View.GONE);

            holder.cardLayout.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);

            holder.addedFriendNotice.setVisibility(View.GONE);


            if (String.valueOf(messages.get(position).friendId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {

                holder.chartToContainer.setVisibility(View.GONE);
                holder.chartFromContainer.setVisibility(View.VISIBLE);
                holder.businessCardFrom.setVisibility(View.GONE);


                MessageBean.DataBean data = messages.get(position).data;
                // Latitude and longitude are stored as strings and parsed here; a value that does
                // not parse throws out of getView.
                double lat = Double.valueOf(data.lat);
                double lon = Double.valueOf(data.lon);

                Uri url = buildStaticMapUri(lon, lat);

                holder.chatFromContent.setVisibility(View.GONE);

                holder.picFrom.setVisibility(View.VISIBLE);

                Glide.with(context).load(url).into(holder.picFrom);


                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }
            } else {
                holder.chartToContainer.setVisibility(View.VISIBLE);
                holder.chartFromContainer.setVisibility(View.GONE);
                holder.businessCardTo.setVisibility(View.GONE);

                // Unlike the received side, the sent side does not add the base address, so
                // data.url is loaded exactly as stored.
                String url = messages.get(position).data.url;

                holder.picTo.setVisibility(View.VISIBLE);
                holder.chatToContent.setVisibility(View.GONE);
                Glide.with(context).load(url).into(holder.picTo);
                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 111 添加好友后的提示消息
         */
        else if (messages.get(position).kind == 111) {
            // The friend-added notice hides the chat layout and shows content as plain text. Its
            // time label is always shown and skips the 60-second rule the other kinds use.
            holder.chatLayout.setVisibility(View.GONE);

            holder.chatTime.setVisibility(View.VISIBLE);
            holder.addedFriendNotice.setVisibility(View.VISIBLE);

            String annotation =
                    TimeFormatUtil
                            .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
            holder.chatTime.setText(annotation);

            holder.addedFriendNotice.setText(messages.get(position).content);
        }

        /**
         * 显示文字消息和图片消息
         */
        else {
            // A message whose data has a url is shown as an image, with a placeholder and an error
            // drawable. Without data or url, content is shown as text, with face tokens replaced
            // by images in buildFaceSpannable.
            Log.d(TAG, "getView: 文字与图片");
            //如果是文字信息，那么就显示文字信息，而不显示项目卡片以及语音消息

            holder.voiceTimeRight.setText("");
            holder.voiceTimeLeft.setText("");
            holder.voiceGroupLeft.setVisibility(View.GONE);
            holder.voiceGroupRight.setVisibility(View.GONE);

            holder.cardLayout.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);

            holder.addedFriendNotice.setVisibility(View.GONE);

            if (String.valueOf(messages.get(position).friendId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.chartToContainer.setVisibility(View.GONE);
                holder.chartFromContainer.setVisibility(View.VISIBLE);
                holder.businessCardFrom.setVisibility(View.GONE);
                // Data being null routes the row to text; an image needs both data and data.url.
                if (messages.get(position).data != null && messages.get(position).data.url != null) {
                    if (messages.get(position).data.url != null) {
                        holder.chatFromContent.setVisibility(View.GONE);
                        holder.picFrom.setVisibility(View.VISIBLE);

                        String imageUrl = messages.get(position).data.url;
                        if (imageUrl.contains("http")) {
                            Glide.with(context).load(messages.get(position).data.url).
                                    placeholder(R.drawable.profile_image).

                                    error(R.drawable.profile_image).
                                    into(holder.picFrom);
                        } else {
                            //相对路径时加上基础地址

                            Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.url).
                                    placeholder(R.drawable.profile_image).

                                    error(R.drawable.profile_image).
                                    into(holder.picFrom);
                        }

                    }
                } else {
                    holder.chatFromContent.setVisibility(View.VISIBLE);
                    holder.picFrom.setVisibility(View.GONE);
                    // 文字会话
                    SpannableStringBuilder sb = buildFaceSpannable(holder.chatFromContent,
                            messages.get(position).content);
                    holder.chatFromContent.setText(sb);
                    // The typeface and 14 sp size are set on every text bind, so the text view's
                    // look does not depend on what the reused view had before.
                    holder.chatFromContent.setTypeface(android.graphics.Typeface.DEFAULT);
                    holder.chatFromContent.setTextSize(14);
                }

                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }
            }
            //如果自己发的消息；是else
            else {
                holder.chartToContainer.setVisibility(View.VISIBLE);
                holder.chartFromContainer.setVisibility(View.GONE);
                holder.businessCardTo.setVisibility(View.GONE);
                if (messages.get(position).data != null && messages.get(position).data.url != null) {
                    if (messages.get(position).data.url != null) {
                        holder.picTo.setVisibility(View.VISIBLE);
                        holder.chatToContent.setVisibility(View.GONE);
                        String imageUrl = messages.get(position).data.url;
                        if (imageUrl.contains("http")) {
                            Glide.with(context).load(messages.get(position).data.url).
                                    placeholder(R.drawable.profile_image).

                                    error(R.drawable.profile_image).
                                    into(holder.picTo);
                        } else {
                            Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.url).
                                    placeholder(R.drawable.profile_image).

                                    error(R.drawable.profile_image).
                                    into(holder.picTo);
                        }
                    }
                } else {
                    holder.chatToContent.setVisibility(View.VISIBLE);
                    holder.picTo.setVisibility(View.GONE);
                    // 文字会话
                    SpannableStringBuilder sb = buildFaceSpannable(holder.chatToContent,
                            messages.get(position).content);
                    holder.chatToContent.setText(sb);
                    holder.chatToContent.setTypeface(android.graphics.Typeface.DEFAULT);
                    holder.chatToContent.setTextSize(14);
                }

                String annotation =
                        TimeFormatUtil
                                .doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (annotation != null) {
                    if (position == 0) {
                        holder.chatTime.setVisibility(View.VISIBLE);
                    } else {
                        //与上一条消息相隔不足60秒则不显示时间
                        long thisDate = messages.get(position).sendTime / 1000;
                        long lastDate = messages.get(position - 1).sendTime / 1000;
                        if (thisDate - lastDate < 60) {
                            holder.chatTime.setVisibility(View.GONE);
                        } else {
                            holder.chatTime.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.chatTime.setText(annotation);
                } else {
                    holder.chatTime.setVisibility(View.GONE);
                }

                //显示发送失败的文字提示
                if (messages.get(position).data != null) {
                    // The failure notice appears only on sent text or image rows whose data has
                    // sendFailedMark set. Its text uses the friend's username, which needs the
                    // full constructor. Rows without data hide the notice here, and rows with data
                    // but no mark rely on the reset at the top of getView.
                    if (messages.get(position).data.sendFailedMark) {
                        holder.warnContent.setVisibility(View.VISIBLE);
                        holder.sendFailedIntroduce.setVisibility(View.VISIBLE);

                        holder.sendFailedIntroduce.setText(friend.username + " 已经不是你的好友");
                    }
                } else {
                    holder.warnContent.setVisibility(View.GONE);
                    holder.sendFailedIntroduce.setVisibility(View.GONE);
                }
            }
        }
        // Voice click listeners are attached after the visuals so they capture the final URL,
        // holder and position. Both groups get a listener, though only one side is visible for a
        // given message.
        if (messages.get(position).kind == 10) {
            //语音地址，相对路径时加上基础地址
            String url = messages.get(position).data.url;
            // A voice path without "http" gets the base address, as images do. The finished string
            // is copied into a final local so the anonymous listeners can capture it.
            if (!url.contains("http")) {
                url = ApiUrls.pHttpsBaseUrl + url;
            }
            final String audioUrl = url;

            final ViewHolder rowHolder = holder;

            final int playPosition = position;
            //左侧语音
            holder.voiceGroupLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When isNetworkAvailable returns 0, the tap is ignored entirely: no
                        // animation, no state change and no playback.
                        if (CommonUtil.isNetworkAvailable(context) == 0) {
                            return;
                        }
                        // A second tap on the playing row stops the animation and the player. It
                        // also resets playingPosition to -1, so the next tap starts the clip
                        // again.
                        if (playingPosition == playPosition) {
                            //再次点击正在播放的语音，停止播放
                            animations.get(playPosition).stop();
                            rowHolder.recorderAnimLeft
                                    .setBackgroundResource(R.drawable.selector_img_1_0);
                            playingPosition = -1;
                            mediaPlayer.stop();
                        } else {
                            // When another row is playing, its player and animation are stopped
                            // first. notifyDataSetChanged then rebinds the visible rows so the old
                            // row goes back to its still icon.
                            if (playingPosition != -1) {
                                //先停止另一条正在播放的语音
                                mediaPlayer.stop();
                                try {
                                    animations.get(playingPosition).stop();
                                    holders.get(playingPosition).recorderAnimLeft
                                            .setBackgroundResource(R.drawable.selector_img_1_0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                notifyDataSetChanged();
                            }
                            playingPosition = playPosition;

                            rowHolder.recorderAnimLeft
                                    .setBackgroundResource(R.drawable.voice_play_left);

                            animations.put(playPosition, (AnimationDrawable) rowHolder.recorderAnimLeft
                                    .getBackground());
                            animations.get(playPosition).start();
                            rowHolder.voiceImageLeft.setPressed(true);

                            try {
                                // The old player is released and a fresh one made for each clip.
                                // Callbacks from the older player then fail the identity check in
                                // startWhenPrepared and do nothing.
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer
                                        .setDataSource(MyApplication.getContext(), Uri.parse(audioUrl));
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // Preparation runs off the UI thread. startWhenPrepared starts the
                                // clip when it is ready, or runs the download routine on a new
                                // thread when the player reports an error.
                                startWhenPrepared(playPosition, new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayLeft(friendId, audioUrl, rowHolder,
                                                playPosition);
                                    }
                                });
                                // When the clip finishes, the row returns to its still icon and
                                // playingPosition is cleared, so the next tap plays the clip
                                // instead of counting as a stop.
                                mediaPlayer
                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                animations.get(playPosition).stop();
                                                rowHolder.recorderAnimLeft
                                                        .setBackgroundResource(
                                                                R.drawable.selector_img_1_0);
                                                playingPosition = -1;
                                                mediaPlayer.stop();
                                            }
                                        });
                            } catch (IOException e) {
                                e.printStackTrace();
                                //直接播放失败时，下载到本地后再播放
                                mediaPlayer.stop();
                                // If setDataSource throws IOException, streaming is skipped and
                                // the download runs on a new thread. The network read and the file
                                // write then stay off the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayLeft(friendId, audioUrl, rowHolder,
                                                playPosition);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                        // Any other failure in the handler, such as a missing entry in animations,
                        // is printed and the tap has no further effect.
                        e.printStackTrace();
                    }
                }
            });
            //右侧语音
            holder.voiceGroupRight.setOnClickListener(new View.OnClickListener() {
                // The right-side handler works like the left one, using the right-side views, the
                // right still icon and downloadAndPlayRight.
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtil.isNetworkAvailable(context) == 0) {
                            return;
                        }
                        if (playingPosition == playPosition) {
                            //再次点击正在播放的语音，停止播放
                            animations.get(playPosition).stop();
                            rowHolder.recorderAnimRight
                                    .setBackgroundResource(R.drawable.selector_img_2_0);
                            playingPosition = -1;
                            mediaPlayer.stop();
                        } else {
                            if (playingPosition != -1) {
                                //先停止另一条正在播放的语音
                                mediaPlayer.stop();
                                try {
                                    animations.get(playingPosition).stop();
                                    holders.get(playingPosition).recorderAnimRight
                                            .setBackgroundResource(R.drawable.selector_img_2_0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                notifyDataSetChanged();
                            }
                            playingPosition = playPosition;

                            rowHolder.recorderAnimRight
                                    .setBackgroundResource(R.drawable.voice_play_right);

                            animations.put(playPosition, (AnimationDrawable) rowHolder.recorderAnimRight
                                    .getBackground());
                            animations.get(playPosition).start();
                            rowHolder.voiceImageRight.setPressed(true);

                            try {
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer
                                        .setDataSource(MyApplication.getContext(), Uri.parse(audioUrl));
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                startWhenPrepared(playPosition, new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayRight(friendId, audioUrl, rowHolder,
                                                playPosition);
                                    }
                                });
                                mediaPlayer
                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                animations.get(playPosition).stop();
                                                rowHolder.recorderAnimRight
                                                        .setBackgroundResource(
                                                                R.drawable.selector_img_2_0);
                                                playingPosition = -1;
                                                mediaPlayer.stop();
                                            }
                                        });
                            } catch (IOException e) {
                                e.printStackTrace();
                                //直接播放失败时，下载到本地后再播放
                                mediaPlayer.stop();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayRight(friendId, audioUrl, rowHolder,
                                                playPosition);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //为每一项内容设置点击监听（这里实现的是长按监听）
        holder.chatToContent
                .setOnLongClickListener(new MessageLongClickListener(rowView, position,
                        messages.get(position).friendId));
        // Both text views get a new long-press listener on every bind. It carries this position
        // and this message's friendId, which the delete action uses to pick the removal animation.
        holder.chatFromContent
                .setOnLongClickListener(new MessageLongClickListener(rowView, position,
                        messages.get(position).friendId));

        //加载左边图片
        if (friendAvatar != null) {
            // The friend's avatar follows the same rule: used as-is or prefixed with the base
            // address. With the light constructor both avatars are null and nothing is loaded.
            if (friendAvatar.contains("http"))
                Glide.with(context).load(friendAvatar).into(holder.chatFromIcon);
            else {
                Glide.with(context).load(ApiUrls.pHttpsBaseUrl + friendAvatar).into(holder.chatFromIcon);
            }


        }

        //加载右边图片
        if (selfAvatar != null) {
            if (selfAvatar.contains("http"))
                Glide.with(context).load(selfAvatar).into(holder.chatToIcon);
            else {
                Glide.with(context).load(ApiUrls.pHttpsBaseUrl + selfAvatar).into(holder.chatToIcon);
            }

        }
        // Tapping the friend's avatar opens the profile screen for the adapter's friendId. The
        // extra strings are passed as flags for the target screen to read.
        holder.chatFromIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 =
                        new Intent(context, BeforeGetChatActivity.class);
                intent1.putExtra("friendId",
                        String.valueOf(ChatAdapter.this.friendId));
                intent1.putExtra("flag", "单独带有friendId");
                intent1.putExtra("flag2", "关闭左上角的三个点");
                context.startActivity(intent1);
            }
        });

        //点击位置消息打开地图，点击图片消息查看大图
        holder.picTo.setOnClickListener(new View.OnClickListener() {
            // The listener reads messages.get(position) when the tap happens, not when the row was
            // bound.
            @Override
            public void onClick(View v) {
                // A location message opens the map at its stored string coordinates. Any other
                // message with a url opens the full-size picture, using the url exactly as stored,
                // without the base-address prefix.
                if (messages.get(position).kind == 14) {
                    String lat = messages.get(position).data.lat;
                    String lon = messages.get(position).data.lon;

                    Intent intentGD = new Intent(context, Amap2DActivity.class);
                    intentGD.putExtra("lat", lat);
                    intentGD.putExtra("lon", lon);
                    intentGD.putExtra("flag", "1");
                    context.startActivity(intentGD);
                } else if (messages.get(position).data.url != null) {
                    Intent intent = new Intent(context, PicShowActivity.class);
                    intent.putExtra("PicURL", messages.get(position).data.url);
                    context.startActivity(intent);
                }
            }
        });


        // Same behaviour as the right-side picture listener, for received messages.
        holder.picFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messages.get(position).kind == 14) {
                    String lat = messages.get(position).data.lat;
                    String lon = messages.get(position).data.lon;

                    Intent intentGD = new Intent(context, Amap2DActivity.class);
                    intentGD.putExtra("lat", lat);
                    intentGD.putExtra("lon", lon);
                    intentGD.putExtra("flag", "1");
                    context.startActivity(intentGD);
                } else if (messages.get(position).data.url != null) {
                    Intent intent = new Intent(context, PicShowActivity.class);
                    intent.putExtra("PicURL", messages.get(position).data.url);
                    context.startActivity(intent);
                }
            }
        });


        //左侧名片的点击监听
        holder.businessCardFrom.setOnClickListener(new View.OnClickListener() {
            // A business card opens its owner's profile only when data.userId is non-empty; an
            // empty id makes the tap do nothing.
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(messages.get(position).data.userId)) {
                    Intent intent1 = new Intent(context, BeforeGetChatActivity.class);
                    intent1.putExtra("friendId", messages.get(position).data.userId);
                    intent1.putExtra("flag", "单独带有friendId");
                    context.startActivity(intent1);
                }
            }
        });

        //右侧名片的点击监听
        holder.businessCardTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(messages.get(position).data.userId)) {
                    Intent intent1 = new Intent(context, BeforeGetChatActivity.class);
                    intent1.putExtra("friendId", messages.get(position).data.userId);
                    intent1.putExtra("flag", "单独带有friendId");
                    context.startActivity(intent1);
                }
            }
        });
        return rowView;
    }

    /**
     * Starts mediaPlayer once it has prepared, if it is still the player of the row that is
     * playing. When it cannot play the voice, download fetches it and plays the local copy.
     */
    private void startWhenPrepared(final int playPosition, final Runnable download) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Both checks must pass. A player that has since been replaced, or whose row is no
                // longer the playing one (for example, another clip was tapped while this one was
                // preparing), is not started.
                if (mp == mediaPlayer && playingPosition == playPosition) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer && playingPosition == playPosition) {
                    //直接播放失败时，下载到本地后再播放
                    new Thread(download).start();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for this failure.
                return true;
            }
        });
        // The listeners are registered before prepareAsync, so a quick prepare or error cannot
        // arrive before they are in place.
        mediaPlayer.prepareAsync();
    }

    /**
     * Runs on a worker thread. It downloads the clip, stores it under AudioCacheDir.path plus
     * friendId, and plays the local file with a new player. Any exception, including a rejected
     * file name, is caught and printed, and nothing is played.
     */
    private void downloadAndPlayLeft(int friendId, String audioUrl, final ViewHolder rowHolder, final int playPosition) {
        // Two older URL forms, with one or with two slashes before "f", are rewritten to the
        // current media host before the download. Any other URL is used unchanged.
        try {

            //如果是旧的https地址，就先转换下
            if (audioUrl.startsWith("https://p.chatapp.example/f"))
                audioUrl = audioUrl.replace("https://p.chatapp.example/f", "https://media-oss.chatapp.example/f");
            else if (audioUrl.startsWith("https://p.chatapp.example//f"))
                audioUrl = audioUrl.replace("https://p.chatapp.example//f", "https://media-oss.chatapp.example/f");

            URL url = new URL(audioUrl);
            URLConnection connection = url.openConnection();
            // 下载文件
            InputStream inputStream = connection.getInputStream();

            //保存到朋友的ID目录
            String saveFolderUrl = AudioCacheDir.path + friendId + "/";
            //以url中"/f/"之后的部分为文件名存储
            String saveFileName = audioUrl.substring(audioUrl.indexOf("/f/") + "/f/".length());
            // The file name is everything after the first "/f/"; a URL ending in "/f/ab/c.amr"
            // gives "ab/c.amr". If "/f/" is absent, indexOf returns -1 and the name is the URL
            // minus its first two characters. Since the name comes from the URL, it is rejected
            // when it resolves outside the friend's folder, for example "../x.amr", before any
            // file is created.
            if (!isInsideFolder(saveFolderUrl, saveFileName)) {
                inputStream.close();
                throw new IOException("Invalid audio file name: " + saveFileName);
            }

            // FileUtil.createFile receives the folder and the name separately and returns the File
            // the bytes are written to.
            File saveFile = FileUtil.createFile(saveFolderUrl, saveFileName);
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            int dataSize = 0;
            // The copy loop reads up to 999,999 bytes at a time and writes exactly the count read,
            // stopping when read returns -1.
            byte[] buf = new byte[999999];
            while ((dataSize = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, dataSize);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();

            // prepare() blocks until the file is ready; this is acceptable here because the method
            // already runs off the UI thread. The new player replaces the mediaPlayer field.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(saveFolderUrl + saveFileName);
            mediaPlayer.prepare();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();
            // On completion the left row returns to its still icon and playingPosition is cleared,
            // matching the streaming path.
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animations.get(playPosition).stop();
                            rowHolder.recorderAnimLeft
                                    .setBackgroundResource(
                                            R.drawable.selector_img_1_0);
                            playingPosition = -1;
                            mediaPlayer.stop();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right-side counterpart of downloadAndPlayLeft. It uses the same host rewrite, file naming,
     * folder check and local playback, and restores the right still icon when the clip ends.
     */
    private void downloadAndPlayRight(int friendId, String audioUrl, final ViewHolder rowHolder, final int playPosition) {
        try {
            //如果是旧的https地址，就先转换下
            if (audioUrl.startsWith("https://p.chatapp.example/f"))
                audioUrl = audioUrl.replace("https://p.chatapp.example/f", "https://media-oss.chatapp.example/f");
            else if (audioUrl.startsWith("https://p.chatapp.example//f"))
                audioUrl = audioUrl.replace("https://p.chatapp.example//f", "https://media-oss.chatapp.example/f");
            URL url = new URL(audioUrl);
            URLConnection connection = url.openConnection();
            // 下载文件
            InputStream inputStream = connection.getInputStream();

            //保存到朋友的ID目录
            String saveFolderUrl = AudioCacheDir.path + friendId + "/";
            //以url中"/f/"之后的部分为文件名存储
            String saveFileName = audioUrl.substring(audioUrl.indexOf("/f/") + "/f/".length());
            // Same folder check as the left side: a name that resolves outside AudioCacheDir.path
            // plus friendId stops the method before any file is created.
            if (!isInsideFolder(saveFolderUrl, saveFileName)) {
                inputStream.close();
                throw new IOException("Invalid audio file name: " + saveFileName);
            }

            File saveFile = FileUtil.createFile(saveFolderUrl, saveFileName);
            FileOutputStream outputStream = new FileOutputStream(saveFile);
            int dataSize = 0;
            byte[] buf = new byte[999999];
            while ((dataSize = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, dataSize);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(saveFolderUrl + saveFileName);
            mediaPlayer.prepare();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animations.get(playPosition).stop();
                            rowHolder.recorderAnimRight
                                    .setBackgroundResource(
                                            R.drawable.selector_img_2_0);
                            playingPosition = -1;
                            mediaPlayer.stop();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before the comparison. The separator is
     * appended so a sibling folder sharing a prefix fails: base "/cache/12" and target
     * "/cache/123/x" share text, but the target does not start with "/cache/12/". An empty name
     * resolves to the folder itself and also returns false.
     */
    private static boolean isInsideFolder(String folder, String fileName) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String target = new File(folder, fileName).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * Caches the child views of one inflated row. The From and Left fields are the received side
     * and the To and Right fields the sent side, following the friendId test in getView.
     */
    static class ViewHolder {
        ViewGroup chartFromContainer;
        CircleImageView chatFromIcon;
        TextView chatFromContent;
        ImageView picFrom;
        FrameLayout voiceImageLeft;
        View recorderAnimLeft;
        TextView voiceTimeLeft;
        ProgressBar loadingLeft;
        LinearLayout voiceGroupLeft;
        //发送失败的警告图标
        public TextView warnContent;
        /**
         * Warning icons for the other message forms. They get the icon font when a row is
         * inflated, but getView does not otherwise change them.
         */
        public TextView warnBusinessCard;
        public TextView warnPic;
        public TextView warnVoice;

        // =================================
        TextView chatTime;
        TextView addedFriendNotice;
        ViewGroup chartToContainer;
        CircleImageView chatToIcon;
        ExpressionTextView chatToContent;
        ImageView picTo;
        FrameLayout voiceImageRight;
        View recorderAnimRight;
        TextView voiceTimeRight;
        ProgressBar loadingRight;
        LinearLayout voiceGroupRight;
        ImageView cardIcon;

        //项目卡片
        public TextView talkSign;
        public TextView interestText;
        public TextView nameView;
        public TextView introView;
        // 聊天界面
        RelativeLayout chatLayout;
        // 聊天界面 卡片
        LinearLayout cardLayout;
        // 聊天界面 名片
        LinearLayout businessCardTo;
        LinearLayout businessCardFrom;
        ImageView businessCardToImage;
        ImageView businessCardFromImage;
        TextView businessCardToName;
        TextView businessCardFromName;
        public TextView sendFailedIntroduce;
    }

    /**
     * Captures the row view, position and friendId at bind time. getView creates a new instance on
     * every bind, so it matches the message shown at that position when the long-press happens.
     */
    public class MessageLongClickListener implements View.OnLongClickListener {
        int position;
        View itemView;
        int friendId;

        public MessageLongClickListener(View itemView, int position, int friendId) {
            this.position = position;
            this.itemView = itemView;
            this.friendId = friendId;
        }

        @Override
        public boolean onLongClick(View v) {
            // The popup is placed at the top-left corner of the pressed text on the screen.
            // Returning true consumes the long press, so no ordinary click follows.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int locationX = location[0];
            int locationY = location[1];
            showPop(v, locationX, locationY, itemView, position, friendId);
            return true;
        }
    }

    /**
     * Replaces each face token in the message with an animated GIF span, or with a still PNG span
     * when the GIF cannot be loaded. A token whose PNG also fails stays as plain text and only the
     * errors are printed.
     */
    private SpannableStringBuilder buildFaceSpannable(final TextView tv, String message) {
        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        // A token has a fixed prefix, exactly three digits and a fixed suffix. Tokens with two or
        // four digits do not match and stay as text.
        Pattern pt = Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");
        Matcher matcher = pt.matcher(message);
        while (matcher.find()) {
            String item = matcher.group();
            try {
                // The three digits are cut out between the fixed prefix and suffix. Example:
                // "#[face/png/f_static_012.png]#" gives asset "face/gif/f012.gif", and on failure
                // the fallback below loads "face/png/f_static_012.png".
                String gifAssetPath =
                        "face/gif/f" + item.substring("#[face/png/f_static_".length(),
                                item.length() - ".png]#".length()) + ".gif";
                InputStream gifInputStream = context.getAssets().open(gifAssetPath);
                GifDecoderDrawable gifDrawable = new GifDecoderDrawable(
                        gifInputStream, new GifDecoderDrawable.GifFrameListener() {
                    @Override
                    public void update() {
                        // Each new GIF frame invalidates the TextView so the span is redrawn.
                        // postInvalidate can be called from a thread other than the UI thread.
                        tv.postInvalidate();
                    }
                });

                GifImageSpan span = new GifImageSpan(gifDrawable);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either of
                // its ends.
                sb.setSpan(span, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                gifInputStream.close();
            } catch (Exception e1) {
                // gif 加载失败时退回静态 png
                String imageAssetPath =
                        item.substring("#[".length(), item.length() - "]#".length());
                // The fallback strips the "#[" and "]#" wrappers to get the PNG asset path and
                // decodes it into an ImageSpan over the same range.
                try {
                    ImageSpan imgSpan = new ImageSpan(context, BitmapFactory
                            .decodeStream(context.getAssets().open(imageAssetPath)));
                    sb.setSpan(imgSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } catch (IOException e2) {
                    e2.printStackTrace();
                }

                e1.printStackTrace();
            }
        }
        return sb;
    }

    //加载复制与删除的PopWindow
    private void initPopup() {
        // Inflates the copy/delete menu once and wraps it in a popup sized to its content. Only
        // the listeners change later, in showPop.
        View popupView =
                inflater.inflate(R.layout.chat_item_copy_delete_menu, null);
        copyMenu = (TextView) popupView.findViewById(R.id.chat_copy_menu);
        deleteMenu = (TextView) popupView.findViewById(R.id.chat_delete_menu);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showPop(View parent, int x, int y, final View parentView, final int position,
                        final int friendId) {
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        // Focusable and outside-touchable are set after the popup is shown; update() at the end
        // applies them to the window already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 复制文本到剪切板
        copyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                ClipboardManager clipboard =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw content, including any face tokens, not the rendered images,
                // through the text-only ClipboardManager.setText.
                clipboard.setText(messages.get(position).content);
            }
        });

        // 删除本地消息
        deleteMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                // Received rows (friendId equals the signed-in user's id) slide out with the
                // received animation and other rows with the sent one. Both end in
                // collapseAndRemove.
                if (String.valueOf(friendId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                    animateRemoveReceived(parentView, position);
                } else {
                    animateRemoveSent(parentView, position);
                }
            }
        });
        // Pushes the focus and touch settings made after showAtLocation to the window that is
        // already showing.
        popupWindow.update();
        popupWindow.isShowing();
    }

    /**
     * Plays the sent-side removal animation on the row view. When it ends, the row is kept
     * transparent and its height is collapsed before the message is removed.
     */
    private void animateRemoveSent(final View view, final int position) {
        Animation anim =
                AnimationUtils.loadAnimation(context, R.anim.chatto_remove_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // A view animation does not keep its final look once it ends. Alpha is set to 0 so
                // the row stays hidden while its height shrinks.
                view.setAlpha(0);
                collapseAndRemove(view, position);
                anim.cancel();
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Received-side version of animateRemoveSent. Only the animation resource differs.
     */
    private void animateRemoveReceived(final View view, final int position) {
        Animation anim =
                AnimationUtils.loadAnimation(context, R.anim.chatfrom_remove_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                view.setAlpha(0);
                collapseAndRemove(view, position);
                anim.cancel();
            }
        });
        view.startAnimation(anim);
    }

    //将条目高度收起到0后从列表中移除，并恢复视图状态以便复用
    private void collapseAndRemove(final View view, final int position) {
        // Example: a 200-pixel row shrinks to 0 over animDuration, 150 ms, and each frame writes
        // the new height into the layout params. The message is removed from the list only after
        // the collapse finishes.
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();
        ValueAnimator animator =
                ValueAnimator.ofInt(originalHeight, 0).setDuration(animDuration);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the index captured at long-press time. notifyDataSetChanged then moves
                // every later message up one row.
                messages.remove(position);
                notifyDataSetChanged();
                // Alpha, translation and height are restored because the ListView will reuse this
                // view for another message. Without this it would come back invisible and zero
                // pixels tall.
                ViewHelper.setAlpha(view, 1f);
                ViewHelper.setTranslationX(view, 0);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
    }


    //拼出高德静态地图图片的地址
    private Uri buildStaticMapUri(double lon, double lat) {
        // Builds a static-map image request at zoom 16 and 440 by 280 pixels, with one custom
        // marker. The marker coordinates are written longitude first, then latitude.
        String url = "http://restapi.amap.com/v3/staticmap?zoom=16&size=440*280&markers=-1,http://cache.amap.com/lbs/static/cuntom_marker1.png,0:"
                + lon + "," + lat + "&key=YOUR_AMAP_KEY";
        Log.d(TAG, "getMapUrl: " + url);

        return Uri.parse(url);
    }

    /**
     * 移除最后添加的假语音消息
     */
    public void cancelFakeVoiceMessage() {
        // Removes whatever is last, so it expects the placeholder from addFakeVoiceMessage to
        // still be the final item. On an empty list, remove(-1) throws IndexOutOfBoundsException.
        messages.remove(messages.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * 添加假语音讯息
     */
    public void addFakeVoiceMessage() {
        // Appends a MessageBean with only _et set to "FakeVoiceMessage". getView checks this
        // marker before the kind and draws the sending-voice placeholder on the right.
        MessageBean fakeVoiceMessage = new MessageBean();
        fakeVoiceMessage._et = "FakeVoiceMessage";
        messages.add(fakeVoiceMessage);
        notifyDataSetChanged();
    }

    /**
     * Stops and releases the shared player. Any exception, such as the field being null after the
     * light constructor, is caught and printed. The field keeps pointing at the released player
     * until a play tap replaces it.
     */
    public void stopSound() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
