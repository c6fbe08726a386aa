/*
 * Robolectric tests of sharing, Alipay and WeChat payment and WeChat login, as page script starts
 * them through the AboutActivity.Javascript bridge. The Settings application returns fixed seller,
 * key and loopback return and fail URLs for four string ids, so pay outcomes can be checked
 * against known URLs. The start method gives each test a fresh PageHarness and bridge. WeChat
 * replies are sent through the SDK's MMessageActV2 channel to the app's entry activities, which
 * must finish at once. Outcomes are read from toasts, from the page's last loaded URL or from the
 * next started activity.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import cn.sharesdk.framework.Platform;
import com.alipay.sdk.app.PayTask;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.appbywta.wxapi.WXEntryActivity;
import com.oblarel.NewCloudApp.appbywta.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Sharing and payments as page script starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SharePayPageTest.Settings.class)
public class SharePayPageTest {
    /** The app with its payment settings filled in, as a configured build has them. */
    public static class Settings extends Application {
        /**
         * Built lazily on the first getResources call and then reused, so every caller gets the
         * same overriding instance.
         */
        private Resources res;

        @Override
        public Resources getResources() {
            if (res == null) {
                Resources base = super.getResources();
                // Wraps the real assets, display metrics and configuration, so every other
                // resource resolves as normal. Only getString(int) is overridden.
                res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Each of the four ids gets a fixed value, and any other id falls through
                        // to the real string.
                        if (id == R.string.SELLER) return "2021000000000001";
                        if (id == R.string.RSA_PRIVATE) return PayRulesTest.privateKey();
                        // return_url already holds a query, so the tests expect more parameters to
                        // be joined with &, as in paid?order=7&out_trade_no=T7&attach=d.
                        if (id == R.string.return_url) return "http://127.0.0.1/paid?order=7";
                        if (id == R.string.fail_url) return "http://127.0.0.1/unpaid";
                        return super.getString(id);
                    }
                };
            }
            return res;
        }
    }

    /**
     * Assigned afresh by start before each test, together with js.
     */
    private PageHarness h;
    private AboutActivity.Javascript js;

    @Before
    public void start() {
        AboutActivity.iswxpaynew = false; // a new process: no earlier pay call waits for WeChat
        h = new PageHarness();
        js = h.bridge();
    }

    /** Waits for the pay thread's answer to reach the page (a toast). */
    private String toastAfterPay() throws Exception {
        // Polls at most 250 times at 20 ms, about 5 seconds, because the pay answer arrives from
        // another thread. It then returns the text of the latest toast.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            PageHarness.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shareReportsTheFailureToThePageCallbackAndSharesTheAppIcon() {
        // The image argument is left empty here. The test then expects share_icon.png in the
        // external files dir to hold a bitmap that can be decoded.
        js.Share("T", "C", "", "http://127.0.0.1/news", "onShared");
        PageHarness.idle();
        // The callback receives a JSON object with an empty platform and state "fail".
        assertEquals("javascript:onShared({\"platform\":\"\",\"state\":\"fail\"});", h.lastUrl());
        File icon = new File(h.page.getExternalFilesDir(null), "share_icon.png");
        assertNotNull(BitmapFactory.decodeFile(icon.getPath()));
    }

    @Test
    public void showshareStartsTheSystemChooser() {
        h.page.showshare("T", "http://127.0.0.1/news");
        Intent chooser = shadowOf(h.page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title and the link joined by CRLF.
        assertEquals("T\r\nhttp://127.0.0.1/news", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void alipayUnpaidShowsFailureAndPaidLoadsTheReturnUrl() throws Exception {
        // Replaces the bridge's private context with the Application through reflection, so
        // resource lookups made through that context reach Settings' overriding getString.
        Field context = AboutActivity.Javascript.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(js, h.page.getApplication());

        // The first call has no primed answer, and the failure toast is expected.
        js.SetRSA2AlipayInfo("Book", "A book", "0.01", "N1");
        assertEquals("支付失败", toastAfterPay());

        ShadowToast.reset();
        // Primes PayTask's next result. Status "9000" with result "paid-N1" is expected to count
        // as success.
        PayTask.setNextAnswer("9000", "paid-N1");
        js.SetRSA2AlipayInfo("Book", "A book", "0.01", "N1");
        assertEquals("支付成功", toastAfterPay());
        // The result is added to return_url as alipayresult, joined with & because return_url
        // already has ?order=7.
        assertEquals("http://127.0.0.1/paid?order=7&alipayresult=paid-N1", h.lastUrl());
    }

    @Test
    public void wechatWithoutTheAppAsksToInstallItAndPaysNothing() {
        // With no WeChat app present, login shows the install prompt toast.
        js.WXLogin("1", "http://127.0.0.1/login");
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        String before = h.lastUrl();
        // The later pay call must leave the page's last URL unchanged.
        js.SetWxpaySend("wx1", "m1", "p1", "Sign=WXPay", "n1", "1700000000", "S", "http://127.0.0.1/r", "d");
        PageHarness.idle();
        assertEquals(before, h.lastUrl());
    }

    @Test
    public void citicWxPayWithoutWechatPaysNothingAndCarriesOn() {
        String before = h.lastUrl();
        // Without WeChat, this call must neither change the URL, start an activity nor finish the
        // page.
        js.CiticWxPay("wx1", "m1", "p1", "n1", "S", "1700000000", "T7", "d");
        PageHarness.idle();
        assertEquals(before, h.lastUrl());
        assertNull(shadowOf(h.page).getNextStartedActivity());
        assertFalse(h.page.isFinishing());
    }

    /** WeChat's answer, sent to the app's handler through the SDK's own channel, as WeChat sends it. */
    private static void wechatAnswers(Class<? extends Activity> handler, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = handler.getName();
        args.content = "weixin://";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // send is expected to start the handler. The handler is built from that intent and must
        // finish after taking the reply. The idle pass that follows lets the page react.
        assertTrue(Robolectric.buildActivity(handler, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
        PageHarness.idle();
    }

    private static PayResp payAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    /** The fail page the last unpaid answer opened. */
    private static String failPage() {
        // Reads the application's started activities, not the page's, because the unpaid answer is
        // expected to open NewAboutActivity there.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewAboutActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("weburl");
    }

    @Test
    public void wechatLoginAnswerLoadsTheLoginUrlWithItsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "C1";
        // Runs once accepted and once cancelled with the same code C1. Only the accepted run may
        // leave login?code=C1 as the last URL.
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            js.WXLogin("2", "http://127.0.0.1/login");
            // Pausing before the reply and resuming after it mirrors the user leaving for WeChat
            // and coming back.
            h.controller.pause();
            resp.errCode = errCode;
            wechatAnswers(WXEntryActivity.class, resp);
            h.controller.resume(); // the page's onResume sends an accepted login's code on
            assertEquals(errCode == BaseResp.ErrCode.ERR_OK, "http://127.0.0.1/login?code=C1".equals(h.lastUrl()));
        }
    }

    @Test
    public void wechatPayAfterSetWxpaySendLoadsThePagesReturnUrlElseTheFailPage() {
        // The attach value "d 1" is expected URL-encoded as d%201 in the page-given return URL.
        js.SetWxpaySend("wx1", "m1", "p1", "Sign=WXPay", "n1", "1700000000", "S", "http://127.0.0.1/r", "d 1");
        wechatAnswers(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_OK));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1/r?attach=d%201", h.lastUrl());
        js.SetWxpaySend("wx1", "m1", "p2", "Sign=WXPay", "n1", "1700000000", "S", "http://127.0.0.1/r", "d");
        // A cancelled payment shows the failure toast and opens fail_url in a new window.
        wechatAnswers(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1/unpaid", failPage());
    }

    @Test
    public void wechatPayAfterCiticWxPayLoadsTheReturnUrlWithTheOrderElseTheFailPage() {
        // In this flow success goes to the configured return_url, with out_trade_no and attach
        // appended, not to a URL given by the page.
        js.CiticWxPay("wx1", "m1", "p1", "n1", "S", "1700000000", "T7", "d");
        wechatAnswers(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_OK));
        assertEquals("http://127.0.0.1/paid?order=7&out_trade_no=T7&attach=d", h.lastUrl());
        String before = h.lastUrl();
        js.CiticWxPay("wx1", "m1", "p2", "n1", "S", "1700000000", "T8", "d");
        // ERR_COMM also counts as unpaid: the page's URL stays the same and fail_url opens.
        wechatAnswers(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_COMM));
        assertEquals(before, h.lastUrl());
        assertEquals("http://127.0.0.1/unpaid", failPage());
    }

    @Test
    public void singleShareReportsFailureWithItsPlatformExceptForSms() {
        String before = h.lastUrl();
        // With platform "5" the callback is expected not to run at all. With "1" it reports
        // WechatMoments as the platform.
        js.SingleShare("T", "C", "", "http://127.0.0.1/news", "5", "onShared");
        PageHarness.idle();
        assertEquals(before, h.lastUrl());
        js.SingleShare("T", "C", "", "http://127.0.0.1/news", "1", "onShared");
        PageHarness.idle();
        assertEquals("javascript:onShared({\"platform\":\"WechatMoments\",\"state\":\"fail\"});", h.lastUrl());
    }

    /** Records what a share's customize callback sets (the stand-in keeps it to itself). */
    @Implements(Platform.ShareParams.class)
    public static class Recorded {
        /**
         * A static list shared by all shadow instances, filled in call order.
         */
        static final List<String> set = new ArrayList<>();

        @Implementation protected void setShareType(int t) { set.add("type " + t); }

        @Implementation protected void setWxUserName(String n) { set.add("user " + n); }

        @Implementation protected void setWxPath(String p) { set.add("path " + p); }
    }

    @Test
    @Config(shadows = Recorded.class)
    public void shareWxMiniSharesAsMiniProgram() {
        js.ShareWxMini("T", "C", "http://127.0.0.1/i.png", "http://127.0.0.1/news", "gh_1", "pages/a");
        // Expects share type 11 first, then the user name and the path exactly as passed.
        assertEquals(Arrays.asList("type 11", "user gh_1", "path pages/a"), Recorded.set);
    }
}
