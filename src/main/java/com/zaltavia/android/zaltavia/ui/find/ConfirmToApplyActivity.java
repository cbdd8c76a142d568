/*
 * Shows an event's theme, start time and address alongside the signed-in user's name, job, company
 * and phone, and sends the sign-up request when the confirm button is tapped. onCreate inflates
 * the views and reads the event id, attaches three presenters, starts three independent requests
 * and then wires the button. Each response callback fills only its own labels. getResActApply
 * turns the returned status into a dialog and a locked, relabelled button, and on success also
 * posts an ItemData event.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.MeBean;
import com.zaltavia.android.zaltavia.data.bean.act.ActDetailBean;
import com.zaltavia.android.zaltavia.data.bean.act.ApplyActResponseBean;
import com.zaltavia.android.zaltavia.data.bean.mine.UserDetailBean;
import com.zaltavia.android.zaltavia.mvp.presenter.ActDetailPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.ApplyActPresenter;
import com.zaltavia.android.zaltavia.mvp.presenter.UserInfoPresenter;
import com.zaltavia.android.zaltavia.view2.ActDetailView3;
import com.zaltavia.android.zaltavia.view2.ApplyActView;
import com.zaltavia.android.zaltavia.view2.UserInfoView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfirmToApplyActivity extends SlidingActivity implements View.OnClickListener,ApplyActView,UserInfoView,ActDetailView3{

	private TextView backButton;
	private TextView titleView;
	private TextView themeView;
	private TextView clockIcon;
	private TextView clockView;
	private TextView locationIcon;
	private TextView locationView;
	private Button confirmButton;
	/**
	 * Read from the Intent extra keyed activityID in initViews; it is used for both the detail
	 * request and the apply request.
	 */
	private String activityId;
	private ActDetailPresenter actDetailPresenter;
	private ApplyActPresenter actApplyPresenter;
	private TextView jobView;
	private TextView companyView;
	private TextView cellView;
	private TextView nameView;
	private UserInfoPresenter userPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first because it sets activityId, which loadData sends, and inflates
		// the button that setListeners uses.
		initViews();
		initPresenters();
		loadData();
		setListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page as resumed to the Umeng analytics agent; onPause reports the matching
		// pause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void setListeners() {
		confirmButton.setOnClickListener(this);
	}

	private void loadData() {
		// The three requests are not ordered against each other; each answer arrives in its own
		// callback below.
		actDetailPresenter.getActDetailRequest(activityId);
		// User details are fetched for the id kept in the saved sign-in info, while the phone
		// number comes from the separate me request.
		userPresenter.doGetUserInfoRequest(AppPrefs.getInstance().getSignInInfo().userId);
		userPresenter.doGetMeInfoRequest();
	}

	private void initPresenters() {
		actDetailPresenter=new ActDetailPresenter();
		actDetailPresenter.attachView(this);
		userPresenter=new UserInfoPresenter();
		userPresenter.attachView(this);

		actApplyPresenter=new ApplyActPresenter();
		actApplyPresenter.attachView(this);

	}

	private void initViews() {
		setContentView(R.layout.activity_confirm_to_apply);
		companyView=(TextView)findViewById(R.id.company);
		jobView=(TextView)findViewById(R.id.job);
		cellView=(TextView)findViewById(R.id.cell);
		nameView=(TextView)findViewById(R.id.name);
		locationView=(TextView)findViewById(R.id.location);
		locationIcon=(TextView)findViewById(R.id.icon_location);
		clockView=(TextView)findViewById(R.id.clock);
		clockIcon=(TextView)findViewById(R.id.icon_clock);
		themeView=(TextView)findViewById(R.id.theme);
		confirmButton=(Button)findViewById(R.id.button_to_confirm);
		activityId =getIntent().getStringExtra("activityID");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		if (android.os.Build.BRAND.equals("Xiaomi")) {//小米手机
			MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
		}
		// Both typefaces load the same icon font: font is used for the back arrow, font2 for the
		// clock and location icons.
		Typeface font = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		Typeface font2 = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		titleView=(TextView)findViewById(R.id.activity_container_textview_title);
		backButton=(TextView)findViewById(R.id.icon_01_02_back);
		backButton.setTypeface(font);
		// The back button listener is set here rather than in setListeners, and it only closes the
		// screen.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfirmToApplyActivity.this.finish();
			}
		});
		titleView.setText("确认报名");
		clockIcon.setTypeface(font2);
		locationIcon.setTypeface(font2);
	}

	@Override
	public void getActDetail(ActDetailBean actDetailBean) {
		// A null bean leaves the theme, time and location labels untouched.
		if (actDetailBean!=null){
			themeView.setText(actDetailBean.theme);
			clockView.setText(actDetailBean.startTime);
			locationView.setText(actDetailBean.address.detail);
		}
	}

	@Override
	public void getUserInfo(UserDetailBean userDetailBean) {
		// Each label is set only when its field is non-null, so a missing field keeps whatever
		// text the view already had.
		if (userDetailBean!=null){
			if (userDetailBean.username!=null)
			nameView.setText("姓名: "+userDetailBean.username);
			String tel=userDetailBean.tel;
			if (userDetailBean.companyPosition!=null)
			jobView.setText("职位: "+userDetailBean.companyPosition);
			if (userDetailBean.companyName!=null)
			companyView.setText("公司: "+userDetailBean.companyName);
		}
	}

	@Override
	public void getMeInfo(MeBean meBean) {
		// The phone label is filled only from the me response and is skipped when the phone is
		// absent.
		if (meBean!=null && meBean.phone!=null){
			cellView.setText("电话: "+meBean.phone);
		}
	}

	@Override
	public void onClick(View v) {
		// The activity listens for clicks only on the confirm button, so the switch handles that
		// single id.
		switch (v.getId()){
			case R.id.button_to_confirm:
				actApplyPresenter.doActApplyRequest(activityId);
				break;
		}
	}

	@Override
	public void getResActApply(ApplyActResponseBean applyActResponseBean) {
		// A null response, or a status other than 0, 1 or 2, changes nothing and leaves the button
		// clickable for another attempt.
		if (applyActResponseBean!=null){

			// status
			// 0 审核中, 1 成功, 2 未通过

			if (applyActResponseBean.status!=null && applyActResponseBean.status.equals("1")){
				// On success, the dialog's single button sits at position 0 and closes the screen;
				// the confirm button is also locked, and an ItemData event tells subscribers that
				// the sign-up succeeded.
				new AlertView("友情提醒", "恭喜你，活动报名成功", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object obj, int position) {
						if (position == 0) { // "确定"
							ConfirmToApplyActivity.this.finish();
						}
					}
				}).show();
				confirmButton.setText("报名成功");
				confirmButton.setClickable(false);
				EventBus.getDefault().post(new ItemData("报名成功"));

			}else if (applyActResponseBean.status!=null && applyActResponseBean.status.equals("0")){
				// The pending and rejected results show a dialog with no listener, so the screen
				// stays open with the button locked and restyled for that state.
				new AlertView("友情提醒", "恭喜你，正在审核", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
				confirmButton.setText("审核中");
				confirmButton.setClickable(false);
				confirmButton.setTextColor(getResources().getColor(R.color.selector_commit_text_color_aduit));
				confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_audit));
			}else if (applyActResponseBean.status!=null && applyActResponseBean.status.equals("2")){
				new AlertView("友情提醒", "抱歉，未通过审核", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
				confirmButton.setText("未通过");
				confirmButton.setClickable(false);
				confirmButton.setTextColor(getResources().getColor(R.color.selector_commit_text_color_deny));
				confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_deny));

			}
		}
	}
}
