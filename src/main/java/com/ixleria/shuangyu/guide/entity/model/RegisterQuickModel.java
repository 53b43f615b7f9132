/*
 * Serializable quick-registration result holding public profile, binding and session fields, with
 * no logic.
 */
package com.ixleria.shuangyu.guide.entity.model;

import java.io.Serializable;

public class RegisterQuickModel implements Serializable {
    public String user_id;
    public String real_name;
    public String sex;
    public String user_name;
    public String headImage;
    public String user_bindQQName;
    public String binding_email;
    public String binding_mobile;
    public String sid;
}
