package com.frame.coin.bean.net;

import java.io.Serializable;

/** A server answer that the app only passes on. */
public class FreezeInfoBean implements Serializable {
}
