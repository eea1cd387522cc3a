/*
 * Lists files from the QQ receive folder with the app-source adapter. Each resume starts a new
 * QQSycnLoader, whose main-thread callback fills the list. Every item tap goes to chooseBusiness,
 * so the click type is ignored.
 */
package com.zxy.studentapp.business.media.fileuploader.fragment;

import android.view.View;

import com.zxy.studentapp.business.media.fileuploader.adapter.AppSourceViewAdapter;
import com.zxy.studentapp.business.media.fileuploader.adapter.BaseFileViewAdapter;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.fileloader.QQSycnLoader;

public class FileQQSourceFragment extends BaseFileAppSourceFragment {


    @Override
    protected BaseFileViewAdapter getViewAdapter() {
       return new AppSourceViewAdapter(baseFileInfos);
    }

    @Override
    protected void loadData() {
        QQSycnLoader qqSycnLoader = new QQSycnLoader();
        // The lambda's baseFileInfos is the loaded list and hides the field of the same name.
        qqSycnLoader.loadSync(baseFileInfos -> {
            fillData(baseFileInfos);
        });
    }

    @Override
    public void onClick(BaseFileInfo baseFileInfo, int type, View holder) {
        chooseBusiness(baseFileInfo, holder);
    }
}
