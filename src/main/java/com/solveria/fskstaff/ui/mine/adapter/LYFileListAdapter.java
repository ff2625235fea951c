/*
 * Binds LYFile rows into a list with one view type, setting the binding model and also writing the
 * file name into its text view directly; other item types are skipped.
 */
package com.solveria.fskstaff.ui.mine.adapter;

import android.content.Context;

import com.solveria.fskbaselibrary.base.BaseMultiItemAdapter;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.base.MultiViewHolder;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityLyFileListItemBinding;
import com.solveria.fskstaff.ui.mine.model.LYFile;

public class LYFileListAdapter extends BaseMultiItemAdapter {

    private Context mContext;

    public LYFileListAdapter(Context context) {
        super(context);
        mContext = context;

        // Type 0 is the only registered type, so every row uses this layout.
        this.addViewType(0, R.layout.activity_ly_file_list_item);
    }

    @Override
    public void convert(MultiViewHolder holder, MultiItem item) {

        if( item instanceof  LYFile) {
            LYFile lyFile = (LYFile) item;
            ActivityLyFileListItemBinding mBinding = (ActivityLyFileListItemBinding) holder.mBinding;
            mBinding.setLYFile(lyFile);

            mBinding.fileName.setText(lyFile.getFileName());
        }

    }
}
