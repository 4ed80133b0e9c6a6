/*
 * Describes one update entry: a version range, a force type and a list of Content items, filled by
 * Gson and read through getters.
 */
package com.frame.coin.bean.update;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import Keys.Strings;

import crypt.StringCrypt;

public class UpdateInfo implements Serializable {

    /**
     * Both version initializers run when the object is constructed. A version missing from the
     * JSON keeps the decrypted default, while a key that is present replaces it.
     */
    @SerializedName("minVersion")
    private String minVersion= StringCrypt.decrypt(Strings.get("", ""), Strings.get("", ""));
    @SerializedName("maxVersion")
    private String maxVersion=StringCrypt.decrypt(Strings.get("", ""), Strings.get("", ""));
    @SerializedName("isForceType")
    private int isForceType;
    /**
     * Starts as an empty list, so an absent key yields an empty list, but an explicit JSON null
     * still leaves it null.
     */
    @SerializedName("content")
    private List<Content> content = new ArrayList<>();


    public List<Content> getContent() {
        return content;
    }

    public int getIsForceType() {
        return isForceType;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setIsForceType(int isForceType) {
        this.isForceType = isForceType;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }
}
