/*
 * Binds ClientInfo rows into a list that has a single view type: each row gets its data-binding
 * model, then the gender label and avatar are filled in by hand. Items of any other type are left
 * unbound.
 */
package com.solveria.fskstaff.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.solveria.fskbaselibrary.base.BaseMultiItemAdapter;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.base.MultiViewHolder;
import com.solveria.fskbaselibrary.glide.ImageLoaderV4;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityClientListItemBinding;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;

public class ClientListAdapter extends BaseMultiItemAdapter {

    private Context mContext;

    public ClientListAdapter(Context context) {
        super(context);
        mContext = context;

        // Type 0 is the only view type registered, so every item is drawn with this one row
        // layout.
        this.addViewType(0, R.layout.activity_client_list_item);
    }

    @Override
    public void convert(MultiViewHolder holder, MultiItem item) {

        if( item instanceof  ClientInfo) {
            ClientInfo clientInfo = (ClientInfo ) item;
            ActivityClientListItemBinding mBinding = (ActivityClientListItemBinding) holder.mBinding;
            mBinding.setClientInfo(clientInfo);

            // Gender code "0" shows 男; any other value, including null, shows 女.
            if ("0".equals(clientInfo.getCareReceiverGender())) {
                mBinding.genderTv.setText("男");
            } else {
                mBinding.genderTv.setText("女");
            }

            // With no icon URL no image is loaded, and the avatar view is left as it is.
            if( ! TextUtils.isEmpty(clientInfo.getCareReceiverIcon()) ) {
                ImageLoaderV4.setCircleImg(mContext, clientInfo.getCareReceiverIcon(), mBinding.avatarImg);
            }
        }

    }
}
