/*
 * Base RecyclerView adapter for the file lists. Subclasses supply the layout and view ids for each
 * view type, plus the binding. onCreateViewHolder inflates the layout, and the holder looks up
 * each id once and keeps the views in a map. Binding then reads views by id without searching the
 * tree again.
 */
package com.zxy.studentapp.business.media.fileuploader.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;

import java.util.HashMap;
import java.util.List;

public abstract class BaseFileViewAdapter extends RecyclerView.Adapter<BaseFileViewAdapter.ViewHolder> {
    private List<Integer> viewIdList;
    /**
     * This is the caller's list itself, not a copy, so changes to it appear after the usual notify
     * calls. A null list fails in getItemCount.
     */
    protected List<BaseFileInfo> list;
    protected OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BaseFileViewAdapter(List<BaseFileInfo> objects){
        this.list = objects;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onFileBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract int getLayoutId(int type);

    protected abstract List<Integer> getViewIds(int type);

    protected abstract void onFileBindViewHolder(ViewHolder holder, int position);

    class ViewHolder extends RecyclerView.ViewHolder{
        int viewType;
        HashMap<Integer, View> viewSet = new HashMap<>();
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // This calls the outer adapter's getViewIds, so the ids must match the layout that
            // getLayoutId returns for the same type. An id missing from the layout is stored as
            // null.
            List<Integer> ids = getViewIds(viewType);
            for(int id : ids){
                viewSet.put(id, itemView.findViewById(id));
            }
        }
    }

    public interface OnItemClickListener{
        void onClick(BaseFileInfo data, int type, View view);
    }
}
