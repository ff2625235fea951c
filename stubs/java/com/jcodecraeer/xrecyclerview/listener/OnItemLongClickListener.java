// Stand-in for XRecyclerView's item long-click listener (com.jcodecraeer:xrecyclerview, not served).
package com.jcodecraeer.xrecyclerview.listener;

import com.jcodecraeer.xrecyclerview.SimpleViewHolder;

public interface OnItemLongClickListener {
    boolean onItemLongClick(int position, SimpleViewHolder holder);
}
