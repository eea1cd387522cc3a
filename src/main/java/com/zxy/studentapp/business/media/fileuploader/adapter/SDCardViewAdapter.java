/*
 * Adapter for the SD-card browser, showing folders and files in one list with two row kinds.
 * getItemViewType marks each entry DIRECTORY_TYPE or FILE_TYPE from isDirectory. The same value
 * picks the layout in getLayoutId, the cached ids in getViewIds and the branch in
 * onFileBindViewHolder, so these three must stay in step. Any other type value falls back to the
 * file row in all three.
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

public class SDCardViewAdapter extends BaseFileViewAdapter {
    /**
     * These values only need to differ from each other, because they are compared and never used
     * as indexes.
     */
    public static final int DIRECTORY_TYPE = 0x99;
    public static final int FILE_TYPE = 0x98;

    public SDCardViewAdapter(List<BaseFileInfo> objects) {
        super(objects);
    }

    @Override
    protected List<Integer> getViewIds(int type) {
        switch (type){
            case DIRECTORY_TYPE: return Arrays.asList(R.id.sdcard_directory_wrapper, R.id.sdcard_directory_img, R.id.sdcard_directory_name);
            case FILE_TYPE:
            default:return Arrays.asList(R.id.app_item_type_wrapper, R.id.app_item_type_check, R.id.app_item_type_img,
                    R.id.app_item_type_name, R.id.app_item_type_source, R.id.app_item_type_time,
                    R.id.app_item_type_size, R.id.app_item_type_large);
        }
    }

    @Override
    protected void onFileBindViewHolder(ViewHolder holder, final int position) {
        switch (holder.viewType){
            case DIRECTORY_TYPE:
                ((ImageView)holder.viewSet.get(R.id.sdcard_directory_img)).setImageResource(R.drawable.wenjianjia);
                ((TextView)holder.viewSet.get(R.id.sdcard_directory_name)).setText(list.get(position).getName());
                // Folder rows have no checkbox or size. A tap reports the folder with
                // DIRECTORY_TYPE, so the listener can tell it from a file.
                holder.viewSet.get(R.id.sdcard_directory_wrapper).setOnClickListener(v -> {
                    if(onItemClickListener != null){
                        onItemClickListener.onClick(list.get(position), holder.viewType, v);
                    }
                });
                break;
            case FILE_TYPE:
            default:
                ((TextView)holder.viewSet.get(R.id.app_item_type_name)).setText(list.get(position).getName());
                ((TextView)holder.viewSet.get(R.id.app_item_type_source)).setText(list.get(position).getBelongto());
                ((TextView)holder.viewSet.get(R.id.app_item_type_time)).setText(list.get(position).getTime());
                ((TextView)holder.viewSet.get(R.id.app_item_type_size)).setText(list.get(position).getSize());
                ((ImageView)holder.viewSet.get(R.id.app_item_type_img)).setImageResource(Utils.getFileImg(list.get(position)));
                ((CheckBox)holder.viewSet.get(R.id.app_item_type_check)).setChecked(list.get(position).isChecked());
                // The listener is replaced on every bind, so a recycled row reports the entry it
                // now shows.
                holder.viewSet.get(R.id.app_item_type_wrapper).setOnClickListener(view -> {
                    if(onItemClickListener != null){
                        onItemClickListener.onClick(list.get(position), holder.viewType, view);
                    }
                });
                // Both views are set in either branch because recycled rows keep their last
                // visibility. Large files lose the checkbox and show the marker instead.
                if (list.get(position).isLargeFile()){
                    holder.viewSet.get(R.id.app_item_type_check).setVisibility(View.INVISIBLE);
                    holder.viewSet.get(R.id.app_item_type_large).setVisibility(View.VISIBLE);
                }else{
                    holder.viewSet.get(R.id.app_item_type_check).setVisibility(View.VISIBLE);
                    holder.viewSet.get(R.id.app_item_type_large).setVisibility(View.INVISIBLE);
                }
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).isDirectory() ? DIRECTORY_TYPE : FILE_TYPE;
    }

    @Override
    protected int getLayoutId(int type){
        // This starts at the file layout, so an unlisted type still gets a row that matches the
        // default ids in getViewIds.
        int id = R.layout.app_item_view;
        switch (type){
            case DIRECTORY_TYPE: id = R.layout.sdcard_item_view;break;
            case FILE_TYPE: id = R.layout.app_item_view;break;
        }
        return id;
    }
}
