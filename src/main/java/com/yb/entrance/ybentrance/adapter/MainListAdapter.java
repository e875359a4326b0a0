/*
 * Shows each MainModel as an item_main_module tile through a plain RecyclerView adapter. The model
 * supplies the tile's background resource, its icon background and its explanation text. A tap on
 * the tile's RelativeLayout passes the tapped position to the OnMainItemClick set via
 * setOnMainItemClick. The constructor keeps the context and list by reference, and the list is
 * read on every bind and count.
 */
package com.yb.entrance.ybentrance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yb.entrance.ybentrance.R;
import com.yb.entrance.ybentrance.model.MainModel;

import java.util.List;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.ViewHolder> {
    private List<MainModel> list;
    private Context context;
    OnMainItemClick onMainItemClick;

    public MainListAdapter(Context context, List<MainModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnMainItemClick(OnMainItemClick onMainItemClick) {
        this.onMainItemClick = onMainItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_module, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The click listener captures the bind-time position, which is why the RecyclerView lint check
     * is suppressed. The reported index matches the list only while the list is unchanged, or
     * after rows are rebound following a change.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.relbg.setBackgroundResource(list.get(position).getRelbg());
        holder.imgbg.setBackgroundResource(list.get(position).getImgicon());
        holder.tvexplain.setText(list.get(position).getExplain());
        holder.relbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the position itself as the id, so an item's id follows its index rather than its
     * content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the three views once when the row is created, so binds reuse them without repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvexplain;
        RelativeLayout relbg;
        ImageView imgbg;

        public ViewHolder(View view) {
            super(view);
            relbg = view.findViewById(R.id.item_rel);
            imgbg = view.findViewById(R.id.item_img);
            tvexplain = view.findViewById(R.id.item_tv);
        }

    }

    public interface OnMainItemClick {
        void onItemClick(int position);
    }
}
