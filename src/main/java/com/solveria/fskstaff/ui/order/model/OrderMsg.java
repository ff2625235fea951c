/*
 * Wraps one public boolean refresh flag set through its constructor.
 */
package com.solveria.fskstaff.ui.order.model;

public class OrderMsg {

    public boolean refresh;

    public OrderMsg(boolean refresh){
        this.refresh=refresh;
    }

}
