/*
 * Binds each order row: it passes the Order to the row's data binding, colours the status text by
 * workorder status, builds a time range from the plan start and end dates, opens a phone dialog
 * for the care receiver's number when the contact view is tapped, and shows the audit marker when
 * an audit status value exists. Items that are not Order instances are left unbound.
 */
package com.solveria.fskstaff.ui.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solveria.fskbaselibrary.base.BaseMultiItemAdapter;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.base.MultiViewHolder;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.FragmentMainOrderListItemBinding;
import com.solveria.fskstaff.ui.order.model.Order;

public class OrderListAdapter extends BaseMultiItemAdapter {

    private Context mContext;
    /**
     * Created on the first contact tap and reused for later taps.
     */
    FSKDialog dialog = null;


    public OrderListAdapter(Context context) {
        super(context);
        mContext = context;
        addViewType(0, R.layout.fragment_main_order_list_item);
    }

    /**
     * Cuts the last three characters, so a value ending in "08:30:00" ends in "08:30" instead;
     * null or a string shorter than three characters throws and yields "".
     */
    private String getDateTime(String planStartDate) {
        try {
            return planStartDate.substring(0, planStartDate.length() - 3);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes the part after the first space and keeps its first five characters, so "X 17:45:00"
     * gives "17:45". Input with no space, or with a shorter second part, falls back to "".
     */
    private String getTime(String planEndDate) {
        try {
            return planEndDate.split(" ")[1].substring(0, 5);
        } catch (Exception e) {
            return "";
        }
    }

    private void showDialog(String phoneNumber) {
        if (dialog == null) {
            dialog = new FSKDialog(mContext);
        }
        dialog.phoneDialog(phoneNumber);
    }

    @Override
    public void convert(final MultiViewHolder holder, MultiItem item) {

        if (item instanceof Order) {
            FragmentMainOrderListItemBinding mBinding = (FragmentMainOrderListItemBinding) holder.mBinding;
            final Order order = (Order) item;
            mBinding.setOrder(order);
            // Status "20" gets one text colour and every other status gets the other.
            if ("20".equals(order.getWorkorderStatus())) {
                mBinding.orderStatulsTv.setTextColor(Color.parseColor("#E9B731"));
            } else {
                mBinding.orderStatulsTv.setTextColor(Color.parseColor("#999999"));
            }
            mBinding.timeTv.setText(getDateTime(order.getPlanStartDate()) + "-" + getTime(order.getPlanEndDate()));

            mBinding.contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(order.getCareReceiverTel());
                }
            });
            // Visible only when the audit status value is neither null nor empty.
            mBinding.ivDeleteFail.setVisibility(TextUtils.isEmpty(order.getAuditStatusValue())?View.GONE:View.VISIBLE);
        }
    }
}
