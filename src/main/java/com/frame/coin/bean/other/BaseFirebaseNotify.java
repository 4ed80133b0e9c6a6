package com.frame.coin.bean.other;

import java.io.Serializable;
import java.util.List;

import x1XXXx11.XxxX1x;

public class BaseFirebaseNotify implements Serializable {

    @XxxX1x("notifies")
    public List<FirebaseNotify> notifies;
}
