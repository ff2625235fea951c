// Stand-in for XRecyclerView's SimpleViewHolder (com.jcodecraeer:xrecyclerview, not served): a
// ViewHolder that hands out its item view.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    public View getView() {
        return itemView;
    }
}
