/*
 * Feeds a popup ListView with status choices from FlagModel entries, shown by name with a
 * selection mark. setDefault stores an int status, and getView marks the row whose status equals
 * it. Row views are recycled through a ViewHolder kept in each view's tag.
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

public class PopupWindowStatusAdapter extends BaseAdapter {
    private List<FlagModel> lists;
    private Context mContext;
    /**
     * -1 means nothing chosen. With it, every row that has a status gets its mark hidden, unless
     * that status is itself -1.
     */
    private int flag = -1;
    private boolean ishow_num;

    public PopupWindowStatusAdapter(Context mContext, List<FlagModel> lists, boolean ishow_num) {
        this.mContext = mContext;
        this.lists = lists;
        this.ishow_num = ishow_num;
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

    public void setDefault(int flag) {
        this.flag = flag;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listview_popupwindow_select_item, parent, false);
            holder.name = view.findViewById(R.id.select_item_name);
            holder.isselect = view.findViewById(R.id.select_item_isselect);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The null check must stay ahead of the comparison below, which unboxes getStatus to
        // compare it with the int flag. Rows with a null status keep the mark visibility they
        // already had.
        if (lists.get(position).getStatus() != null) {
            if (flag == lists.get(position).getStatus()) {
                holder.isselect.setVisibility(View.VISIBLE);
            } else {
                holder.isselect.setVisibility(View.INVISIBLE);
            }
        }
        holder.name.setText(lists.get(position).getName());
        return view;
    }

    class ViewHolder {
        TextView name;
        ImageView isselect;
    }
}
