/*
 * Lists removal reasons as single-choice rows: fixed-reason items use view type 0 and a free-text
 * "other" item uses type 1. setCheck marks only the row at the given position as checked and sets
 * reason to that row's text, or to "" for the other row. Rebinding a checked other row shows its
 * edit box and copies its current text into reason, and a TextWatcher keeps reason in step while
 * the user types. getReason returns whichever value was written last.
 */
package com.solveria.fskstaff.ui.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solveria.fskbaselibrary.base.BaseMultiItemAdapter;
import com.solveria.fskbaselibrary.base.MultiItem;
import com.solveria.fskbaselibrary.base.MultiViewHolder;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.OrderDeleteWorkItemNormalBinding;
import com.solveria.fskstaff.databinding.OrderDeleteWorkItemOtherBinding;
import com.solveria.fskstaff.ui.order.model.OrderDeleteNormal;
import com.solveria.fskstaff.ui.order.model.OrderDeleteOther;

public class WorkOrderDeleteAdapter extends BaseMultiItemAdapter {
    /**
     * Shared by selection and typing; it stays "" until a row is chosen or text is entered.
     */
    private String reason = "";

    public WorkOrderDeleteAdapter(Context context) {
        super(context);
        addViewType(0, R.layout.order_delete_work_item_normal);
        addViewType(1, R.layout.order_delete_work_item_other);
    }

    @Override
    public void convert(final MultiViewHolder holder, MultiItem item) {
        if (item instanceof OrderDeleteNormal) {
            OrderDeleteNormal orderDeleteNormal = (OrderDeleteNormal) item;
            OrderDeleteWorkItemNormalBinding mBinding = (OrderDeleteWorkItemNormalBinding) holder.mBinding;
            mBinding.tvReason.setText(orderDeleteNormal.reason);
            // The check icon is derived from the item's checked flag, so setCheck followed by a
            // rebind is what updates it.
            mBinding.ivSelection.setImageResource(orderDeleteNormal.checked ? R.mipmap.selected_ic : R.mipmap.unselect_ic);
        } else if (item instanceof OrderDeleteOther) {
            OrderDeleteOther orderDeleteOther = (OrderDeleteOther) item;
            final OrderDeleteWorkItemOtherBinding  binding = (OrderDeleteWorkItemOtherBinding) holder.mBinding;
            binding.ivSelection.setImageResource(orderDeleteOther.checked ? R.mipmap.selected_ic : R.mipmap.unselect_ic);
            // The edit box is shown only for the checked other row.
            binding.etReason.setVisibility(orderDeleteOther.checked ? View.VISIBLE : View.GONE);
            // Reading the field on rebind keeps a reason typed before a scroll or refresh in
            // getReason.
            if (orderDeleteOther.checked) {
                reason = binding.etReason.getText().toString().trim();
            }

            // The previous watcher is kept in the view's tag, so a recycled edit box loses the
            // watcher from its last bind before it gets a new one. Without this, every rebind
            // would add another watcher to the same field.
            Object oldWatcher = binding.etReason.getTag();
            if (oldWatcher instanceof TextWatcher) {
                binding.etReason.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    reason = binding.etReason.getText().toString().trim();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            binding.etReason.addTextChangedListener(watcher);
            binding.etReason.setTag(watcher);
        }
    }

    public String getReason() {
        return reason;
    }


    /**
     * Walks every item, and only OrderDeleteNormal and OrderDeleteOther rows change. For position
     * 2 on [normal A, normal B, other], A and B are unchecked, other is checked and reason is
     * cleared; the next bind of the other row then reads its edit text back into reason.
     */
    public void setCheck(int position) {
        for (int i = 0; i < _list.size(); i++) {
            Object object = _list.get(i);
            if (object instanceof OrderDeleteNormal) {
                OrderDeleteNormal orderDeleteNormal = (OrderDeleteNormal) object;

                orderDeleteNormal.checked = position == i;
                if (position == i) {
                    reason = orderDeleteNormal.reason;
                }

            } else if (object instanceof OrderDeleteOther) {
                OrderDeleteOther orderDeleteOther = (OrderDeleteOther) object;
                orderDeleteOther.checked = position == i;
                if (position == i) {
                    reason = "";
                }
            }
        }
        // Rebinds all rows so the check icons and the edit box visibility follow the new flags.
        notifyDataSetChanged();
    }
}
