/*
 * Shows the friends tab: a header with new-friend, group-chat and friends-of-friends rows, a
 * pull-to-refresh contact list, and a letter side bar for jumping through it. Three presenters
 * fetch the friend list, the friends-of-friends list and pending friend applications. Their
 * replies arrive through the view callbacks, which rebuild the adapter, the letter index and the
 * unread badge. EventBus events toggle visibility and trigger re-fetches; the fragment registers
 * in onCreate and unregisters in onDestroy. The friend and friends-of-friends lists live in static
 * fields, so other screens read the latest results through the static getters.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.FriendListAdapter;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.data.bean.message.FriendApplyRequestBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.FriendOfMyFriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.ResponseAfterFriendApplyBean;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendApplyPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendListPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendOfMyFriendPresenter;
import com.zaltavia.android.zaltavia.view2.FriendOfFriendView;
import com.zaltavia.android.zaltavia.view.message.FriendApplyView2;
import com.zaltavia.android.zaltavia.view.message.FriendListView;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.view.WaveSideBar;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullRefreshListener;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.PullToRefreshLayout;
import com.zaltavia.android.zaltavia.view.pull_to_refresh.header.PlainHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 子组件 - 好友列表
 */

public class FriendChildFragment extends Fragment implements View.OnClickListener, FriendListView, FriendApplyView2,FriendOfFriendView {
    private final static String TAG="FriendChildFragment";
    private TextView searchIcon;
    private TextView newFriendIcon, groupChatIcon, friendOfFriendIcon;
    private RelativeLayout searchLayout, newFriendLayout, groupChatLayout, friendOfFriendLayout;
    private ListView contactList;
    private TextView friendOfFriendText;
    private Typeface iconTypeface;
    private View headerView;
    private RelativeLayout rootLayout;
    /**
     * Static, so the latest server list outlives this fragment instance and other screens can read
     * it through getFriendBeanList; getFriendList replaces it wholesale.
     */
    private static List<FriendBean> friendList;
    /**
     * Static for the same reason; FriendOfFriendActivity reads it through getFriendOfFriendList.
     * Only a non-empty reply replaces it.
     */
    private static List<FriendOfMyFriendBean> friendOfFriendList;
    /**
     * Size of the last non-empty friends-of-friends reply; onClick uses it to decide whether
     * FriendOfFriendActivity may open.
     */
    private int friendOfFriendCount = 0;
    /**
     * Maps each index letter to the friendList index where its run starts; TreeMap keeps the keys
     * sorted, with "#" before A to Z.
     */
    private TreeMap<String, Integer> indexPositions;
    /**
     * Set to true by every refresh request. While it is still false, showFriendList also binds the
     * item click listener; nothing here resets it.
     */
    private boolean refreshPending;

    private WaveSideBar waveSideBar;
    private FriendListAdapter contactAdapter;
    private ArrayList<String> indexItems;

    private TextView unreadNumber;

    private FriendListPresenter friendPresenter;
    private FriendOfMyFriendPresenter friendOfFriendPresenter;
    private FriendApplyPresenter friendApplyPresenter;

    private PullToRefreshLayout pullToRefreshLayout;
    private PlainHeaderView pullToRefreshHeader;


    /**
     * Lazily creates an empty list, so callers never get null, even before any fetch has returned.
     */
    public static List<FriendOfMyFriendBean> getFriendOfFriendList() {
        if (friendOfFriendList == null) {
            friendOfFriendList = new ArrayList<>();
        }
        return friendOfFriendList;
    }

