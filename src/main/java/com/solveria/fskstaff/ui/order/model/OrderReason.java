/*
 * Holds five strings describing one selectable entry, read and written through plain accessors
 * with no checks, defaults or conversion.
 */
package com.solveria.fskstaff.ui.order.model;

/**
 * Unlike OrderInfo and OrderParams, this class does not implement Serializable, so Java
 * serialization of an instance fails with NotSerializableException.
 */
public class OrderReason {

    /**
     * isDefault : 是否默认选中
     * name : 名称
     * value : 值
     * valueSetCode : 关联编码
     * valueSetName : 关联值
     */

    private String isDefault;
    private String name;
    private String value;
    private String valueSetCode;
    private String valueSetName;

    /**
     * isDefault is a String, not a boolean, and it is null until set. Comparisons should call
     * equals on the constant, not on this value.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValueSetCode() {
        return valueSetCode;
    }

    public String getValueSetName() {
        return valueSetName;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueSetCode(String valueSetCode) {
        this.valueSetCode = valueSetCode;
    }

    public void setValueSetName(String valueSetName) {
        this.valueSetName = valueSetName;
    }
}
