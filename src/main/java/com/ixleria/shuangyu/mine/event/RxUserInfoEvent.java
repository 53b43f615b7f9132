package com.ixleria.shuangyu.mine.event;

/**
 * Posted on the RxBus to tell the screens about the user: action 1 reloads the user info, 2 is a
 * logout (back to the login screen), 3 switches the main tab (value = the tab index), 4 exits the
 * app.
 */
public class RxUserInfoEvent {

    private int action;
    private String value;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
