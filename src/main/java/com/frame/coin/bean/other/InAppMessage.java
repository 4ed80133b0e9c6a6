/*
 * Carries two in-app notices, a forced one and a weak one, each an AppMessage holding its text and
 * an int isForceType flag. The outer fields have no @SerializedName, so Gson matches them by the
 * names forceNotice and weakNotice, and either may be null when the source leaves it out.
 */
package com.frame.coin.bean.other;

import com.google.gson.annotations.SerializedName;

public class InAppMessage {
    public AppMessage forceNotice;
    public AppMessage weakNotice;

    public static class AppMessage {
        @SerializedName("isForceType")
        public int isForceType;
        @SerializedName("text")
        public String text;

        public int getIsForceType() {
            return isForceType;
        }

        public String getText() {
            return text;
        }

        public void setIsForceType(int isForceType) {
            this.isForceType = isForceType;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public AppMessage getForceNotice() {
        return forceNotice;
    }

    public AppMessage getWeakNotice() {
        return weakNotice;
    }

    public void setForceNotice(AppMessage forceNotice) {
        this.forceNotice = forceNotice;
    }

    public void setWeakNotice(AppMessage weakNotice) {
        this.weakNotice = weakNotice;
    }
}
