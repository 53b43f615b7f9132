/*
 * Serializable holder for the bound library. Each getter and setter returns or stores its field
 * unchanged, and toString writes all five fields on one line.
 */
package com.ixleria.shuangyu.mine.entity.model;

import java.io.Serializable;

/**
 * The library the user is bound to, from user-info: name is the registration code, clientName the
 * library's display name. accountExpiredDate is epoch milliseconds.
 */
public class LibraryModel implements Serializable {

    private String id;
    private String name;
    private String clientName;
    /**
     * Kept apart from accountExpiredDate; the class never derives one value from the other.
     */
    private boolean accountExpired;
    /**
     * Stays 0 when no date was set.
     */
    private long accountExpiredDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public boolean isAccountExpired() {
        return accountExpired;
    }

    public void setAccountExpired(boolean accountExpired) {
        this.accountExpired = accountExpired;
    }

    public long getAccountExpiredDate() {
        return accountExpiredDate;
    }

    public void setAccountExpiredDate(long accountExpiredDate) {
        this.accountExpiredDate = accountExpiredDate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as the text null, e.g.
        // id='null'.
        return "LibraryModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", clientName='" + clientName + '\'' +
                ", accountExpired=" + accountExpired +
                ", accountExpiredDate=" + accountExpiredDate +
                '}';
    }
}
