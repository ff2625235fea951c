// Stand-in for XRecyclerView's item click listener (com.jcodecraeer:xrecyclerview, not served).
package com.jcodecraeer.xrecyclerview.listener;

import com.jcodecraeer.xrecyclerview.SimpleViewHolder;

public interface OnItemClickListener {
    void onItemClick(int position, SimpleViewHolder holder);
}
