package com.cordova.utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;

/**
 * A plugin that talks back to the page through the callback of the call it is serving. The
 * callback stays open, so the page gets every message of that call.
 */
public class BasePlugin extends CordovaPlugin {
    protected CallbackContext callbackContext;

    public void sendMessageToJS(String msg) {
        PluginResult result = new PluginResult(PluginResult.Status.OK, msg);
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
    }
}
