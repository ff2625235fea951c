/*
 * Holds a reason string passed to the constructor and a public checked flag starting false, and
 * reports view type 0.
 */
package com.solveria.fskstaff.ui.order.model;

import com.solveria.fskbaselibrary.base.MultiItem;

public class OrderDeleteNormal extends MultiItem {
    public OrderDeleteNormal(String reason) {
        this.reason = reason;
    }

    public String reason;
    public boolean checked;

    @Override
    public int getItemViewType() {
        return 0;
    }


}
