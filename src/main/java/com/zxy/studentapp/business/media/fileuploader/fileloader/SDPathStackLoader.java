/*
 * Browses external storage one directory at a time and remembers the directories passed through so
 * that it can go back up. The constructor starts at the root; loadNext and loadPre each set the
 * path and then reload through loadSync.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import com.zxy.studentapp.business.media.fileuploader.impl.FileLoaderCallback;

import java.util.Stack;

/**
 * Keeps a stack of visited directories so the browser can go back up.
 */
public class SDPathStackLoader extends SDCardSyncLoader {

    /**
     * The root pushed by the constructor stays at the bottom, because loadPre pops only entries
     * other than the root, so peek never meets an empty stack.
     */
    private Stack<String> stackPath = new Stack<>();
    private final String root = "/sdcard/";
    private String curpath = root;


    public SDPathStackLoader() {
        super();
        stackPath.push(curpath);
        setPath(curpath);
    }

    public void loadNext(String path, FileLoaderCallback callback) {
        // The current directory is pushed before moving, so loadPre can return to it.
        stackPath.push(curpath);
        curpath = path;
        setPath(curpath);
        super.loadSync(callback);
    }

    public void loadPre(FileLoaderCallback callback) {
        // Trace for root, then /sdcard/a, then /sdcard/a/b: the stack is [root, root, /sdcard/a].
        // The first back pops /sdcard/a. The next back sees the root on top, so it stays at the
        // root without popping it.
        if (root.equalsIgnoreCase(stackPath.peek())) {
            curpath = stackPath.peek();
        } else {
            curpath = stackPath.pop();
        }

        setPath(curpath);

        super.loadSync(callback);
    }
}
