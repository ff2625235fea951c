/*
 * Binds MemberInfo rows. The binding model is set, the work-status badge is styled by its status
 * text, and a settings button opens the device settings page for that member. Other item types are
 * skipped.
 */
package com.solveria.fskstaff.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.solveria.fskbaselibrary.base.BaseMultiItemAdapter;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.base.MultiViewHolder;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityMemberListItemBinding;
import com.solveria.fskstaff.ui.device.SettingLYDeviceActivity;
import com.solveria.fskstaff.ui.mine.model.MemberInfo;

/**
 * 成员列表适配器
 */
public class MemberListAdapter extends BaseMultiItemAdapter {

    /**
     * Used both to load the badge drawables and to start the settings activity.
     */
    private Context mContext;

    public MemberListAdapter(Context context) {
        super(context);
        mContext = context;

        this.addViewType(0, R.layout.activity_member_list_item);
    }

    @Override
    public void convert(MultiViewHolder holder, MultiItem item) {

        if( item instanceof  MemberInfo) {
            MemberInfo memberInfo = (MemberInfo) item;
            ActivityMemberListItemBinding mBinding = (ActivityMemberListItemBinding) holder.mBinding;
            mBinding.setMemberInfo(memberInfo);

            // Only the exact status text 在职 gets the green badge; any other value, including null,
            // gets the grey one.
            if( "在职".equals(memberInfo.getWorkStatusValue())) {
                mBinding.positionStatus.setBackground(mContext.getResources().getDrawable(R.drawable.position_green_btn_bg));
                mBinding.positionStatus.setTextColor(Color.parseColor("#547A00"));
            } else {
                mBinding.positionStatus.setBackground(mContext.getResources().getDrawable(R.drawable.position_grey_btn_bg));
                mBinding.positionStatus.setTextColor(Color.parseColor("#999999"));
            }

            // Opens the device settings page for this member, as the row tap does.
            mBinding.settingDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member reaches the settings page only through these two string extras,
                    // keyed "KEY_STAFF_NAME" and "KEY_STAFF_CODE".
                    Intent intent = new Intent(mContext, SettingLYDeviceActivity.class);
                    intent.putExtra("KEY_STAFF_NAME", memberInfo.getStaffFullName());
                    intent.putExtra("KEY_STAFF_CODE", memberInfo.getStaffCode());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
