package com.zaltavia.android.zaltavia.ui.message;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.MessageChildFragmentAdapter;
import com.zaltavia.android.zaltavia.greendao.DaoSession;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageChildFragment extends Fragment {
    
    private static String logTag = "MessageChildFragment";

    private DaoSession daoSession;

    private List<SessionList> allSessions;

    private MessageChildFragmentAdapter sessionAdapter;

    private List<SessionList> sessionList;

    public List<SessionList> getSessionLists1() {
        return sessionList;
    }

    private RecyclerView recyclerView;

    //----Icon
    private Typeface iconTypeface;
    private TextView emptyIconView;
    private RelativeLayout emptyView;

    private RelativeLayout rootView;

    static MessageChildFragment instance;

    public static MessageChildFragment getMessageChildFragment() {
        if (instance != null && instance instanceof MessageChildFragment)
            return instance;
        else
            return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        instance = this;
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
                case "数据库更新":
                case "MessageChildFragment数据库更新":
                    Log.d(logTag, "onEvent: 数据库更新");
                    loadSessions();
                    break;
                case "消息页"://恢复显示
                    rootView.setVisibility(View.VISIBLE);
                    break;
                case "好友页":
                    rootView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void loadSessions() {
        try {
            allSessions = daoSession.getSessionListDao().loadAll();
            sessionList = allSessions;
            for (int i = 0; i < allSessions.size(); i++) {
                if (allSessions.get(i).getSession_id().equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                    sessionList.remove(i);
                }
            }

            try {
                Collections.sort(sessionList, new Comparator<SessionList>() {
                    public int compare(SessionList sl1, SessionList sl2) {
                        long lastTime2 = sl2.getLast_time() == null ? 0 : sl2.getLast_time();
                        long lastTime1 = sl1.getLast_time() == null ? 0 : sl1.getLast_time();
                        return Long.compare(lastTime2, lastTime1);
                    }
                });
            } catch (Exception e) {
                Log.e(logTag, "onEvent: inside E : " + e.getMessage());
            }


            if (null != sessionList && sessionList.size() > 0) {
                //显示结果列表隐藏困惑列表
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            sessionList = arrangePinnedSessions(sessionList);
            sessionAdapter.setData(sessionList);

            int unreadNumberMessage = 0;
            for(SessionList session : sessionList){
                String unread_number = session.getUnread_number();
                if(!StringUtils.isEmpty(unread_number)){
                    unreadNumberMessage += Integer.valueOf(unread_number);
                }
            }
            AppPrefs.getInstance().saveUserDetail("UnreadNumberMessage", unreadNumberMessage +"");
            EventBus.getDefault().post(new ItemData("UnreadNumber", unreadNumberMessage + ""));

        } catch (Exception e) {
            Log.e(logTag, "onEvent: e: " + e.getMessage());
        }

    }


    private List<SessionList> arrangePinnedSessions(List<SessionList> sessionLists) {
        List<SessionList> sessionLists_pin_package_rooms = new ArrayList<>();
        List<String> list = AppPrefs.getInstance().get置顶的用户与房间的ID的List();

        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).startsWith("R")) {
                for (SessionList sessionList : sessionLists) {
                    if (sessionList.getIs_room() != null && sessionList.getIs_room() && sessionList.getSession_id().equals(list.get(i).substring(1))) {
                        sessionLists_pin_package_rooms.add(0, sessionList);
                    }
                }
            } else if (list.get(i).startsWith("U")) {
                for (SessionList sessionList : sessionLists) {
                    if ((sessionList.getIs_room() == null || !sessionList.getIs_room()) && (sessionList.getIs_assistant() == null || !sessionList.getIs_assistant()) && sessionList.getSession_id().equals(list.get(i).substring(1))) {
                        sessionLists_pin_package_rooms.add(0, sessionList);
                    }
                }
            }
        }

        ArrayList<SessionList> sessionListsArrayList = new ArrayList<>();
        for (SessionList sl : sessionLists_pin_package_rooms) {
            sessionListsArrayList.add(sl);
        }
        for (SessionList sl : sessionLists) {
            sessionListsArrayList.add(sl);
        }
        // 去重被置顶的用户与房间与未置顶的用户与房间
        HashSet<SessionList> h = new HashSet<>();
        List<SessionList> sessionLists_new = new ArrayList<>();
        for (SessionList sessionList : sessionListsArrayList) {
            if (h.add(sessionList)) {
                sessionLists_new.add(sessionList);
            }
        }

        return sessionLists_new;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_message_child, container, false);

        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont.ttf");

        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        emptyIconView = (TextView) rootView.findViewById(R.id.icon_empty_with_ugly_person);
        emptyIconView.setTypeface(iconTypeface);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);

        this.rootView = (RelativeLayout) rootView.findViewById(R.id.root);

        daoSession = DaoSessionHolder.getSLS();

        allSessions = daoSession.getSessionListDao().loadAll();
        sessionList = allSessions;
        Log.d(logTag, "sessionList: " + allSessions.size());
        for (int i = 0; i < allSessions.size(); i++) {
            if (allSessions.get(i).getSession_id().equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                sessionList.remove(i);
            }
        }
        if (null != sessionList && sessionList.size() > 0) {
            //显示结果列表隐藏困惑列表
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        sessionAdapter = new MessageChildFragmentAdapter(getActivity());
        try {
            for (int i = 0; i < allSessions.size(); i++) {
                if (allSessions.get(i).getSession_id().equals(AppPrefs.getInstance().getSignInInfo().userId)) {
                    sessionList.remove(i);
                }
            }
            try {
                Collections.sort(sessionList, new Comparator<SessionList>() {
                    public int compare(SessionList sl1, SessionList sl2) {
                        long lastTime2 = sl2.getLast_time() == null ? 0 : sl2.getLast_time();
                        long lastTime1 = sl1.getLast_time() == null ? 0 : sl1.getLast_time();
                        return Long.compare(lastTime2, lastTime1);
                    }
                });
            } catch (Exception e) {
                Log.e(logTag, "onEvent: inside E : " + e.getMessage());
            }

            if (null != sessionList && sessionList.size() > 0) {
                //显示结果列表隐藏困惑列表
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            sessionList = arrangePinnedSessions(sessionList);
            sessionAdapter.setData(sessionList);
        } catch (Exception e) {
            Log.e(logTag, "onEvent: e: " + e.getMessage());
        }

        recyclerView.setAdapter(sessionAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }
}
