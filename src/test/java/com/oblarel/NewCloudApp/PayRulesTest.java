/*
 * Checks the payment helpers against standard crypto and a local HTTP server: the Alipay order
 * string and its RSA or RSA2 sign, the WeChat Pay MD5 sign and XML coding, and the HTTP calls'
 * results when a server answers or nothing listens. One RSA key pair, made once for the class,
 * supplies the private key that OrderInfoUtil2_0 signs with, and its public half verifies that
 * sign through java.security.Signature. The HTTP test first talks to an in-process HttpServer on a
 * free loopback port, then to a port with no listener.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;

import android.util.Base64;
import com.oblarel.NewCloudApp.alipay.OrderInfoUtil2_0;
import com.oblarel.NewCloudApp.wxpay.HttpUtil;
import com.oblarel.NewCloudApp.wxpay.Util;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the payments rest on: Alipay's signed order string, WeChat Pay's sign and XML, the sign-in HTTP calls. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    /**
     * Made once when the class loads; any failure is rethrown as IllegalStateException, so class
     * initialisation fails with it.
     */
    static final KeyPair KEYS = generate();

    private static KeyPair generate() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The private key as Alipay's settings hold it: Base64 of PKCS8. */
    static String privateKey() {
        return Base64.encodeToString(KEYS.getPrivate().getEncoded(), Base64.DEFAULT);
    }

    @Test
    public void alipayOrderIsSortedEncodedAndItsSignVerifiesForRsa2AndRsa() throws Exception {
        // The same checks run for both sign types.
        for (boolean rsa2 : new boolean[] {true, false}) {
            Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(RuntimeEnvironment.getApplication(),
                    "2021000000000001", rsa2, "书 & pen", "a=b", "0.01", "N1");
            String order = OrderInfoUtil2_0.buildOrderParam(params);
            List<String> keys = new ArrayList<String>();
            StringBuilder raw = new StringBuilder();
            // Each pair is split at its first '=' only and its value URL-decoded, which rebuilds
            // the unencoded string the sign covers; the keys must come out in alphabetical order.
            for (String pair : order.split("&")) {
                String[] kv = pair.split("=", 2);
                keys.add(kv[0]);
                raw.append(raw.length() > 0 ? "&" : "").append(kv[0]).append('=').append(URLDecoder.decode(kv[1], "UTF-8"));
            }
            assertEquals(Arrays.asList("app_id", "biz_content", "charset", "method", "sign_type", "timestamp", "version"), keys);
            // The subject, with its space and ampersand, sits inside the biz_content JSON and
            // survives the encoding.
            assertTrue(raw.toString(), raw.toString().contains("\"subject\":\"书 & pen\""));
            assertTrue(order.contains("method=alipay.trade.app.pay&sign_type=" + (rsa2 ? "RSA2" : "RSA") + "&"));

            String sign = OrderInfoUtil2_0.getSign(params, privateKey(), rsa2);
            assertTrue(sign.startsWith("sign="));
            // RSA2 is verified with SHA256withRSA and RSA with SHA1withRSA; substring(5) drops the
            // five-character sign= prefix before the URL and Base64 decoding.
            Signature v = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            v.initVerify(KEYS.getPublic());
            v.update(raw.toString().getBytes("UTF-8"));
            assertTrue(v.verify(Base64.decode(URLDecoder.decode(sign.substring(5), "UTF-8"), Base64.DEFAULT)));
        }
        // Text that is not a Base64 PKCS8 key gives only the bare prefix, with nothing after it.
        assertEquals("sign=", OrderInfoUtil2_0.getSign(OrderInfoUtil2_0.buildOrderParamMap(
                RuntimeEnvironment.getApplication(), "1", true, "t", "b", "1", "n"), "not a key", true));
    }

    @Test
    public void wechatSignIsUpperMd5OfSortedNonEmptyParamsAndKey() {
        // The pairs are added as b, c, a. The sign sorts them by name and leaves out c because its
        // value is empty, and the package sign and the app sign agree for the same input.
        List<NameValuePair> p = new ArrayList<NameValuePair>();
        p.add(new BasicNameValuePair("b", "2"));
        p.add(new BasicNameValuePair("c", ""));
        p.add(new BasicNameValuePair("a", "1"));
        // md5("a=1&b=2&key=K")
        assertEquals("B41AB19144A0A94A02D36EFEF0782AA5", Util.genPackageSign(p, "K"));
        assertEquals("B41AB19144A0A94A02D36EFEF0782AA5", Util.genAppSign(p, "K"));
    }

    @Test
    public void wechatXmlRoundTripsAndBrokenXmlGivesWhatWasRead() {
        List<NameValuePair> p = new ArrayList<NameValuePair>();
        p.add(new BasicNameValuePair("body", "书 <b> & 'x'"));
        p.add(new BasicNameValuePair("total_fee", "1"));
        // Markup characters and non-ASCII text in a value come back unchanged after toXml and then
        // decodeXml.
        String xml = Util.toXml(p);
        assertTrue(xml, xml.startsWith("<xml><body>"));
        Map<String, String> back = Util.decodeXml(xml);
        assertEquals("书 <b> & 'x'", back.get("body"));
        assertEquals("1", back.get("total_fee"));
        // XML that is cut off still yields the fields read before the break, and empty input gives
        // an empty map.
        Map<String, String> broken = Util.decodeXml("<xml><return_code>FAIL</return_code><return_msg>");
        assertEquals("FAIL", broken.get("return_code"));
        assertTrue(Util.decodeXml("").isEmpty());
    }

    @Test
    public void signInPostsItsFieldsAndAnswersErrorWhenRefused() throws Exception {
        // Port 0 lets the system choose a free port; the handler stores the request body in got
        // and answers with welcome.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] got = new String[1];
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            // With the \A delimiter, next() reads the whole body at once.
            got[0] = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            byte[] out = "welcome".getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
            assertEquals("welcome", HttpUtil.httpUrlConnection(url, "{\"a\":1}", "o1",
                    RuntimeEnvironment.getApplication(), "S", "false", ""));
            // The fields are sent as a form body in the order info, openid, sign, additions,
            // token. The JSON info is URL-encoded, and the empty token is still sent.
            assertEquals("info=%7B%22a%22%3A1%7D&openid=o1&sign=S&additions=false&token=", got[0]);
        } finally {
            server.stop(0);
        }

        // Binding and then closing a socket leaves a port with no listener. Calls to it fail:
        // httpUrlConnection answers error, httpsGet gives null and httpPost gives an empty array.
        ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        String closed = "http://127.0.0.1:" + s.getLocalPort() + "/";
        s.close();
        assertEquals("error", HttpUtil.httpUrlConnection(closed, "i", "o", RuntimeEnvironment.getApplication(), "s", "a", "t"));
        assertNull(HttpUtil.httpsGet(closed));
        assertEquals(0, Util.httpPost(closed, "<xml/>").length);
    }
}
