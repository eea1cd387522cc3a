/*
 * Routes the page's actions to one MediaController, built when the plugin starts. initUi and
 * openShortVideo save their callback as the one BasePlugin answers through, so a newer call takes
 * over the messages of an earlier one; abortUpload keeps the saved callback. Activity results go
 * straight to the controller. Any other action returns false, which Cordova reports to the page as
 * an invalid action.
 */
package com.zxy.studentapp.business.media;

import android.content.Intent;

import com.cordova.utils.BasePlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

/**
 * The page's entry to the media module: cordova.exec(ok, err, "MediaPlugin", action, args).
 */
public class MediaPlugin extends BasePlugin {
    private MediaController mediaController;

    @Override
    protected void pluginInitialize() {
        mediaController = new MediaController(this, cordova);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
        switch (action) {
            case "initUi":
                this.callbackContext = callbackContext;
                mediaController.initUi(args);
                return true;
            case "openShortVideo":
                this.callbackContext = callbackContext;
                mediaController.openShortVideo(args);
                return true;
            case "abortUpload":
                mediaController.abortUpload(args);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        mediaController.onActivityResult(requestCode, resultCode, intent);
    }
}
