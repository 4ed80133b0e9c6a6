/*
 * Read-only server message; code defaults to 0 and messageInfo to "" when the JSON omits them.
 */
package com.frame.coin.bean;

/** A server message: its code and text. */
public class MessageBean {
    private int code;
    private String messageInfo = "";

    public int getCode() {
        return code;
    }

    public String getMessageInfo() {
        return messageInfo;
    }
}
