/*
 * Bindable registration form state, holding agreement selection, button enablement, code button
 * label, museum, phone and code. Each setter stores its value and then notifies its own property
 * id.
 */
package com.ixleria.shuangyu.guide.entity;

import android.databinding.Bindable;
import com.ixleria.shuangyu.BR;

// notifyPropertyChanged takes the generated binding property ids
public class RegisterBean extends android.databinding.BaseObservable {
    /**
     * Starts selected with the button enabled, the code label set to its initial text and the
     * strings empty, so getters never return null unless a setter passes null.
     */
    private boolean isSelected = true;
    private boolean isBtnEnable = true;
    private String codeStr = "获取验证码";
    private String museum = "";
    private String valicode = "";
    private String phone = "";

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        // Without this notify, views bound to isSelected keep showing the old value.
        notifyPropertyChanged(BR.selected);
    }

    @Bindable
    public boolean isBtnEnable() {
        return isBtnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        isBtnEnable = btnEnable;
        notifyPropertyChanged(BR.btnEnable);
    }

    @Bindable
    public String getMuseum() {
        return museum;
    }

    public void setMuseum(String museum) {
        this.museum = museum;
        notifyPropertyChanged(BR.museum);
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }

    @Bindable
    public String getValicode() {
        return valicode;
    }

    public void setValicode(String valicode) {
        this.valicode = valicode;
        notifyPropertyChanged(BR.valicode);
    }

    @Bindable
    public String getCodeStr() {
        return codeStr;
    }

    public void setCodeStr(String codeStr) {
        this.codeStr = codeStr;
        notifyPropertyChanged(BR.codeStr);
    }
}
