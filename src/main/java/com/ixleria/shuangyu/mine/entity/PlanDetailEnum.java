/*
 * Describes the apply button's state: its label, whether it is disabled, and an int value. Despite
 * the name it is an ordinary mutable class, not a Java enum; applyDisabled starts false and
 * applyValue starts at 0.
 */
package com.ixleria.shuangyu.mine.entity;

public class PlanDetailEnum {
    private String applyButtonText;
    private boolean applyDisabled;
    private int applyValue;

    public String getApplyButtonText() {
        return applyButtonText;
    }

    public void setApplyButtonText(String applyButtonText) {
        this.applyButtonText = applyButtonText;
    }

    public boolean isApplyDisabled() {
        return applyDisabled;
    }

    public void setApplyDisabled(boolean applyDisabled) {
        this.applyDisabled = applyDisabled;
    }

    public int getApplyValue() {
        return applyValue;
    }

    public void setApplyValue(int applyValue) {
        this.applyValue = applyValue;
    }
}
