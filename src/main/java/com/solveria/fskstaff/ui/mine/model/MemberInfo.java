package com.solveria.fskstaff.ui.mine.model;

import com.solveria.fskbaselibrary.base.MultiItem;

/**
 * A staff member of the member list.
 */
public class MemberInfo extends MultiItem {

    private String staffCode;
    private String staffFullName;
    private String workStatusValue;

    public String getStaffCode() {
        return staffCode;
    }

    public String getStaffFullName() {
        return staffFullName;
    }

    public String getWorkStatusValue() {
        return workStatusValue;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

}
