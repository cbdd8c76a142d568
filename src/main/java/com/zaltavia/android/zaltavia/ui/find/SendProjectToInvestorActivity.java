/*
 * Lets the user pick one of their own projects to send to the investor whose ID comes in the
 * intent. initPresenter requests the user's project list straight away. When that list returns,
 * getMyProject builds the adapter from those projects and the investor ID. getNormalRes handles a
 * server reply by showing its message and closing the screen, and the add icon opens the project
 * editor.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.SendProjectToInvestorAdapter;
import com.zaltavia.android.zaltavia.view2.MyProjectView;
import com.zaltavia.android.zaltavia.view2.MyProjectView2;
import com.zaltavia.android.zaltavia.mvp.presenter.MyProjectPresenter;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

public class SendProjectToInvestorActivity extends SlidingActivity implements MyProjectView,MyProjectView2 {
	private static final String logTag = SendProjectToInvestorActivity.class.getSimpleName();


	private Typeface typeface; //字体库
	private TextView backIcon; //返回按钮icon
	private TextView titleText, addIcon; //标题，新建项目icon
	private Button sendButton; //发送项目
	private RecyclerView recyclerView; //列表

	private SendProjectToInvestorAdapter adapter;//列表adapter
	/**
	 * Read from the "investorId" extra, and null if that extra is absent. It is handed to the
	 * adapter together with the project list.
	 */
	private String investorId; //投资人ID号
	private MyProjectPresenter presenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntent();//接收数据
		initPresenter();//实例化presenter
		initViews(); //初始化控件
		initListeners(); //设置监听器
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

	//接收数据
	private void readIntent(){
		Intent intent = getIntent();
		investorId = intent.getStringExtra("investorId"); //获取投资人ID号
	}

	//实例化presenter并请求我的项目列表
	private void initPresenter(){
		presenter = new MyProjectPresenter();
		presenter.attachView(this);
		// The request is sent before initViews runs. getMyProject uses recyclerView, so the result
		// must arrive after setContentView and the view lookups have finished.
		presenter.GetMyProjectRequest();
	}

	//初始化控件 监听器
	private void initListeners(){
		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			//nothing
			}
		});

		addIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens AddNewProjectAndModifyProjectActivity with no extras.
				Intent intent = new Intent(SendProjectToInvestorActivity.this,
						AddNewProjectAndModifyProjectActivity.class);
				startActivity(intent);
			}
		});
	}

	//初始化控件
	private void initViews(){
		setContentView(R.layout.activity_send_project_to_investor);
		sendButton = (Button) findViewById(R.id.send_project);
		recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		if(android.os.Build.BRAND.equals("Xiaomi")){
			MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
		}

		// The icon font makes the back and add text views show icons. addIcon uses the same view
		// id that the search screens use for their cancel button, and it is made visible here.
		typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		backIcon = (TextView) findViewById(R.id.icon_01_02_back);
		backIcon.setTypeface(typeface);

		titleText = (TextView) findViewById(R.id.activity_container_textview_title);
		titleText.setText("选择项目");

		addIcon = (TextView) findViewById(R.id.backup_land_i_am_a_textview);
		addIcon.setTypeface(typeface);
		addIcon.setVisibility(View.VISIBLE);
		addIcon.setText(R.string.icon_add);
	}

	//获取我的项目列表
	@Override
	public void getMyProject(ProjectBean bean) {
		// Null, missing or empty content leaves the list without an adapter, so nothing is shown.
		// Otherwise each result installs a new adapter and layout manager, replacing any earlier
		// ones.
		if (bean == null || bean.content == null || bean.content.size() == 0){
			return;
		}
		Log.d(logTag, "getMyProject: "+bean.content.size());
		adapter = new SendProjectToInvestorAdapter(this, bean.content, investorId);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
	}

	//收到服务器返回结果：提示消息并关闭页面
	@Override
	public void getNormalRes(NormalResponseBean normal) {
		// A null reply is ignored and the screen stays open. Any non-null reply closes the screen,
		// and a toast appears only when the reply carries a message.
		if (normal != null){
			String message = normal.message;
			if (message != null){
				CommonUtil.ToastMessage(SendProjectToInvestorActivity.this, message);
			}
			finish();
		}
	}
}
