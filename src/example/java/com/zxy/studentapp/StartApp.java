/*
 * Runs the media module once from start to finish as a JUnit test and prints each step instead of
 * checking it. A local UploadServer takes the uploads while PageBridge makes the page's calls and
 * reads its messages. The order matters: permissions are granted before initUi, the popup is read
 * only after exec has idled the main looper, and the picker's intent is captured before its result
 * is delivered. The request code is the only thing checked, at the very end.
 */
package com.zxy.studentapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxy.studentapp.business.media.Constants;
import com.zxy.studentapp.server.UploadServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app under Robolectric with the upload server stand-in on loopback, makes the page's
 * initUi call, prints what the popup shows, picks a picture and a video from the gallery as a user
 * would and prints each message the plugin sends back to the page.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        UploadServer server = new UploadServer();
        // Granting camera and storage first lets the permission checks answer true, so initUi
        // shows the sheet instead of asking the user for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageBridge page = new PageBridge();
        System.out.println("started " + page.activity.getClass().getName() + ", upload server at " + server.url("/"));

        // There is one entry per kind, each with its own path on the server so that the requests
        // can be told apart: photo allows nine picks, video allows one, and file carries
        // screenSwitch.
        String args = "[{\"type\":\"photo\",\"num\":9,\"url\":\"" + server.url("/photo") + "\"},"
                + "{\"type\":\"video\",\"num\":1,\"url\":\"" + server.url("/video") + "\"},"
                + "{\"type\":\"file\",\"url\":\"" + server.url("/file") + "\",\"screenSwitch\":true}]";
        System.out.println("page: cordova.exec(ok, err, \"" + PageBridge.FEATURE + "\", \"initUi\", " + args + ")");
        page.exec("initUi", args);
        // exec has already idled the main looper, so the popup that initUi opened is the latest
        // one by now.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("popup shows:");
        printTexts(popup.getContentView());

        System.out.println("user taps: " + page.activity.getString(R.string.pic_and_video));
        popup.getContentView().findViewById(R.id.choose_pic_video).performClick();
        // The tap starts the picker for a result; its intent is kept so the result can be sent
        // back under the same request.
        ShadowActivity.IntentForResult picker = shadowOf(page.activity).getNextStartedActivityForResult();
        System.out.println("opened " + picker.intent.getComponent().getClassName() + " for request " + picker.requestCode);

        File dir = Files.createTempDirectory("pick").toFile();
        File picture = new File(dir, "IMG_0001.jpg");
        File video = new File(dir, "VID_0001.mp4");
        // Both files hold only zero bytes, 2048 and 4096 of them; they exist so that the upload
        // has a real file to send, because a missing path fails before anything is sent.
        Files.write(picture.toPath(), new byte[2048]);
        Files.write(video.toPath(), new byte[4096]);
        System.out.println("user picks " + picture + " and " + video);
        // The paths go back under "outputList" in pick order; receiveResult passes them to the
        // activity's onActivityResult, and Cordova hands them on to the plugin.
        shadowOf(page.activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(picture.getPath(), video.getPath()))));
        // Six messages means four status strings plus one reply for each upload. The replies
        // arrive after the uploads finish, so await keeps idling and sleeping, and it fails after
        // 20 seconds.
        PageBridge.await(() -> page.messages().size() >= 6);
        for (String message : page.messages()) {
            System.out.println("plugin -> page: " + message);
        }
        server.stop();
        // This is the only assertion: the gallery option must have asked for TAKE_PIC_REQUEST.
        if (picker.requestCode != Constants.TAKE_PIC_REQUEST) {
            throw new AssertionError("unexpected request " + picker.requestCode);
        }
    }

    /**
     * Walks the tree depth first and prints the text of each visible TextView. Visibility is
     * checked only on the TextView itself, so a visible TextView inside a hidden parent would
     * still be printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
