/*
 * Binds a list of chat MessageBean records to a ListView, drawing each row as an outgoing or
 * incoming bubble for text with face codes, pictures, contact cards, voice clips, map locations,
 * or a placeholder voice bubble added by addFakeVoiceMessage. getView chooses a branch from the
 * message's _et marker and kind, then attaches listeners that open profiles, the picture viewer or
 * the map screen. Voice playback spans several threads and callbacks. Row click handlers, getView
 * and the completion callbacks share one MediaPlayer, the playingPosition index and the
 * animationDrawables map. A clip that fails to stream is downloaded into a per-room cache
 * directory and played from disk on a worker thread. Long-pressing text opens a shared copy/delete
 * popup, and delete runs a slide animation, then a height collapse, then removes the message from
 * the caller's list.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.nineoldandroids.view.ViewHelper;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.amap.Amap2DActivity;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.gif.GifDecoderDrawable;
import com.zaltavia.android.zaltavia.gif.GifImageSpan;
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
 * 聊天详情adapter
 */
@SuppressLint("NewApi")
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Log tag used by the getView branch logs and by buildStaticMapUri.
     */
    private static final String TAG = "d";

    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference. Removals in collapseAndRemove and the placeholder
     * methods change the caller's list too. setList swaps the reference without refreshing, so the
     * caller calls notifyDataSetChanged afterwards.
     */
    private List<MessageBean> messages;

    /**
     * One popup window, created in the constructor and shared by every row; showPop re-targets its
     * two menu items on each long press.
     */
    private PopupWindow popupWindow;
    private TextView copyMenuItem;
    private TextView deleteMenuItem;
    /**
     * Duration in milliseconds of the height collapse that follows the slide-out animation when a
     * message is deleted.
     */
    protected long animDuration = 150;
    private Context context;

    /**
     * Adapter position of the voice row currently playing, or -1 when none. The click handlers,
     * completion callbacks, the error listener in startWhenPrepared and getView all read or reset
     * it.
     */
    int playingPosition = -1;


    /**
     * Every getView call appends the holder it used, recycled ones included, so one holder can
     * appear several times here. The voice click handlers read it with playingPosition as the
     * index, inside their own try blocks.
     */
    private ArrayList<ViewHolder> viewHolders = new ArrayList<>();
    /**
     * Voice animations keyed by adapter position, so a click on another row or a completion
     * callback can stop the animation started for an earlier position.
     */
    private Map<Integer, AnimationDrawable> animationDrawables = new TreeMap<>();

    /**
     * Pattern of month-day hour:minute.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Own avatar, read once from the stored sign-in info when the adapter is built; a later change
     * does not reach rows drawn by this adapter.
     */
    private String selfAvatarUrl;
    /**
     * Bubble widths in pixels, derived from the display width in the constructor. Voice bubbles
     * grow from minBubbleWidth by maxBubbleWidth for every 60 seconds of duration.
     */
    private int maxBubbleWidth;
    private int minBubbleWidth;

    /**
     * Icon font from the assets, loaded again each time getView inflates a new row.
     */
    private Typeface typeface;

    /**
     * Shared player. Each playback start replaces it with a new instance, and stopSound stops and
     * releases whichever instance is current.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Builds the popup once and sizes voice bubbles from the current display. On a 1080-pixel-wide
     * screen, maxBubbleWidth is 324 and minBubbleWidth is 162. The avatar is taken from the stored
     * sign-in info at this point.
     */
    public ChatMessageAdapter(Context context, List<MessageBean> objects) {
        this.context = context;
        messages = objects;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        selfAvatarUrl = AppPrefs.getInstance().getSignInInfo().avatar;
        initPopupMenu();

        // The window manager's default display supplies the pixel width behind both bubble limits.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //语音气泡的宽占窗口的3/10，最小宽占窗口的3/20
        maxBubbleWidth = (int) (outMetrics.widthPixels * 0.3f);
        minBubbleWidth = (int) (outMetrics.widthPixels * 0.15f);
        // Initial player, so stopSound and the click handlers have an instance to call before any
        // voice has played.
        mediaPlayer = new MediaPlayer();

    }

    /**
     * Swaps the backing list without refreshing the view; the caller triggers
     * notifyDataSetChanged.
     */
    public void setList(List<MessageBean> list) {
        messages = list;
    }
    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Together with isEnabled, reports every row as disabled. The list itself then dispatches no
     * row clicks or selection, and all interaction goes through the listeners getView sets on
     * child views.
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
     * Positions double as ids, so after a removal shifts the list an id no longer names the same
     * message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills one row. A recycled slot is inflated once and its children are cached in a ViewHolder.
     * A branch then shows either the outgoing or the incoming container for the placeholder, card,
     * voice, location or text/picture case. Finally it attaches click and long-click listeners
     * that capture this position. Because every listener closes over position and the list
     * reference, it reads whatever message sits at that index when the tap happens.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final View view;

        // First use of this view: look up every child once and keep them in the holder tagged on
        // the view.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout params come from the list when the
            // row is attached.
            view = LayoutInflater.from(context).inflate(R.layout.chat_lv_item, null);
            holder.leftVoiceGroup = (LinearLayout) view.findViewById(R.id.voiceGroupLeft);
            holder.rightVoiceImageUnused = (FrameLayout) view.findViewById(R.id.voice_image);
            holder.leftRecorderAnim = view.findViewById(R.id.id_recorder_anim);
            holder.leftVoiceTime = (TextView) view.findViewById(R.id.voiceTimeLeft);
            holder.leftLoading = (ProgressBar) view.findViewById(R.id.loading);

            holder.rightVoiceGroup = (LinearLayout) view.findViewById(R.id.voiceGroupRight);
            holder.rightVoiceTime = (TextView) view.findViewById(R.id.voiceTimeRight);
            holder.rightLoading = (ProgressBar) view.findViewById(R.id.loadingRight);
            holder.rightVoiceImage = (FrameLayout) view.findViewById(R.id.voice_image_right);
            holder.rightRecorderAnim = view.findViewById(R.id.id_recorder_anim_right);


            holder.fromContainer = (ViewGroup) view.findViewById(R.id.chart_from_container);
            holder.toContainer = (ViewGroup) view.findViewById(R.id.chart_to_container);

            holder.fromContent = (TextView) view.findViewById(R.id.chatfrom_content);
            holder.toContent = (TextView) view.findViewById(R.id.chatto_content);

            holder.time = (TextView) view.findViewById(R.id.chat_time);
            holder.fromIcon = (CircleImageView) view.findViewById(R.id.chatfrom_icon);
            holder.toIcon = (CircleImageView) view.findViewById(R.id.chatto_icon);
            holder.fromPic = (ImageView) view.findViewById(R.id.pic_from);
            holder.toPic = (ImageView) view.findViewById(R.id.pic_to);

            holder.toCard = (LinearLayout) view.findViewById(R.id.businessCard_to);
            holder.toCardImage = (ImageView) view.findViewById(R.id.businessCard_to_image);
            holder.toCardName = (TextView) view.findViewById(R.id.businessCard_to_name);

            holder.fromCard = (LinearLayout) view.findViewById(R.id.businessCard_from);
            holder.fromCardImage = (ImageView) view.findViewById(R.id.businessCard_from_image);
            holder.fromCardName = (TextView) view.findViewById(R.id.businessCard_from_name);

            holder.chatLayout = (RelativeLayout) view.findViewById(R.id.chat);
            holder.card = (LinearLayout) view.findViewById(R.id.card);
            typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Holder recorded on every call, new or recycled, so the voice handlers can reach an
        // earlier row's arrow by position.
        viewHolders.add(holder);

        /*
        * 点击对方头像
        * */
        holder.fromIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat pre-screen for the sender of this row, passing the sender's
                // userId as text together with a fixed flag extra.
                Intent intent = new Intent(context, BeforeGetChatActivity.class);
                intent.putExtra("friendId", "" + messages.get(position).userId);
                intent.putExtra("flag", "单独带有friendId");
                context.startActivity(intent);
            }
        });

        // The placeholder check comes first because addFakeVoiceMessage sets only this marker on a
        // new bean. The other branches key on kind and userId, which it does not set.
        if (messages.get(position)._et != null && messages.get(position)._et.equals("FakeVoiceMessage")) {
            // The placeholder is drawn as an outgoing voice bubble with the spinner in place of
            // the play arrow, an empty duration and no timestamp.
            ViewGroup.LayoutParams layoutParams = holder.rightVoiceImage.getLayoutParams();

            holder.card.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            holder.toContainer.setVisibility(View.VISIBLE);
            holder.fromContainer.setVisibility(View.GONE);
            holder.toCard.setVisibility(View.GONE);
            holder.toContent.setVisibility(View.GONE);
            holder.toPic.setVisibility(View.GONE);
            holder.rightVoiceGroup.setVisibility(View.VISIBLE);
            holder.rightRecorderAnim.setVisibility(View.INVISIBLE);
            holder.rightLoading.setVisibility(View.VISIBLE);
            holder.rightVoiceTime.setText("");
            holder.time.setVisibility(View.INVISIBLE);
            // Fixed width of a 3-second clip. With 324 and 162 pixels this gives 162 + 5.4 × 3 =
            // 178.2, truncated to 178.
            layoutParams.width =(int) (minBubbleWidth+ (maxBubbleWidth / 60f) * 3f);
            holder.rightVoiceImage.setLayoutParams(layoutParams);

        } else if (messages.get(position).kind == 5) {
            //名片
            holder.leftVoiceGroup.setVisibility(View.GONE);
            holder.rightVoiceGroup.setVisibility(View.GONE);
            // Sender test used by every branch: the message's userId, rendered as text, must equal
            // the signed-in userId string. A match draws the right-hand outgoing container, and
            // anything else draws the incoming one.
            if (String.valueOf(messages.get(position).userId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.toContainer.setVisibility(View.VISIBLE);
                holder.fromContainer.setVisibility(View.GONE);
                holder.toContent.setVisibility(View.GONE);
                holder.toPic.setVisibility(View.GONE);
                holder.toCard.setVisibility(View.VISIBLE);
                holder.rightVoiceTime.setText("");
                // An avatar containing "http" anywhere is loaded as it is; anything else is
                // treated as a path under the API base URL. The same rule is applied below to
                // sender avatars, pictures and voice URLs.
                if (!StringUtils.isEmpty(messages.get(position).data.avatar)) {
                    if (messages.get(position).data.avatar.contains("http")) {
                        Glide.with(context).load(messages.get(position).data.avatar).into(holder.toCardImage);
                    } else {
                        Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.avatar).into(holder.toCardImage);
                    }
                }
                if (!StringUtils.isEmpty(messages.get(position).data.name)) {
                    holder.toCardName.setText(messages.get(position).data.name);
                }
                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                // Timestamp rule repeated in every branch: show it on the first row, or when this
                // message is at least 60 whole seconds after the previous one; hide it when
                // TimeFormatUtil returns null. Each sendTime is truncated to seconds before
                // subtracting. For example, 1,000,999 ms and 1,060,000 ms give 1060 − 1000 = 60,
                // so the time shows although only 59.001 s passed.
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        // Compares with the row just above in list order, so the rule depends on
                        // the list being kept in send order.
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }

            } else {
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.VISIBLE);
                holder.fromContent.setVisibility(View.GONE);
                holder.fromPic.setVisibility(View.GONE);
                holder.fromCard.setVisibility(View.VISIBLE);
                holder.leftVoiceTime.setText("");

                // Incoming rows show the sender avatar from avatarOtherGroup and fall back to the
                // bundled default image when it is null.
                if (messages.get(position).avatarOtherGroup != null) {
                    if (messages.get(position).avatarOtherGroup.contains("http")) {
                        Glide.with(context).load(messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    } else {
                        Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    }
                } else {
                    Glide.with(context).load(R.drawable.profile_image).into(holder.fromIcon);
                }

                // The card's own avatar and name come from data, not from the sender fields used
                // for the row icon.
                if (!StringUtils.isEmpty(messages.get(position).data.avatar)) {
                    if (messages.get(position).data.avatar.contains("http")) {
                        Glide.with(context).load(messages.get(position).data.avatar).into(holder.fromCardImage);
                    } else {
                        Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.avatar).into(holder.fromCardImage);
                    }
                }

                if (!StringUtils.isEmpty(messages.get(position).data.name)) {
                    holder.fromCardName.setText(messages.get(position).data.name);
                }
                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            }
        } else if (messages.get(position).kind == 10) {
            //语音
            Log.d(TAG, "getView: 语音消息");
            holder.card.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            // Voice rows reuse the same sender test; the outgoing side shows the right voice group
            // and hides the text, picture and card views.
            if (String.valueOf(messages.get(position).userId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.toContainer.setVisibility(View.VISIBLE);
                holder.fromContainer.setVisibility(View.GONE);
                holder.toCard.setVisibility(View.GONE);
                holder.toContent.setVisibility(View.GONE);
                holder.toPic.setVisibility(View.GONE);
                holder.rightVoiceGroup.setVisibility(View.VISIBLE);


                // The idle arrow is drawn first; it is switched to the animated list below only
                // when this row is the one playing.
                holder.rightRecorderAnim.setBackgroundResource(R.drawable.selector_img_2_0);
                holder.rightRecorderAnim.setVisibility(View.VISIBLE);
                holder.rightLoading.setVisibility(View.GONE);
                MessageBean messageBean = messages.get(position);

                // A duration of "0" is shown as 1" but the width is still computed from 0, which
                // gives minBubbleWidth. For example, "10" on the 1080-pixel screen gives 162 + 5.4
                // × 10 = 216 pixels. The duration is parsed with Float.valueOf, so it must be
                // numeric text.
                if (messageBean.data .duration!= null) {
                    //持续时间不为空时，持续时间和语音条的长度均变化
                    holder.rightVoiceTime.setText((messageBean.data.duration.equals("0")?"1":messageBean.data.duration)  + "\"");
                    ViewGroup.LayoutParams layoutParams = holder.rightVoiceImage.getLayoutParams();
                    int width = (int) (minBubbleWidth + (maxBubbleWidth / 60f) * (Float.valueOf(messageBean.data.duration)));
                    layoutParams.width = width;
                    holder.rightVoiceImage.setLayoutParams(layoutParams);
                } else {
                    holder.rightVoiceTime.setText("");
                }

                // When the list redraws during playback, the animation for the playing row
                // restarts and the new drawable replaces the old one in the map, so a later stop
                // reaches it.
                if (playingPosition == position) {
                    holder.rightRecorderAnim.setBackgroundResource(R.drawable.voice_play_right);
                    animationDrawables.put(position, (AnimationDrawable) holder.rightRecorderAnim.getBackground());
                    (animationDrawables.get(position)).start();
                }

                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }

            } else {
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.VISIBLE);
                holder.fromCard.setVisibility(View.GONE);
                if (messages.get(position).avatarOtherGroup != null) {
                    if (messages.get(position).avatarOtherGroup.contains("http")) {
                        Glide.with(context).load(messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    } else {
                        Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    }
                } else {
                    Glide.with(context).load(R.drawable.profile_image).into(holder.fromIcon);
                }

                holder.fromContent.setVisibility(View.GONE);
                holder.fromPic.setVisibility(View.GONE);
                holder.leftVoiceGroup.setVisibility(View.VISIBLE);

                // The incoming side uses the left-facing idle arrow. It sizes the view found under
                // voice_image, held in rightVoiceImageUnused, with the same duration formula as
                // the outgoing side. The time text gets a leading space.
                holder.leftRecorderAnim.setBackgroundResource(R.drawable.selector_img_1_0);
                MessageBean messageBean = messages.get(position);
                if (messageBean.data.duration != null) {
                    holder.leftVoiceTime.setText(" "+(messageBean.data.duration.equals("0")?"1":messageBean.data.duration) + "\"");
                    ViewGroup.LayoutParams layoutParams = holder.rightVoiceImageUnused.getLayoutParams();
                    int width =  (int) (minBubbleWidth + (maxBubbleWidth / 60f) * (Float.valueOf(messageBean.data.duration)));
                    layoutParams.width = width;
                    holder.rightVoiceImageUnused.setLayoutParams(layoutParams);
                } else {
                    holder.leftVoiceTime.setText("");
                }

                // Same restart as on the outgoing side, using the left-facing animation.
                if (playingPosition == position) {
                    holder.leftRecorderAnim.setBackgroundResource(R.drawable.voice_play_left);
                    animationDrawables.put(position, (AnimationDrawable) holder.leftRecorderAnim.getBackground());
                    (animationDrawables.get(position)).start();
                }

                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            }
        } else if (messages.get(position).kind == 14) {
            //位置
            Log.d(TAG, "getView: 位置");
            // Location rows hide both voice groups and the card block before choosing a side.
            holder.leftVoiceGroup.setVisibility(View.GONE);
            holder.rightVoiceGroup.setVisibility(View.GONE);
            holder.card.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
            if (String.valueOf(messages.get(position).userId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.toContainer.setVisibility(View.VISIBLE);
                holder.fromContainer.setVisibility(View.GONE);
                holder.toCard.setVisibility(View.GONE);
                holder.rightVoiceTime.setText("");
                Uri staticMapUrl;
                MessageBean.DataBean dataBean = messages.get(position).data;

                // Coordinates are stored as strings and parsed here. buildStaticMapUri takes
                // longitude first, and both location branches pass lon before lat to match.
                double lat = Double.valueOf(dataBean.lat);
                double lon = Double.valueOf(dataBean.lon);
                staticMapUrl = buildStaticMapUri(lon, lat);
                holder.toPic.setVisibility(View.VISIBLE);
                holder.toContent.setVisibility(View.GONE);
                // The map is a remote static image shown in the same picture view as photo
                // messages. The picture click listeners below tell the two apart by kind.
                Glide.with(context).load(staticMapUrl).into(holder.toPic);
                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }

            } else {
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.VISIBLE);
                holder.fromCard.setVisibility(View.GONE);
                holder.leftVoiceTime.setText("");

                if (messages.get(position).avatarOtherGroup != null) {
                    if (messages.get(position).avatarOtherGroup.contains("http")) {
                        Glide.with(context).load(messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    } else {
                        Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    }
                } else {
                    Glide.with(context).load(R.drawable.profile_image).into(holder.fromIcon);
                }

                Uri staticMapUrl;
                MessageBean.DataBean dataBean = messages.get(position).data;

                // Same parsing and argument order as the outgoing location branch.
                double lat = Double.valueOf(dataBean.lat);
                double lon = Double.valueOf(dataBean.lon);
                staticMapUrl = buildStaticMapUri(lon, lat);
                holder.fromContent.setVisibility(View.GONE);
                holder.fromPic.setVisibility(View.VISIBLE);
                Glide.with(context).load(staticMapUrl).into(holder.fromPic);
                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            }
        } else {
            // Remaining kinds: a non-null data with a url is a picture, and a null data is text
            // that may carry face codes.
            holder.leftVoiceGroup.setVisibility(View.GONE);
            holder.rightVoiceGroup.setVisibility(View.GONE);
            if (String.valueOf(messages.get(position).userId).equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                holder.toContainer.setVisibility(View.VISIBLE);
                holder.fromContainer.setVisibility(View.GONE);
                holder.toCard.setVisibility(View.GONE);
                holder.rightVoiceTime.setText("");
                if (messages.get(position).data != null) {//图片
                    if (messages.get(position).data.url != null) {
                        holder.toPic.setVisibility(View.VISIBLE);
                        holder.toContent.setVisibility(View.GONE);
                        if (messages.get(position).data.url.contains("http")) {
                            // Pictures show the default profile image while loading and when the
                            // load fails.
                            Glide.with(context).load(messages.get(position).data.url).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.toPic);
                        } else {
                            Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.url).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.toPic);
                        }
                    }
                } else {//文字
                    holder.toContent.setVisibility(View.VISIBLE);
                    holder.toPic.setVisibility(View.GONE);
                    // Face codes become animated or static image spans bound to this text view.
                    // The view is redrawn for each gif frame through buildFaceSpannable's frame
                    // listener.
                    SpannableStringBuilder spannable = buildFaceSpannable(holder.toContent, messages.get(position).content);
                    holder.toContent.setText(spannable);
                    holder.toContent.setTypeface(Typeface.DEFAULT);
                    // The single-float form of setTextSize uses scaled pixels, so this is 14 sp.
                    holder.toContent.setTextSize(14f);
                }
                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }

            } else {
                holder.toContainer.setVisibility(View.GONE);
                holder.fromContainer.setVisibility(View.VISIBLE);
                holder.fromCard.setVisibility(View.GONE);
                holder.leftVoiceTime.setText("");

                if (messages.get(position).avatarOtherGroup != null) {
                    if (messages.get(position).avatarOtherGroup.contains("http")) {
                        Glide.with(context).load(messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    } else {
                        Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).avatarOtherGroup).into(holder.fromIcon);
                    }
                } else {
                    Glide.with(context).load(R.drawable.profile_image).into(holder.fromIcon);
                }
                // Incoming pictures and text follow the same data/url rule as the outgoing side.
                if (messages.get(position).data != null) {
                    if (messages.get(position).data.url != null) {
                        holder.fromContent.setVisibility(View.GONE);
                        holder.fromPic.setVisibility(View.VISIBLE);
                        if (messages.get(position).data.url.contains("http")) {
                            Glide.with(context).load(messages.get(position).data.url).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.fromPic);
                        } else {
                            Glide.with(context).load(ApiUrls.pHttpsBaseUrl + messages.get(position).data.url).placeholder(R.drawable.profile_image).error(R.drawable.profile_image).into(holder.fromPic);
                        }
                    }
                } else {
                    holder.fromContent.setVisibility(View.VISIBLE);
                    holder.fromPic.setVisibility(View.GONE);
                    // The incoming text view is the host for its own gif spans, so only this view
                    // redraws on their frames.
                    SpannableStringBuilder spannable = buildFaceSpannable(holder.fromContent, messages.get(position).content);
                    holder.fromContent.setText(spannable);
                    holder.fromContent.setTypeface(Typeface.DEFAULT);
                    holder.fromContent.setTextSize(14f);
                }
                //判断是否显示时间
                String calculateTime = TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(messages.get(position).sendTime);
                if (calculateTime != null) {
                    if (position == 0) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        if ((messages.get(position).sendTime / 1000 - messages.get(position - 1).sendTime / 1000) < 60) {
                            holder.time.setVisibility(View.GONE);
                        } else {
                            holder.time.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.time.setText(calculateTime);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            }
        }
        //如果正在播放语音，更改播放中的语音状态
        if (playingPosition == position) {
            // Applies to both arrows regardless of the visible side, so a recycled row never keeps
            // the animation of another position; the other branch restores both idle arrows.
            holder.rightRecorderAnim.setBackgroundResource(R.drawable.voice_play_right);
            ((AnimationDrawable) holder.rightRecorderAnim.getBackground()).start();


            holder.leftRecorderAnim.setBackgroundResource(R.drawable.voice_play_left);
            ((AnimationDrawable) holder.leftRecorderAnim.getBackground()).start();


        } else {
            holder.leftRecorderAnim.setBackgroundResource(R.drawable.selector_img_1_0);
            holder.rightRecorderAnim.setBackgroundResource(R.drawable.selector_img_2_0);
        }
        // Playback listeners are attached only for voice rows. The clip URL is made absolute with
        // the same "http" rule as the images.
        if (messages.get(position).kind == 10) {
            final MessageBean messageBean = messages.get(position);
            String tempUrl = messageBean.data .url;
            final String soundUrl;
            if (tempUrl.contains("http")) {
                soundUrl = tempUrl;
            } else {
                soundUrl = ApiUrls.pHttpsBaseUrl + tempUrl;
            }
            // Incoming voice tap acts as a toggle. Tapping the playing row stops it. Tapping
            // another row stops the current clip and its arrow, refreshes the list, then streams
            // this clip. The outer catch swallows any other exception, so a tap can fail without
            // any visible change.
            holder.leftVoiceGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A result of 0 from CommonUtil.isNetworkAvailable ends the tap with no
                        // feedback and no change to the playing state.
                        if (CommonUtil.isNetworkAvailable(context) == 0) {
                            return;
                        }
                        // Stops only this row's animation and player; playingPosition back at -1
                        // makes the next getView draw the idle arrow.
                        if (playingPosition == position) {//如果正在播放这个音乐
                            animationDrawables.get(position).stop();
                            holder.leftRecorderAnim.setBackgroundResource(R.drawable.selector_img_1_0);
                            playingPosition = -1;
                            mediaPlayer.stop();
                        } else {//如果没有播放这个音乐
                            // The earlier row's arrow is reset through viewHolders inside its own
                            // try block, so a failed lookup there still lets the new clip start.
                            if (playingPosition != -1) {//如果有音乐播放了 播放另一个效果
                                mediaPlayer.stop();
                                try {
                                    animationDrawables.get(playingPosition).stop();
                                    viewHolders.get(playingPosition).leftRecorderAnim.setBackgroundResource(R.drawable.selector_img_1_0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Redraws the list so getView puts the previously playing row back
                                // on its idle arrow.
                                notifyDataSetChanged();
                            }
                            // Set before streaming starts, so the error listener in
                            // startWhenPrepared treats this row as the current one.
                            playingPosition = position;
                            holder.leftRecorderAnim.setBackgroundResource(R.drawable.voice_play_left);
                            animationDrawables.put(position, (AnimationDrawable) holder.leftRecorderAnim.getBackground());
                            (animationDrawables.get(position)).start();
                            holder.rightVoiceImageUnused.setPressed(true);
                            try {
                                // A fresh player per clip streams the remote URL directly.
                                // startWhenPrepared registers the start and the download fallback,
                                // then prepares asynchronously.
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(MyApplication.getContext(), Uri.parse(soundUrl));
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                // The fallback downloads the clip and plays the local copy on a
                                // new thread, but only if the error arrives while this row is
                                // still playing.
                                startWhenPrepared(position, new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayLeftVoice(messageBean.roomId, soundUrl, holder, position);
                                    }
                                });
                                // Normal completion stops the animation kept for this position,
                                // restores the idle arrow and clears playingPosition.
                                mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        (animationDrawables.get(position)).stop();
                                        holder.leftRecorderAnim.setBackgroundResource(R.drawable.selector_img_1_0);
                                        playingPosition = -1;
                                        mediaPlayer.stop();
                                    }
                                });
                            } catch (IOException e) {
                                // setDataSource failed at once, so streaming is skipped and the
                                // clip is downloaded and played from disk on a worker thread.
                                e.printStackTrace();
                                mediaPlayer.stop();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayLeftVoice(messageBean.roomId, soundUrl, holder, position);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Outgoing voice tap mirrors the incoming handler with the right-facing drawables and
            // downloadAndPlayRightVoice.
            holder.rightVoiceGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonUtil.isNetworkAvailable(context) == 0) {
                            return;
                        }
                        // Same toggle as the incoming handler: a second tap on the playing row
                        // stops it and resets the right arrow.
                        if (playingPosition == position) {//如果正在播放这个音乐

                            animationDrawables.get(position).stop();
                            holder.rightRecorderAnim.setBackgroundResource(R.drawable.selector_img_2_0);
                            playingPosition = -1;
                            mediaPlayer.stop();
                        } else {//如果没有播放这个音乐
                            if (playingPosition != -1) {//如果有音乐播放了 播放另一个效果
                                mediaPlayer.stop();
                                try {
                                    animationDrawables.get(playingPosition).stop();
                                    // The earlier row's right arrow is reset by position, guarded
                                    // like the incoming side.
                                    viewHolders.get(playingPosition).rightRecorderAnim.setBackgroundResource(R.drawable.selector_img_2_0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                notifyDataSetChanged();
                            }
                            playingPosition = position;
                            holder.rightRecorderAnim.setBackgroundResource(R.drawable.voice_play_right);
                            animationDrawables.put(position, (AnimationDrawable) holder.rightRecorderAnim.getBackground());
                            (animationDrawables.get(position)).start();
                            holder.rightVoiceImage.setPressed(true);
                            try {
                                // New player for the outgoing clip, with the same
                                // streaming-then-download order as the incoming handler.
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(MyApplication.getContext(), Uri.parse(soundUrl));
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                startWhenPrepared(position, new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayRightVoice(messageBean.roomId, soundUrl, holder, position);
                                    }
                                });
                                mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        (animationDrawables.get(position)).stop();
                                        holder.rightRecorderAnim.setBackgroundResource(R.drawable.selector_img_2_0);
                                        playingPosition = -1;
                                        mediaPlayer.stop();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                mediaPlayer.stop();
                                // Immediate setDataSource failure goes straight to the download
                                // path on a worker thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadAndPlayRightVoice(messageBean.roomId, soundUrl, holder, position);
                                    }
                                }).start();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }
        // A long press on either text bubble opens the copy/delete popup. The listener keeps the
        // whole row view, for the delete animation, and this position.
        holder.fromContent.setOnLongClickListener(new MessageLongClickListener(view, position, messages.get(position).friendId));
        holder.toContent.setOnLongClickListener(new MessageLongClickListener(view, position, messages.get(position).friendId));
        // Own avatar is set on every row, whichever side is visible, from selfAvatarUrl as read at
        // construction; null falls back to the default image.
        if (selfAvatarUrl != null) {
            if (selfAvatarUrl.contains("http")) {
                Glide.with(context).load(selfAvatarUrl).into(holder.toIcon);
            } else {
                Glide.with(context).load(ApiUrls.pHttpsBaseUrl + selfAvatarUrl).into(holder.toIcon);
            }
        } else {
            Glide.with(context).load(R.drawable.profile_image).into(holder.toIcon);
        }
        // Tapping an outgoing picture opens the map screen for location messages, passing the
        // coordinate strings and a flag of "1". Otherwise it opens the full-size viewer with
        // data.url exactly as stored, without adding the base URL.
        holder.toPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messages.get(position).kind == 14) {//goto 地图
                    String lat = messages.get(position).data.lat;//纬度
                    String lon = messages.get(position).data.lon;
                    Intent intent = new Intent(context, Amap2DActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("flag", "1");
                    context.startActivity(intent);
                } else if (messages.get(position).data.url != null) {
                    //goto 大图展示
                    Intent intent = new Intent(context, PicShowActivity.class);
                    intent.putExtra("PicURL", messages.get(position).data.url);
                    context.startActivity(intent);
                }
            }
        });
        // Same routing for incoming pictures: location messages open the map, anything with a url
        // opens the picture viewer.
        holder.fromPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messages.get(position).kind == 14) {//goto 地图
                    String lat = messages.get(position).data.lat;//纬度
                    String lon = messages.get(position).data.lon;
                    Intent intent = new Intent(context, Amap2DActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("flag", "1");
                    context.startActivity(intent);
                } else if (messages.get(position).data.url != null) {
                    //goto 大图展示
                    Intent intent = new Intent(context, PicShowActivity.class);
                    intent.putExtra("PicURL", messages.get(position).data.url);
                    context.startActivity(intent);
                }


            }
        });

        // Card taps open the chat pre-screen for the user on the card, and do nothing when the
        // card carries no userId.
        holder.fromCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(messages.get(position).data.userId)) {
                    Intent intent = new Intent(context, BeforeGetChatActivity.class);
                    intent.putExtra("friendId", messages.get(position).data.userId);
                    intent.putExtra("flag", "单独带有friendId");
                    context.startActivity(intent);
                }
            }
        });
        holder.toCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(messages.get(position).data.userId)) {
                    Intent intent = new Intent(context, BeforeGetChatActivity.class);
                    intent.putExtra("friendId", messages.get(position).data.userId);
                    intent.putExtra("flag", "单独带有friendId");
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }


    /**
     * Starts mediaPlayer once it has prepared. When it cannot play the voice of the row that is
     * still playing, download fetches it and plays the local copy.
     */
    private void startWhenPrepared(final int position, final Runnable download) {
        // Both listeners are registered before prepareAsync, so neither callback can arrive before
        // it is set.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only the row still marked as playing triggers the download; if the user stopped
                // or tapped another row, the failed clip is dropped.
                if (playingPosition == position) {
                    new Thread(download).start();
                }
                // Returning true tells MediaPlayer the error was handled, so the completion
                // listener is not called for it.
                return true;
            }
        });
        // Returns at once; the prepared or error callback arrives later.
        mediaPlayer.prepareAsync();
    }

    /**
     * Runs on a worker thread. It rewrites one host prefix of the voice URL, downloads the file
     * into the cache directory for roomId, then plays it synchronously from disk with a new shared
     * player. On completion it resets the left arrow. Any failure, including a rejected file name,
     * is printed and ends the method.
     */
    private void downloadAndPlayLeftVoice(int roomId, String soundUrl, final ViewHolder holder, final int position) {
        try {
            // Both the single-slash and double-slash forms of the prefix map to the same target
            // prefix; other URLs pass through unchanged.
            if (soundUrl.startsWith("https://p.app.example/f")) {
                soundUrl = soundUrl.replace("https://p.app.example/f", "https://oss.app.example/f");
            } else if (soundUrl.startsWith("https://p.app.example//f")) {
                soundUrl = soundUrl.replace("https://p.app.example//f", "https://oss.app.example/f");
            }
            URL url = new URL(soundUrl);//将地址放进URL
            //建立一个连接
            URLConnection conn = url.openConnection();
            //得到inputStream
            InputStream is = conn.getInputStream();
            //通过roomID做唯一性
            String dirPath = AudioCacheDir.VOICE_PATH + roomId + "/";
            // The file name is everything after the first "/f/" in the URL. With no "/f/", indexOf
            // returns -1 and the substring starts at 2, which keeps all but the first two
            // characters.
            String fileName = soundUrl.substring(soundUrl.indexOf("/f/") + "/f/".length());
            // Rejects names that resolve outside the room directory, such as ones containing "..".
            // The stream is closed before throwing because the catch below does not close it.
            if (!isInsideDir(dirPath, fileName)) {
                is.close();
                throw new IOException("Invalid voice file name: " + fileName);
            }
            File voiceFile = FileUtil.createFile(dirPath, fileName);
            FileOutputStream fos = new FileOutputStream(voiceFile);
            // Copies chunk by chunk until read returns -1 at end of stream; each write uses only
            // the count actually read.
            byte[] len = new byte[999999];
            int ch = 0;
            while ((ch = is.read(len)) != -1) {
                fos.write(len, 0, ch);
            }
            is.close();
            fos.flush();
            fos.close();
            // Playback starts only after the file is flushed and closed, so the player sees the
            // whole clip.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(dirPath + fileName);
            // prepare blocks until the player is ready, which is why this method runs off the UI
            // thread.
            mediaPlayer.prepare();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();
            // Completion resets the left arrow and clears playingPosition, like the streaming
            // path.
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    (animationDrawables.get(position)).stop();
                    holder.leftRecorderAnim.setBackgroundResource(R.drawable.selector_img_1_0);
                    playingPosition = -1;
                    mediaPlayer.stop();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right-hand counterpart of downloadAndPlayLeftVoice, with the same prefix rewrite, download
     * and cache path. On completion it resets the right arrow instead.
     */
    private void downloadAndPlayRightVoice(int roomId, String soundUrl, final ViewHolder holder, final int position) {
        try {
            if (soundUrl.startsWith("https://p.app.example/f")) {
                soundUrl = soundUrl.replace("https://p.app.example/f", "https://oss.app.example/f");
            } else if (soundUrl.startsWith("https://p.app.example//f")) {
                soundUrl = soundUrl.replace("https://p.app.example//f", "https://oss.app.example/f");
            }
            URL url = new URL(soundUrl);//将地址放进URL
            //建立一个连接
            URLConnection conn = url.openConnection();
            //得到inputStream
            InputStream is = conn.getInputStream();
            //通过roomID做唯一性
            String dirPath = AudioCacheDir.VOICE_PATH + roomId + "/";
            // Same file-name rule as the left variant: the text after the first "/f/".
            String fileName = soundUrl.substring(soundUrl.indexOf("/f/") + "/f/".length());
            // Same containment check, with the stream closed before throwing.
            if (!isInsideDir(dirPath, fileName)) {
                is.close();
                throw new IOException("Invalid voice file name: " + fileName);
            }
            File voiceFile = FileUtil.createFile(dirPath, fileName);
            FileOutputStream fos = new FileOutputStream(voiceFile);
            byte[] len = new byte[999999];
            int ch = 0;
            while ((ch = is.read(len)) != -1) {
                fos.write(len, 0, ch);
            }
            is.close();
            fos.flush();
            fos.close();
            // Plays the cached copy synchronously on this worker thread.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(dirPath + fileName);
            mediaPlayer.prepare();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    (animationDrawables.get(position)).stop();
                    holder.rightRecorderAnim.setBackgroundResource(R.drawable.selector_img_2_0);
                    playingPosition = -1;
                    mediaPlayer.stop();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonicalizes both paths, which resolves "." and ".." and symbolic links, and requires the
     * target to sit strictly below the base. The trailing separator matters. With base /cache/1,
     * the name "../12/a" resolves to /cache/12/a; that starts with "/cache/1" but not "/cache/1/",
     * so it is rejected. Canonicalization failures surface as IOException to the caller's catch.
     */
    private static boolean isInsideDir(String dirPath, String fileName) throws IOException {
        String base = new File(dirPath).getCanonicalPath();
        String target = new File(dirPath, fileName).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * Turns face codes in text into image spans. Each token matching the pattern, with exactly
     * three digits, gets an animated gif span from the assets, or a static png span if the gif
     * cannot be opened or decoded. For example, code 154 tries face/gif/f154.gif, then
     * face/png/f_static_154.png. Text outside the tokens stays plain.
     */
    private SpannableStringBuilder buildFaceSpannable(final TextView hostView, String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // 缩略图正则
        String faceCodeRegex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";//#[face/png/f_static_154.png]#

        // 通过传入的正则表达式来生成一个pattern
        Pattern faceCodePattern = Pattern.compile(faceCodeRegex);
        // 通过正则表达式来匹配用户输入的内容
        Matcher matcher = faceCodePattern.matcher(text);
        // Spans are set at the matcher's offsets in the original text. This works because the
        // builder starts as a copy of that text and setting spans never changes its characters.
        while (matcher.find()) {
            String faceCode = matcher.group();
            try {
                // Strips the fixed prefix and suffix, leaving the three digits, and builds the gif
                // asset name from them.
                String gifName = "face/gif/"+ "f" + faceCode.substring("#[face/png/f_static_".length(), faceCode.length() - ".png]#".length()) + ".gif";
                InputStream inputStream = context.getAssets().open(gifName);
                // The frame listener posts an invalidate on the host view, so the text redraws as
                // the gif advances; postInvalidate is usable from any thread.
                GifDecoderDrawable gifDrawable = new GifDecoderDrawable(inputStream, new GifDecoderDrawable.GifFrameListener() {
                    @Override
                    public void update() {
                        hostView.postInvalidate();
                    }
                });
                spannableStringBuilder.setSpan(new GifImageSpan(gifDrawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputStream.close();
            } catch (Exception e) {//没有对应的 gif 时使用静态图
                // The fallback asset path is the token without its "#[" and "]#" wrappers, which
                // is the png path written inside the token.
                String pngName = faceCode.substring("#[".length(), faceCode.length() - "]#".length());
                try {
                    Bitmap b = BitmapFactory.decodeStream(context.getAssets().open(pngName));
                    ImageSpan span = new ImageSpan(context, b);
                    spannableStringBuilder.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IOException ioException) {
                    // If the png is missing too, the token stays as plain text.
                    ioException.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        return spannableStringBuilder;
    }

    /**
     * Child views of one row, looked up once in getView and kept as the view's tag. The "to"
     * fields are the outgoing right side and the "from" fields the incoming left side; getView
     * shows one side per row.
     */
    class ViewHolder {
        TextView fromContent;
        TextView toContent;
        TextView time;
        CircleImageView fromIcon;
        CircleImageView toIcon;
        ImageView fromPic;
        ImageView toPic;

        ImageView businessCardFromImage;


        ViewGroup fromContainer;
        ViewGroup toContainer;

        LinearLayout leftVoiceGroup, rightVoiceGroup;
        FrameLayout rightVoiceImageUnused, rightVoiceImage;
        View leftRecorderAnim, rightRecorderAnim;
        TextView leftVoiceTime, rightVoiceTime;
        ProgressBar leftLoading, rightLoading;

        LinearLayout toCard, fromCard;
        ImageView toCardImage, fromCardImage;
        TextView toCardName, fromCardName;
        LinearLayout card;

        RelativeLayout chatLayout;

        TextView spareText1, spareText2, spareText3, spareText4;
    }


    /**
     * Inflates the two-item menu once. The transparent ColorDrawable background gives the window a
     * non-null background, which older platform versions need before an outside touch dismisses a
     * PopupWindow.
     */
    private void initPopupMenu() {
        View popView = inflater.inflate(R.layout.chat_item_copy_delete_menu, null);
        copyMenuItem = (TextView) popView.findViewById(R.id.chat_copy_menu);
        deleteMenuItem = (TextView) popView.findViewById(R.id.chat_delete_menu);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Shows the popup at the screen coordinates of the long-pressed view and re-binds both items
     * to this row. A menuType of 0 deletes with the incoming slide animation and 1 with the
     * outgoing one. Copy puts the message's raw content, including any face codes, on the
     * clipboard.
     */
    public void showPop(View parent, int x, int y, final View view, final int position, final int menuType) {
        // Gravity.NO_GRAVITY makes x and y absolute screen coordinates, matching what
        // getLocationOnScreen produced.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        copyMenuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(messages.get(position).content);
            }
        });

        deleteMenuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (menuType == 0) {
                    animateRemoveLeftMessage(view, position);
                } else if (menuType == 1) {
                    animateRemoveRightMessage(view, position);
                }
            }
        });

        // Applies the focusable and outside-touch settings made after the window was already
        // shown.
        popupWindow.update();
        if (!popupWindow.isShowing()) {

        }
    }

    /**
     * Long-click listener created per row in getView. It stores the row view, the position and
     * friendId for the popup.
     */
    public class MessageLongClickListener implements View.OnLongClickListener {

        int position;
        View view;
        int friendId;

        public MessageLongClickListener(View view, int position, int friendId) {
            this.position = position;
            this.view = view;
            this.friendId = friendId;
        }

        @Override
        public boolean onLongClick(View v) {
            int[] location = new int[2];

            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // The pressed view's id picks the side: chatfrom_content gives menu type 0 and any
            // other view gives 1. Returning true consumes the press, so no click follows it.
            showPop(v, x, y, view, position, v.getId() == R.id.chatfrom_content ? 0 : 1);
            return true;
        }

    }

    /**
     * Plays the outgoing slide-out animation, then hands the row to collapseAndRemove once it
     * ends.
     */
    private void animateRemoveRightMessage(final View view, final int position) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.chatto_remove_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view at the end of the view animation, so it does not snap back to
                // full opacity while its height collapses.
                view.setAlpha(0);
                collapseAndRemove(view, position);
                // The animation is cancelled after it has finished, so it stops acting on the
                // view.
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    /**
     * Incoming counterpart of animateRemoveRightMessage, using the incoming slide-out resource.
     */
    private void animateRemoveLeftMessage(final View view, final int position) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.chatfrom_remove_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same hide-then-collapse order as the outgoing side.
                view.setAlpha(0);
                collapseAndRemove(view, position);
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    /**
     * Animates the row's layout height from its current height to 0 over animDuration. At the end
     * it removes the message and restores alpha, translation and height, so the recycled view
     * draws correctly for the message it shows next. For example, a 120-pixel row steps down to 0
     * in 150 ms.
     */
    private void collapseAndRemove(final View view, final int position) {
        final int originItemHeight;

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The measured height is captured before the animation, because the end callback restores
        // it.
        originItemHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(originItemHeight, 0).setDuration(animDuration);
        animator.start();
        // The listeners are added just after start; the end callback and later frame updates
        // arrive on later frames of the UI thread, so they are still received.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes by the position captured when the popup opened, then refreshes so the
                // remaining rows rebind.
                messages.remove(position);
                notifyDataSetChanged();
                ViewHelper.setAlpha(view, 1);
                ViewHelper.setTranslationX(view, 0);
                // Restoring the original height matters because this view is recycled for another
                // message after the refresh.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = originItemHeight;
                view.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the shared layout params and
                // re-applies them, which triggers a new layout pass.
                lp.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
    }

    /**
     * 立刻取消虚假的
     */
    public void cancelFakeVoiceMessage() {
        // Removes the last element and so expects the placeholder added by addFakeVoiceMessage to
        // still be last. On an empty ArrayList the index -1 throws IndexOutOfBoundsException.
        messages.remove(messages.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * 添加虚拟的语音信息
     */
    public void addFakeVoiceMessage() {
        // A bare bean with only the marker set; getView recognizes it by _et before looking at
        // kind.
        MessageBean tempMessage = new MessageBean();
        tempMessage._et = "FakeVoiceMessage";
        messages.add(tempMessage);
        notifyDataSetChanged();
    }

    /**
     * 确保无论什么情况，总能停止声音
     */
    public void stopSound() {
        // stop then release. An IllegalStateException from stop in a state that cannot stop is
        // printed here, and release is then skipped for that call.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成高德静态地图图片地址
     *
     * @param longitude
     * @param latitude
     */
    private Uri buildStaticMapUri(double longitude, double latitude) {
        // Builds a static map request at zoom 16 and 440×280 pixels with one custom marker placed
        // at "longitude,latitude". Both coordinates are concatenated with Java's default
        // double-to-text formatting.
        String staticMapUrl = "http://restapi.amap.com/v3/staticmap?zoom=16&size=440*280&markers=-1,http://cache.amap.com/lbs/static/cuntom_marker1.png,0:" +
                longitude + "," + latitude;
        Log.d(TAG, "getMapUrl: " + staticMapUrl);
        // The key parameter is added after logging, so the logged request omits it.
        return Uri.parse(staticMapUrl + "&key=YOUR_AMAP_KEY");
    }

}
