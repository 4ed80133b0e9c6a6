// Stand-in for the IP risk-data lookup library (a web service that can't be had here): it knows only the IP it is asked about.
package com.app.secure.scamdata;

public class ScaDataSpider {
    public ScaModel getScaData(String ip) {
        return new ScaModel(ip);
    }
}
