/*
 * Searches the chat messages of one conversation that another screen passes in. The intent
 * supplies the friend and a JSON array of messages, which onCreate parses before it builds the
 * views, wires the listeners and attaches the adapter; the last two steps use views that initViews
 * sets. Pressing the keyboard's search action keeps the messages whose content contains the typed
 * text and hands them to the inner ChatDataAdapter. Tapping a result opens ChatActivity and sends
 * the chosen message on the EventBus. onResume and onPause report the page session to the Umeng
 * analytics agent.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ImageLoader;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.TimeFormatUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索聊天记录页面
 */
public class SearchChatDataActivity extends SlidingActivity {
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(SearchChatDataActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(SearchChatDataActivity.this);
    }


    private Typeface iconTypeface;
    private InputMethodManager inputMethodManager;

    private EditText searchEditText;
    private TextView cleanButton;
    private TextView backButton;
    private RecyclerView resultList;
    private RelativeLayout emptyView;
    private ChatDataAdapter adapter;

    private FriendBean friend;
    /**
     * Holds the raw JSON text of the "AllChatDataList" extra, not the search term.
     */
    private String keyword;
    /**
     * The full parsed list, left unchanged after loading; each search filters this whole list
     * again, so one search does not narrow the next.
     */
    private List<MessageBean> messages;
    private String TAG = SearchChatDataActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        initViews();
        setupListeners();
        setupRecyclerView();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        friend = (FriendBean) intent.getSerializableExtra("FriendBean");
        keyword = intent.getStringExtra("AllChatDataList");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<MessageBean> type that erasure
        // would otherwise lose, so Gson builds MessageBean objects rather than maps.
        messages = gson.fromJson(keyword, new TypeToken<List<MessageBean>>() {
        }.getType());
    }

    private void setupRecyclerView() {
        adapter = new ChatDataAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
    }

    private void setupListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; any other action returns false
                // so its default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty field shows a toast instead of searching and leaves the keyboard
                    // open.
                    if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
                        filterMessages(searchEditText.getText().toString());
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    } else {
                        CommonUtil.ToastMessage(SearchChatDataActivity.this, "搜索的文字不可为空！");
                    }
                    return true;
                }
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchChatDataActivity.this.finish();
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text; the results of the last search stay on screen.
                searchEditText.setText(null);
            }
        });
    }

    private void filterMessages(String s) {
        List<MessageBean> messagelist = new ArrayList<>();
        for (MessageBean message : messages) {
            // Messages with empty content are skipped, and contains is case-sensitive: with
            // contents "hi there" and "Hi all", searching "hi" keeps only "hi there".
            if (!StringUtils.isEmpty(message.content)) {
                if (message.content.contains(s)) {
                    messagelist.add(message);
                }
            }
        }
        if (messagelist.size() > 0) {
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            adapter.addData(messagelist);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        setContentView(R.layout.activity_search_chat_data);
        // The translucent status bar with dark icons is applied only on API 23 (M) or newer, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Xiaomi devices also get the MIUI-specific light status bar call, whatever their API
        // level.
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        cleanButton = (TextView) findViewById(R.id.clean);
        cleanButton.setTypeface(iconTypeface);
        TextView backTextView = (TextView) findViewById(R.id.icon_01_02_back);
        backTextView.setTypeface(iconTypeface);
        searchEditText = (EditText) findViewById(R.id.editText);
        // Sets the keyboard's action key to search so that onEditorAction receives
        // IME_ACTION_SEARCH.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        backButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        resultList = (RecyclerView) findViewById(R.id.recycleView);
        emptyView = (RelativeLayout) findViewById(R.id.emptyView);
    }

    /**
     * Holds the current search results and shows each one with the sender's avatar and name, the
     * message content and its formatted send time.
     */
    private class ChatDataAdapter extends RecyclerView.Adapter<ChatDataAdapter.ViewHolder> {
        private List<MessageBean> items = new ArrayList<>();

        public ChatDataAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_date, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final MessageBean message = items.get(position);
            // Chooses whose avatar and name to show: a message whose friendId equals the signed-in
            // user's id is drawn with the friend's avatar and username, and any other message with
            // the signed-in user's own.
            if (message.friendId == Integer.valueOf(AppPrefs.getInstance().getSignInInfo().userId)) {
                ImageLoader bitmapUtils = new ImageLoader();
                bitmapUtils.glideToImageView(SearchChatDataActivity.this, R.drawable.user_profile_image, friend.avatar, holder.avatarImage);
                holder.nameText.setText(friend.username);
            } else {
                ImageLoader bitmapUtils = new ImageLoader();
                bitmapUtils.glideToImageView(SearchChatDataActivity.this, R.drawable.user_profile_image, AppPrefs.getInstance().getSignInInfo().avatar, holder.avatarImage);
                holder.nameText.setText(AppPrefs.getInstance().getSignInInfo().username);
            }
            // The divider is hidden under the last row only; with 3 results, only position 2 lacks
            // it. Both branches set the visibility because rows are recycled.
            if (position == items.size() - 1)
                holder.shadowLine.setVisibility(View.GONE);
            else
                holder.shadowLine.setVisibility(View.VISIBLE);
            holder.contentText.setText(message.content);
            holder.timeText.setText(TimeFormatUtil.doCalculateTheTimeToShowAtChatTime(message.sendTime));
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchChatDataActivity.this, ChatActivity.class);
                    // The intent carries no extras; ChatActivity receives the selected message
                    // only through the event posted next, tagged with this activity's simple class
                    // name.
                    startActivity(intent);
                    EventBus.getDefault().post(new ItemData(SearchChatDataActivity.class.getSimpleName(), message));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addData(List<MessageBean> data) {
            // Takes the given list reference as the new items rather than copying it, then rebinds
            // every row.
            items = data;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final View shadowLine;
            private final TextView contentText;
            private final TextView timeText;
            private final TextView nameText;
            private final CircleImageView avatarImage;
            private final View clickArea;

            public ViewHolder(View view) {
                super(view);
                shadowLine = (View) view.findViewById(R.id.bottomShadowLine);
                contentText = (TextView) view.findViewById(R.id.content);
                timeText = (TextView) view.findViewById(R.id.time);
                nameText = (TextView) view.findViewById(R.id.userName);
                avatarImage = (CircleImageView) view.findViewById(R.id.profileImage);
                clickArea = (View) view.findViewById(R.id.clickPlace);
            }
        }
    }

}
