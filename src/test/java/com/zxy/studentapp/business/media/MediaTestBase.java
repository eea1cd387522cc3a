package com.zxy.studentapp.business.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zxy.studentapp.PageBridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The running app with the page's bridge, and an upload server on loopback that answers each
 * upload with "ok " and its path.
 */
public abstract class MediaTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected final MockWebServer server = new MockWebServer();
    protected PageBridge page;

    protected void start(boolean granted) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("ok " + request.getPath());
            }
        });
        server.start();
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        page = new PageBridge();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
        RxJavaPlugins.reset();
    }

    protected String url(String path) {
        return server.url(path).toString();
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static View option(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** Taps an option of the sheet and returns the screen it opened for a result, checking its request code. */
    protected Intent tap(int id, int requestCode) {
        option(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** The opened screen hands its result back, as the user's pick does. */
    protected void deliver(Intent started, Intent data) {
        shadowOf(page.activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** A file of zeros, sparse where the file system allows. */
    protected File file(String name, long size) throws IOException {
        File file = new File(tmp.getRoot(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }
}
