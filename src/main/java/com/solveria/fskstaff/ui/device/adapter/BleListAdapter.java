/*
 * Binds the rows of a device list through data binding. The constructor registers view type 0 with
 * the row layout, and each convert call hands a BlueTooth model to the generated binding. Any
 * other model type leaves the row as it is.
 */
package com.solveria.fskstaff.ui.device.adapter;

import android.content.Context;

import com.solveria.fskbaselibrary.base.BaseMultiItemAdapter;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.base.MultiViewHolder;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityBleListItemBinding;
import com.solveria.fskstaff.ui.device.model.BlueTooth;

public class BleListAdapter extends BaseMultiItemAdapter {

    private Context mContext;

    FSKDialog dialog = null;

    public BleListAdapter(Context context) {
        super(context);
        this.mContext = context;
        addViewType(0, R.layout.activity_ble_list_item);
    }

    @Override
    public void convert(MultiViewHolder holder, MultiItem model) {
        // Only BlueTooth models are bound. A non-matching item is skipped silently, so its row
        // keeps whatever the recycled holder last showed.
        if(model instanceof BlueTooth) {
            ActivityBleListItemBinding binding = (ActivityBleListItemBinding) holder.mBinding;
            binding.setItem((BlueTooth) model);

        }

    }

}
