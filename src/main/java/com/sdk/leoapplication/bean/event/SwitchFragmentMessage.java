/*
 * Holds one destination string as an event payload; the field is public and not final, so it can
 * change after construction.
 */
package com.sdk.leoapplication.bean.event;

/**
 * 切换Fragment的内部消息
 */
public class SwitchFragmentMessage {
    public String dist;

    public SwitchFragmentMessage(String dist) {
        this.dist = dist;
    }

    public String getDist() {
        return dist;
    }
}
