/*
 * Serializable register-check result holding a library id and a use value.
 */
package com.ixleria.shuangyu.guide.entity.model;

import java.io.Serializable;

public class RegisterCheckModel implements Serializable {
    public String libraryId;
    public String use;
}
