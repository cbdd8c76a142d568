/*
 * Shows a project's business plan PDF. The file's URL comes either from the intent or from the
 * last entry of a list fetched through BPListPresenter; it is downloaded with DownloadManager to a
 * fixed path under the public Downloads folder, then rendered in PDFView. With a "Flag" extra the
 * list request is skipped, Url_BP is downloaded directly, and no upload button is shown; without
 * one the list is requested and an upload button that opens UploadBPActivity is shown. Rendering
 * starts in onEvent when an EventBus event reports that the download has finished, and it reads
 * the same path that downloadPdf built. onCreate reads the intent before creating the presenter
 * and the views, because both branch on flag and projectId.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.umeng.analytics.MobclickAgent;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.view2.BPListView;
import com.zaltavia.android.zaltavia.data.bean.project.BPBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.mvp.presenter.BPListPresenter;
import com.zaltavia.android.zaltavia.receiver.MyReceiver;
import com.zaltavia.android.zaltavia.ui.base.SlidingActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.FileUtil;
import com.zaltavia.android.zaltavia.util.ItemData;
import com.zaltavia.android.zaltavia.util.MiuiStatusBarUtils;
import com.zaltavia.android.zaltavia.view.hhempty_view.HHEmptyView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.kymjs.kjframe.utils.FileUtils;

public class ShowBPActivity extends SlidingActivity implements OnPageChangeListener, OnLoadCompleteListener, BPListView {
    private static final String TAG = ShowBPActivity.class.getSimpleName();
    private Typeface iconTypeface; // iconfont字体
    private TextView backButton, titleView;//返回按钮
    private TextView uploadButton;
    private PDFView pdfView;
    private HHEmptyView emptyView;
    /**
     * Holds the last page reported by onPageChanged and is passed as defaultPage in onEvent, so a
     * reload opens on the page the user was viewing.
     */
    Integer currentPage = 0;

    private String projectId;
    private BPListPresenter presenter;
    private MyReceiver downloadReceiver;
    private RelativeLayout emptyLayout;
    private TextView emptyIcon;
    private String bpUrl;
    private String flag;


    @Subscribe
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this activity exists.
        EventBus.getDefault().register(ShowBPActivity.this);
        // Has to come before initPresenter and initViews, because both read flag and projectId,
        // which this sets.
        readIntentData();
        initPresenter();
        initViews();
        bindListeners();
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ShowBPActivity.this);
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

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent uploadBP = new Intent(ShowBPActivity.this, UploadBPActivity.class);
                uploadBP.putExtra("ProjectId", projectId);
                startActivity(uploadBP);
            }
        });
    }

    private void initPresenter() {
        presenter = new BPListPresenter();
        presenter.attachView(ShowBPActivity.this);
        // A null flag selects list mode. The request's answer comes back through getBPListRes,
        // which starts the download.
        if (flag == null) {
            presenter.getBPListRequest(projectId);
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("ProjectId");
        flag = intent.getStringExtra("Flag");
        bpUrl = intent.getStringExtra("Url_BP");
        Log.d(TAG, "initIntentData: Url_BP" + bpUrl);
        Log.d(TAG, "initIntentData: ProjectId: " + projectId);
    }

    // 初始化view
    private void initViews() {
        setContentView(R.layout.activity_show_bp);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_view);
        emptyIcon = (TextView) findViewById(R.id.icon_empty_with_ugly_person);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            MiuiStatusBarUtils.MIUISetStatusBarLightMode(getWindow(), true);
        }

        // 初始化View
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        backButton = (TextView) findViewById(R.id.icon_01_02_back);
        backButton.setTypeface(iconTypeface);
        titleView = (TextView) findViewById(R.id.activity_container_textview_title);
        titleView.setText("商业计划书");
        emptyView = (HHEmptyView) findViewById(R.id.hh_empty_view);
        uploadButton = (TextView) findViewById(R.id.backup_land2_i_am_a_textview);
        // With Flag set, the empty layout is hidden. If Url_BP is also missing, no download starts
        // and the upload button is not shown.
        if (flag != null) {
            emptyLayout.setVisibility(View.GONE);
            if (bpUrl != null) {
                registerDownloadReceiver();
                // Puts the empty view into its loading state. It stays there until onEvent calls
                // success and hides it.
                emptyView.setLoadingModel(2);
                emptyView.loading();
                // A URL containing "http" anywhere is used as is. Anything else is treated as a
                // path under ApiUrls.pHttpsBaseUrl.
                if (bpUrl.contains("http")) {
                    downloadPdf(bpUrl);
                } else {
                    downloadPdf(ApiUrls.pHttpsBaseUrl + bpUrl);
                }
            }
        } else {
            // The upload button appears only in list mode, and it passes the same ProjectId on to
            // UploadBPActivity.
            uploadButton.setText("上传BP");
            uploadButton.setVisibility(View.VISIBLE);
            uploadButton.setTextColor(getResources().getColor(R.color.color_dc2728));
        }

        emptyIcon.setTypeface(iconTypeface);
        TextView emptyTv = (TextView) findViewById(R.id.empty_tv);

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void getBPListRes(List<BPBean> bpList) {
        registerDownloadReceiver();
        Log.d(TAG, "getBPListRes: list.size: " + bpList.size());
        // Only a non-empty list starts a download. For an empty list the empty layout stays
        // visible and no loading state is shown.
        if (bpList != null && bpList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            emptyView.setLoadingModel(2);
            emptyView.loading();
            // The last entry is the one displayed. For example, a list of three plans downloads
            // the URL at index 2.
            String bpPdfUrl = bpList.get(bpList.size() - 1).url;
            Log.d(TAG, "getBPListRes: url" + bpPdfUrl);
            // Uses the same rule as initViews: a URL containing "http" is used as is, and anything
            // else is appended to ApiUrls.pHttpsBaseUrl.
            if (bpPdfUrl.contains("http")) {
                downloadPdf(bpPdfUrl);
            } else {
                downloadPdf(ApiUrls.pHttpsBaseUrl + bpPdfUrl);
            }
        }
    }

    private void registerDownloadReceiver() {
        // Each call creates and registers a new receiver for ACTION_DOWNLOAD_COMPLETE and replaces
        // the previous one in the field.
        downloadReceiver = new MyReceiver();
        IntentFilter mF = new IntentFilter();
        mF.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, mF);
    }

    private void downloadPdf(String url) {
        try {
            // This path must match the relative path given to setDestinationInExternalPublicDir
            // below and the one rebuilt in onEvent. For projectId "42" it ends in
            // "/商业计划书/BP42.pdf".
            String filePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) +
                    FileUtils.getSavePath("SampleApp") + "/商业计划书/BP" + projectId + ".pdf";
            // 删除之前旧的数据
            if (FileUtil.checkFilePathExists(filePath)) {
                // Any existing file at the target path is removed first, so the viewer later opens
                // only the file from this download.
                FileUtil.deleteFileWithPath(filePath);
            }
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(url));
            //设置可以Notification显示
            request.setTitle("示例应用");
            request.setDescription("下载BP");

            // The media scanning and completion notification settings are applied only on
            // Honeycomb and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    FileUtils.getSavePath("SampleApp") + "/商业计划书/BP" + projectId + ".pdf");

            DownloadManager manager = (DownloadManager) ShowBPActivity.this.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // 获取下载任务ID
            long downloadId = manager.enqueue(request);
            // The id returned by enqueue is stored in AppPrefs under
            // AppConstants.downloadPdfIdPrefsKey, so other code can later look up this download.
            AppPrefs.getInstance().putMyLong(AppConstants.downloadPdfIdPrefsKey, downloadId);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }

    @Subscribe
    public void onEvent(ItemData itemData) {
        // Only an event whose var1 equals "下载PDF完成" loads the PDF; any other ItemData event is
        // ignored.
        if (itemData.getVar1().equals("下载PDF完成")) {
            emptyView.success();
            emptyView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            String filePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) +
                    FileUtils.getSavePath("SampleApp") + "/商业计划书/BP" + projectId + ".pdf";
            // The PDF is opened from the local file that was downloaded, starting on currentPage,
            // and this activity is registered for page-change and load callbacks.
            pdfView.fromUri(Uri.fromFile(new File(filePath)))
                    .defaultPage(currentPage)
                    .onPageChange(ShowBPActivity.this)
                    .enableAnnotationRendering(true)
                    .onLoad(ShowBPActivity.this)
                    .scrollHandle(new DefaultScrollHandle(ShowBPActivity.this))
                    .load();
        }
    }
}
