/*
 * Feeds a popup ListView with devices, each shown by its title with a selection mark. setDefault
 * stores a device id, and getView marks only the row whose id equals it. Rows are recycled through
 * a ViewHolder stored in each view's tag, and the list given to the constructor is read by
 * reference.
 */
package com.yb.entrance.ybentrance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.model.DeviceModel;

import java.util.List;

public class PopupWindowDeviceAdapter extends BaseAdapter {
    private List<DeviceModel.DeviceData> lists;
    private Context mContext;
    private String flag;
    private boolean ishow_num;
    public PopupWindowDeviceAdapter(Context mContext, List<DeviceModel.DeviceData> lists, boolean ishow_num) {
        this.mContext=mContext;
        this.lists=lists;
        this.ishow_num=ishow_num;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The value must be a device id, not a title, because getView compares it with getId; setting
     * null stops getView from changing any mark.
     */
    public void setDefault(String flag){
        this.flag=flag;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(mContext).inflate(R.layout.listview_popupwindow_select_item,parent,false);
            holder.name=view.findViewById(R.id.select_item_name);
            holder.isselect=view.findViewById(R.id.select_item_isselect);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        if(flag!=null){
            // Exact string equality is used, so a row whose id is null never matches and its mark
            // is hidden.
            if(flag.equals(lists.get(position).getId())){
                holder.isselect.setVisibility(View.VISIBLE);
            }else{
                holder.isselect.setVisibility(View.INVISIBLE);
            }
        }
        holder.name.setText(lists.get(position).getTitle());
        return view;
    }

    class ViewHolder{
        TextView name;
        ImageView isselect;
    }
}
