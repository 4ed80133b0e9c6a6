/*
 * Top of the update data: the JSON key update_list is read into a list of UpdateInfoBase, empty by
 * default, and each element holds UpdateInfo entries.
 */
package com.frame.coin.bean.update;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoLists implements Serializable {


    @SerializedName("update_list")
    private List<UpdateInfoBase> baseList=new ArrayList<>();

    public List<UpdateInfoBase> getBaseList() {
        return baseList;
    }

    public void setBaseList(List<UpdateInfoBase> baseList) {
        this.baseList = baseList;
    }
}
