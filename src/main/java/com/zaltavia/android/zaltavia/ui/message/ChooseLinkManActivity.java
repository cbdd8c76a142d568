/*
 * Lets the user pick contacts from the friend list. FriendListPresenter's reply reaches
 * getFriendList, which fills the adapter and derives both the side-bar letters and a
 * letter-to-first-position map from the list's order. Tapping a row toggles it in selectedFriends
 * and updates the count on the confirm label. Choosing a side-bar letter scrolls the list to that
 * letter's stored position. Every index letter comes from getFirstLetter, which reduces a name to
 * an uppercase initial, using pinyin for a Chinese first character, or to "#".
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.message.ChooseLinkManAdapter;
import com.zaltavia.android.zaltavia.view.message.FriendListView;
import com.zaltavia.android.zaltavia.mvp.presenter.FriendListPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.AppContextUtil;
import com.zaltavia.android.zaltavia.view.WaveSideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

//实现了对字母的排序  提供了一个点击item的功能接口
public class ChooseLinkManActivity extends AppCompatActivity implements View.OnClickListener, FriendListView {
    private TextView cancelView;
    private TextView titleView;
    private TextView confirmView;
    private WaveSideBar sideBar;
    private TextView searchIcon;
    private EditText searchEdit;
    private TextView cleanView;
    private InputMethodManager inputMethodManager;
    private RecyclerView friendList;
    private FriendListPresenter friendListPresenter;
    private ArrayList<String> mArrayList;
    private Typeface iconTypeface;
    /**
     * Rebuilt on every non-null friend list and null before the first one arrives, so side-bar
     * picks before then have no map to read.
     */
    private TreeMap<String, Integer> indexMap;
    ChooseLinkManAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Holds the adapter's own bean objects, so deselecting removes the same instance that was
     * added.
     */
    List<FriendBean> selectedFriends = new ArrayList<>();
    String userId;
    private Typeface secondaryTypeface;

    /**
     * Written only by the text watcher once text is non-empty; initView reads it for the hint
     * before any typing.
     */
    private String searchKeyword;

    @Override
    public void onResume() {
        super.onResume();
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_link_man);
        initView();
        initRecycler();
        initPresenter();
        initListener();
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        sideBar = (WaveSideBar) findViewById(R.id.waveSideBar);
        userId = AppPrefs.getInstance().getSignInInfo().userId;
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        searchIcon = (TextView) findViewById(R.id.icon_search);
        confirmView = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
        friendList = (RecyclerView) findViewById(R.id.rv_choose_linkman);
        searchEdit = (EditText) findViewById(R.id.et_search);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchEdit.setHint(StringUtils.isEmpty(searchKeyword) ? "搜索" : searchKeyword);//如果没有过来这个值，则赋值默认值
        searchEdit.setVisibility(View.VISIBLE);//强制设置不隐藏
        searchEdit.clearFocus();//不获得焦点
        searchIcon.setTypeface(iconTypeface);
        cleanView = (TextView) findViewById(R.id.clean);
        cleanView.setTypeface(iconTypeface);
        cleanView.setVisibility(View.GONE);
        titleView.setText("选择联系人");
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText("完成");
        cancelView = (TextView) findViewById(R.id.icon_01_02_back);
        cancelView.setText("取消");
        cancelView.setTextSize(15);
        confirmView.setTextSize(15);
    }

    private void initPresenter() {
        friendListPresenter = new FriendListPresenter();
        friendListPresenter.attachView(this);
        friendListPresenter.doGetListFriendRequest();
    }

    private void initRecycler() {
        adapter = new ChooseLinkManAdapter(this);
        layoutManager = new LinearLayoutManager(ChooseLinkManActivity.this);
        friendList.setLayoutManager(layoutManager);
        friendList.setAdapter(adapter);
        if (adapter != null) {
            adapter.setOnItemClickListener(new ChooseLinkManAdapter.OnItemClickListener2() {
                @Override
                public void onItemClickListener(int p, List<FriendBean> mFriendBean) {
                    // Selection state lives on the bean itself. Selecting appends to
                    // selectedFriends and shows the count in the label, so a third pick reads with
                    // "(3)" in the highlight color; dropping to zero restores the plain label and
                    // color.
                    FriendBean bean = mFriendBean.get(p);
                    if (!bean.isSelect()) {
                        bean.setSelect(true);
                        selectedFriends.add(bean);
                        confirmView.setText("完成(" + selectedFriends.size() + ")");
                        confirmView.setTextColor(Color.parseColor("#C9252C"));
                    } else {
                        bean.setSelect(false);
                        selectedFriends.remove(bean);
                        if (selectedFriends.size() == 0) {
                            confirmView.setText("完成");
                            confirmView.setTextColor(Color.parseColor("#3B3A40"));
                        } else {
                            confirmView.setText("完成(" + selectedFriends.size() + ")");
                            confirmView.setTextColor(Color.parseColor("#C9252C"));
                        }
                    }
                    // A full refresh is used so the tapped row redraws its checked state.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    //生成侧边栏的索引字母列表
    private void buildIndexLetters(List<FriendBean> mData) {
        mArrayList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (i == 0) {
                mArrayList.add(getFirstLetter(mData.get(i).username));
            } else {
                if (!getFirstLetter(mData.get(i).username).equals(getFirstLetter(mData.get(i - 1).username))) {
                    mArrayList.add(getFirstLetter(mData.get(i).username));
                }
            }
        }
    }

    private void initListener() {
        cancelView.setOnClickListener(this);
        cleanView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text hides the clear button but keeps the last non-empty keyword.
                if (!StringUtils.isEmpty(editable.toString())) {
                    searchKeyword = editable.toString();
                    cleanView.setVisibility(View.VISIBLE);
                } else {
                    cleanView.setVisibility(View.GONE);
                }
            }
        });
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String Letter) {
                // Both the letters and the map come from the same adjacent-change rule, but the
                // map overwrites repeated letters, so an ungrouped letter scrolls to its last run.
                Integer integer = indexMap.get(Letter);
                friendList.smoothScrollToPosition(integer);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backup_land_i_am_a_textview:
                //回调过去已经选择好的list集合
                if (selectedFriends.size() != 0) {
                    // Confirming only shows the first selected friend's name in a toast; nothing
                    // is returned to a caller.
                    AppContextUtil.showToastSafe(selectedFriends.get(0).getUsername().toString());
                } else {
                    AppContextUtil.showToastSafe("还没有选中任何选项！");
                }
                break;
            case R.id.clean:
                searchEdit.setText("");
                break;
            case R.id.icon_01_02_back:
                ChooseLinkManActivity.this.finish();
                break;
        }
    }

    @Override
    public void getFriendList(List<FriendBean> mFriendBean) {
        if (mFriendBean != null) {
            // A null list is ignored entirely. An empty list still clears the adapter and resets
            // indexMap, but leaves the side bar's previous letters.
            adapter.notifyAdapter(mFriendBean, false);
            if (mFriendBean.size() > 0) {
                buildIndexLetters(mFriendBean);
                sideBar.setIndexItemsList(mArrayList);
            }
            indexMap = new TreeMap<>();
            for (int i = 0; i < mFriendBean.size(); i++) {
                if (i == 0) {
                    indexMap.put(getFirstLetter(mFriendBean.get(i).getUsername()), i);
                } else {
                    if (!getFirstLetter(mFriendBean.get(i).getUsername()).equals(getFirstLetter(mFriendBean.get(i - 1).getUsername()))) {
                        indexMap.put(getFirstLetter(mFriendBean.get(i).getUsername()), i);
                    }
                }
            }
        }
    }

    /**
     * Trims the name, converts a Chinese first character to pinyin, and keeps the initial only if
     * it is an ASCII letter, uppercased. For example, "bob" gives "B", "王" gives "W", while "3d",
     * a blank string and null all give "#".
     */
    private String getFirstLetter(String NameString) {
        char Name;
        String pinyinName;
        if (NameString != null) {
            if (NameString.trim().length() == 0) {
                return "#";
            } else {
                if (Pinyin.isChinese(NameString.charAt(0))) { //是中文
                    pinyinName = Pinyin.toPinyin(NameString.trim().substring(0, 1).charAt(0));//获得汉字的首字母的string
                    Name = pinyinName.charAt(0); //将首字母的string 取出char
                } else {
                    Name = NameString.trim().substring(0, 1).charAt(0);//将String 的首字母取出char
                }
                //为首字母的char 设置正则规定
                Pattern pattern = Pattern.compile("^[A-Za-z]+$");
                if (pattern.matcher(Name + "").matches()) {
                    return (Name + "").toUpperCase();
                } else {
                    return "#";
                }
            }
        } else {
            return "#";
        }
    }
}
