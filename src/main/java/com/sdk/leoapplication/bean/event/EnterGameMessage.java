/*
 * Holds one string parameter as an event payload; it is set only by the constructor and read
 * through getParam.
 */
package com.sdk.leoapplication.bean.event;

/**
 * 进入游戏的Event事件内部消息
 */
public class EnterGameMessage {
    private String param;

    public EnterGameMessage(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
