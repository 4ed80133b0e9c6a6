package com.prinono.jewelpopmatch.wxapi;

import com.frame.coin.pay.BaseWxEntryActivity;

/** The activity WeChat's SDK opens with a login result: it must be <application id>.wxapi.WXEntryActivity. */
public class WXEntryActivity extends BaseWxEntryActivity {
}
