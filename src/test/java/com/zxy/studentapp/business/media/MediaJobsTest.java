/*
 * Covers the photo and video paths, from the page's initUi or openShortVideo call through the
 * choice sheet and the gallery, camera or recorder result, to the requests the test server records
 * and the messages the page receives. Status strings such as "-2", "-1" and "1" come first in a
 * fixed order, followed by each upload's reply list. The assertions therefore check the statuses
 * in order but compare two uploads' replies as a set, since those may arrive in either order. The
 * helpers build initUi entries with url(), so each kind lands on its own path.
 */
package com.zxy.studentapp.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kanade.recorder.Recorder;
import com.kanade.recorder.RecorderResult;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.studentapp.PageBridge;
import com.zxy.studentapp.R;
import com.zxy.studentapp.common.constants.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 to 5 and 9: the choice sheet, the gallery, the camera and the recorder, from the page's
 * call to the upload server and the messages the page gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest extends MediaTestBase {

    /**
     * A photo entry allowing nine picks to /photo. extra is inserted before the closing brace and
     * must begin with a comma, for example ,"byCamera":true.
     */
    private String photo(String extra) {
        return "{\"type\":\"photo\",\"num\":9,\"url\":\"" + url("/photo") + "\"" + extra + "}";
    }

    /**
     * num is the number of videos allowed; 0 is used to test the refusal to record.
     */
    private String video(int num) {
        return "{\"type\":\"video\",\"num\":" + num + ",\"url\":\"" + url("/video") + "\"}";
    }

    /**
     * Builds the result that both the gallery and the camera return: the paths under "outputList"
     * in order, and an empty list when nothing is given.
     */
    private static Intent picked(String... paths) {
        return new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(paths)));
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(int id) {
        return option(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void initUiThroughCordovaShowsTheChoiceSheet() throws Exception {
        start(true);
        page.exec("initUi", "[" + photo("") + "," + video(1) + ",{\"type\":\"file\",\"url\":\"" + url("/file") + "\"}]");
        assertTrue(popup().isShowing());
        // With every kind allowed, all options plus exit must be shown, and because a video entry
        // is present the gallery option reads pic_and_video.
        for (int id : new int[]{R.id.choose_pic_video, R.id.take_pic, R.id.take_short_video, R.id.file_upload, R.id.exit_btn}) {
            assertTrue(shown(id));
        }
        assertEquals(page.activity.getString(R.string.pic_and_video), ((TextView) option(R.id.choose_pic_video)).getText().toString());
    }

    @Test
    public void sheetShowsOnlyWhatTheArgsAllow() throws Exception {
        start(true);
        // A photo entry alone hides recording and file upload, and labels the gallery option
        // picture.
        page.exec("initUi", "[" + photo("") + "]");
        assertFalse(shown(R.id.take_short_video));
        assertFalse(shown(R.id.file_upload));
        assertEquals(page.activity.getString(R.string.picture), ((TextView) option(R.id.choose_pic_video)).getText().toString());

        // byCamera swaps the gallery option for taking a picture.
        page.exec("initUi", "[" + photo(",\"byCamera\":true") + "]");
        assertFalse(shown(R.id.choose_pic_video));
        assertTrue(shown(R.id.take_pic));
    }

    @Test
    public void withoutCameraPermissionNoSheetShowsAndThePermissionIsAskedFor() throws Exception {
        start(false);
        // With camera denied, the check asks for it and answers false, so no popup is ever created
        // and the permission request includes CAMERA.
        page.exec("initUi", "[" + photo("") + "]");
        assertNull(popup());
        assertTrue(Arrays.asList(shadowOf(page.activity).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
    }

    @Test
    public void exitSlidesTheSheetOutAndClosesIt() throws Exception {
        start(true);
        page.exec("initUi", "[" + photo("") + "]");
        // The click starts a slide out: the popup is still showing straight after, is dismissed
        // only after 500 ms of main looper time, and no activity is started.
        option(R.id.exit_btn).performClick();
        assertTrue(popup().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(popup().isShowing());
        assertNull(shadowOf(page.activity).getNextStartedActivityForResult());
    }

    @Test
    public void galleryPicksGoUpPicturesToThePhotoUrlAndVideosToTheVideoUrl() throws Exception {
        GlobalConstants.token = "token-1";
        start(true);
        // screenSwitch is read from every entry: the last one counts
        page.exec("initUi", "[" + video(1) + "," + photo(",\"screenSwitch\":true") + "]");
        Intent picker = tap(R.id.choose_pic_video, Constants.TAKE_PIC_REQUEST);
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("SelectMode", 0));
        File jpg = file("a.jpg", 3000);
        File mp4 = file("b.mp4", 5000);
        // One .jpg and one .mp4: expect six messages, first the statuses -2, -1, 1, 1 in that
        // order, then the two replies in either order.
        deliver(picker, picked(jpg.getPath(), mp4.getPath()));
        PageBridge.await(() -> page.messages().size() == 6);
        assertEquals(Arrays.asList("-2", "-1", "1", "1"), page.messages().subList(0, 4));
        assertEquals(new HashSet<>(Arrays.asList("[ok /photo]", "[ok /video]")), new HashSet<>(page.messages().subList(4, 6)));
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest();
            boolean isPhoto = request.getPath().equals("/photo");
            String body = request.getBody().readUtf8();
            assertEquals("token-1", request.getHeader("Authorization"));
            assertTrue(body.contains("filename=\"" + (isPhoto ? "a.jpg" : "b.mp4") + "\""));
            assertTrue(body.contains("Content-Type: " + (isPhoto ? "image/*" : "video/mp4")));
        }
    }

    @Test
    public void selectionRules() throws Exception {
        start(true);
        page.exec("initUi", "[" + photo("") + "," + video(1) + "]");
        // nothing picked: the page hears "-1" and nothing goes up
        deliver(tap(R.id.choose_pic_video, Constants.TAKE_PIC_REQUEST), picked());
        assertEquals(Arrays.asList("-1"), page.messages());
        // a picture in a folder named "mp4s" is still a picture
        File inMp4Folder = new File(tmp.newFolder("mp4s"), "c.jpg");
        assertTrue(inMp4Folder.createNewFile());
        deliver(tap(R.id.choose_pic_video, Constants.TAKE_PIC_REQUEST), picked(inMp4Folder.getPath()));
        // Four messages: the earlier "-1", then this pick's two statuses, and "[ok /photo]" last.
        PageBridge.await(() -> page.messages().size() == 4);
        assertEquals("[ok /photo]", page.messages().get(3));
        assertEquals("/photo", server.takeRequest().getPath());
    }

    @Test
    public void cameraPhotoIsShrunkTurnedUprightAndUploaded() throws Exception {
        start(true);
        page.exec("initUi", "[" + photo(",\"byCamera\":true") + "]");
        Intent camera = tap(R.id.take_pic, Constants.TAKE_CAMERA_REQUEST);
        assertTrue(camera.getBooleanExtra("ByCamera", false));
        File shot = new File(tmp.getRoot(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 3000 by 1000 JPEG tagged ROTATE_90: wide in pixels, so it has to come out upright
            // and tall.
            Bitmap.createBitmap(3000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        deliver(camera, picked(shot.getPath()));
        PageBridge.await(() -> page.messages().size() == 3);
        assertEquals(Arrays.asList("-1", "1", "[ok /photo]"), page.messages());
        // The body is read as ISO-8859-1 so that each byte maps to one char and the text indexes
        // match the byte array. The image is the slice after the blank line that ends the file
        // part's headers and before the closing boundary.
        byte[] body = server.takeRequest().getBody().readByteArray();
        String text = new String(body, "ISO-8859-1");
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        // 3000 by 1000 halves to 1500 by 500, which is still wider than 1280, then to 750 by 250;
        // the quarter turn makes it 250 wide and 750 tall.
        Bitmap uploaded = BitmapFactory.decodeByteArray(body, start, text.lastIndexOf("\r\n--") - start);
        // 3000x1000 halved twice to fit 1280, then turned a quarter
        assertEquals(250, uploaded.getWidth());
        assertEquals(750, uploaded.getHeight());
    }

    @Test
    public void missingCameraFileShowsTheToastAndSpoilsNoLaterUpload() throws Exception {
        start(true);
        // uploads run where they are started, so the first one has failed before the next begins
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        page.exec("initUi", "[" + photo("") + "]");
        // gone.jpg is never created, so this upload fails on a missing file.
        deliver(tap(R.id.take_pic, Constants.TAKE_CAMERA_REQUEST), picked(new File(tmp.getRoot(), "gone.jpg").getPath()));
        // the failed upload still answers the page, with no reply in it
        PageBridge.await(() -> page.messages().size() == 3);
        assertEquals(Arrays.asList("-1", "1", "[]"), page.messages());
        assertTrue(ShadowToast.showedToast(page.activity.getString(R.string.img_not_exist)));
        // nothing of the missing file was sent, so the next picture goes up whole
        File jpg = tmp.newFile("next.jpg");
        Files.write(jpg.toPath(), "picture bytes".getBytes("UTF-8"));
        // The first request the server ever sees must be this later picture, carrying its bytes in
        // full.
        deliver(tap(R.id.choose_pic_video, Constants.TAKE_PIC_REQUEST), picked(jpg.getPath()));
        PageBridge.await(() -> page.messages().contains("[ok /photo]"));
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("filename=\"next.jpg\""));
        assertTrue(body.contains("picture bytes"));
    }

    @Test
    public void recordedVideoIsCompressedThenUploaded() throws Exception {
        start(true);
        page.exec("initUi", "[" + photo("") + "," + video(1) + "]");
        Intent recorder = tap(R.id.take_short_video, Constants.TAKE_VIDEO_REQUEST);
        assertEquals(Recorder.class.getName(), recorder.getComponent().getClassName());
        File mp4 = file("rec.mp4", 7000);
        // The recorder answers with a RecorderResult under "arg_result"; the compression popup is
        // up right after delivery and closed by the time the reply arrives.
        deliver(recorder, new Intent().putExtra("arg_result", new RecorderResult(mp4.getPath())));
        assertTrue(popup().isShowing());
        PageBridge.await(() -> page.messages().size() == 2);
        assertFalse(popup().isShowing());
        // Only "1" comes before the reply here, with no "-1" as on the gallery and camera paths.
        assertEquals(Arrays.asList("1", "[ok /video]"), page.messages());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("filename=\"rec.mp4\""));
    }

    @Test
    public void recordTapWithoutVideoNumShowsTheToastAndOpensNothing() throws Exception {
        start(true);
        // num 0 allows no video, so tapping record starts nothing and shows the only_one_video
        // toast.
        page.exec("initUi", "[" + photo("") + "," + video(0) + "]");
        option(R.id.take_short_video).performClick();
        assertNull(shadowOf(page.activity).getNextStartedActivityForResult());
        assertEquals(page.activity.getString(R.string.only_one_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openShortVideoOpensTheRecorderAtOnceAndUploadsItsVideo() throws Exception {
        start(true);
        String bean = "{\"picUrl\":\"" + url("/photo") + "\",\"vUrl\":\"" + url("/video") + "\",\"videoNum\":0,\"isLongVideo\":true}";
        // The bean goes across as a single JSON string argument, hence the quote; no sheet
        // appears, and isLongVideo reaches the recorder as ARG_LONG_VIDEO.
        page.exec("openShortVideo", "[" + org.json.JSONObject.quote(bean) + "]");
        assertNull(popup());
        Intent recorder = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertTrue(recorder.getBooleanExtra(Recorder.ARG_LONG_VIDEO, false));
        String video = file("sv.mp4", 6000).getPath();
        // The size, duration and a frame at one second are registered so that a cover frame can be
        // read; it is saved beside the video as sv.mp4.jpg.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video, 1_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        deliver(recorder, new Intent().putExtra("arg_result", new RecorderResult(video)));
        PageBridge.await(() -> page.messages().size() == 4);
        // the video's cover goes to the picture url, started before the video's reply is passed on
        assertEquals(Arrays.asList("1", "1", "[ok /video]", "[ok /photo]"), page.messages());
        // The video request comes first, then the cover, which goes to the picture url.
        assertEquals("/video", server.takeRequest().getPath());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("filename=\"sv.mp4.jpg\""));
    }
}
