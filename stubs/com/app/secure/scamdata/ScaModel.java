// Stand-in for the IP risk-data lookup library's result: the IP asked about; every looked-up field is empty.
package com.app.secure.scamdata;

public class ScaModel {
    private final String ip;

    public ScaModel(String ip) {
        this.ip = ip == null ? "" : ip;
    }

    public String getIp() { return ip; }
    public String getScore() { return ""; }
    public String getRisk() { return ""; }
    public String getASN() { return ""; }
    public String getISP() { return ""; }
    public String getORG() { return ""; }
    public String getHostname() { return ""; }
    public String getConnectionType() { return ""; }
    public String getCountryName() { return ""; }
    public String getCountryCode() { return ""; }
    public String getRegion() { return ""; }
    public String getCity() { return ""; }
    public String getPostCode() { return ""; }
    public String getMetroCode() { return ""; }
    public String getAreaCode() { return ""; }
    public String getLatitude() { return ""; }
    public String getLongitude() { return ""; }
    public String getAnonymizingVPN() { return ""; }
    public String getTorExitNode() { return ""; }
    public String getServer() { return ""; }
    public String getPublicProxy() { return ""; }
    public String getWebProxy() { return ""; }
    public String getSearchEngineRobot() { return ""; }
}
