/*
 * Lets the user pick a date and type an event text, then saves them as one project history entry
 * through the presenter. onCreate reads projectId and an optional eventId from the Intent,
 * attaches the presenter, inflates the views and wires the listeners, in that order because the
 * listeners use the inflated views. The date picker callback fills the label and selectedDate. The
 * save button builds a JSON object from that date and the event text, and sends either a modify
 * request, when eventId was passed, or an add request. getNormalRes closes the screen and
 * broadcasts a refresh event once a response arrives.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.NormalResponseBean;
import com.zaltavia.android.zaltavia.data.bean.project.ProjectExperienceBean;
import com.zaltavia.android.zaltavia.mvp.presenter.AddProjectExperiencePresenter;
import com.zaltavia.android.zaltavia.view2.AddProjectExperienceView;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.CommonUtil;
import com.zaltavia.android.zaltavia.util.GsonUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.picker_view.CanCancelTimePickerView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddProjectExperienceActivity extends SlidingActivity implements   AddProjectExperienceView{
	
	private CanCancelTimePickerView timePicker;
	private EditText EventEditText;
	private RelativeLayout dateLayout;
	private TextView dateTextView;
	private TextView saveButton;
	private AddProjectExperiencePresenter presenter;
	private String projectId;
	/**
	 * Set only by the picker callback; null means no date has been chosen yet, which blocks
	 * saving.
	 */
	private String selectedDate;
	/**
	 * Null when the Intent carried no eventId, which makes save add a new entry instead of
	 * modifying one.
	 */
	private String eventId;
	private static final String TAG="AddProjectExperienceActivity";
	private Typeface typeface;
	private TextView backButton;
	private TextView titleView;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		initPresenter();
		initViews();
		setListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page as resumed to the Umeng analytics agent; onPause reports the matching
		// pause, so the two calls stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void readIntentExtras() {
		Intent intent=getIntent();
		projectId=intent.getStringExtra("projectId");
		eventId=intent.getStringExtra("eventId");
	}

	private void initPresenter() {
	presenter=new AddProjectExperiencePresenter();
		presenter.attachView(this);


	}

	private void setListeners() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddProjectExperienceActivity.this.finish();
			}
		});
				dateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new picker is built on every tap, opened on today, with wheels that do not
				// wrap around and a dialog that can be dismissed.
				timePicker = new CanCancelTimePickerView(AddProjectExperienceActivity.this, CanCancelTimePickerView.Type.YEAR_MONTH_DAY);
				Calendar calendar = Calendar.getInstance();
				timePicker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));//100年跨度
				timePicker.setTime(new Date());
				timePicker.setCyclic(false);
				timePicker.setCancelable(true);
				timePicker.show();
				timePicker.setOnTimeSelectListener(new CanCancelTimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						String curTime = getTime(date);
						String now = getTime(new Date());
						// Both dates reduce to yyyyMMdd integers, so the difference is at most
						// zero for today or an earlier day; a future day is ignored and leaves
						// both the label and selectedDate unchanged.
						if (getTimeInt(curTime) - getTimeInt(now) <= 0) {
							dateTextView.setText(curTime);
							// The label shows only the day, but the stored value keeps the full
							// date and time string that is sent to the server.
							selectedDate = getTimeNeedUploadToServer(date);
						}
					}
				});

			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JsonObject gsonObject=new JsonObject();

				// The date is checked before the event text, so with both missing only the date
				// toast appears.
				if (selectedDate!=null){
					gsonObject.addProperty("date",selectedDate);
					if (!StringUtils.isEmpty(EventEditText.getText().toString())){
						gsonObject.addProperty("event",EventEditText.getText().toString());
						String gsonString= GsonUtil.createGsonString(gsonObject);
						Log.d(TAG, "onClick: gsonString: "+gsonString);
						// eventId decides between editing an existing entry and adding a new one;
						// both requests send the same date and event fields.
						if (eventId!=null){
							presenter.doModifyProjectEventRequest(projectId,eventId,gsonObject);
						}else {
							presenter.doAddProjectEventRequest(projectId,gsonObject);
						}
					}else {
						CommonUtil.ToastMessage(AddProjectExperienceActivity.this,"请填写事件");
					}

				}else {
					CommonUtil.ToastMessage(AddProjectExperienceActivity.this,"请选择日期");
				}
			}
		});
	}
	/**
	 * Day-only format used for the label and for the day comparison in the picker callback.
	 */
	public static String getTime(Date date) {//可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	/**
	 * Formats the same instant with the time of day added, using the device's default time zone;
	 * this is the value sent as date.
	 */
	public static String getTimeNeedUploadToServer(Date date) {//可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}
	/**
	 * Drops every '-' and parses the rest, so a yyyy-MM-dd string becomes an eight-digit yyyyMMdd
	 * number whose numeric order matches calendar order and fits in an int. Any other non-digit
	 * character, or an empty string, makes parseInt throw NumberFormatException.
	 */
	public static int getTimeInt(String date) {
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < date.length(); i++) {
			char c = date.charAt(i);
			if (c != '-') {
				digits.append(c);
			}
		}
		return Integer.parseInt(digits.toString());
	}

	private void initViews() {
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.activity_add_project_experience);
		RelativeLayout eventLayout=(RelativeLayout)findViewById(R.id.event);
		EventEditText=(EditText)findViewById(R.id.event_dt);
		dateLayout=(RelativeLayout)findViewById(R.id.time);
		TextView dateIcon=(TextView)findViewById(R.id.icon_arrow_time);
		dateTextView=(TextView)findViewById(R.id.time_tv);
		saveButton=(TextView)findViewById(R.id.backup_land2_i_am_a_textview); 
		// From Android M the status bar is made translucent with dark icons; the Xiaomi check that
		// follows is an exact, case-sensitive brand match.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		if(android.os.Build.BRAND.equals("Xiaomi")){
			MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
		}
		// One icon font instance is shared by the back button and the date arrow.
		typeface=Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
		backButton=(TextView)findViewById(R.id.icon_01_02_back);
		backButton.setTypeface(typeface);
		titleView=(TextView)findViewById(R.id.activity_container_textview_title);
		titleView.setText("添加项目历程");

		dateIcon.setTypeface(typeface);
		// The header text view found above is made visible and labelled as the save action.
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setTextColor(getResources().getColor(R.color.color_dc2728));
	    TextView dateTextview=(TextView)findViewById(R.id.time_textview);
	    TextView eventTextview=(TextView)findViewById(R.id.event_textview);
	}

	@Override
	public void getListRes(List<ProjectExperienceBean> beanList) {

	}

	@Override
	public void getNormalRes(NormalResponseBean normalResponseBean) {
		// A null response leaves the screen open. On success the activity finishes and posts an
		// ItemData event whose text asks subscribers to refetch the project history.
		if (normalResponseBean != null) {
			finish();
			EventBus.getDefault().post(new ItemData("需要重新获取项目历程"));

		}
	}
}
