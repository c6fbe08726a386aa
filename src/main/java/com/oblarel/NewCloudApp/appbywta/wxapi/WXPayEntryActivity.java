package com.oblarel.NewCloudApp.appbywta.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer to the page's pay calls, as the Alipay answer is shown: paid loads the return page
 * (the page's own for SetWxpaySend, else the return_url setting) in the tab's page with the order's
 * out_trade_no (CiticWxPay, SetWxpayInfo) and attach; not paid opens the fail_url setting, if set.
 * It takes its answer from WeChat as the login handler does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Login and other answers pass through untouched. Only pay answers lead to a page load or
        // a fail page.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        boolean send = AboutActivity.iswxpaynew;
        // Cleared before the result is looked at, so a later pay started without SetWxpaySend does
        // not load this page's return URL.
        AboutActivity.iswxpaynew = false;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            String url = send ? AboutActivity.returnurl : getApplication().getResources().getString(R.string.return_url);
            // For example, a return_url of "pay/r?a=1" becomes
            // "pay/r?a=1&out_trade_no=N&attach=A". In send mode only attach is added.
            url += (url.contains("?") ? "&" : "?")
                    + (send ? "" : "out_trade_no=" + Uri.encode(AboutActivity.WX_Outtradeno) + "&")
                    + "attach=" + Uri.encode(AboutActivity.WX_attach);
            AboutActivity.webView.loadUrl(url);
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            String failurl = getApplication().getResources().getString(R.string.fail_url);
            // An empty fail_url setting means the user stays on the current page.
            if (failurl.length() != 0) {
                startActivity(new Intent(this, NewAboutActivity.class).putExtra("weburl", failurl));
            }
        }
    }
}
