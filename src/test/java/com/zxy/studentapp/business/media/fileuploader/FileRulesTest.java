/*
 * Checks the file rules the picker and the uploader build on: which extensions count as documents
 * and the upload type each gets, how sizes are shown and where the large-file limit falls, and
 * what an app folder loader lists. It also runs the uploader and its multipart connection against
 * the loopback server, with an empty queue, with a path queued while a run is in flight, and with
 * a single file whose whole request is compared byte for byte.
 */
package com.zxy.studentapp.business.media.fileuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zxy.studentapp.PageBridge;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.MediaTestBase;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.bean.DocFileType;
import com.zxy.studentapp.business.media.fileuploader.fileloader.WeixinFileLoader;
import com.zxy.studentapp.business.media.fileuploader.uploader.HttpConWrapper;
import com.zxy.studentapp.business.media.fileuploader.uploader.Uploader;
import com.zxy.studentapp.common.constants.GlobalConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the document jobs rest on: which files are documents and how they go up.
 */
@RunWith(RobolectricTestRunner.class)
public class FileRulesTest extends MediaTestBase {

    @Test
    public void documentTypesAndTheirUploadTypes() throws Exception {
        // Extensions match without regard to case, so ".PDF" maps like ".pdf"; ".xls" is not
        // matched and gives the empty string.
        assertEquals("application/pdf", Utils.getUploadType("/a/b.PDF"));
        assertEquals("application/wps-writer", Utils.getUploadType("/a/b.docx"));
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Utils.getUploadType("/a/b.xlsx"));
        assertEquals("application/vnd.openxmlformats-officedocument.presentationml.presentation", Utils.getUploadType("/a/b.ppt"));
        assertEquals("application/epub+zip", Utils.getUploadType("/a/b.epub"));
        assertEquals("text/plain", Utils.getUploadType("/a/b.txt"));
        assertEquals("", Utils.getUploadType("/a/b.xls"));
        // A folder named like a PDF is still typed as a directory, so the type does not come from
        // the name alone.
        assertEquals(DocFileType.DIRECTORY, Utils.parseType(tmp.newFolder("looks.pdf")));
        // 1536 bytes divided by 1024 is 1.5, shown with two decimals as "1.50KB".
        assertEquals("1.50KB", Utils.transSize(file("k.txt", 1536)));
        // Exactly 100 MiB, 104857600 bytes, is not large; only a bigger file passes the limit.
        assertFalse(Utils.isLargeFile(file("limit.pdf", 100L * 1024 * 1024).getPath()));

        // an app's folder lists its documents only, tagged with the app
        tmp.newFolder("sub");
        file("photo.jpg", 1);
        // The root now holds k.txt, limit.pdf, photo.jpg and the folders looks.pdf and sub; only
        // the two documents come back, each tagged with the loader's app.
        List<BaseFileInfo> docs = new WeixinFileLoader().load(tmp.getRoot());
        assertEquals(2, docs.size());
        for (BaseFileInfo doc : docs) {
            assertEquals("weixin", doc.getBelongto());
            assertTrue(Utils.parseContainType(Utils.parseExt(new File(doc.getPath()))));
        }
    }

    @Test
    public void uploadingAnEmptyQueueOnlyShowsTheToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<String>> replies = new ArrayList<>();
        // Nothing listens on loopback port 1, and the run still ends with the empty toast and no
        // reply, so an empty queue stops before any callback.
        new Uploader("http://127.0.0.1:1/", activity, replies::add).upload((sent, total) -> { });
        PageBridge.idle();
        assertEquals(activity.getString(R.string.file_upload_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(replies.isEmpty());
    }

    @Test
    public void pathAddedDuringARunGoesUpInTheNextRunAlone() throws Exception {
        // The 500 ms header delay keeps the first run in flight while b.pdf is queued, which
        // happens only after the server has counted the first request.
        server.enqueue(new MockResponse().setBody("first").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("second"));
        // The server is started directly rather than through start(), so it answers from this
        // queue instead of the echo dispatcher.
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<String>> replies = new ArrayList<>();
        Uploader uploader = new Uploader(url("/file"), activity, replies::add);
        uploader.addInfo(file("a.pdf", 100).getPath());
        uploader.upload((sent, total) -> { });
        PageBridge.await(() -> server.getRequestCount() == 1);
        uploader.addInfo(file("b.pdf", 100).getPath());
        PageBridge.await(() -> replies.size() == 1);
        // The first run's reply list holds a single body, followed by a newline, so b.pdf did not
        // join that run.
        assertEquals(Arrays.asList("first\n"), replies.get(0));
        uploader.upload((sent, total) -> { });
        PageBridge.await(() -> replies.size() == 2);
        assertEquals(Arrays.asList("second\n"), replies.get(1));
        // The first recorded request, for a.pdf, is discarded so the second can be checked for
        // b.pdf.
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().contains("filename=\"b.pdf\""));
    }

    @Test
    public void multipartBodyHoldsTheFilePartAlone() throws Exception {
        GlobalConstants.token = "token-3";
        server.enqueue(new MockResponse().setBody("id-1"));
        server.start();
        File doc = new File(tmp.getRoot(), "doc.txt");
        Files.write(doc.toPath(), "hello".getBytes("UTF-8"));
        HashMap<String, String> fields = new HashMap<>();
        fields.put("file", doc.getPath());
        List<Long> progress = new ArrayList<>();
        // Each progress call is folded into one number, sent times 100 plus total, so a single
        // call with 5 of 5 bytes gives 505.
        String reply = new HttpConWrapper(url("/doc"), fields, "text/plain").upload((sent, total) -> progress.add(sent * 100 + total));

        assertEquals("id-1\n", reply);
        // "[505]" shows progress was reported once, after all five bytes of "hello", counting file
        // bytes only and not the multipart framing.
        assertEquals("[505]", progress.toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("token-3", request.getHeader("Authorization"));
        String boundary = "---------------------------";
        assertEquals("multipart/form-data; boundary=" + boundary, request.getHeader("Content-Type"));
        // The body opens with a CRLF before the first boundary, holds just the part named by the
        // "file" key with the file's base name and the given content type, and closes with the
        // final boundary.
        assertEquals("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"doc.txt\"\r\n"
                + "Content-Type:text/plain\r\n\r\nhello\r\n--" + boundary + "--\r\n", request.getBody().readUtf8());
    }
}
