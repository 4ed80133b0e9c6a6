package com.frame.coin.bean.other;

import java.io.Serializable;

/** An element of a list bean; the app reads none of its fields. */
public class DailyTaskBean implements Serializable {
}
