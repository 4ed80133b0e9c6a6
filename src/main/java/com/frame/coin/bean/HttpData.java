/*
 * Generic envelope read by Gson. getMsg never returns null, while getData may be null when the
 * server sends no data.
 */
package com.frame.coin.bean;

/** The server's answer envelope {code, msg, data}; code 0 is success. */
public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public T getData() {
        return data;
    }
}
