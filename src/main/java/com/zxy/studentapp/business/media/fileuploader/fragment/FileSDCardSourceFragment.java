/*
 * Browses external storage one directory at a time. A single SDPathStackLoader, kept for the
 * fragment's whole life, remembers the current directory and the way back, so onResume reloads the
 * directory last shown rather than the root. Taps on files go to chooseBusiness. Taps on
 * directories go up for the "../" entry and go into the tapped path otherwise.
 */
package com.zxy.studentapp.business.media.fileuploader.fragment;

import android.view.View;

import com.zxy.studentapp.business.media.fileuploader.adapter.BaseFileViewAdapter;
import com.zxy.studentapp.business.media.fileuploader.adapter.SDCardViewAdapter;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.fileloader.SDPathStackLoader;

import java.util.List;

public class FileSDCardSourceFragment extends BaseFileAppSourceFragment {


    private SDPathStackLoader sdPathStackLoader = new SDPathStackLoader();
    private final String lastPath = "../";

    @Override
    protected BaseFileViewAdapter getViewAdapter() {
        return new SDCardViewAdapter(baseFileInfos);
    }

    @Override
    protected void loadData() {
        sdPathStackLoader.loadSync(baseFileInfos -> {
            fillBackDataBean(baseFileInfos);
        });
    }

    @Override
    public void onClick(BaseFileInfo baseFileInfo, int type, View holder) {
        // Taps of any type other than FILE_TYPE are treated as directory navigation.
        if (type == SDCardViewAdapter.FILE_TYPE) {//upload
            chooseBusiness(baseFileInfo, holder);
        } else {//pre next
            // The back entry is recognised by its path, "../"; real entries carry absolute paths.
            if (baseFileInfo.getPath().equals(lastPath)) {
                sdPathStackLoader.loadPre(baseFileInfos -> fillBackDataBean(baseFileInfos));
            } else {
                sdPathStackLoader.loadNext(baseFileInfo.getPath(), baseFileInfos -> {
                    fillBackDataBean(baseFileInfos);
                });
            }
        }

    }

    /**
     * Puts a "../" directory entry at the top before filling, so the list always starts with a way
     * up, even at the root, where loadPre stays on the root.
     */
    private void fillBackDataBean(List<BaseFileInfo> baseFileInfos) {
        BaseFileInfo dataBeanBack = new BaseFileInfo();
        dataBeanBack.setPath(lastPath);
        dataBeanBack.setName(lastPath);
        dataBeanBack.setDirectory(true);
        baseFileInfos.add(0, dataBeanBack);
        fillData(baseFileInfos);
    }

}
