/*
 * Adapter for file lists from an app source, where every row uses one layout and one id set
 * whatever view type RecyclerView passes. Binding fills the name, source, time, size, type icon
 * and checked state from the BaseFileInfo at that position. Taps on the row go to the listener set
 * on the base adapter.
 */
package com.zxy.studentapp.business.media.fileuploader.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.Utils;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;

import java.util.Arrays;
import java.util.List;

public class AppSourceViewAdapter extends BaseFileViewAdapter {

    public AppSourceViewAdapter(List<BaseFileInfo> objects) {
        super(objects);
    }

    @Override
    protected List<Integer> getViewIds(int type) {
        // type is ignored because only one layout is used. Each id here must exist in
        // app_item_view, since the base holder caches these lookups and binding casts them.
        return Arrays.asList(R.id.app_item_type_wrapper, R.id.app_item_type_check, R.id.app_item_type_img,
                R.id.app_item_type_name, R.id.app_item_type_source, R.id.app_item_type_time,
                R.id.app_item_type_size, R.id.app_item_type_large);
    }

    @Override
    protected void onFileBindViewHolder(ViewHolder holder, final int position) {
        ((TextView)holder.viewSet.get(R.id.app_item_type_name)).setText(list.get(position).getName());
        ((TextView)holder.viewSet.get(R.id.app_item_type_source)).setText(list.get(position).getBelongto());
        ((TextView)holder.viewSet.get(R.id.app_item_type_time)).setText(list.get(position).getTime());
        ((TextView)holder.viewSet.get(R.id.app_item_type_size)).setText(list.get(position).getSize());
        ((ImageView)holder.viewSet.get(R.id.app_item_type_img)).setImageResource(Utils.getFileImg(list.get(position)));
        ((CheckBox)holder.viewSet.get(R.id.app_item_type_check)).setChecked(list.get(position).isChecked());
        // A new listener replaces the old one on each bind, so a recycled row reports the file it
        // now shows.
        holder.viewSet.get(R.id.app_item_type_wrapper).setOnClickListener(view -> {
            if(onItemClickListener != null){
                onItemClickListener.onClick(list.get(position), holder.viewType, view);
            }
        });
        // Both branches set both views because a recycled row keeps its visibility from the last
        // bind. INVISIBLE keeps the hidden view's space, so the row layout does not shift.
        if (list.get(position).isLargeFile()){
            holder.viewSet.get(R.id.app_item_type_check).setVisibility(View.INVISIBLE);
            holder.viewSet.get(R.id.app_item_type_large).setVisibility(View.VISIBLE);
        }else{
            holder.viewSet.get(R.id.app_item_type_check).setVisibility(View.VISIBLE);
            holder.viewSet.get(R.id.app_item_type_large).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.app_item_view;
    }
}
