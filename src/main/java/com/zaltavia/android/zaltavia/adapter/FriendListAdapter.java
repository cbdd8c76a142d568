/*
 * Shows a friend list grouped by initial letter. Each name's group is its first letter, or the
 * first pinyin letter of a leading Chinese character, and "井" collects everything else. The
 * constructor tags every FriendBean with its letter and sorts the caller's list in place. getView
 * then compares each row's letter with its neighbours to decide which rows get a group header, a
 * shadow divider or the closing friend-count line. A click opens a screen chosen by mode: the
 * core-member confirmation screen, a recommendation that is emitted on the IM socket and stored
 * locally before chat opens, or by default the pre-chat screen.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.promeg.pinyinhelper.Pinyin;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.DaoSession;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SmsDao;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.find.MakeSureAddAndEditCoreMemberActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.MultiImageView;
import com.zaltavia.android.zaltavia.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FriendBean> friends;
    /**
     * Maps each group letter to the index of the first friend carrying it, counted in list order
     * before sorting; its key set becomes sections.
     */
    private HashMap<String, Integer> letterIndex;
    private String[] sections;
    /**
     * Scratch value that every getSortLetter call overwrites; nothing reads it between calls.
     */
    private char lastLetter;
    /**
     * Selects the click behaviour: "添加核心成员", "RecommendModel", or null for the default chat path;
     * any other value makes clicks do nothing.
     */
    private String mode;
    private String projectId;
    private SmsDao smsDao;
    private DaoSession daoSession;
    public static final String TAG = "FriendListAdapter";
    private MessageBean message;
    private io.socket.client.Socket socket;
    private List<FriendBean> friendList;
    /**
     * avatar and userName are sent as the recommended card's display info, with projectId as its
     * userId.
     */
    private final String avatar;
    private final String userName;

    public FriendListAdapter(Context context, List<FriendBean> friends, QuickAlphabeticBar quickAlphabeticBar, @Nullable String mode, @Nullable String projectId, @Nullable String avatar, @Nullable String userName) {
        if (mode != null)
            this.mode = mode;
        if (projectId != null)
            this.projectId = projectId;
        this.avatar = avatar;
        this.userName = userName;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.friends = friends;
        letterIndex = new HashMap<String, Integer>();
        sections = new String[friends.size()];
        friendList = new ArrayList<FriendBean>();
        // firstLetter is stored on each bean so the comparator below can order friends by group.
        for (int i = 0; i < friends.size(); i++) {

            String name = getSortLetter(friends.get(i).username);
            Log.d(TAG, "FriendListAdapter: name : " + name);
            if (!letterIndex.containsKey(name)) {
                letterIndex.put(name, i);
            }
            friends.get(i).firstLetter = name;
        }
        // Sorts the list that was passed in, so the caller's list is reordered too. The sort is
        // stable, so friends keep their original order within a group, and "井" sorts after "Z"
        // because its code point is above every ASCII letter.
        Collections.sort(this.friends, new Comparator<FriendBean>() {
            @Override
            public int compare(FriendBean lhs, FriendBean rhs) {
                return lhs.firstLetter.compareTo(rhs.firstLetter);
            }
        });
        Log.d(TAG, "FriendListAdapter: mList" + this.friends);
        /*排序后的首字母分组*/
        Set<String> sectionLetters = letterIndex.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(
                sectionLetters);
        // sections ends up as the distinct group letters in that same order, e.g. "A", "L", "Z",
        // "井".
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);

    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so getView can show the "0位好友" count line instead
        // of a blank list.
        if (friends.size() == 0)
            return 1;
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Subviews are looked up once per inflated row and cached with setTag; a recycled row
        // reuses its holder, and each bind overwrites what the previous position set.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_in_friend_list, null);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = (MultiImageView) convertView.findViewById(R.id.avatar);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.detail);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.headView = (TextView) convertView.findViewById(R.id.head);
            viewHolder.tailView = (TextView) convertView.findViewById(R.id.tail);
            viewHolder.shadowView = (RelativeLayout) convertView.findViewById(R.id.shadow_view);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item);
            viewHolder.whiteView = convertView.findViewById(R.id.white_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Empty list: the single row shows only the count line, with the friend item and shadow
        // hidden.
        if (friends.size() == 0) {
            viewHolder.tailView.setVisibility(View.VISIBLE);
            viewHolder.tailView.setText(friends.size() + "位好友");
            viewHolder.shadowView.setVisibility(View.GONE);
            viewHolder.itemLayout.setVisibility(View.GONE);
        } else {
            FriendBean friendBean = friends.get(position);
            viewHolder.nameView.setText(friendBean.username);
            String avatarAddress = friendBean.avatar;
            try {
                // An address containing "http" is loaded as is; otherwise it is treated as a path
                // under ApiUrls.pHttpsBaseUrl. An empty string first requests the bare base URL,
                // then the default-image request into the same view replaces it.
                if (avatarAddress != null) {
                    if (avatarAddress.contains("http")) {
                        Glide.with(MyApplication.getContext()).load(avatarAddress).into(viewHolder.avatarView);
                    } else {
                        Glide.with(MyApplication.getContext()).load(ApiUrls.pHttpsBaseUrl + avatarAddress).into(viewHolder.avatarView);
                    }
                    if (avatarAddress.length() == 0)
                        Glide.with(MyApplication.getContext()).load(R.drawable.user_profile_image).into(viewHolder.avatarView);
                } else {
                    Glide.with(MyApplication.getContext()).load(R.drawable.user_profile_image).into(viewHolder.avatarView);
                }
            } catch (Exception e) {
                // Any exception while starting a load falls back to the default profile image.
                Glide.with(MyApplication.getContext()).load(R.drawable.user_profile_image).into(viewHolder.avatarView);
            }
            // The detail line is hidden only when both position and company are empty. Each empty
            // part becomes two spaces, so position "经理" with no company gives "经理" followed by
            // four spaces.
            if (StringUtils.isEmpty(friendBean.companyPosition) && StringUtils.isEmpty(friendBean.companyName))
                viewHolder.detailView.setVisibility(View.GONE);
            else {
                String detailStr = (StringUtils.isEmpty(friendBean.companyPosition) ? "  " : friendBean.companyPosition + "  ")
                        + (StringUtils.isEmpty(friendBean.companyName) ? "  " : friendBean.companyName + "  ");
                viewHolder.detailView.setText(detailStr);
                viewHolder.detailView.setVisibility(View.VISIBLE);
            }

            // The first row compares against a blank, which no group equals, so it always gets a
            // header; a later row gets one only when its group differs from the row above.
            String section = getSortLetter(friendBean.username);
            String lastStr = "";
            if (position - 1 >= 0) {
                lastStr = getSortLetter(friends.get(position - 1).username);
            } else
                lastStr = " ";
            String nextStr = "";
            // The shadow divider shows when the next row is in the same group. The bound is size -
            // 1, so with 5 friends, positions 3 and 4 both compare against a blank and hide the
            // shadow.
            if (position + 1 < friends.size() - 1) {
                nextStr = getSortLetter(friends.get(position + 1).username);
            } else
                nextStr = " ";
            if (!lastStr.equals(section)) {
                viewHolder.headView.setVisibility(View.VISIBLE);
                viewHolder.headView.setText(section);
                // "井" 表示非字母开头的分组，显示为 "#"
                if (section.equals("井"))
                    viewHolder.headView.setText("#");
            } else
                viewHolder.headView.setVisibility(View.GONE);
            if (!nextStr.equals(section)) {
                viewHolder.shadowView.setVisibility(View.GONE);
            } else {
                viewHolder.shadowView.setVisibility(View.VISIBLE);
            }
            // Only the final row carries the total count, e.g. "12位好友" for twelve friends, and it
            // hides the white spacer.
            if (position == friends.size() - 1) {
                viewHolder.tailView.setVisibility(View.VISIBLE);
                viewHolder.tailView.setText(friends.size() + "位好友");
                viewHolder.whiteView.setVisibility(View.GONE);
            } else
                viewHolder.tailView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so that it captures this row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空列表只显示好友数量那一行，没有可打开的好友
                if (friends.size() == 0)
                    return;
                FriendBean friend = friends.get(position);
                if (mode != null) {
                    if (mode.equals("添加核心成员")) {
                        Intent intent = new Intent(context, MakeSureAddAndEditCoreMemberActivity.class);
                        intent.putExtra("FriendBean", friend);
                        intent.putExtra("projectId", projectId);
                        context.startActivity(intent);
                    } else if (mode.equals("RecommendModel")) {
                        // Builds a kind "5" message whose data describes the recommended card
                        // (userName, avatar, projectId as userId) and emits it on "friend:chat" to
                        // the clicked friend; sendTime is in epoch milliseconds.
                        try{
                            socket = IMService.getSocket();
                            // initDao must run before smsDao.insert below, because smsDao is
                            // assigned only there.
                            initDao();
                            message = new MessageBean();
                            JSONObject jsonObject;
                            jsonObject = new JSONObject();
                            MessageBean.DataBean data = new MessageBean.DataBean();
                            message.data = data;
                            message.friendId = friend.userId;
                            message.sendTime = new Date().getTime();
                            message.data.avatar = avatar;
                            message.data.name = userName;
                            message.data.userId = projectId;
                            jsonObject.put("friendId", message.friendId).put("sendTime", message.sendTime)
                                    .put("kind", "5").put("itId", projectId);
                            jsonObject.put("data", new JSONObject()
                                    .put("name", userName).put("avatar", avatar).put("userId", projectId));
                            socket.emit("friend:chat", jsonObject);
                        }catch (JSONException e1){
                            e1.printStackTrace();
                        }
                        // The message is also saved locally as a MessageRecord whose session id is
                        // the friend id, so it appears in that conversation; this runs even if
                        // building the JSON threw. me_id goes through Integer.valueOf, which
                        // throws NumberFormatException if the signed-in userId is not numeric.
                        MessageRecord messageRecord = new MessageRecord();
                        messageRecord.setData(GsonUtil.createGsonString(message.data));
                        messageRecord.setKind(String.valueOf(5));
                        messageRecord.setType("0");
                        messageRecord.setFriend_id(String.valueOf(message.friendId));
                        messageRecord.setMe_id(String.valueOf(Integer.valueOf(AppPrefs.getInstance().getSignInInfo().userId)));
                        messageRecord.setSession_id(String.valueOf(message.friendId));
                        messageRecord.setSend_time(message.sendTime);
                        messageRecord.setSender(AppPrefs.getInstance().getSignInInfo().userId);
                        smsDao.insert(messageRecord);
                        Intent chatIntent = new Intent(context,ChatActivity.class);
                        chatIntent.putExtra("FriendBean",friend);
                        context.startActivity(chatIntent);
                    }
                } else {
                    // Default path opens the pre-chat screen; FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work when context is not an Activity.
                    Intent intent = new Intent(context, BeforeGetChatActivity.class);
                    intent.putExtra("FriendBean", friend);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds a row's subviews so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        MultiImageView avatarView;
        TextView detailView;
        TextView nameView;
        TextView headView;
        TextView tailView;
        RelativeLayout shadowView;
        LinearLayout itemLayout;
        View whiteView;
    }

    /**
     * Null or blank names give "井". Otherwise the first character, converted to its pinyin initial
     * when Chinese, is uppercased if it is an ASCII letter: "bob" gives "B", "张三" gives "Z", "3D"
     * gives "井".
     */
    private String getSortLetter(String name) {
        if (name == null)
            return "井";
        if (name.trim().length() == 0)
            return "井";
        // The Chinese check looks at the untrimmed first character, while the converted character
        // is taken after trimming.
        if (Pinyin.isChinese(name.charAt(0))) {
            lastLetter = Pinyin.toPinyin(name.trim().substring(0, 1).charAt(0)).charAt(0);
        } else
            lastLetter = name.trim().substring(0, 1).charAt(0);
        String tempSortKey = lastLetter + "";
        // On a one-character string, this pattern accepts only the 52 ASCII letters, so accented
        // letters and letters from other scripts fall into "井".
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(tempSortKey).matches()) {
            return (tempSortKey).toUpperCase();
        } else {
            return "井";
        }
    }
    /**
     * Binds the message DAO from the shared session holder; it is called only on the
     * recommendation path.
     */
    private void initDao(){
        daoSession = DaoSessionHolder.getSMSS();
        smsDao = daoSession.getSmsDao();
    }
}
