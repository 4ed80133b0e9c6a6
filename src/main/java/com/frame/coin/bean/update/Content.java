package com.frame.coin.bean.update;

import java.io.Serializable;

/** An element of an update notice; the app reads none of its fields. */
public class Content implements Serializable {
}
