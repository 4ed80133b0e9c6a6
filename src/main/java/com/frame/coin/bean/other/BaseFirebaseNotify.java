/*
 * Holds the FirebaseNotify items read from a JSON "notifies" array; the field stays null when that
 * key is absent.
 */
package com.frame.coin.bean.other;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BaseFirebaseNotify implements Serializable {

    @SerializedName("notifies")
    public List<FirebaseNotify> notifies;
}
