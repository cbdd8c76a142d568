/*
 * Covers a project's business plan from end to end. The plan screen, opened through the bridge,
 * first shows an empty view and an upload button. The upload screen takes a PDF from the host file
 * picker and posts it, and the server then records the plan against the project. Opening the plan
 * screen then queues a download with the host's DownloadManager. hostDownloads does the fetch and
 * the completion broadcast that Robolectric's DownloadManager does not do, after which the PDF is
 * shown with its two pages. A second test checks that a file that is not a PDF, or an empty one,
 * is refused before any upload.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

/** The business plan, its upload (multipart file) and its download through the host's DownloadManager. */
public class ShowBPActivityTest extends FindTestBase {

    /** A two-page PDF. */
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
            + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n";

    /**
     * Stores a bare project owned by user "1", with a name kept unique by a fresh store id, and
     * returns the id the store assigned.
     */
    private static String newProject() {
        JsonObject project = new JsonObject();
        project.addProperty("userId", "1");
        project.addProperty("name", "计划书项目 " + server.store.newId());
        project.addProperty("isHideBp", "1");
        return server.store.add("projects", project).get("id").getAsString();
    }

    private static File file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /** The user picks this file in the host's file picker that the upload screen opened. */
    private static void pick(UploadBPActivity upload, File picked) {
        // The phone option starts the picker for a result; the test checks that the request asks
        // for PDF content.
        click(upload, R.id.phone);
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("application/pdf", picker.intent.getType());
        // Returns the file URI as the picker's result, which starts the upload screen's check and
        // upload.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** The host's DownloadManager fetches the one queued file to its destination and broadcasts that it is done. */
    private static void hostDownloads(long id) throws Exception {
        // Robolectric's DownloadManager only records requests, so this plays the host: it fetches
        // the request's URI, writes it to the destination and sends the completion broadcast.
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = extract(((ShadowDownloadManager) extract(manager)).getRequest(id));
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        File destination = new File(request.getDestination().getPath());
        // The destination folder may not exist yet, and FileOutputStream cannot create it.
        destination.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(destination)) {
            out.write(body.toByteArray());
        }
        // The broadcast carries the download id that the plan screen compares with the id it
        // saved.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the receiver and what it posts, so the view changes can be asserted right after.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadedBusinessPlanIsDownloadedAndShown() throws Exception {
        signIn("13800000001", "Passw0rd!");
        String projectId = newProject();
        // The project pages open a project's business plan through their bridge.
        WebViewActivity page = findPage(R.id.click项目库);
        // The null second argument opens the plan screen for a project with no plan, which shows
        // the empty view.
        page.goToBP(projectId, null);
        ShowBPActivity noPlan = next(page, ShowBPActivity.class);
        assertEquals(View.VISIBLE, noPlan.findViewById(R.id.empty_view).getVisibility());
        assertEquals("上传BP", ((TextView) noPlan.findViewById(R.id.backup_land2_i_am_a_textview)).getText().toString());

        // The upload screen sends the picked PDF as the multipart part "file", then files it on the project.
        click(noPlan, R.id.backup_land2_i_am_a_textview);
        UploadBPActivity upload = next(noPlan, UploadBPActivity.class);
        // ISO-8859-1 maps each char of the ASCII PDF text to one byte, so the stored bytes can be
        // compared exactly.
        pick(upload, file("plan.pdf", PDF.getBytes(StandardCharsets.ISO_8859_1)));
        waitForToast("上传BP成功");
        List<JsonObject> plans = server.store.filter("projectBps", "projectId", projectId);
        assertEquals(1, plans.size());
        // The plan is named "BP-" plus the project id plus ".pdf", e.g. "BP-42.pdf" for project
        // 42.
        assertEquals("BP-" + projectId + ".pdf", plans.get(0).get("name").getAsString());
        JsonObject stored = server.store.find("files", "url", plans.get(0).get("url").getAsString());
        assertEquals("application/pdf", stored.get("type").getAsString());
        // The server keeps the uploaded file base64-encoded, and it must match the bytes picked.
        assertArrayEquals(PDF.getBytes(StandardCharsets.ISO_8859_1), Base64.getDecoder().decode(stored.get("data").getAsString()));

        // The plan screen has the host download the plan, and shows it when the download completes.
        ShowBPActivity show = start(ShowBPActivity.class, new Intent().putExtra("ProjectId", projectId));
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = extract(manager);
        waitFor("download queued", () -> downloads.getRequestCount() > 0);
        // The plan screen saves the id DownloadManager gave it under this prefs key, and that id
        // is used to find the request.
        long id = AppPrefs.getInstance().getMyLong(AppConstants.downloadPdfIdPrefsKey);
        ShadowDownloadManager.ShadowRequest request = extract(downloads.getRequest(id));
        // The download URL is pHttpsBaseUrl followed by the stored file's relative url.
        assertEquals(ApiUrls.pHttpsBaseUrl + plans.get(0).get("url").getAsString(), request.getUri().toString());
        PDFView pdf = (PDFView) show.findViewById(R.id.pdfView);
        // The viewer stays hidden until the download completes.
        assertTrue(pdf.getVisibility() != View.VISIBLE);

        hostDownloads(id);
        assertEquals(View.VISIBLE, pdf.getVisibility());
        // The PDF constant declares two pages (/Count 2), and the viewer must read both.
        waitFor("pages", () -> pdf.getPageCount() == 2);
    }

    @Test
    public void onlyANonEmptyPdfIsUploaded() throws Exception {
        signIn("13800000001", "Passw0rd!");
        String projectId = newProject();
        UploadBPActivity upload = start(UploadBPActivity.class, new Intent().putExtra("ProjectId", projectId));
        // The bytes are a valid PDF, but the .png name alone gets the file refused.
        pick(upload, file("plan.png", PDF.getBytes(StandardCharsets.ISO_8859_1)));
        assertEquals("请选择PDF文件,且大小在10M以内", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An empty .pdf is refused with the same toast.
        pick(upload, file("empty.pdf", new byte[0]));
        assertEquals("请选择PDF文件,且大小在10M以内", ShadowToast.getTextOfLatestToast());
        // Runs anything posted to the main looper, so an upload started by either pick would have
        // reached the store by now.
        ShadowLooper.idleMainLooper();
        assertTrue(server.store.filter("projectBps", "projectId", projectId).isEmpty());
    }
}
