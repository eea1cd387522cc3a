/*
 * Queues file paths and uploads them one at a time on a pool thread, with a new HttpConWrapper per
 * file, collecting the responses in order. upload takes the queue under the object lock and does
 * not start when the queue is empty or a run is active. It then shows a LoadingWindow, posts
 * progress to the main thread as a percentage and to the caller, and finally gives the response
 * list to the UploaderCallback on the main thread. abort raises a flag checked after each file and
 * interrupts the current connection.
 */
package com.zxy.studentapp.business.media.fileuploader.uploader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zhixueyun.commonlib.utils.ZXYThreadPools;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.LoadingWindow;
import com.zxy.studentapp.business.media.fileuploader.Utils;
import com.zxy.studentapp.business.media.fileuploader.impl.FileUploaderImpl;
import com.zxy.studentapp.business.media.fileuploader.impl.UploadConWrapper;
import com.zxy.studentapp.business.media.fileuploader.impl.UploadProgressImpl;
import com.zxy.studentapp.business.media.fileuploader.impl.UploaderCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Uploader implements FileUploaderImpl {
    private String uploadUrl;
    private UploaderCallback uploaderCallback = null;
    private Activity activity;
    /**
     * Posts UI work and callbacks to the main thread from the pool thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LoadingWindow loadingWindow;
    private AtomicBoolean isWorking = new AtomicBoolean(false);
    private AtomicBoolean isInterrupt = new AtomicBoolean(false);
    /**
     * Guarded by the object lock in addInfo and upload.
     */
    private List<String> pathlist = new ArrayList<String>();
    /**
     * Holds the connection for the file being sent so abort can interrupt it; replaced for every
     * file.
     */
    private UploadConWrapper uploadConWrapper;
    
    public Uploader(String url, Activity activity, UploaderCallback callback) {
        uploaderCallback = callback;
        this.activity = activity;
        uploadUrl = url;
    }
    
    @Override
    public synchronized void addInfo(String path) {
        pathlist.add(path);
    }
    
    @Override
    public void upload(UploadProgressImpl callback) {
        final List<String> paths;
        synchronized (this) {
            if (pathlist.size() == 0) {
                // 没有数据要上传
                ToastUtils.showInMainLooper(activity.getString(R.string.file_upload_empty), activity);
                return;
            }
            
            // A call during a run returns silently and leaves its queued paths for a later upload.
            if (isWorking.get()) {
                //已经开始工作了，不再往下执行了
                return;
            } else {
                isWorking.set(true);
                // An abort while no run was going must not stop this run.
                isInterrupt.set(false);
            }
            
            // The run takes the queued paths, so paths added meanwhile wait for the next upload
            // and none is sent twice.
            paths = new ArrayList<>(pathlist);
            pathlist.clear();
        }
        ZXYThreadPools.getInstance().submit(() -> {
            Iterator<String> iterator = paths.iterator();
            List<String> responses = new ArrayList<String>();
            // Posted before any progress update, so the main looper creates the window before
            // progress runs use it.
            handler.post(() -> {
                loadingWindow = new LoadingWindow(activity);
            });
            while (iterator.hasNext()) {
                HashMap<String, String> file = new HashMap<>();
                String path = iterator.next();
                file.put("file", path);
                uploadConWrapper = new HttpConWrapper(uploadUrl, file, Utils.getUploadType(path));
                String response = uploadConWrapper.upload((uploadSize, totalSize) -> {
                    //主线程显示进度
                    handler.post(() -> {
                        // Percentage with two decimals, e.g. 524288 of 2097152 bytes gives 25.00.
                        String up=String.format("%.2f", ((double) uploadSize / totalSize) * 100d);
                        loadingWindow.setLoadingText(up + "%");
                        callback.progressCallback(uploadSize, totalSize);
                    });
                });
                // After an abort the interrupted file's empty response is dropped and the rest are
                // skipped; earlier responses are still delivered.
                if (isInterrupt.get()) {
                    break;
                } else {
                    // A failed file still adds an empty string, so entries match the files sent,
                    // in order.
                    responses.add(response);
                }
            }
            
            //回调最终响应给调用者
            handler.post(() -> {
                loadingWindow.dismiss();
                uploaderCallback.callback(responses);
            });
            
            // Flags are reset on the pool thread, possibly before the posted callback runs.
            isInterrupt.set(false);
            isWorking.set(false);
        });
    }
    
    @Override
    public boolean isWorking() {
        return isWorking.get();
    }
    
    @Override
    public void abort() {
        isInterrupt.set(true);
        if (uploadConWrapper != null) {
            uploadConWrapper.interrupt();
        }
    }
}
