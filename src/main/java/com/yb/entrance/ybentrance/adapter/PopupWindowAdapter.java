/*
 * Feeds a popup ListView with FlagModel entries, each shown as a name with a selection mark.
 * setDefault stores the chosen flag, and getView shows the mark only on rows whose flag equals it.
 * Row views are recycled, with a ViewHolder kept in each view's tag.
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
import com.yb.entrance.ybentrance.model.FlagModel;

import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {
    private List<FlagModel> lists;
    private Context mContext;
    private String flag;
    private boolean ishow_num;
    public PopupWindowAdapter(Context mContext, List<FlagModel> lists,boolean ishow_num) {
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
     * Affects only rows built after the call; rows already on screen redraw only when the list
     * asks for views again, for example after notifyDataSetChanged.
     */
    public void setDefault(String flag){
        this.flag=flag;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the ListView offers none to reuse; otherwise the holder
        // saved in the tag is taken back.
        if(view==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(mContext).inflate(R.layout.listview_popupwindow_select_item,parent,false);
            holder.name=view.findViewById(R.id.select_item_name);
            holder.isselect=view.findViewById(R.id.select_item_isselect);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        // While no default is set, the mark's visibility is left untouched and keeps whatever the
        // layout or a recycled row had.
        if(flag!=null){
            if(flag.equals(lists.get(position).getFlag())){
                holder.isselect.setVisibility(View.VISIBLE);
            }else{
                holder.isselect.setVisibility(View.INVISIBLE);
            }
        }
        holder.name.setText(lists.get(position).getName());
        return view;
    }

    class ViewHolder{
        TextView name;
        ImageView isselect;
    }
}
