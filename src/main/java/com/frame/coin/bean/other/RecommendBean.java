package com.frame.coin.bean.other;

import java.io.Serializable;

/** An entry of the server's recommendation list. */
public class RecommendBean implements Serializable {
}
