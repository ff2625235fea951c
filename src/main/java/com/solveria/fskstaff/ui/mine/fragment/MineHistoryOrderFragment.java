/*
 * Sets up a fragment over its own layout and binding, registering no listeners and building no
 * views. Its only work is copying the current user from UserHelper into the user field during
 * initData.
 */
package com.solveria.fskstaff.ui.mine.fragment;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskbaselibrary.base.BaseFragment;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.FragmentMineHistoryOrderBinding;

public class MineHistoryOrderFragment extends BaseFragment {

    private FragmentMineHistoryOrderBinding mBinding;

    User user;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_history_order;
    }

    @Override
    protected void setDataBindingView(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

        // Read once per initData call, so later changes to the cached user are not picked up here.
        user = UserHelper.getInstance().getUser();
    }

    @Override
    protected void initView(View view) {
    }

}
