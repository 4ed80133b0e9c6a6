/*
 * One form field as the server sends it. Every string getter turns null into "", so callers can
 * use the strings without checks, while options may be null. success is the only field of the
 * outer class with a setter. Serializable, together with Options, so a field can be stored or
 * passed whole.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;
import java.util.List;

/** A field of the account form: name, hint, help, check (regular expression), input type (1 number, 2 options). */
public class AccountEditBean implements Serializable {
    private String paramName = "";
    private String icon = "";
    private String hint = "";
    private String msg = "";
    private String helpUrl = "";
    private String areaCode = "";
    private String paramRegular = "";
    private String redMsg = "";
    /**
     * 0 when the JSON omits it, which matches neither 1 nor 2.
     */
    private int inputType;
    private List<Options> options;
    private boolean success;

    public String getParamName() {
        return paramName == null ? "" : paramName;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getHint() {
        return hint == null ? "" : hint;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public String getHelpUrl() {
        return helpUrl == null ? "" : helpUrl;
    }

    public String getAreaCode() {
        return areaCode == null ? "" : areaCode;
    }

    public String getParamRegular() {
        // Returns an empty string when no rule was sent; the caller decides what an empty rule
        // means.
        return paramRegular == null ? "" : paramRegular;
    }

    public String getRedMsg() {
        return redMsg == null ? "" : redMsg;
    }

    public int getInputType() {
        return inputType;
    }

    public List<Options> getOptions() {
        return options;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One choice of an options-type field, as a name and value pair; both start as "" and have
     * setters.
     */
    public static class Options implements Serializable {
        private String name = "";
        private String value = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
