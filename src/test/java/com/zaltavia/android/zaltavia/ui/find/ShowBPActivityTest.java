package com.zaltavia.android.zaltavia.ui.find;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H6: a project's owner uploads its business plan (a PDF up to 10 MB), which is then downloaded and shown. */
public class ShowBPActivityTest extends FindJobTest {

    private static final String PDF = "%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
            + "2 0 obj <</Type /Pages /Kids [3 0 R] /Count 1>> endobj\n"
            + "3 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 200 200]>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n";

    private static void pick(UploadBPActivity upload, File file) {
        click(upload, R.id.phone);
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void businessPlanIsUploadedThenDownloadedAndShown() throws Exception {
        String ownerId = newUser("项目方").get("userId").getAsString();
        String projectId = project(ownerId, "BP项目" + ownerId, true).get("id").getAsString();
        WebViewActivity page = findPage(R.id.click项目库);
        page.goToBP(projectId, null);
        ShowBPActivity empty = next(page, ShowBPActivity.class);
        waitFor("the plan list", () -> server.store.filter("projectBps", "projectId", projectId).isEmpty());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        click(empty, R.id.backup_land2_i_am_a_textview);
        UploadBPActivity upload = next(empty, UploadBPActivity.class);

        File text = file("plan.txt");
        Files.write(text.toPath(), "not a pdf".getBytes(StandardCharsets.UTF_8));
        pick(upload, text);
        waitForToast("请选择PDF文件,且大小在10M以内");
        ShadowToast.reset();
        File big = file("big.pdf");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.setLength(10L * 1024 * 1024 + 1);
        }
        pick(upload, big);
        waitForToast("请选择PDF文件,且大小在10M以内");

        File pdf = file("plan.pdf");
        Files.write(pdf.toPath(), PDF.getBytes(StandardCharsets.ISO_8859_1));
        pick(upload, pdf);
        waitForToast("上传BP成功");
        List<JsonObject> plans = server.store.filter("projectBps", "projectId", projectId);
        assertEquals("BP-" + projectId + ".pdf", plans.get(0).get("name").getAsString());

        // the plan opens: the system downloads it, and the download's end shows it
        page.goToBP(projectId, null);
        ShowBPActivity show = next(page, ShowBPActivity.class);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor("the download", () -> shadowOf(downloads).getRequestCount() > 0);
        long id = AppPrefs.getInstance().getMyLong(AppConstants.downloadPdfIdPrefsKey);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        byte[] bytes;
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            bytes = in.readAllBytes();
        }
        assertEquals(PDF, new String(bytes, StandardCharsets.ISO_8859_1));
        File target = new File(shadowOf(request).getDestination().getPath());
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), bytes);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        PDFView pdfView = show.findViewById(R.id.pdfView);
        waitFor("the plan's pages", () -> pdfView.getPageCount() == 1);
        assertEquals(View.VISIBLE, pdfView.getVisibility());
    }
}