    public static List<FriendBean> getFriendBeanList() {
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        return friendList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs all three requests with new presenters whenever no friends-of-friends result is
        // stored yet, for example after an empty reply.
        if (friendOfFriendList == null || friendOfFriendList.size() == 0) {
            initPresenters();
        }
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the whole fragment lifetime, so onEvent can arrive while no view
        // exists; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ItemData event) throws Exception {
        if (event.getKey() != null) {
            switch (event.getKey()) {
                case "消息页":
                    rootLayout.setVisibility(View.GONE);
                    break;
                case "好友页":
                    rootLayout.setVisibility(View.VISIBLE);
                    break;
                case "CHAT_FRIEND_APPLY":
                    friendApplyPresenter.doGetListFriendApplyRequest();
                    break;
                case "同意了好友申请":
                    friendApplyPresenter.doGetListFriendApplyRequest();
                    break;
                // Both keys fall through to the same full re-fetch of applications, friends of
                // friends and friends.
                case "CHAT_FRIEND_APPLY_ACCEPTED":
                case "CHAT_DELETE_FRIEND":
                    friendApplyPresenter.doGetListFriendApplyRequest();
                    friendOfFriendPresenter.getFriendOfMyFriendRequest();
                    friendPresenter.doGetListFriendRequest();
                    refreshPending = true;
                    break;
                case "好友列表更新":
                    Log.d(TAG, "onEvent: 好友列表更新");
                    friendOfFriendPresenter.getFriendOfMyFriendRequest();
                    friendPresenter.doGetListFriendRequest();
                    refreshPending = true;
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews assigns every view that the later calls and the presenters'
        // replies use.
        View view = initViews(inflater, container);
        bindListeners();
        setIconTypeface();
        initPresenters();
        addHeader();
        return view;
    }

    /**
     * Walks friendList once and records the index where each run of equal letters starts. A letter
     * that appears again in a later run is overwritten with that later start. Example: letters A,
     * A, B, B, C give A→0, B→2, C→4.
     */
    private void buildIndexMap() {
        indexPositions = new TreeMap<>();
        for (int i = 0; i < friendList.size(); i++) {
            if (i == 0) {
                indexPositions.put(getIndexLetter(friendList.get(i).getUsername()), i);
            } else {
                if (!getIndexLetter(friendList.get(i).getUsername()).equals(getIndexLetter(friendList.get(i - 1).getUsername()))) {
                    indexPositions.put(getIndexLetter(friendList.get(i).getUsername()), i);
                }
            }
        }
        // The side bar receives the letters in list order, while indexPositions keeps them sorted.
        buildIndexItems(friendList);
        waveSideBar.setIndexItemsList(indexItems);
    }

    /**
     * Uses the same run detection as buildIndexMap but keeps each run's letter in list order, so a
     * letter repeated in separate runs appears twice.
     */
    private void buildIndexItems(List<FriendBean> friendList) {
        indexItems = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            if (i == 0) {
                indexItems.add(getIndexLetter(friendList.get(i).getUsername()));
            } else {
                if (!getIndexLetter(friendList.get(i).getUsername()).equals(getIndexLetter(friendList.get(i - 1).getUsername()))) {
                    indexItems.add(getIndexLetter(friendList.get(i).getUsername()));
                }
            }
        }
    }

    /**
     * Null or blank names map to "#". A Chinese first character is replaced by the first letter of
     * its pinyin. The result is uppercased if it is an ASCII letter and "#" otherwise. Examples:
     * "alice" gives "A", "3d" gives "#".
     */
    private String getIndexLetter(String itemName) {
        String indexLetter = "#";
        if (itemName == null) {
            return indexLetter;
        }
        if (itemName.trim().length() == 0) {
            return indexLetter;
        }
        char firstCharacter;
        if (Pinyin.isChinese(itemName.charAt(0))) {
            firstCharacter = Pinyin.toPinyin(itemName.trim().substring(0, 1).charAt(0)).charAt(0);
        } else {
            firstCharacter = itemName.trim().substring(0, 1).charAt(0);
        }
        // The tested string is a single character, so this matches exactly one ASCII letter.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(firstCharacter + "").matches()) {
            indexLetter = (firstCharacter + "").toUpperCase();
        }
        return indexLetter;
    }

    private void addHeader() {
        // Added with isSelectable false, so the header rows are not list items; their clicks come
        // from the listeners set in bindListeners.
        contactList.addHeaderView(headerView, null, false);
    }

    /**
     * Each call creates and attaches new presenters and fires all three requests. The replies
     * arrive through getFriendList, getListFriendOfMyFriend and getListFriendApply.
     */
    private void initPresenters() {
        friendPresenter = new FriendListPresenter();
        friendPresenter.attachView(this);
        friendPresenter.doGetListFriendRequest();

        friendOfFriendPresenter = new FriendOfMyFriendPresenter();
        friendOfFriendPresenter.attachView(this);
        friendOfFriendPresenter.getFriendOfMyFriendRequest();

        friendApplyPresenter = new FriendApplyPresenter();
        friendApplyPresenter.attachView(this);
        friendApplyPresenter.doGetListFriendApplyRequest();
    }

