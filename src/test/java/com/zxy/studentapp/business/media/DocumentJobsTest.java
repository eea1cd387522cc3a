/*
 * Covers the document path from start to finish: each test starts the app, calls initUi with only
 * a file entry, taps the file option and returns FileActivity's result. It then checks the JSON
 * the page receives, what the loading popup shows and what the server recorded. The tests differ
 * in whether the upload runs to the end, is aborted while it is streaming, or is aborted when no
 * upload is running.
 */
package com.zxy.studentapp.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxy.studentapp.PageBridge;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.FileActivity;
import com.zxy.studentapp.common.constants.GlobalConstants;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 6 and 8: a document chosen in the picker is uploaded with its progress shown, and the
 * page's abortUpload stops that upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest extends MediaTestBase {

    /**
     * url() points the entry at the test server's /file path; tap must see TAKE_FILE as the
     * request code, and the intent it starts must name FileActivity.
     */
    private Intent openPicker() {
        page.exec("initUi", "[{\"type\":\"file\",\"url\":\"" + url("/file") + "\"}]");
        Intent picker = tap(R.id.file_upload, Constants.TAKE_FILE);
        assertEquals(FileActivity.class.getName(), picker.getComponent().getClassName());
        return picker;
    }

    /**
     * FileActivity returns the chosen path under URL_RESULT, so that is where the result is put.
     */
    private static Intent chosen(File file) {
        return new Intent().putExtra(FileActivity.URL_RESULT, file.getPath());
    }

    /**
     * A popup with no content_text view reads as empty, so await can poll before the text has been
     * set up.
     */
    private static String loadingText(PopupWindow loading) {
        TextView text = loading.getContentView().findViewById(R.id.content_text);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void chosenDocumentIsUploadedWithItsPercentShown() throws Exception {
        GlobalConstants.token = "token-2";
        start(true);
        Intent picker = openPicker();
        // 3 MB with token-2 set first: the page gets type "2", and data holds the server's replies
        // as text, here the one reply "ok /file" followed by a newline.
        deliver(picker, chosen(file("report.pdf", 3 * 1024 * 1024)));
        PageBridge.await(() -> page.messages().size() == 1);
        assertEquals("{\"type\":\"2\",\"data\":\"[ok /file\\n]\"}", page.messages().get(0));
        PopupWindow loading = popup();
        // Progress ends at exactly 100.00%, with two decimals, and the popup is already closed
        // once the page has its message.
        assertEquals("100.00%", loadingText(loading));
        assertFalse(loading.isShowing());
        RecordedRequest request = server.takeRequest();
        assertEquals("token-2", request.getHeader("Authorization"));
        String body = request.getBody().readUtf8();
        // The part's content type follows the .pdf name as application/pdf, written with no space
        // after the colon, unlike the image and video parts.
        assertTrue(body.contains("filename=\"report.pdf\"\r\nContent-Type:application/pdf\r\n"));
    }

    @Test
    public void backingOutOfThePickerUploadsNothing() throws Exception {
        start(true);
        Intent picker = openPicker();
        // A cancelled result that carries no data must leave both the page and the server
        // untouched.
        shadowOf(page.activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        PageBridge.idle();
        assertTrue(page.messages().isEmpty());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void abortUploadStopsTheRunningUploadAtTheNextChunk() throws Exception {
        start(true);
        // Replaces the dispatcher that start set up, so the next request gets exactly the slow
        // response queued below.
        server.setDispatcher(new QueueDispatcher());
        // the server reads 16 KB each 100 ms: 32 MB would take over three minutes
        server.enqueue(new MockResponse().setBody("late").throttleBody(16 * 1024, 100, TimeUnit.MILLISECONDS));
        Intent picker = openPicker();
        deliver(picker, chosen(file("big.pdf", 32 * 1024 * 1024)));
        // Waits until the percent text appears, so that the abort arrives while the body is still
        // being sent.
        PageBridge.await(() -> popup() != null && loadingText(popup()).endsWith("%"));
        PopupWindow loading = popup();
        page.exec("abortUpload", "[]");
        PageBridge.await(() -> page.messages().size() == 1);
        // An aborted upload still answers the page, as type "2" with an empty reply list, and its
        // progress never reaches 100.00%.
        assertEquals("{\"type\":\"2\",\"data\":\"[]\"}", page.messages().get(0));
        assertFalse(loading.isShowing());
        assertFalse(loadingText(loading).equals("100.00%"));
    }

    @Test
    public void abortUploadWithNoUploadRunningDoesNothing() throws Exception {
        start(true);
        // Aborts once before the picker opens and again after it, with nothing uploading either
        // time; neither abort may stop the later upload, which answers as usual.
        page.exec("abortUpload", "[]");
        Intent picker = openPicker();
        page.exec("abortUpload", "[]");
        deliver(picker, chosen(file("notes.txt", 100)));
        PageBridge.await(() -> page.messages().size() == 1);
        assertEquals("{\"type\":\"2\",\"data\":\"[ok /file\\n]\"}", page.messages().get(0));
    }
}
