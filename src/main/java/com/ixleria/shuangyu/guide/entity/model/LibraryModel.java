/*
 * Plain serializable library record with public id and two names.
 */
package com.ixleria.shuangyu.guide.entity.model;

import java.io.Serializable;

public class LibraryModel implements Serializable {
    public String id;
    public String showName;
    public String clientName;
}
