/*
 * Shows a paged, searchable list of activities: the screen may open with a first page and a
 * keyword from the intent, and each keyboard search or pull gesture asks ActListPresenter for a
 * page that comes back through getActList. pageIndex is state shared by these steps. clearList
 * resets it to "0", and each non-empty page appended by initRecycler or getActList raises it by
 * one, so pull-up asks for the next page. onCreate must run readIntent before initViews and
 * initRecycler, because they read searchKeyword and actBean. initViews must run before
 * initRecycler and initSearch, which use the views it looks up.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.act.ActSearchAdapter;
import com.zaltavia.android.zaltavia.mvp.presenter.ActListPresenter;
import com.zaltavia.android.zaltavia.view2.ActListView;
import com.zaltavia.android.zaltavia.data.bean.act.ActListBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.view.layout.RefreshFooterLayout;
import com.zaltavia.android.zaltavia.view.layout.RefreshHeaderLayout;

import java.util.List;

public class SearchActActivity extends SlidingActivity implements ActListView {
	private static final String logTag = SearchActActivity.class.getSimpleName();

	private Typeface iconTypeface;
	private TextView cancelButton, backIcon;
	private EditText searchInput;

	/**
	 * Page size and page number are kept as strings because they are passed directly into the
	 * request. pageIndex starts at "0" and is parsed and rebuilt as a string each time it
	 * advances.
	 */
	private String pageSize = "5";
	private String pageIndex = "0";

	private PullToRefreshRecyclerView refreshList;
	private RecyclerView recyclerView;
	private ActSearchAdapter actAdapter;
	private InputMethodManager inputMethod;
	private String searchText;
	private RelativeLayout emptyView;


	/**
	 * Keyword sent with every request. It starts as the intent extra (null if that extra is
	 * absent) and is replaced by each non-empty keyboard search.
	 */
	private String searchKeyword; //搜索内容
	private ActListPresenter presenter; //presenter
	/**
	 * First page handed over by the opening screen. It may be null, and initRecycler is the only
	 * place that uses it, to seed the list once.
	 */
	private ActListBean actBean ; //活动列表

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Hides any open soft keyboard each time the screen resumes. inputMethod is set in
		// initViews, so onCreate must have run first.
		if (inputMethod.isActive()){
			inputMethod.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent(); //获取intent值
		initPresenter(); //实例化presenter
		initViews(); //初始化控件
		initSearch();   //设置搜索栏目
		initRecycler(); //初始化列表
	}


	private void initPresenter(){
		presenter = new ActListPresenter();
		presenter.attachView(SearchActActivity.this);
	}


	private void initRecycler(){
		actAdapter = new ActSearchAdapter(this);
		// The refresh header and footer are the app's own layouts. Pull-up friction is turned on
		// for loading more pages.
		refreshList.setHeaderLayout(new RefreshHeaderLayout(this));
		refreshList.setFooterLayout(new RefreshFooterLayout(this));
		refreshList.setHasPullUpFriction(true);

		recyclerView = refreshList.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				clearList(); //清空列表
				loadActs();//获取活动列表
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				loadActs();//获取更多的活动列表
			}
		});

		recyclerView.setAdapter(actAdapter);
		// Seeds the list with the page passed in the intent and moves pageIndex from "0" to "1",
		// so the first pull-up asks for page 1 instead of loading page 0 again. With no bean or an
		// empty one, nothing is loaded until the user pulls or searches.
		if (actBean != null){
			if (actBean.content.size() > 0 ){
				refreshList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				actAdapter.addAllData(actBean);
				pageIndex = String.valueOf(Integer.valueOf(pageIndex) + 1);
			}
		}
	}


	//获取活动列表
	private void loadActs(){
		// The status filter "1,4,5" and the sort "orderBy,desc" are fixed. The keyword "2" alone
		// asks for pages of 3 instead of pageSize 5. The result arrives later in getActList, which
		// is what advances pageIndex; loadActs itself leaves it unchanged.
		if ("2".equals(searchKeyword)){
			presenter.doGetActListRequest("1,4,5",null,  null, null, null, null, null, searchKeyword, null, null, pageIndex, "3", "orderBy,desc");
		}else {
			presenter.doGetActListRequest("1,4,5",null,  null, null, null, null, null, searchKeyword, null, null, pageIndex, pageSize, "orderBy,desc");
		}
	}

	//清除列表
	private void clearList(){
		// Empties the adapter and rewinds to page 0 so the next loadActs fetches the first page.
		// Every new search and every pull-down calls this before loading.
		actAdapter.cleanData();
		pageIndex = "0";
	}

	/**
	 * 接收搜索的文字，更新数据
	 */
	private void initSearch(){
		//点击取消，则关闭这个页面
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action is handled. Returning false for any other action
				// leaves it to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					searchText = searchInput.getText().toString();
					if (!StringUtils.isEmpty(searchText)) {
						// The typed text becomes the active keyword and is moved into the hint so
						// it stays visible, and the field is emptied for the next query. Empty
						// input, as judged by StringUtils.isEmpty, only shows a toast and keeps
						// the current results.
						searchKeyword = searchText;
						clearList();//更新列表数据
						loadActs();//发送请求，更新数据
						searchInput.setHint(searchText);
						searchInput.setText("");
						inputMethod.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
					}else {
						CommonUtil.ToastMessage(SearchActActivity.this, "搜索的文字不可为空！");
					}
					return true;
				}
				return false;
			}
		});
	}

	private void initViews(){
		setContentView(R.layout.activity_search_act);
		// On API 23 and above, the status bar is made translucent with dark icons over the light
		// layout. The brand check applies the same light mode through a vendor-specific helper.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		if (android.os.Build.BRAND.equals("Xiaomi")) {
			MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
		}

		emptyView = (RelativeLayout) findViewById(R.id.emptyView);
		refreshList = (PullToRefreshRecyclerView) findViewById(R.id.recycleView);

		iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		backIcon = (TextView) findViewById(R.id.icon_01_02_back); //搜索图标
		backIcon.setTypeface(iconTypeface);
		cancelButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
		searchInput = (EditText) findViewById(R.id.editText);
		inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		//设置文字
		backIcon.setText(R.string.icon_search);
		cancelButton.setText("取消");
		// The hint shows the keyword passed in, or the default prompt when none was given.
		searchInput.setHint(StringUtils.isEmpty(searchKeyword)?"搜索活动":searchKeyword);

		//显示输入框和取消按钮，清除焦点
		searchInput.setVisibility(View.VISIBLE);
		// The field is not focused when the screen opens; it gets focus only when the user taps
		// it.
		searchInput.clearFocus();
		cancelButton.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

	}

	//获取上个页面传过来的值
	private void readIntent(){
		Intent intent = getIntent();
		// Absent extras leave actBean and searchKeyword null. initViews and initRecycler both
		// check for that case. The bean is logged as JSON.
		actBean = (ActListBean) intent.getSerializableExtra("ActListBean");
		searchKeyword = intent.getStringExtra("SearchContent");
		Log.d(logTag, "initIntent: ActListBean: "+ GsonUtil.createGsonString(actBean));
	}

	@Override
	public void getActList(ActListBean bean) {
		// A non-empty page is appended and pageIndex advances, for example from "1" to "2". An
		// empty page while pageIndex is still "0" means the search found nothing, so the empty
		// view replaces the list. An empty later page leaves the list as it is. A null bean skips
		// onRefreshComplete, so a pull in progress is not ended here.
		if (bean != null) {
			List<ActListBean.ContentBean> content = bean.content;
			if (content != null && content.size() > 0) {
				Log.d(logTag, "getProjectListBean: size: " + bean.content.size());
				actAdapter.addAllData(bean);
				pageIndex = String.valueOf(Integer.valueOf(Integer.valueOf(pageIndex)+1));
				refreshList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);

			}else if (pageIndex.equals("0")) {
				refreshList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			refreshList.onRefreshComplete();
		}
	}

	@Override
	public void getActIDsWithMe(List<String> idList) {//获取自己参与的ID号列表

	}
}
