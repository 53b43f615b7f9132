/*
 * Serializable login result with public fields and no logic. toString prints every field, session
 * id included, in a name='value' form.
 */
package com.ixleria.shuangyu.guide.entity.model;

import java.io.Serializable;

public class LoginModel implements Serializable {
    public String code;
    public String message;
    public String mobile_number;

    @Override
    public String toString() {
        return "LoginModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", mobile_number='" + mobile_number + '\'' +
                ", sid='" + sid + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    public String sid;
    public String userId;
    public String userName;
}
