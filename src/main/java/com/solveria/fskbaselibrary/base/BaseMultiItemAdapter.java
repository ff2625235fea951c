package com.solveria.fskbaselibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.SimpleViewHolder;

import java.util.HashMap;

/**
 * Adapter whose items must be MultiItem. Each item's view type maps to a layout registered through
 * addViewType().
 */
public abstract class BaseMultiItemAdapter extends BaseRecyclerAdapter{

    public BaseMultiItemAdapter(Context context) {
        super(context);
    }

    HashMap<Integer,Integer> layoutMap = new HashMap<>();

    public abstract void convert(MultiViewHolder helper,MultiItem multiItem);

    @Override
    protected int getChildItemCount() {
        return _list.size();
    }

    @Override
    protected int getChildItemViewType(int position) {
        // An item that is not a MultiItem, or a bad position, falls back to type 0.
        int result = 0;
        try {
            MultiItem item = (MultiItem) _list.get(position);
            result = item.getItemViewType();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;

    }

    @Override
    protected void onChildBindViewHolder(SimpleViewHolder holder, int position) {
        MultiViewHolder multiViewHolder = (MultiViewHolder) holder;
        try {
            MultiItem item = (MultiItem)_list.get(position);
            convert(multiViewHolder,item);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected MultiViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type returned by getItemViewType() must be registered first. An unknown type gives
        // null, which throws NullPointerException when unboxed. The parent is null, so the item
        // layout's root params are dropped; MultiViewHolder gives the row full width instead.
        return new MultiViewHolder(LayoutInflater.from(_context).inflate(layoutMap.get(viewType),null));
    }

    public void addViewType(int type, int layout) {
        layoutMap.put(type,layout);
    }
}
