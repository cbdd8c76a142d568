/*
 * Listens for download-complete broadcasts and matches the finished download id against the PDF
 * and picture download ids stored in preferences, posting an ItemData event on the default
 * EventBus for each match. Any exception raised while checking is caught and printed, so a bad
 * broadcast does not crash the receiver.
 */
package com.zaltavia.android.zaltavia.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.ItemData;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Falls back to -1 when the extra is missing, which matches only if a stored id also
            // reads as -1.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            try {
                postDownloadEvent(context, downloadId);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    private void postDownloadEvent(Context context, long downloadId) {
        // Both ids are read fresh on every broadcast, so the code that starts a download has to
        // store its id under these keys before the download can finish.
        long downloadPicId = AppPrefs.getInstance().getMyLong(AppConstants.downloadPicIdPrefsKey);
        long downloadPdfId = AppPrefs.getInstance().getMyLong(AppConstants.downloadPdfIdPrefsKey);
        // The two checks are independent: if both stored ids hold the same value, both events are
        // posted for one download.
        if (downloadId == downloadPdfId) {
            EventBus.getDefault().post(new ItemData("下载PDF完成"));
        }
        if (downloadId == downloadPicId) {
            EventBus.getDefault().post(new ItemData("下载图片完成"));
        }
    }

}
