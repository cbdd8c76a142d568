/*
 * Edits one work or education entry and submits it through ExperiencePresenter. The "Title" extra
 * chooses the mode: "工作经历" switches the labels to job wording, and any other title is treated as
 * education. A Serializable "Content" extra, when present, is the JobInfoBean or CollegeInfoBean
 * to prefill, and it also makes the delete button visible. Company and position are edited in
 * ExperienceItemEditActivity and come back through onActivityResult; dates come from two picker
 * views, and startTime and endTime hold the strings sent to the server. Saving or deleting calls
 * the presenter, sleeps 100 ms, returns RESULT_OK and finishes.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.ExperienceView;
import com.zaltavia.android.zaltavia.mvp.presenter.ExperiencePresenter;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.util.StringUtils;
import com.zaltavia.android.zaltavia.view.picker_view.CanCancelTimePickerView;
import com.zaltavia.android.zaltavia.view.picker_view.SoFarTimePickerView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExperienceEditActivity extends SlidingActivity implements View.OnClickListener, ExperienceView {


    private TextView backIcon;
    private TextView titleView;
    private TextView companyLabel, companyValue, companyArrow,
            positionLabel, positionValue, positionArrow,
            startTimeLabel, startTimeValue, startTimeArrow,
            endTimeLabel, endTimeValue, endTimeArrow;
    private Button saveButton;
    private RelativeLayout companyParent;
    private RelativeLayout positionParent;
    private RelativeLayout startTimeParent;
    private RelativeLayout endTimeParent;
    /**
     * One request code serves both the company editor and the position editor; onActivityResult
     * tells them apart by the returned "sign" key, not by this code.
     */
    private static final int REQUEST_CODE = 113;
    private String title;
    /**
     * These fields hold the server-format strings. A null endTime means the entry runs to date
     * (至今) and is sent that way.
     */
    private String startTime;
    private String endTime, reserved;
    private CollegeInfoBean collegeInfo;
    private JobInfoBean jobInfo;
    private Button deleteButton;
    /**
     * Tested only for emptiness, to choose add versus modify; the id actually sent with a modify
     * or delete comes from itemId or from the bean.
     */
    private String modifyId;
    private ExperiencePresenter presenter;
    /**
     * Copied from the prefilled bean's id; stays null when no "Content" extra was passed.
     */
    private String itemId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setListeners();
        // Views must exist before listeners are set. The presenter is created last and makes no
        // request until save or delete.
        initPresenter();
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

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        presenter = new ExperiencePresenter();
        presenter.attachView(this);
    }

    //设置监听
    private void setListeners() {
        companyParent.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        positionParent.setOnClickListener(this);
        startTimeParent.setOnClickListener(this);
        endTimeParent.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    //初始化界面
    private void initViews() {
        setContentView(R.layout.activity_experience_edit);
        companyParent = (RelativeLayout) findViewById(R.id.company_or_college_parent);
        positionParent = (RelativeLayout) findViewById(R.id.major_or_job_parent);
        startTimeParent = (RelativeLayout) findViewById(R.id.start_time_parent);
        endTimeParent = (RelativeLayout) findViewById(R.id.end_time_parent);
        saveButton = (Button) findViewById(R.id.button_to_save);
        deleteButton = (Button) findViewById(R.id.button_to_delete);
        companyLabel = (TextView) findViewById(R.id.company_or_college);
        companyValue = (TextView) findViewById(R.id.company_or_college_show);
        companyArrow = (TextView) findViewById(R.id.arrow1);
        positionLabel = (TextView) findViewById(R.id.major_or_job);
        positionValue = (TextView) findViewById(R.id.major_or_job_show);
        positionArrow = (TextView) findViewById(R.id.arrow2);
        startTimeLabel = (TextView) findViewById(R.id.start_time);
        startTimeValue = (TextView) findViewById(R.id.start_time_show);
        startTimeArrow = (TextView) findViewById(R.id.arrow3);
        endTimeLabel = (TextView) findViewById(R.id.end_time);
        endTimeValue = (TextView) findViewById(R.id.end_time_show);
        endTimeArrow = (TextView) findViewById(R.id.arrow4);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        backIcon = (TextView) findViewById(R.id.icon_01_02_back);
        // Java assertions are normally disabled on Android, so the null check on the next line is
        // what actually guards setTypeface.
        assert backIcon != null;
        if (backIcon != null)
            backIcon.setTypeface(iconTypeface);
        companyArrow.setTypeface(iconTypeface);
        positionArrow.setTypeface(iconTypeface);
        startTimeArrow.setTypeface(iconTypeface);
        endTimeArrow.setTypeface(iconTypeface);

        Intent it = getIntent();
        title = it.getStringExtra("Title");
        Serializable serializable = it.getSerializableExtra("Content");//传递过来的有可能是教育经历或者是工作经历
        // The delete button is made visible and clickable only when an existing entry was passed
        // in, so a new entry offers no delete.
        if (serializable != null) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        }
        modifyId = it.getStringExtra("ModifyID");//唯一标识id
        titleView.setText(title);
        // Any title other than "工作经历" takes the education branch, and the bean is cast to
        // CollegeInfoBean there. Labels are rewritten only in the job branch; in the education
        // branch they keep the layout's text.
        if (title.equals("工作经历")) {
            companyLabel.setText("公司名称");
            positionLabel.setText("职位");
            startTimeLabel.setText("入职时间");
            endTimeLabel.setText("离职时间");
            if (serializable != null) {
                jobInfo = (JobInfoBean) serializable;
                companyValue.setText(jobInfo.company);
                companyValue.setTextColor(getResources().getColor(R.color._666666));
                positionValue.setText(jobInfo.position);
                positionValue.setTextColor(getResources().getColor(R.color._666666));
                // A null endTime marks an ongoing job and is shown as 至今; otherwise the first 11
                // characters of the stored string are displayed.
                if (jobInfo.endTime != null) {//判断是否为至今
                    endTimeValue.setText(jobInfo.endTime.substring(0, 11));
                    endTimeValue.setTextColor(getResources().getColor(R.color._666666));

                } else {
                    endTimeValue.setText("至今");
                    endTimeValue.setTextColor(getResources().getColor(R.color._666666));
                }
                startTimeValue.setText(jobInfo.startTime.substring(0, 11));
                startTimeValue.setTextColor(getResources().getColor(R.color._666666));
                itemId = jobInfo.id;
                // The raw server strings are kept rather than the shortened display text, so
                // saving without touching the dates sends them back unchanged.
                startTime = jobInfo.startTime;
                endTime = jobInfo.endTime;
            }
        } else {
            if (serializable != null) {
                collegeInfo = (CollegeInfoBean) serializable;
                companyValue.setText(collegeInfo.schoolName);
                companyValue.setTextColor(getResources().getColor(R.color._666666));
                positionValue.setText(collegeInfo.major);
                positionValue.setTextColor(getResources().getColor(R.color._666666));
                if (collegeInfo.endTime != null) {//判断是否为至今
                    // Education dates are cut to their first 10 characters, one fewer than in the
                    // job branch above.
                    endTimeValue.setText(collegeInfo.endTime.substring(0, 10));
                    endTimeValue.setTextColor(getResources().getColor(R.color._666666));
                } else {
                    endTimeValue.setText("至今");
                    endTimeValue.setTextColor(getResources().getColor(R.color._666666));
                }

                startTimeValue.setText(collegeInfo.startTime.substring(0, 10));
                startTimeValue.setTextColor(getResources().getColor(R.color._666666));
                startTime = collegeInfo.startTime;
                endTime = collegeInfo.endTime;
                itemId = collegeInfo.id;
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back: {
                finish();
                break;
            }
            case R.id.company_or_college_parent: {
                Intent intent = new Intent(this, ExperienceItemEditActivity.class);
                intent.putExtra("title", companyLabel.getText().toString());
                intent.putExtra("内容", companyValue.getText().toString());
                // The current label and value travel as "title" and "内容". The editor sends the
                // label back as "sign", which onActivityResult uses to route the result to this
                // row.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case R.id.major_or_job_parent: {
                Intent intent = new Intent(this, ExperienceItemEditActivity.class);
                intent.putExtra("title", positionLabel.getText().toString());
                intent.putExtra("内容", positionValue.getText().toString());
                startActivityForResult(intent, REQUEST_CODE);
                break;
            }
            case R.id.start_time_parent: {
                startTimePicker = new CanCancelTimePickerView(this, CanCancelTimePickerView.Type.YEAR_MONTH_DAY);
                Calendar now = Calendar.getInstance();
                // The years offered run from a hundred years before the current year up to the
                // current year, and the picker opens on today.
                startTimePicker.setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR));//设置年份范围
                startTimePicker.setTime(new Date());
                startTimePicker.setCyclic(false);
                startTimePicker.setCancelable(true);
                startTimePicker.show();
                startTimePicker.setOnTimeSelectListener(new CanCancelTimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String selectedTime = ModifyUserInfoFragment.getTime(date);
                        String nowTime = ModifyUserInfoFragment.getTime(new Date());
                        // startYear is stored as a field so the end-time callback can compare
                        // against it. A selection whose value exceeds the current one is ignored
                        // and keeps the previous start time.
                        startYear = ModifyUserInfoFragment.getTimeInt(selectedTime);
                        int nowYear = ModifyUserInfoFragment.getTimeInt(nowTime);
                        if (startYear <= nowYear) {
                            startTimeValue.setText(selectedTime);
                            startTimeValue.setTextColor(getResources().getColor(R.color._666666));
                            // The display text and the uploaded string come from two different
                            // formatters applied to the same date.
                            startTime = ModifyUserInfoFragment.getTimeNeedUploadToServer(date);
                        }

                    }
                });
                break;
            }
            case R.id.end_time_parent: {
                endTimePicker = new SoFarTimePickerView(this, SoFarTimePickerView.Type.YEAR_MONTH_DAY);
                Calendar now = Calendar.getInstance();
                endTimePicker.setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR));//设置年份范围
                endTimePicker.setTime(new Date());
                endTimePicker.setCyclic(false);
                endTimePicker.setCancelable(true);
                endTimePicker.show();
                endTimePicker.setOnTimeSelectListener(new SoFarTimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String selectedTime = ModifyUserInfoFragment.getTime(date);
                        String nowTime = ModifyUserInfoFragment.getTime(new Date());
                        int endYear = ModifyUserInfoFragment.getTimeInt(selectedTime);
                        int nowYear = ModifyUserInfoFragment.getTimeInt(nowTime);
                        // The end value must not exceed the current one and must not fall below
                        // startYear. For example, if startYear is N and the end gives N−3, the
                        // choice is dropped. startYear is set only by the start picker, so it
                        // stays 0 when an existing entry is edited without re-picking the start;
                        // in that case only the upper bound applies.
                        if (endYear <= nowYear && endYear >= startYear) {
                            endTimeValue.setText(selectedTime);
                            endTimeValue.setTextColor(getResources().getColor(R.color._666666));
                            endTime = ModifyUserInfoFragment.getTimeNeedUploadToServer(date);
                        }
                    }
                });
                endTimePicker.setOnSoFarSelectListener(new SoFarTimePickerView.OnSoFarSelectListener() {
                    @Override
                    public void onSoFarSelect(String text) {
                        endTimeValue.setText(text);
                        endTimeValue.setTextColor(getResources().getColor(R.color._666666));
                        // Choosing "to date" stores a null endTime. Gson's addProperty then writes
                        // endTime as JSON null in the request below.
                        endTime = null;
                    }
                });
                break;
            }
            case R.id.button_to_save: {
                String company = companyValue.getText().toString();
                String position = positionValue.getText().toString();
                if (title.equals("工作经历")) {
                    // Job mode checks the three required fields in order and shows a toast for the
                    // first empty one. The end time is optional.
                    if (StringUtils.isEmpty(company)) {
                        Toast.makeText(getApplicationContext(), "公司名称不可为空!", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(position)) {
                        Toast.makeText(getApplicationContext(), "职位不可为空!", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(startTime)) {
                        Toast.makeText(getApplicationContext(), "入职时间不可为空!", Toast.LENGTH_SHORT).show();
                    } else {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("company", company);
                        jsonObject.addProperty("position", position);
                        jsonObject.addProperty("startTime", startTime);
                        jsonObject.addProperty("endTime", endTime);
                        // modifyId decides between add and modify; the modify call passes itemId,
                        // which was taken from the prefilled bean.
                        if (StringUtils.isEmpty(modifyId)) {
                            presenter.doAddJobInfoRequest(jsonObject);
                        } else {
                            presenter.doModifyjobInfoRequest(itemId, jsonObject);
                        }
                        // Blocks the calling UI thread for 100 ms before returning RESULT_OK and
                        // closing the screen.
                        SystemClock.sleep(100);
                        setResult(RESULT_OK);
                        finish();
                    }

                } else {
                    // Education mode also treats the literal text 请输入 as empty. Each failing check
                    // shows a toast and breaks out of the switch, so nothing is sent.
                    if (StringUtils.isEmpty(company) || company.equals("请输入")) {
                        Toast.makeText(getApplicationContext(), "院校名称不可为空!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (StringUtils.isEmpty(position) || position.equals("请输入")) {
                        Toast.makeText(getApplicationContext(), "专业不可为空!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (StringUtils.isEmpty(startTime)) {
                        Toast.makeText(getApplicationContext(), "入学时间不可为空!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("schoolName", company);
                    jsonObject.addProperty("major", position);
                    jsonObject.addProperty("startTime", startTime);
                    jsonObject.addProperty("endTime", endTime);
                    if (StringUtils.isEmpty(modifyId)) {
                        presenter.doAddCollegeInfoRequest(jsonObject);
                    } else {
                        presenter.doModifyCollegeInfoRequest(itemId, jsonObject);
                    }
                    SystemClock.sleep(100);
                    setResult(RESULT_OK);
                    finish();

                }
                break;

            }
            case R.id.button_to_delete: {
                // The title picks which bean to delete. That bean was set in initViews, because
                // the button is only clickable when a "Content" extra existed. Any other title
                // deletes nothing but still returns RESULT_OK.
                if (title.equals("教育经历")) {
                    presenter.doDeleteSingleCollegeInfoRequest(collegeInfo.id);
                } else if (title.equals("工作经历")) {
                    presenter.doDeleteSingleJobInfoRequest(jobInfo.id);
                }
                SystemClock.sleep(100);
                setResult(RESULT_OK);
                finish();
                break;
            }
        }
    }

    /**
     * Shared between the two picker callbacks; it stays 0 until a start date is picked in this
     * session.
     */
    private int startYear;
    SoFarTimePickerView endTimePicker;
    CanCancelTimePickerView startTimePicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode. RESULT_EDITED comes from
        // ExperienceItemEditActivity; a cancelled editor (back key or back icon) leaves both rows
        // unchanged.
        switch (resultCode) {
            case ExperienceItemEditActivity.RESULT_EDITED:
                String key = data.getStringExtra("sign");
                String valueEdited = data.getStringExtra("EditedText");
                // An empty edit is ignored, so a row cannot be cleared to blank this way.
                if (!StringUtils.isEmpty(valueEdited)) {
                    // The key is the label text the row sent out. 院校名称 and 专业 match only when the
                    // education labels carry exactly those words, and a key that matches no case
                    // changes nothing.
                    switch (key) {
                        case "院校名称":
                        case "公司名称":
                            companyValue.setText(valueEdited);
                            companyValue.setTextColor(getResources().getColor(R.color._666666));

                            break;
                        case "职位":
                        case "专业":
                            positionValue.setText(valueEdited);
                            positionValue.setTextColor(getResources().getColor(R.color._666666));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 添加、删除、修改回调
     */
    @Override
    public void getInfoAfterAddedAndDeletedAndModified(AddedAndModifiedAddressInfoBean info) {
        // Shows the server's message when there is one; a null message shows nothing.
        if (info.message != null) {
            Toast.makeText(getApplicationContext(), info.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getJobInfo(List<JobInfoBean> jobInfoBeans) {

    }

    @Override
    public void getCollegeInfo(List<CollegeInfoBean> infoBeans) {

    }
}
