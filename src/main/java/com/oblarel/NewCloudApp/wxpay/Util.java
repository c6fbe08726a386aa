package com.oblarel.NewCloudApp.wxpay;

import android.text.TextUtils;
import android.util.Xml;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

/** WeChat Pay (app) helpers: nonce, timestamp, MD5 signature, the XML of the unified order API. */
public class Util {

    /** 32 random hex characters. */
    public static String genNonceStr() {
        // 16 random bytes give 32 hex digits. hex() writes them upper case, and they are lowered
        // here.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return hex(bytes).toLowerCase(Locale.US);
    }

    /** Seconds since 1970. */
    public static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** Sign of the unified order request. */
    public static String genPackageSign(List<NameValuePair> params, String key) {
        return sign(params, key);
    }

    /** Sign of the pay request handed to the WeChat app. */
    public static String genAppSign(List<NameValuePair> params, String key) {
        return sign(params, key);
    }

    /**
     * WeChat Pay's MD5 sign: the non-empty parameters sorted by name as "k=v" joined with '&',
     * then "&key=" and the API key, MD5 of the UTF-8 bytes in upper-case hex.
     */
    private static String sign(List<NameValuePair> params, String key) {
        // Sorted on a copy so the caller's list keeps its order, which toXml writes out as given.
        List<NameValuePair> sorted = new ArrayList<NameValuePair>(params);
        Collections.sort(sorted, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair a, NameValuePair b) {
                // String order by UTF-16 units; the sort is stable, so parameters with the same
                // name keep their relative order.
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : sorted) {
            // Null or empty values are left out of the signed string, but toXml still writes them
            // as empty elements.
            if (!TextUtils.isEmpty(p.getValue())) {
                sb.append(p.getName()).append('=').append(p.getValue()).append('&');
            }
        }
        // Example: b=2, a=1, empty c and key K sign the string "a=1&b=2&key=K".
        sb.append("key=").append(key);
        try {
            return hex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8")));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on the platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff stops negative bytes from sign-extending; each byte gives exactly two digits.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** {@code <xml><name>value</name>...</xml>}, values escaped. */
    public static String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (NameValuePair p : params) {
            // Only values are escaped; names are written as they are.
            sb.append('<').append(p.getName()).append('>')
                    .append(p.getValue() == null ? "" : TextUtils.htmlEncode(p.getValue()))
                    .append("</").append(p.getName()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    /** The child elements of the root as name -> text; what was read so far when the XML is broken. */
    public static Map<String, String> decodeXml(String content) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new java.io.StringReader(content));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Depth 2 is a direct child of the root element. A repeated name keeps its last
                // value.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getName();
                    map.put(name, parser.nextText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** POSTs the XML (UTF-8) and returns the response body; an empty array on failure. */
    public static byte[] httpPost(String url, String entity) {
        try {
            // A null entity becomes an empty body, so request still POSTs; a null body would make
            // it a GET.
            return HttpUtil.request(url, "text/xml; charset=utf-8", entity == null ? "" : entity);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
