/*
 * Base for a screen that lists files from one source in a RecyclerView and lets the user pick at
 * most one for upload. The root view is inflated once and kept, so the same view comes back
 * whenever the fragment's view is recreated. Subclasses supply the adapter, which shares the
 * baseFileInfos list, and loadData, which runs on every onResume and should hand its results to
 * fillData. Picks are stored in the map held by the host FileActivity and keyed by path, so the
 * fragment must be attached to a FileActivity.
 */
package com.zxy.studentapp.business.media.fileuploader.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.FileActivity;
import com.zxy.studentapp.business.media.fileuploader.adapter.BaseFileViewAdapter;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * app 微信 QQ fragment 抽线
 *
 */
public abstract class BaseFileAppSourceFragment extends BaseFileFragment implements BaseFileViewAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    protected List<BaseFileInfo> baseFileInfos;
    protected BaseFileViewAdapter appSourceViewAdapter;
    protected View root;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // root is set in onCreateView, which runs before this method, so it is not null here.
        recyclerView = root.findViewById(R.id.file_recycler_view);
        // A new list is made on each view creation. The adapter built below receives this same
        // list, so changes made by fillData show after notifyDataSetChanged.
        baseFileInfos = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The reused view keeps its divider, so it is added only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }

        appSourceViewAdapter = getViewAdapter();
        appSourceViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(appSourceViewAdapter);
    }

    abstract protected BaseFileViewAdapter getViewAdapter();

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so returning to the screen picks up changes on
        // disk.
        loadData();
    }

    abstract protected void loadData();

    protected void fillData(List<BaseFileInfo> list) {
        // The contents are replaced in place rather than the field being reassigned, because the
        // adapter holds this list reference.
        baseFileInfos.clear();
        baseFileInfos.addAll(list);
        appSourceViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the kept view.
        if (root == null) {
            root = inflater.inflate(getLayoutId(), container, false);
        }
        return root;
    }

    protected void uploadOrRemove(boolean isChecked, BaseFileInfo baseFileInfo) {
        // Entries are keyed by path, so picking the same file twice leaves one entry.
        if (isChecked) {
            ((FileActivity) getActivity()).getHashMap().put(baseFileInfo.getPath(), baseFileInfo);
        } else {
            ((FileActivity) getActivity()).getHashMap().remove(baseFileInfo.getPath());
        }

    }

    /**
     * 目前只允许单文件上传
     *
     * @param baseFileInfo
     * @param itemView
     */
    protected void chooseBusiness(BaseFileInfo baseFileInfo, View itemView) {
        // Files marked large cannot be picked, and the tap is ignored.
        if (baseFileInfo.isLargeFile()) {
            return;
        }
        boolean isChecked = ((CheckBox) (itemView.findViewById(R.id.app_item_type_check))).isChecked();
        if (isChecked) {
            ((CheckBox) (itemView.findViewById(R.id.app_item_type_check))).setChecked(false);
            baseFileInfo.setChecked(false);
            uploadOrRemove(false, baseFileInfo);
        } else {
            // Any existing entry in the activity's map, whichever screen added it, blocks a new
            // pick and shows a toast; the user must uncheck the current pick first.
            if (((FileActivity) getActivity()).getHashMap().size() > 0) {
                ToastUtils.showInMainLooper(itemView.getContext().getString(R.string.file_upload_enough), itemView.getContext());
            } else {
                ((CheckBox) (itemView.findViewById(R.id.app_item_type_check))).setChecked(true);
                baseFileInfo.setChecked(true);
                uploadOrRemove(true, baseFileInfo);
            }
        }
    }


    private int getLayoutId() {
        return R.layout.fragment_app_file_layout;
    }

}
