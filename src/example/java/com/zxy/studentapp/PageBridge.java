package com.zxy.studentapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the page's part under Robolectric, as cordova.js does: it starts the bridge, makes
 * cordova.exec calls (which end in PluginManager.exec) and polls the messages that plugins send
 * back, the way cordova.js does in its polling bridge mode.
 */
public class PageBridge {
    public static final String FEATURE = "MediaPlugin";
    public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    public final MainActivity activity = controller.get();
    private final CordovaWebView appView = appView(activity);
    private final WebView webView = (WebView) appView.getView();
    private final List<String> messages = new ArrayList<>();
    private final int secret;
    private int calls;

    public PageBridge() {
        // prompt('', 'gap_init:0'): no push mode, the page polls; the answer is the bridge secret
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult res) {
                answer[0] = ((JsPromptResult) res).getStringResult();
            }
        });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "file:///android_asset/www/index.html", "", "gap_init:0", result);
        secret = Integer.parseInt(answer[0]);
    }

    /** cordova.exec(ok, err, "MediaPlugin", action, args) */
    public void exec(String action, String jsonArgs) {
        appView.getPluginManager().exec(FEATURE, action, "MediaPlugin" + (++calls), jsonArgs);
        idle();
    }

    /** Every string message the plugin has sent to the page so far, in order. */
    public List<String> messages() {
        String packed;
        while ((packed = retrieve()) != null) {
            for (int i = 0; i < packed.length(); ) {
                int space = packed.indexOf(' ', i);
                int end = space + 1 + Integer.parseInt(packed.substring(i, space));
                // "S1<status> <callbackId> s<text>"
                String message = packed.substring(space + 1, end);
                messages.add(message.substring(message.indexOf(' ', message.indexOf(' ') + 1) + 2));
                i = end;
            }
        }
        return messages;
    }

    private static CordovaWebView appView(CordovaActivity activity) {
        try {
            Field field = CordovaActivity.class.getDeclaredField("appView");
            field.setAccessible(true);
            return (CordovaWebView) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String retrieve() {
        try {
            Object api = shadowOf(webView).getJavascriptInterface("_cordovaNative");
            Method method = api.getClass().getMethod("retrieveJsMessages", int.class, boolean.class);
            method.setAccessible(true);
            return (String) method.invoke(api, secret, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for at most 20 seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
