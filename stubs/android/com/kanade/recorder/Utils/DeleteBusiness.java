// Stand-in for the recorder library's bookkeeping of video files to compress and delete later:
// it keeps the paths it is given.
package com.kanade.recorder.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeleteBusiness {
    private static final DeleteBusiness INSTANCE = new DeleteBusiness();
    private final List<String> paths = new ArrayList<>();

    public static DeleteBusiness getIntance() {
        return INSTANCE;
    }

    public synchronized void add(String path) {
        paths.add(path);
    }
}
