package com.oblarel.NewCloudApp.alipay;

import android.content.Context;
import android.util.Base64;
import com.oblarel.NewCloudApp.appbywta.R;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * Alipay app payment (alipay.trade.app.pay) order string, built and signed on the client:
 * the parameters sorted by key, "key=value" joined with '&' (values URL-encoded in the order,
 * raw in the signed text), then "sign=" the URL-encoded Base64 RSA2 (SHA256withRSA) or RSA
 * (SHA1withRSA) signature made with the PKCS8 private key.
 */
public class OrderInfoUtil2_0 {

    /**
     * The order fields go into biz_content as one JSON string. The price is passed through as
     * given, e.g. "0.01".
     */
    public static Map<String, String> buildOrderParamMap(Context context, String appId, boolean rsa2,
            String title, String body, String price, String orderNo) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject biz = new JSONObject();
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", price);
            biz.put("subject", title);
            biz.put("body", body);
            biz.put("out_trade_no", orderNo);
            map.put("biz_content", biz.toString());
        } catch (Exception e) {
            // Wraps the checked JSONException so callers need not catch it.
            throw new IllegalArgumentException(e);
        }
        map.put("app_id", appId);
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Device local time. Locale.US keeps the digits ASCII whatever the device language.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        map.put("version", "1.0");
        String notifyUrl = context.getResources().getString(R.string.alipay_notify_url);
        // An empty notify URL resource leaves the key out of both the order string and the signed
        // text.
        if (notifyUrl.length() > 0) {
            map.put("notify_url", notifyUrl);
        }
        return map;
    }

    /** The order parameters, sorted, with URL-encoded values. */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /** "sign=" and the URL-encoded signature of the sorted raw parameters; "sign=" alone if the key is unusable. */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            // The signed text uses raw values, while the order string uses encoded ones, with the
            // same keys in the same order. For example, "a&b" is signed as "a&b" and sent as
            // "a%26b".
            signature.update(join(map, false).getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out of the signature.
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            // Base64 can contain '+', '/' and '=', which would be misread in the query string
            // unless encoded.
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // An empty sign makes the order fail verification instead of throwing here.
            return "sign=";
        }
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Keys are sorted by String order, e.g. app_id, biz_content, charset. The signature
        // depends on this order.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String key : keys) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = map.get(key);
                // URLEncoder turns a space into '+'.
                sb.append(key).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java platforms, so this can't be reached in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
