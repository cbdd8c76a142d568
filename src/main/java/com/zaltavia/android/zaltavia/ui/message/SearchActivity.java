/*
 * Searches users by typed text through SearchPresenter and shows the results in a list. The IME
 * search key triggers doSearchUserRequest, and the answer returns through
 * getSearchUserDataResponse. That method drops entries without a name, optionally keeps only
 * current friends, and either builds a new adapter or shows the empty view. Friend filtering turns
 * on when the intent carries a non-empty "Flag" extra. The friend list is taken once at creation
 * from FriendChildFragment.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.SearchUserRecycleViewAdapter;
import com.zaltavia.android.zaltavia.view2.SearchView;
import com.zaltavia.android.zaltavia.mvp.presenter.SearchPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean;
import com.zaltavia.android.zaltavia.data.bean.message.SearchUserDataBean.ContentBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends SlidingActivity implements SearchView {

    private InputMethodManager inputMethodManager;
    private Typeface iconTypeface;
    private TextView backButton;
    private TextView titleView;
    private TextView searchIconView;
    private EditText searchEditText;
    private TextView emptyIconView;
    private RelativeLayout emptyLayout;
    private TextView warnTextView;
    private RecyclerView recyclerView;
    private SearchUserRecycleViewAdapter adapter;
    private SearchPresenter searchPresenter;
    /**
     * Holds the "Flag" extra, not the search text. Only whether it is empty matters: a non-empty
     * value switches results to friends only.
     */
    private String keyword;
    /**
     * Snapshot of FriendChildFragment's list taken once in onCreate. A null or empty list makes
     * the friend filter return null, which shows the empty view.
     */
    private List<FriendBean> friendBeans;

    /**
     * The flag and friend list are read before initView, so they are in place before any search
     * can be triggered.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readFlag();
        loadFriendBeans();
        initView();
    }

    private void loadFriendBeans() {
        friendBeans = FriendChildFragment.getFriendBeanList();
    }

    private void readFlag() {
        keyword = getIntent().getStringExtra("Flag");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        setContentView(R.layout.activity_search);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 状态栏使用深色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        // Kept so the keyboard can be hidden after a search request is sent.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        findViews();
        initPresenter();
        applyTypeface();
        titleView.setText("搜索");

        // Makes the keyboard show a search action, the same action id the editor listener checks
        // for.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        bindBackClick();
        bindSearchEditorAction();
    }

    private void initPresenter() {
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        searchIconView = (TextView) findViewById(R.id.icon_search);
        searchEditText = (EditText) findViewById(R.id.search_content);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_view);
        emptyIconView = (TextView) findViewById(R.id.icon_empty_with_ugly_person);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        warnTextView = (TextView) findViewById(R.id.warn_text);
        // The emoji text is set first. If setting it throws, the text is set again without the
        // emoji.
        try {
            warnTextView.setText("无搜索结果😭");
        } catch (Exception e) {
            e.printStackTrace();
            warnTextView.setText("无搜索结果");
        }
    }

    /**
     * Only the search action is consumed, and other actions return false to the default handling.
     * Empty text shows a toast and sends nothing. The keyboard is hidden only after a request is
     * actually sent.
     */
    private void bindSearchEditorAction() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKeyword = searchEditText.getText().toString();
                    if (!StringUtils.isEmpty(searchKeyword)) {
                        searchPresenter.doSearchUserRequest(searchKeyword);
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    } else {
                        CommonUtil.ToastMessage(SearchActivity.this, "搜索的文字不可为空！");
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void bindBackClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void applyTypeface() {
        searchIconView.setTypeface(iconTypeface);
        // The title also uses the icon font, so its plain text is drawn in that typeface.
        titleView.setTypeface(iconTypeface);
        backButton.setTypeface(iconTypeface);
        emptyIconView.setTypeface(iconTypeface);
    }

    /**
     * A null response, a null or empty content list, or a list left empty after filtering all show
     * the empty view. Every request that gets past the empty checks builds a new adapter.
     */
    @Override
    public void getSearchUserDataResponse(SearchUserDataBean searchUserDataBean) {
        if (searchUserDataBean != null) {
            List<ContentBean> contentBeans = searchUserDataBean.content;
            if (contentBeans != null && contentBeans.size() > 0) {
                // Iterator.remove drops nameless entries in place without a
                // ConcurrentModificationException. For example, [A, nameless, B] becomes [A, B].
                Iterator<ContentBean> iterator = contentBeans.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().name == null) {
                        iterator.remove();
                    }
                }

                // Checked again because removal can empty the list. If every entry was nameless,
                // the empty view appears.
                if (contentBeans != null && contentBeans.size() > 0) {
                    // A non-empty Flag restricts results to ids found in the friend snapshot.
                    // Otherwise all named results are shown.
                    if (!StringUtils.isEmpty(keyword)) {
                        List<ContentBean> contentBeans1 = filterContentByFriends(contentBeans, friendBeans);
                        if (contentBeans1 != null && contentBeans1.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            // A fresh adapter and layout manager replace whatever the list showed
                            // for the previous search.
                            adapter = new SearchUserRecycleViewAdapter(SearchActivity.this, contentBeans1);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(adapter);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        adapter = new SearchUserRecycleViewAdapter(SearchActivity.this, contentBeans);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The outer loop runs over friends, so results come out in friend-list order. A friend
     * appearing twice yields duplicate rows. Each id string is compared with the friend's userId
     * as text, for example userId 42 matches id "42". Returns null, not an empty list, when there
     * are no friends, and the caller treats both the same.
     */
    private List<ContentBean> filterContentByFriends(List<ContentBean> contentBeans, List<FriendBean> friendBeen) {
        List<ContentBean> filteredContentBeans = new ArrayList<>();
        if (friendBeen != null && friendBeen.size() > 0) {
            for (FriendBean friendBean : friendBeen) {
                for (ContentBean contentBean : contentBeans) {
                    if (contentBean.id.equals("" + friendBean.userId)) {
                        filteredContentBeans.add(contentBean);
                    }
                }
            }
            return filteredContentBeans;
        } else {
            return null;
        }
    }
}
