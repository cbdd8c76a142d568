/*
 * Shows the user's job and education history as two lists and sends loads, edits and deletes
 * through ExperiencePresenter. onCreate sets the layout, attaches the presenter, requests both
 * lists and binds clicks. The presenter returns data through getJobInfo and getCollegeInfo, each
 * of which shows its section and builds a new adapter only for a non-empty list. The add buttons
 * and item taps open ExperienceEditActivity. A RESULT_OK return, or a delete response arriving in
 * getInfoAfterAddedAndDeletedAndModified, hides both sections and requests both lists again.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.adapter.CollegeInfoRecycleViewAdapter;
import com.zaltavia.android.zaltavia.adapter.JobInfoRecycleViewAdapter;
import com.zaltavia.android.zaltavia.mvp.presenter.ExperiencePresenter;
import com.zaltavia.android.zaltavia.view2.ExperienceView;
import com.zaltavia.android.zaltavia.data.bean.address.AddedAndModifiedAddressInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.CollegeInfoBean;
import com.zaltavia.android.zaltavia.data.bean.job_and_college.JobInfoBean;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;

import java.util.List;

public class MyExperienceActivity extends SlidingActivity implements View.OnClickListener ,
        ExperienceView {
    private TextView backButton;
    private TextView titleText;
    private Button jobButton;
    private Button collegeButton;
    private RecyclerView collegeRecyclerView;
    private RecyclerView jobRecyclerView;
    private LinearLayout collegeSpace;
    private LinearLayout jobSpace;
        private ExperiencePresenter presenter;
    /**
     * One request code covers adding and changing both kinds of entry. onActivityResult checks
     * only resultCode, so this value is never compared.
     */
    private static final int EDIT_REQUEST_CODE = 112;
    private CollegeInfoRecycleViewAdapter collegeAdapter;
    /**
     * These hold the lists from the last response, so item callbacks can map a tapped position to
     * its bean and id.
     */
    List<CollegeInfoBean> collegeInfos;
    List<JobInfoBean> jobInfos;
    private JobInfoRecycleViewAdapter jobAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
        bindClickListeners();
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


    private void loadData() {
        // The view is attached before the first requests, so the results have a view to be
        // delivered to.
        presenter = new ExperiencePresenter();
        presenter.attachView(this);
        presenter.doGetJobInfoRequest();
        presenter.doGetCollegeInfoRequest();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        collegeButton.setOnClickListener(this);
        jobButton.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.activity_my_experience);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (android.os.Build.BRAND.equals("Xiaomi")) {
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(),true);
        }

        Typeface iconFont = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        titleText = (TextView) findViewById(R.id.activity_container_textview_title);
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        assert backButton != null;
        // If the back view is missing, setting its typeface is skipped, since the assert alone
        // does nothing when assertions are off.
        if (null != backButton)
            backButton.setTypeface(iconFont);
        titleText.setText("我的履历");
        jobButton = (Button) findViewById(R.id.button_job);
        collegeButton = (Button) findViewById(R.id.button_college);
        collegeSpace = (LinearLayout) findViewById(R.id.space_college);
        collegeRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_college);
        jobSpace = (LinearLayout) findViewById(R.id.space_job);
        jobRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_job);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_01_02_back:
                finish();
                break;
            case R.id.button_college:
                // The add path passes only Title. The item-tap path below also passes Content and
                // ModifyID.
                Intent collegeIntent = new Intent(MyExperienceActivity.this,
                        ExperienceEditActivity.class);
                collegeIntent.putExtra("Title", "教育经历");
                startActivityForResult(collegeIntent, EDIT_REQUEST_CODE);
                break;
            case R.id.button_job:
                Intent jobIntent = new Intent(MyExperienceActivity.this,
                        ExperienceEditActivity.class);
                jobIntent.putExtra("Title", "工作经历");
                startActivityForResult(jobIntent, EDIT_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Clearing the old lists and hiding both sections means a kind that now comes back
            // empty stays hidden, because the callbacks only ever set VISIBLE.
            if (jobInfos != null) jobInfos.clear();
            if (collegeInfos != null) collegeInfos.clear();
            collegeSpace.setVisibility(View.GONE);
            jobSpace.setVisibility(View.GONE);
            presenter.doGetCollegeInfoRequest();
            presenter.doGetJobInfoRequest();
        }
    }

    @Override
    public void getCollegeInfo(List<CollegeInfoBean> collegeInfo) {
        try {
            collegeInfos = collegeInfo;
            // Both checks test the same thing: the list is non-empty. A null list throws inside
            // the try and is printed, and the section stays hidden.
            if (!(collegeInfos.isEmpty()) && collegeInfos.size() != 0) {
                collegeSpace.setVisibility(View.VISIBLE);
                collegeAdapter = new CollegeInfoRecycleViewAdapter(this, collegeInfos);
                RecyclerView.LayoutManager layoutManager = new
                        LinearLayoutManager(this);
                collegeRecyclerView.setLayoutManager(layoutManager);
                collegeRecyclerView.setAdapter(collegeAdapter);
                collegeRecyclerView.setNestedScrollingEnabled(false);
                collegeAdapter.setOnItemClickListener(new CollegeInfoRecycleViewAdapter
                        .CollegeInfoItemClickListener() {
                    @Override
                    public void onClick(int id) {
                        Intent collegeIntent = new Intent(MyExperienceActivity.this,
                                ExperienceEditActivity.class);
                        collegeIntent.putExtra("Title", "教育经历");
                        // The tapped position's bean goes along as Content, and its position as a
                        // string goes as ModifyID, so position 2 is sent as "2".
                        collegeIntent.putExtra("Content", collegeInfos.get(id));
                        collegeIntent.putExtra("ModifyID", id + "");
                        startActivityForResult(collegeIntent, EDIT_REQUEST_CODE);
                    }

                    @Override
                    public void onLongClick(final int id) {
                        // Shows a confirm dialog whose only extra button is 删除 at index 0, so only
                        // that choice sends the delete request.
                        new AlertView("提示", "确定删除此条教育经历吗？", "取消"
                                , new String[]{"删除"}, null, MyExperienceActivity.this, AlertView.Style.Alert,
                                new com.bigkoo.alertview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            presenter.doDeleteSingleCollegeInfoRequest(
                                                    collegeInfos.get(id).id);
                                        }
                                    }
                                }).show();
                    }

                    @Override
                    public void onDeleteClick(int id) {
                        // The delete control removes the entry with no confirmation, using the
                        // bean's own id rather than its list position.
                        presenter.doDeleteSingleCollegeInfoRequest(collegeInfos.get(id).id);
                    }
                });
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void getJobInfo(List<JobInfoBean> jobInfo) {
        try {
            jobInfos = jobInfo;
            // Mirrors getCollegeInfo for job entries: the section shows only for a non-empty list,
            // and a null list is caught and printed.
            if (!(jobInfos.isEmpty()) && jobInfos.size()!=0) {
                jobSpace.setVisibility(View.VISIBLE);
                jobAdapter = new JobInfoRecycleViewAdapter(this, jobInfos);
                RecyclerView.LayoutManager layoutManager = new
                        LinearLayoutManager(this);
                jobRecyclerView.setLayoutManager(layoutManager);
                jobRecyclerView.setAdapter(jobAdapter);
                jobRecyclerView.setNestedScrollingEnabled(false);
                jobAdapter.setOnItemClickListener(new JobInfoRecycleViewAdapter
                        .OnJobItemClickListener() {
                    @Override
                    public void onClick(int id) {
                        Intent jobIntent = new Intent(MyExperienceActivity.this,
                                ExperienceEditActivity.class);
                        jobIntent.putExtra("Title", "工作经历");
                        // As with education entries, the bean goes as Content and the position
                        // string, for example "0" for the first row, goes as ModifyID.
                        jobIntent.putExtra("Content", jobInfos.get(id));
                        jobIntent.putExtra("ModifyID", id + "");
                        startActivityForResult(jobIntent, EDIT_REQUEST_CODE);
                    }

                    @Override
                    public void onLongClick(final int id) {
                        // Same flow as education deletion: only index 0, 删除, sends the delete
                        // request.
                        new AlertView("提示", "确定删除此条工作经历吗？", "取消"
                                , new String[]{"删除"}, null, MyExperienceActivity.this, AlertView.Style.Alert,
                                new com.bigkoo.alertview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            presenter.doDeleteSingleJobInfoRequest(
                                                    jobInfos.get(id).id);
                                        }
                                    }
                                }).show();
                    }

                    @Override
                    public void onDeleteClick(int id) {
                        presenter.doDeleteSingleJobInfoRequest(jobInfos.get(id).id);
                    }
                });
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void getInfoAfterAddedAndDeletedAndModified(AddedAndModifiedAddressInfoBean bean) {
        // A null bean skips only the toast. Both sections are still hidden and both lists are
        // requested again, so an emptied list disappears from the screen.
        if (null != bean)
            Toast.makeText(this, bean.message, Toast.LENGTH_SHORT).show();
        collegeSpace.setVisibility(View.GONE);
        jobSpace.setVisibility(View.GONE);
        presenter.doGetJobInfoRequest();
        presenter.doGetCollegeInfoRequest();
    }
}