    private View initViews(LayoutInflater inflater, ViewGroup container) {
        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");
        View view = inflater.inflate(R.layout.fragment_friend_child, container, false);
        // Inflated without a parent so that addHeader can attach it to the ListView.
        headerView = inflater.inflate(R.layout.head_in_fragment_friend_child, null, false);
        unreadNumber = (TextView) headerView.findViewById(R.id.unreadNumber);
        groupChatLayout = (RelativeLayout) headerView.findViewById(R.id.group_chat);
        groupChatIcon = (TextView) headerView.findViewById(R.id.icon_group_chat);
        friendOfFriendLayout = (RelativeLayout) headerView.findViewById(R.id.friend_of_friend);
        friendOfFriendIcon = (TextView) headerView.findViewById(R.id.icon_friend_of_friend);
        newFriendIcon = (TextView) headerView.findViewById(R.id.icon_new_friend);
        newFriendLayout = (RelativeLayout) headerView.findViewById(R.id.new_friend);
        searchLayout = (RelativeLayout) view.findViewById(R.id.search);
        searchIcon = (TextView) view.findViewById(R.id.icon_search);
        friendOfFriendText = (TextView) headerView.findViewById(R.id.text_view_0f_friend_of_friend);
        TextView newFriendTv = (TextView) headerView.findViewById(R.id.new_friend_tv);
        TextView groupChatTv = (TextView) headerView.findViewById(R.id.group_chat_tv);
        contactList = (ListView) view.findViewById(R.id.contact_list);
        waveSideBar = (WaveSideBar) view.findViewById(R.id.waveSideBar);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);

