/*
 * Searches either projects or investors, with the choice fixed at launch by the "Flag" extra, and
 * shows paged results in one pull-to-refresh list. A keyboard search, pull-down or pull-up goes
 * through loadData to InvestorListPresenter. Results return through getProjectListBean or
 * getInvestorListBean, each of which appends to its own adapter. pageIndex and searchText are
 * shared across these steps: clearList rewinds to page 0, and each non-empty page advances it by
 * one. readIntent must run first because projectMode chooses the adapter, the request and the hint
 * text.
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
import com.zaltavia.android.zaltavia.adapter.SearchInvestorRecycleViewAdapter;
import com.zaltavia.android.zaltavia.adapter.SearchProjectRecycleViewAdapter;
import com.zaltavia.android.zaltavia.view2.InvestorListView;
import com.zaltavia.android.zaltavia.mvp.presenter.InvestorListPresenter;
import com.zaltavia.android.zaltavia.data.bean.investor.InvestorListBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.layout.RefreshFooterLayout;
import com.zaltavia.android.zaltavia.view.layout.RefreshHeaderLayout;

import java.util.List;

public class SearchInvestorAndProjectActivity extends SlidingActivity implements InvestorListView {
	private static final String logTag = SearchInvestorAndProjectActivity.class.getSimpleName();
	private TextView cancelButton, backIcon; //取消按钮
	private EditText searchInput; //搜索框
	private PullToRefreshRecyclerView refreshList;
	private RecyclerView recyclerView;
	private SearchInvestorRecycleViewAdapter investorAdapter;
	private SearchProjectRecycleViewAdapter projectAdapter;

	private Typeface iconTypeface; //iconfont字体
	private InvestorListPresenter presenter;
	/**
	 * Ten results per page. Both counters are strings because they go directly into the request
	 * arguments.
	 */
	private String pageSize = "10";
	private String pageIndex = "0";

	/**
	 * True only when the Flag extra equals "SearchProject"; a missing, empty or different flag
	 * means investor search. It is set once in readIntent and never changed afterwards.
	 */
	private boolean projectMode;
	private String flag;

	private InputMethodManager inputMethod;
	private RelativeLayout emptyLayout;
	private TextView emptyIcon, warnText;

	/**
	 * Last submitted query. It stays null until the first keyboard search, so a pull before that
	 * sends a null keyword.
	 */
	private String searchText;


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

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		initPresenter();
		initViews();
		initRecycler();
		initSearch();
	}

	//获取意图数据
	private void readIntent(){
		Intent intent = getIntent();
		flag = intent.getStringExtra("Flag");
		if (!StringUtils.isEmpty(flag)){
			if (flag.equals("SearchProject") ){
				projectMode = true;
			}  else{
				projectMode = false;
			}
		}else  {
			projectMode = false;
		}
	}

	//初始化列表控件
	private void initRecycler() {
		// Both adapters are created, but only the one matching projectMode is attached to the
		// list. clearList chooses by the same flag, so it empties the adapter that is on screen.
		investorAdapter = new SearchInvestorRecycleViewAdapter(this);
		projectAdapter = new SearchProjectRecycleViewAdapter(this);

		refreshList.setHeaderLayout(new RefreshHeaderLayout(this));
		refreshList.setFooterLayout(new RefreshFooterLayout(this));
		refreshList.setHasPullUpFriction(true);

		recyclerView = refreshList.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				clearList();
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				loadData();
			}
		});

		if (projectMode){
			recyclerView.setAdapter(projectAdapter);
		}else {
			recyclerView.setAdapter(investorAdapter);
		}
	}

	//加载数据
	private void loadData(){
		// The project and investor requests take their arguments in different orders. The project
		// call is (pageIndex, pageSize, …, searchText, …), and the investor call is (pageSize,
		// searchText, pageIndex, null). Results arrive later in the matching callback, which
		// advances pageIndex.
		Log.d(logTag, "getData: size : " + pageSize +
				" msgInput : " + searchText +
				" page : " + pageIndex);
			if (projectMode){
				presenter.doGetProjectRequest(pageIndex,pageSize, null, searchText, null, null, null, null, null, null, null, null);

			}else {
				presenter.doGetInvestorListRequest(pageSize, searchText, pageIndex,null);
			}
	}

	//清除列表数据
	private void clearList(){
		// Clears the adapter for the current mode and rewinds to page 0. Every new search and
		// every pull-down calls this before loadData.
		if (projectMode){
			projectAdapter.clearData();
		}else {
			investorAdapter.clearData();
		}
		pageIndex = "0";
	}

	//设置搜索栏目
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
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					searchText = searchInput.getText().toString();
					// A non-empty query resets to page 0 before loading, so earlier results are
					// not mixed with new ones. The typed text stays in the field. An empty query
					// only shows a toast and sends no request.
					if (!StringUtils.isEmpty(searchText)) {
						clearList();
						loadData();
						inputMethod.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
					}else {
						CommonUtil.ToastMessage(SearchInvestorAndProjectActivity.this, "搜索的文字不可为空！");
					}
					return true;
				}
				return false;
			}
		});
	}


	private void initPresenter(){
		presenter = new InvestorListPresenter();
		presenter.attachView(this);
	}

	private void initViews(){
		setContentView(R.layout.activity_search_investor);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		if (android.os.Build.BRAND.equals("Xiaomi")) {
			MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
		}

		// The typeface must be loaded and the views found before setTexts and applyTypeface use
		// them. setTexts also reads projectMode, so readIntent must already have run.
		loadTypeface();
		findViews();
		setTexts();
		showViews();
		applyTypeface();


	}

	private void applyTypeface(){
		backIcon.setTypeface(iconTypeface);
		emptyIcon.setTypeface(iconTypeface);
	}

	private void showViews(){
		searchInput.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
	}

	private void setTexts(){
		backIcon.setText(R.string.icon_search);
		cancelButton.setText("取消");
		if (projectMode){
			searchInput.setHint("请输入项目名称");
		}else {
			searchInput.setHint("请输入投资人的姓名");
		}
		// If setting the message with the trailing symbol throws, the plain message is set
		// instead.
		try {
			warnText.setText("无搜索结果\uD83D\uDE2D");
		} catch (Exception e1) {
			e1.printStackTrace();
			warnText.setText("无搜索结果");
		}
	}

	private void findViews(){
		backIcon = (TextView) findViewById(R.id.icon_01_02_back); //搜索图标
		cancelButton = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
		searchInput = (EditText) findViewById(R.id.editText);
		// These ids belong to the search layout. The list, empty layout and empty-state icon are
		// all looked up here.
		refreshList = (PullToRefreshRecyclerView) findViewById(R.id.recyclerViewHomeNewFragment);

		emptyLayout = (RelativeLayout) findViewById(R.id.empty_view);
		warnText = (TextView) findViewById(R.id.warn_text);
		emptyIcon = (TextView) findViewById(R.id.icon_empty_with_ugly_person);

		inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void loadTypeface(){
		iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
	}

	//获取投资人信息
	@Override
	public void getInvestorListBean(InvestorListBean bean) {
		// Appends a non-empty page to the investor adapter and advances pageIndex, for example
		// from "0" to "1" after the first page. An empty first page hides the list, and an empty
		// later page leaves it unchanged. The refresh indicator is stopped for any non-null bean,
		// but not for a null one.
		if (bean != null ) {
			List<InvestorListBean.ContentBean> content = bean.content;
			if (content != null && content.size() > 0){
				Log.d(logTag, "getInvestorListBean: size: " + bean.content.size());
				investorAdapter.addAllData(content);
				pageIndex = String.valueOf(Integer.valueOf(Integer.valueOf(pageIndex)+1));
				refreshList.setVisibility(View.VISIBLE);
			}else if (pageIndex.equals("0")){
				refreshList.setVisibility(View.GONE);
			}
			refreshList.onRefreshComplete();
		}
	}

	//获取项目信息
	@Override
	public void getProjectListBean(ProjectBean bean) {
		// Follows the same flow as getInvestorListBean, but for the project adapter and a
		// ProjectBean page.
		if (bean != null){
			List<ProjectBean.ContentBean> content = bean.content;
			if (content != null && content.size() > 0){
				Log.d(logTag, "getProjectListBean: size: " + bean.content.size());
				projectAdapter.addAllData(content);
				pageIndex = String.valueOf(Integer.valueOf(Integer.valueOf(pageIndex)+1));
				refreshList.setVisibility(View.VISIBLE);
			}else if (pageIndex.equals("0")){
				refreshList.setVisibility(View.GONE);
			}
			refreshList.onRefreshComplete();
		}
	}
}
