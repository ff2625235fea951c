/*
 * Reason holder like OrderDeleteNormal but with view type 1; the constructor overwrites reason's
 * empty default with its argument, null included.
 */
package com.solveria.fskstaff.ui.order.model;

import com.solveria.fskbaselibrary.base.MultiItem;

public class OrderDeleteOther extends MultiItem {
    public OrderDeleteOther(String reason) {
        this.reason = reason;
    }

    public String reason = "";
    public boolean checked;

    @Override
    public int getItemViewType() {
        return 1;
    }
}
