package com.frame.ad.bean;

/** One ad click strategy of the remote config. */
public class StrategyDataBean {
}
