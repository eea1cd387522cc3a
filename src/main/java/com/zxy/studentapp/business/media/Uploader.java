/*
 * Abstract base that uploads local file paths, one at a time, to mediaUrl on an IO thread and
 * reports to JS through the controller. Subclasses supply a gate (judgeAction), per-file request
 * parameters, a media type, and an action to run after the whole batch succeeds. JS receives "1"
 * when the upload starts, then the list of response bodies on completion or on the first error.
 */
package com.zxy.studentapp.business.media;

import android.text.TextUtils;

import com.zxy.studentapp.common.http.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;

import org.apache.cordova.CordovaInterface;

public abstract class Uploader {
    private MediaController controller;
    protected String mediaUrl;
    protected CordovaInterface cordovaInterface;
    public Uploader(CordovaInterface cordovaInterface, String url, MediaController controller){
        this.cordovaInterface=cordovaInterface;
        this.mediaUrl=url;
        this.controller=controller;
    }
    /**
     * False makes both upload paths return without doing anything. upload and uploadWithRx each
     * check it, so it can run twice per batch.
     */
    protected abstract boolean judgeAction();
    /**
     * Runs on the main thread after every file has been sent, before the reply list goes to JS.
     */
    protected abstract void nextAction();
    /**
     * Called once per file; the returned map gets its "file" entry set to that path.
     */
    protected abstract HashMap getParams();
    protected abstract MediaType getType();
    /**
     * A null or empty path is ignored; otherwise it is wrapped as a one-element batch.
     */
    public void upload(String url){
        if(TextUtils.isEmpty(url)) return;
        ArrayList<String> urls=new ArrayList<>();
        urls.add(url);
        upload(urls);
    }
    public void upload(ArrayList<String> urls){
        if(urls==null||urls.size()==0) return;
        if(!judgeAction()) return;//不进行处理，直接跳出，也可放置多几层进行不同的处理；
        uploadWithRx(urls);
    }
    public void uploadWithRx(ArrayList<String> urls){
        if(urls==null||urls.size()==0) return;
        if(!judgeAction()) return;//不进行处理，直接跳出，也可放置多几层进行不同的处理；
        // Filled on the main thread. fromIterable with map handles files one after another, so
        // replies keep the input order.
        final List<String> returnUrls=new ArrayList<>();
        Observable.fromIterable(urls)
                .subscribeOn(Schedulers.io())
                .map(url->{
                    HashMap params = getParams();
                    params.put("file", url);
                    // This call blocks the IO thread until the response arrives. Any exception
                    // goes to the error handler and ends the batch.
                    return HttpUtils.getInsatance(cordovaInterface.getActivity()).uploadFileSync(mediaUrl,params,getType()).body().string();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data-> returnUrls.add(data),
                        e->{
                            // A failed file ends the batch; JS still gets the replies so far.
                            controller.sendMsgToJs(returnUrls.toString());
                        },
                        ()-> {
                            nextAction();
                            controller.sendMsgToJs(returnUrls.toString());
                        },
                        disposable -> {
                            // Sent on subscribe, before any file is uploaded.
                            controller.sendMsgToJs("1");
                        }
                );
    }
}
