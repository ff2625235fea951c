package com.solveria.fskbaselibrary.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.SimpleViewHolder;

/**
 * Row holder of BaseMultiItemAdapter: the row's binding is in mBinding. The adapter inflates rows
 * without a parent, so a row without layout params gets full width here.
 */
public class MultiViewHolder extends SimpleViewHolder {
    public ViewDataBinding mBinding;

    public MultiViewHolder(View itemView) {
        super(itemView);
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mBinding = DataBindingUtil.bind(itemView);
    }
}
