/*
 * Groups the UpdateInfo entries listed for one app package name, as one element of
 * UpdateInfoLists.
 */
package com.frame.coin.bean.update;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UpdateInfoBase implements Serializable {

    @SerializedName("appPkgName")
    private String appPkgName;
    /**
     * Defaults to an empty list, so callers get no entries rather than null when the key is
     * missing, unless the JSON sets it to null.
     */
    @SerializedName("updateInfo")
    private List<UpdateInfo> updateInfo=new ArrayList<>();

    public String getAppPkgName() {
        return appPkgName;
    }

    public List<UpdateInfo> getUpdateInfo() {
        return updateInfo;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public void setUpdateInfo(List<UpdateInfo> updateInfo) {
        this.updateInfo = updateInfo;
    }

}