        // Only pull-down refresh is used; load-more is turned off, matching the empty loadMore
        // callback.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshHeader = new PlainHeaderView(getActivity());
        pullToRefreshLayout.setHeaderView(pullToRefreshHeader);
        return view;
    }

    private void bindListeners() {
        searchLayout.setOnClickListener(this);
        newFriendLayout.setOnClickListener(this);
        friendOfFriendLayout.setOnClickListener(this);
        groupChatLayout.setOnClickListener(this);

        pullToRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void refresh() {
                // Re-fetches friends of friends and friends but not applications; showFriendList
                // ends the refresh animation when the friend list arrives.
                friendOfFriendPresenter.getFriendOfMyFriendRequest();
                friendPresenter.doGetListFriendRequest();
                refreshPending = true;
            }

            @Override
            public void loadMore() {

            }
        });

        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String index) {
                String finalIndex = index;
                boolean scroll = false;
                String currentIndex = index;
                Set<String> indexSet = indexPositions.keySet();
                String[] indexArray = new String[indexSet.size()];
                indexSet.toArray(indexArray);
                // Scans from the end and stops at the first match; the keys are unique, so at most
                // one entry matches.
                for (int j = indexArray.length - 1; j >= 0; j--) {
                    if (index.equals(indexArray[j])) {
                        if (j != indexArray.length - 1 && j != 0) {
                            finalIndex = indexArray[j + 1];
                        }
                        if (j == indexArray.length - 1 && j != 0) {
                            currentIndex = indexArray[j - 1];
                            scroll = true;
                        }
                        break;
                    }
                }
                Integer scrollToPosition = indexPositions.get(finalIndex);
                // the last index scrolls further by the size of the previous group, capped at the list end
                if (scroll) {
                    scrollToPosition = scrollToPosition + (scrollToPosition - indexPositions.get(currentIndex));
                    if (scrollToPosition > friendList.size() - 1) {
                        scrollToPosition = friendList.size() - 1;
                    }
                }
                Log.d(TAG, "onSelectIndexItem: "+scrollToPosition);
                // smoothScrollToPosition scrolls only until the position becomes visible, not
                // until it reaches the top.
                contactList.smoothScrollToPosition(scrollToPosition);
            }
        });
    }

    private void setIconTypeface() {
        // The icons are glyphs from the iconfont asset loaded in initViews, which must run first.
        searchIcon.setTypeface(iconTypeface);
        newFriendIcon.setTypeface(iconTypeface);
        groupChatIcon.setTypeface(iconTypeface);
        friendOfFriendIcon.setTypeface(iconTypeface);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("Flag","Flag");
                getActivity().startActivity(searchIntent);
                break;
            case R.id.new_friend:
                Intent newFriendIntent = new Intent(getActivity(), NewFriendActivity.class);
                getActivity().startActivity(newFriendIntent);
                break;
            case R.id.group_chat:
                Intent goToGroupActivity = new Intent(getActivity(), GroupListActivity.class);
                getActivity().startActivity(goToGroupActivity);
                break;
            case R.id.friend_of_friend:
                // friendOfFriendCount stays 0 until a non-empty friends-of-friends list arrives,
                // so until then only a toast shows.
                if (friendOfFriendCount > 0) {
                    Intent getFriendOfFriendIntent = new Intent(getActivity(), FriendOfFriendActivity.class);
                    getActivity().startActivity(getFriendOfFriendIntent);
                } else {
                    CommonUtil.ToastMessage(getActivity(), "您没有“好友的好友”！");
                }
                break;
        }
    }

    @Override
    public void getFriendList(List<FriendBean> friendBeanList) {
        // Stored in the static field before the null check, so a null reply clears the shared list
        // and leaves the screen untouched.
        FriendChildFragment.friendList = friendBeanList;
        if (friendList != null) {
            Log.d(TAG, "getFriendList: List<FriendBean> : " + friendBeanList.size());
            // showFriendList sets the adapter first; buildIndexMap then reads the static list just
            // stored.
            showFriendList(friendBeanList);
            buildIndexMap();
        }
    }

    private void showFriendList(final List<FriendBean> friendBeanList) {

        // Each reply creates a new adapter that replaces the old one and its rows; the remaining
        // arguments are passed as null.
        contactAdapter = new FriendListAdapter(MyApplication.getContext(), friendBeanList, null, null, null, null, null);
        contactList.setAdapter(contactAdapter);
        if (!refreshPending) {
            bindItemClickListener();
        }
        // Ends the pull-to-refresh animation only if one is running, so initial and event-driven
        // loads leave it alone.
        if (pullToRefreshLayout.getIsRefresh()) {
            pullToRefreshLayout.finishRefresh();
        }
    }

    private void bindItemClickListener() {
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void getListFriendOfMyFriend(List<FriendOfMyFriendBean> list) {
        // A null or empty reply leaves the previous list, count and label in place.
        if (list != null && list.size() > 0) {
            friendOfFriendList = list;
            friendOfFriendCount = list.size();
            friendOfFriendText.setText("好友的好友 (" + friendOfFriendCount + ")");
        }
    }

    @Override
    public void getListFriendApply(List<FriendApplyRequestBean> list) {
        // Counts applications whose status is "0". Example: statuses "0", "1", "0" give 2, which
        // the badge shows.
        int countNumberNotFriendInFriendApplyRequestBeanList = 0;
        if (list != null && list.size() > 0) {
            for (FriendApplyRequestBean friendApplyRequestBean : list) {
                if (friendApplyRequestBean.status.equals("0")) {
                    countNumberNotFriendInFriendApplyRequestBeanList++;
                }
            }
            if (countNumberNotFriendInFriendApplyRequestBeanList == 0) {
                unreadNumber.setVisibility(View.GONE);
                // Tells other subscribers whether to show a dot; every branch posts either Show or
                // DoNotShow.
                EventBus.getDefault().post(new ItemData("UnreadNumberWhitePoint", "DoNotShow"));
            } else {
                unreadNumber.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new ItemData("UnreadNumberWhitePoint", "Show"));
                unreadNumber.setText("" + countNumberNotFriendInFriendApplyRequestBeanList);
            }
        } else {
            unreadNumber.setVisibility(View.GONE);
            EventBus.getDefault().post(new ItemData("UnreadNumberWhitePoint", "DoNotShow"));
        }
        // The count is saved even when it is 0, and a bubble-update event is posted afterwards.
        AppPrefs.getInstance().saveUserDetail("numberNotFriendInFriendApplyRequestBeanList", countNumberNotFriendInFriendApplyRequestBeanList + "");
        EventBus.getDefault().post(new ItemData("UnreadNumberBubbleUpdate"));
    }

    @Override
    public void getInfoAfterAcceptToBeFriend(ResponseAfterFriendApplyBean responseAfterFriendApplyBean) {
    }


}
