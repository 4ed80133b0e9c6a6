/*
 * Receives WeChat SDK callbacks for login and passes the outcome to the app by broadcast. onCreate
 * builds the IWXAPI and hands it the launching intent, which the SDK dispatches to onReq or
 * onResp. onResp turns the result into a loginResult call, which sends a package-restricted
 * broadcast and closes the activity. wxApi is only set in onCreate, so onNewIntent depends on
 * onCreate having run first.
 */
package com.frame.coin.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.frame.coin.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.sdk.AnalyticsManager;

import options.LoadingOptions;

import Keys.Strings;

import logging.Logger;

import app.util.StringUtils;

import crypt.StringCrypt;

import loading.LoadingDialog;

/**
 * 微信登录注册返回
 */
public abstract class BaseWxEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String logTag = StringCrypt.decrypt(Strings.get("", ""), Strings.get("", ""));
    public IWXAPI wxApi;

    /**
     * Puts the boolean result in the broadcast and adds the code only when it is non-empty, so a
     * failed login carries no code extra. setPackage keeps delivery inside this app.
     */
    public void loginResult(boolean res, @Nullable String wxCode) {
        Intent intent = new Intent();
        intent.putExtra(StringCrypt.decrypt(Strings.get("", ""), Strings.get("", "")), res);
        if (!StringUtils.isEmpty(wxCode)) {
            intent.putExtra(StringCrypt.decrypt(Strings.get("", ""), Strings.get("", "")), wxCode);
        }
        intent.setAction(StringCrypt.decrypt(Strings.get("", ""), Strings.get("", "")));
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The secure flag, which blocks screenshots and screen recording, is added before
        // super.onCreate whenever AnalyticsManager reports it is not ready.
        if (!AnalyticsManager.getInstance().isReady()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AnalyticsManager.getInstance().getChannel(), true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the one that
        // started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LoadingDialog.show(this, getString(R.string.x111111x), new LoadingOptions.Builder().setCancelable(true).build());
        Logger.log(logTag, StringCrypt.decrypt(Strings.get("", ""), Strings.get("", "")) + baseReq);
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log(logTag, StringCrypt.decrypt(Strings.get("", ""), Strings.get("", "")) + baseResp.errCode + StringCrypt.decrypt(Strings.get("", ""), Strings.get("", "")) + baseResp.getType());
        // Only a successful response of the send-auth type counts as a login, and the cast to
        // SendAuth.Resp relies on that type check. Every other response shows a toast and reports
        // failure.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            loginResult(true, ((SendAuth.Resp) baseResp).code);
        } else {
            Toast.makeText(this, R.string.x11111, Toast.LENGTH_SHORT).show();
            loginResult(false, null);
        }
    }
}
