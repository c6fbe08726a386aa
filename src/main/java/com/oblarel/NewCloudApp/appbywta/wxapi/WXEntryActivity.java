package com.oblarel.NewCloudApp.appbywta.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the page's login (WXLogin): the code of an accepted login goes to
 * AboutActivity.WX_CODE ("" otherwise), which the page's onResume then sends on.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The activity only relays WeChat's answer. It finishes at once, so the page comes back to the
     * front and its onResume can pick up WX_CODE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // A refused or cancelled login overwrites any earlier code with "", so the page never
            // sends on an old code a second time.
            AboutActivity.WX_CODE = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "";
        }
    }
}
