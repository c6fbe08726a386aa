/*
 * Hosts one web page in a pull-to-refresh WebView and links it to native device features. Page
 * script calls methods on the Javascript inner class, which is registered under four names. Most
 * replies go back by posting a "javascript:" string to mHandler with what 14, which loads it into
 * the static webView on the main thread. Per-page behaviour (title bar, right menu, drag refresh,
 * loader style, orientation, timeouts) comes from the first map of the cached receiveDate list and
 * from the "headbar" and "filename" preferences. The client fields re-apply it on each page start,
 * and onResume re-applies it again. Chosen, captured, cropped or scanned files come back through
 * onActivityResult and onResume, and either go to the page's file-chooser callback or are uploaded
 * through UploadUtil, whose progress arrives on mhandlers.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;
import androidx.core.content.FileProvider;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fingetprint.activity.FingerprintCore;
import com.fingetprint.activity.FingerprintUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.activity.ShowAllPhoto;
import com.king.photo.util.Bimp;
import com.oblarel.NewCloudApp.NewStt.UpdateService;
import com.oblarel.NewCloudApp.alipay.OrderInfoUtil2_0;
import com.oblarel.NewCloudApp.alipay.PayResult;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.ansyimageutil.FileManager;
import com.oblarel.NewCloudApp.ansyimageutil.GifView;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.dbhelper.DataHelper;
import com.oblarel.NewCloudApp.dbhelper.HashmapToJson;
import com.oblarel.NewCloudApp.filebrowse.FormFile;
import com.oblarel.NewCloudApp.filebrowse.SocketHttpRequester;
import com.oblarel.NewCloudApp.filedir.CompressUtil;
import com.oblarel.NewCloudApp.filedir.CopyFileOperate;
import com.oblarel.NewCloudApp.filedir.DeleteDirectory;
import com.oblarel.NewCloudApp.filedir.ReadFromFile;
import com.oblarel.NewCloudApp.filedir.RenameFileOperate;
import com.oblarel.NewCloudApp.plugin.AndroidBle;
import com.oblarel.NewCloudApp.plugin.BleDeviceInfo;
import com.oblarel.NewCloudApp.plugin.BleUtil;
import com.oblarel.NewCloudApp.plugin.BrightnessTools;
import com.oblarel.NewCloudApp.plugin.GpsInfo;
import com.oblarel.NewCloudApp.plugin.IBle;
import com.oblarel.NewCloudApp.plugin.Navigator;
import com.oblarel.NewCloudApp.plugin.PhoneInfo;
import com.oblarel.NewCloudApp.plugin.VideoActivity;
import com.oblarel.NewCloudApp.utility.AppSizeUtils;
import com.oblarel.NewCloudApp.utility.CollectCach;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.GetPathFromUri;
import com.oblarel.NewCloudApp.utility.HorizontalProgressBarWithNumber;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;
import com.oblarel.NewCloudApp.utility.MyListener;
import com.oblarel.NewCloudApp.utility.NetUtil;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.oblarel.NewCloudApp.voice.SpeechActivity;
import com.oblarel.NewCloudApp.wxpay.HttpUtil;
import com.oblarel.NewCloudApp.wxpay.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.zf.myzxing.CaptureActivity;
import com.zf.myzxing.DecodeImage;
import com.zf.myzxing.ResultActivity;
import com.zf.myzxing.decode.RGBLuminanceSource;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.lingala.zip4j.exception.ZipException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
	public static boolean iswxpay = false;
	/**
	 * Set to true by SetWxpaySend before its pay request is sent. Being public and static, it can
	 * be read outside this activity instance after the payment app returns.
	 */
	public static boolean iswxpaynew = false;
	ProgressBar progresscloud;
	static boolean flag = true;
	Intent myintent;
	/**
	 * Holds the page callback name last passed to BLdiscoverService. It is static, so it outlives
	 * the activity instance that stored it.
	 */
	public static String sdisInfo = "";
	/**
	 * Static, so every instance of this activity, the static handler mHandleres and the static
	 * getpath all share whichever view was last looked up. onCreate, onResume and the refresh
	 * listener each reassign it from the layout before using it.
	 */
	public static PullableWebView webView;
	/**
	 * Cookie string of the last finished page, read in onPageFinished. getBitmap and SaveImage
	 * send it on their image downloads so pages behind a login still serve the image. It stays
	 * empty until a page has finished loading.
	 */
	public static String cookie = "";
	ImageView progressimageicon;
	//分享需要的参数
    static String myPageTitle = "";
    /**
     * True means pull-to-refresh is switched off for the current page, matching refresh "0". While
     * it is false, the refresh listener reloads, and load callbacks call refreshFinish to end the
     * pull animation.
     */
    public static boolean isrefresh = false;
	/**
	 * "0" hides and "1" shows the right-hand more button. Each time the config's RightMenuIsShow
	 * is applied, the value is pushed to ZitianNewsActivity.getimageset.
	 */
	public static String morebutton = "1";
	/**
	 * Title-bar visibility chosen from the config TitleBarIsShow, a YDBSetHeadBar URL part or the
	 * global exception list; it is passed to ZitianNewsActivity.getTopvisible.
	 */
	public static boolean isheadbar = true;
	/**
	 * Static handler that other classes can post to: what 0 loads msg.obj as a URL into the shared
	 * webView. Its default constructor binds it to the looper of whichever thread first loads this
	 * class.
	 */
	public static Handler mHandleres = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String url = msg.obj.toString();
				webView.loadUrl(url);
			}
		}
	};
    /**
     * QR decode result for the last long-pressed image, set by decodeImage on a worker thread. It
     * is null when no code was found, and the savezxing click then shows the zxingresult toast
     * instead of opening anything.
     */
    com.google.zxing.Result aboutresult;
	String mainurl;
	RelativeLayout layout_top, layout_middle;
	String resolution;
	public RelativeLayout back_layout;
	ImageView imageView;
	ImageView imagegif;
	RelativeLayout progressimage;
	LinearLayout ll_webview;
	private RelativeLayout releativegif;
	RelativeLayout releativeerror;
	RelativeLayout releativeview;
	/**
	 * Bottom sheet with camera, gallery and file choices. Message 6 decides which entries it shows
	 * from sourceTypes. Closing it without a choice answers any pending file callback with null.
	 */
	RelativeLayout releativeselect;
	TextView tv_title;
	private FileOutputStream fos;
	View view1;
	View view2;
	View viewzxing;
	/**
	 * Written into the "filename" preferences by getGps, together with the user id, before
	 * MyService is started. ExitApp stops that service unless the stored text is "true".
	 */
	public static boolean isOpenGps = false;
	/**
	 * Refresh indicator style flag, set from the config RefresImageType and from the second
	 * argument of SetDragRefresh; "0" gives false, anything else true.
	 */
	public static boolean isRefreshtype = false;
	/**
	 * True while the device is in landscape, as recorded by onConfigurationChanged. onResume keeps
	 * the bottom bar hidden only when this flag and island are both set.
	 */
	public static boolean isconfig = false;
	/**
	 * True while full-screen video is shown in forced landscape, that is between onShowCustomView
	 * and onHideCustomView. Orientation changes during that time hide both bars.
	 */
	public static boolean island = false;
	/** The file. */
    File file;
	private RelativeLayout cancelBtn;
	private Intent lastIntent;
	Uri resulturi;
	WebSettings settings;
	private RelativeLayout btn_file;
	public static final String KEY_PHOTO_PATH = "photo_path";
	private String photoUrl;
	private Uri photoUri;
	int choosecallbackid;
	/**
	 * Path that the camera writes to, chosen in onlyphoto. onActivityResult reads it back for
	 * request code 50, so it must keep its value until the camera returns.
	 */
	String filepath;
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	/**
	 * Request code for the system gallery pick; onActivityResult resolves the returned data URI to
	 * a file path through GetPathFromUri.
	 */
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	public static final int TO_SELECT_PHOTO = 3;
	/**
	 * What code sent by initUpload. mhandlers has no case for 4, so it falls to the default
	 * branch, which hides the loading layout.
	 */
	private static final int UPLOAD_INIT_PROCESS = 4;

	/**
	 * Progress message from onUploadProcess. mhandlers only re-shows the loading layout for it,
	 * and only when the config's IsCloseLoad is "1".
	 */
	private static final int UPLOAD_IN_PROCESS = 5;
	View fingernewview;
	String fileName;
	RelativeLayout dialogLayout;
	/**
	 * mTimer fires the page-load reminder (MSG_PAGE_TIMEOUT) and newmTimer fires the preload cover
	 * timeout (message 0). onPageStarted creates each one only while it is null. They are
	 * cancelled, purged and nulled once loading gets far enough, so at most one of each is
	 * pending.
	 */
	private Timer mTimer, newmTimer;
	/**
	 * Collects prepay id and sign text in SetWxpayInfo; a new buffer is made on every call.
	 */
	StringBuffer sb;

	/**
	 * Pending file-chooser callback from onShowFileChooser. Every path that answers it, with a
	 * file or with null, sets it back to null, so it is never answered twice.
	 */
	ValueCallback<Uri[]> uploadFiles;
	/**
	 * Location client that InitLocation builds afresh for each GetGPS request; MyLocationListener
	 * stops it after the first fix.
	 */
	public LocationClient mLocationClient;

	/**
	 * Handle on the "headbar" preferences, fetched again in onCreate, onPageStarted and onResume,
	 * so values written by SetGlobal are picked up on the next page.
	 */
	private SharedPreferences sharedPrefrences;

	/**
	 * Pull-to-refresh container around the WebView. refreshFinish is called on it once progress
	 * passes 80, the page finishes or the reminder fires, but only when refresh is enabled.
	 */
	PullToRefreshLayout linearlayout;

	/**
	 * Pending single-file callback from the older openFileChooser overloads. Like uploadFiles, it
	 * is answered with null on any cancel and then cleared.
	 */
	ValueCallback<Uri> mUploadMessage;
	/**
	 * WeChat API handle; each pay bridge method creates a new one and registers the app id before
	 * sending.
	 */
	IWXAPI msgApi;

	/**
	 * Merchant settings read from string resources by SetWxpayInfo. WX_API_KEY signs both the
	 * unified order and the app pay request built from its answer.
	 */
	String WX_APP_ID;
	String WX_MCH_ID;
	String WX_API_KEY;
	public static IWXAPI wxApi;
	/**
	 * Trade number and attach data from the last pay request. They are public and static, so they
	 * stay readable outside this instance while the payment app is in front.
	 */
	public static String WX_Outtradeno = "";

	/**
	 * App id, and with WX_API_KEYS the secret, read from resources in SetWxlogin and
	 * loadWXUserInfo to exchange the login code for an access token.
	 */
	public static String WX_APP_IDS = "";

	public static String WX_API_KEYS = "";

	private String mypicPath;

	IWXAPI loginmsgApi;

	/**
	 * Authorization code from a WeChat login. onResume calls loadWXUserInfo only when isWXLogin is
	 * set and this is not empty.
	 */
	public static String WX_CODE = "";

	public static String WX_attach = "";

	/**
	 * Return URL passed to SetWxpaySend, kept in a public static field.
	 */
	public static String returnurl = "";

	/**
	 * Pay request built by the pay bridge methods. It is a field, so each new call replaces the
	 * previous request.
	 */
	PayReq req;

	BitmapDrawable gifhuds01, gifhuds02, gifhuds03, gifhuds04;
	/**
	 * Set by SetWxlogin just before the auth request is sent. onResume clears it and, when WX_CODE
	 * holds a code, continues the login through loadWXUserInfo.
	 */
	public static boolean isWXLogin = false;
	/**
	 * Numbered progress bar. onProgressChanged shows it with the current percentage and hides it
	 * at 100.
	 */
	HorizontalProgressBarWithNumber progressabout;
	/**
	 * Created in ShowDialog together with the fingerprint dialog. The result listener posts 0 to
	 * show a retry prompt and 1 to show an error text, so the dialog must exist before
	 * authentication starts.
	 */
	Handler mHandlerfinger;
	/**
	 * Parsed XML answer of the unified order call in SetWxpayInfo; its prepay_id goes into the pay
	 * request.
	 */
	Map<String, String> resultunifiedorder;
	/**
	 * Scanner area height in pixels, computed by GetHalfScan from dp or from the screen width.
	 */
	int height;
	RelativeLayout cancel;
	/**
	 * What codes for paymHandler: 1 carries the Alipay result map, 2 carries a check result that
	 * is only shown as a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	// Handles Alipay payment results and check results
	private Handler paymHandler = new Handler() {
		// Runs on the main thread. The pay thread in SetRSA2AlipayInfo posts here, and msg.obj is
		// the result map returned by payV2.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG:
					// PayResult wraps the raw map. getResult is the result text that is later
					// appended to the return URL exactly as received.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(AboutActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						String returnurl = getApplication().getResources().getString(R.string.return_url);
						// Chooses the separator so the result appends cleanly: a URL that already
						// has a query string gets "&alipayresult=", otherwise "?alipayresult="
						// starts one. For example, "a?x=1" becomes "a?x=1&alipayresult=..."
						// and "a" becomes "a?alipayresult=...".
						if (returnurl.contains("?")) {
							webView.loadUrl(returnurl + "&alipayresult=" + resultInfo);
						} else {
							webView.loadUrl(returnurl + "?alipayresult=" + resultInfo);
						}

					} else {
						// Status "8000" only shows the "result being confirmed" toast and loads
						// nothing.
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(AboutActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 该笔订单支付失败
							Toast.makeText(AboutActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
							// Any other status shows the failure toast. When the fail_url string
							// resource is not empty it opens that address in a NewAboutActivity;
							// an empty resource leaves the user on this page.
							String failurl = getResources().getString(R.string.fail_url);
							if (failurl != null && failurl.length() != 0) {
								Intent intent = new Intent();
								intent.putExtra("weburl", failurl);
								intent.setClass(AboutActivity.this, NewAboutActivity.class);
								AboutActivity.this.startActivity(intent);
							}
						}
					}
					break;
				// Check results are shown in a toast as "检查结果为：" followed by msg.obj.
				case SDK_CHECK_FLAG:
					Toast.makeText(AboutActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Fingerprint helper that UseTouchIDFAS creates for each request; onDestroy releases it and
	 * sets it to null.
	 */
	private FingerprintCore mFingerprintCore;
	/**
	 * BLE helper created by initIBle when a scan starts. The jsmethod_* helpers return "false" or
	 * an error JSON while it is still null.
	 */
	private IBle mIBle;
	/**
	 * True only after jsmethod_initManager found the adapter in STATE_ON. jsmethod_scan does
	 * nothing while it is false, so BLinitManager has to come first.
	 */
	private boolean mIsBleServiceAlive;
	/**
	 * Created at the end of onCreate, registered in onResume and unregistered in onPause, so Home
	 * and recent-apps events reach the page only while this activity is in the foreground.
	 */
	private MyReceiver receiver;
	private BluetoothAdapter mBluetoothAdapter;
	/** The activity. */
    Activity activity;
	/**
	 * Slide animations for the long-press image menu, built once by initAnim.
	 */
	private Animation animShow;
	private Animation animHide;

	/**
	 * Context used by the fingerprint handler to load its shake animation; UseTouchIDFAS and
	 * startFingerprintRecognition set it.
	 */
	Context contexts;
	/**
	 * What codes for mhandlers: 1 is treated as a bad upload path, and 2 as a finished upload with
	 * the response code in arg1 and the body in obj.
	 */
	protected static final int UPLOAD_FILE_DONE = 2;
	protected static final int TO_UPLOAD_FILE = 1;
	private static final String FILENAME = "filename";
	private static final String FILENAMES = "headbar";
	/**
	 * Start URL of this page, taken from the weburl extra (or from Weburl in onResume). It is
	 * static because the static getpath reloads it.
	 */
	static String path;
	static String pathurl;
	//定位需要的参数——————————
    String DoWithGPSes;
	/**
	 * Path of the file last picked, shot or cropped. startPhotoZoom passes it to the crop screen,
	 * and setPicToView replaces it with the path of the saved crop.
	 */
	private String picPath;
	TextView fingertextview;
	TextView fingerother;
	RelativeLayout fingerdialogconfirms;
	RelativeLayout fingerdialogcancels;
	/**
	 * Alternative location callbacks that MyLocationListener tries after DoWithGPSes:
	 * callfunctions is a wx.resultForCallback id, xcxcallfunctions a frames["service"] callback
	 * id.
	 */
	String callfunctions;
	/**
	 * Close-button text taken from the "headbar" preferences. It falls back to the close string
	 * resource when nothing is stored, and is URL-decoded otherwise.
	 */
	String otherparamesters;
	String xcxcallfunctions;

	/**
	 * Page callback for ScanLocalImg. onActivityResult with request 80 calls it with the decoded
	 * text or the zxingerror text.
	 */
	String scanlocalcallback;
	/**
	 * Page callback for GetCacheSize, kept after the reply.
	 */
	String GetCacheSizes;
	/**
	 * Callback for GetScan and GetHalfScan. onResume calls it once with CaptureActivity.results
	 * when CaptureActivity.flag is set, then clears it.
	 */
	String DoWithScans;
	//语音识别的回调方法
    String DoWithSpeechRecognitions;
	//判断是否识别到扫码的jscallback id
    String scancallbackid;
	String scanwebcallback;
	String scanwebresult;

	/**
	 * Login mode from SetWxlogin. "2" appends the code to accessUrls and loads it; "1" posts the
	 * full user info; any other value posts the token only.
	 */
	String returnDataTypes = "";

	public static final int TO_SELECT_PIC = 6;
	/**
	 * Image scaler. DisplayImage and displayImage return paths of resized copies, which the crop
	 * and upload steps use instead of the originals.
	 */
	GetImage newgetimage;
	/** The accessurl string. */
    String accessUrls = "";
    /**
     * Page-load reminder delay in ms. onPageStarted replaces it with RemindTime seconds × 1000
     * from the config, so "15" gives 15000.
     */
    private long timeout = 20000L;
    /**
     * Preload cover delay in ms, replaced by PreloadTime × 1000; for example "5" gives 5000.
     */
    private long newtimeout = 3000L;
    /**
     * What codes for mHandler: 1 is the load reminder, 2 the failed connectivity probe, 3 the
     * successful probe.
     */
    private final int MSG_PAGE_TIMEOUT = 1;
    private final int MSG_CONNECT_TIMEOUT = 2;
    private final int MSG_CONNECT_SUCCESS = 3;
    RelativeLayout releativeprogress, releativecloud, releativelayoutprogress;
    /**
     * Set before loading a URL that should become the new history root. onPageFinished clears
     * history once and resets it. It is static so the static getpath can set it, and
     * onProgressChanged reads it for the back-arrow choice.
     */
    static boolean isclear = false;
    boolean isshown = true;
    public boolean getviewpager = false;
    /**
     * Save-image confirm dialog from showDialog(…, 1), reused by SetFontSize. onClick dismisses it
     * for the dialogconfirm and dialogcancel ids.
     */
    AlertDialog build = null;
    /**
     * Reload prompt shown when a page is slow. onReceivedError dismisses it if it is showing, and
     * MSG_PAGE_TIMEOUT shows it only when it is not already on screen.
     */
    AlertDialog buildreload = null;
    /**
     * True when the loading layout may be shown for the next navigation. A pull refresh clears it;
     * progress past 80, a finished reminder and the dialog buttons set it again.
     */
    boolean isback = true;
    String HeadBars = "1";  //导航条是否显示（点击进入）
    /**
     * Global drag-refresh default from SetGlobal. setYDB inverts it for URLs that occur in
     * DragRefreshExceptionLists.
     */
    String DrageRefreshs = "1";
    /**
     * Exception lists from SetGlobal. setYDB checks whether the whole page URL occurs inside the
     * list string, so list "p1.html,p2.html" matches URL "p1.html" but not "site/p1.html".
     */
    String HeadBarExceptionLists = "";
    String DragRefreshExceptionLists = "";
    String menubar = "1";  //菜单按钮设置
    String headbar = "1";
    /**
     * More-button value chosen by SetMoreButton. After isjsmorebutton is set, onResume re-applies
     * it on top of the config value.
     */
    String jsmorebutton = "1";
    boolean isjsmorebutton = false;  //判断是否调取过JS中的显示按钮方法
    /**
     * Set by MenuBarAutoHide with any value other than "0". dispatchTouchEvent then shows or hides
     * the bars according to the swipe direction.
     */
    boolean ismenuautos = false;
    boolean ismenubar = true;
    /**
     * True after the page called SetHeadBar; its choice, kept in issetheadbar, then wins in
     * onResume and on touch. Each new http(s) navigation clears it.
     */
    boolean isbarcheck = false;
    /**
     * True after Ydbset applied a URL that carries YDBSetHeadBar.
     */
    boolean isbarchecked = false;
    /**
     * Number of location fixes received for the current request. Only the first one (poses == 1)
     * is delivered, and GetGPS resets the count to 0.
     */
    int poses = 0;
    /**
     * Parts of the URL from YDBSet onward, split on "&" by Ydbset.
     */
    String[] temp = null;
    boolean isYDBSet = false;
    boolean isSetGlobal = false;  //判断是否设置了全局的底部导航栏和标题头
    boolean isbar = true;
    boolean barcheck = false;
    /**
     * Title forced by a YDBSetTitle= URL part. While it is non-empty, onReceivedTitle and
     * getTitleContent leave the main title alone.
     */
    String YDBtitle = "";
    /**
     * Badge entries (maps with index and count) read back from CollectCach by getMap and
     * de-duplicated by getList.
     */
    List<Map<String, String>> receiveDates = new ArrayList<Map<String, String>>();
    String CashTimes = "15";
    String CashTimeUnits = "m";
    String times = "";
    boolean iserror = false;  //判断界面是否发生错误
    String BackKeyUseTypes = "0";
    /**
     * Set by ImageViewState("1"). onPageFinished then adds the image click handlers again, and
     * onPageStarted resets it, so each page has to ask again.
     */
    boolean imageviewstate = false;
    String otherparameters = "";
    //其他参数
    String[] otherparam = null;
    /**
     * "0", or nothing stored, hides the close button; any other stored value sets isclose.
     */
    String ShowCloseButton = "0";
    boolean isclose = false;
    AlertDialog fingerbuild = null;
    String newmypagetitle = "";  //网页标题
    /**
     * Records that the error layout should be visible, so onResume can restore it after another
     * screen was in front.
     */
    boolean isreleativeerrror = false;
    private RelativeLayout takePhotoBtn, pickPhotoBtn;
    boolean isbackimage = false;  //判断是否显示返回图标
    /**
     * Return-button mode from SetReturnButtonMode. The back image is shown only when this and
     * isbackimage are both true.
     */
    boolean isnewback = true;
    boolean isclosetextview = false;  //判断是否显示关闭按钮
    boolean ismaintitle = true;
    /**
     * Container for the full-screen custom view passed to onShowCustomView.
     */
    private FrameLayout frameLayout = null;
    /**
     * Non-null exactly while a custom view is shown; inCustomView tests this, and onShowCustomView
     * refuses a second view while it is set.
     */
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallBack = null;
    //上传参数
    boolean isupload = false;  // 是否上传
    String uploadurl = "";
    //webView上传
    String usernames = "", userkeys = "", usernamevalues = "", userkeyvalues = "";  //后台上传图片接受的form-data中的参数名称
    /**
     * Upload options from UploadImage. IsCutS "1" sends images through the crop screen; otherwise
     * CutWidthS and CutHeightS are parsed as the resize box. showFunS names the page function that
     * receives the result.
     */
    String IsCutS = "0", CutWidthS = "", CutHeightS = "", showFunS = "";
    /**
     * Resized copy that the crop screen works on; setPicToView reads it back for request code 3.
     */
    File temps = null;
    /**
     * Which chooser entries message 6 shows: "0" all three, "1" camera only, "2" gallery only, "3"
     * files only.
     */
    String sourceTypes = "0";
    /**
     * Colour string that message 7 parses with Color.parseColor, so it must be a form that method
     * accepts, such as "#efefef".
     */
    String backgroundcolors = "#efefef";
    String backgroundcolor = "";
    boolean issetheadbar = false;
    //分享到按键的内容
    String titles = "";
    String imagelurls = "";
    String conabstracts = "";
    String info = "";

    //点击图片进行上传图片
    String imagePath = "";
    /**
     * Set once the page calls statusBarHidden; from then on onPageStarted and onResume apply the
     * full-screen setting again.
     */
    boolean statusBarHidden = false;
    String refresh = "1";  //网页的刷新
    /**
     * Path of every successful activity result is appended here. MyAsyncTask attaches each entry
     * as a file when it sends a POST Ajax request.
     */
    ArrayList<String> picPathList = new ArrayList<String>();
    /**
     * "0" hands the local path back to the page instead of uploading; the older UploadImage form
     * always sets "1".
     */
    String istouploads = "1";
    /**
     * DoWithTouchIDs is the fingerprint callback, called with 1 on success and 0 on failure or
     * error. accpettypes holds the first accept type of the last file chooser.
     */
    String DoWithTouchIDs, accpettypes, id;
    /**
     * Transition animations: R1 and R2 animate the switch from this page to a NewAboutActivity,
     * and R3 and R4 are passed to that activity in the intent. AnimationWay changes both pairs.
     */
    int R1 = R.anim.from_left_right_in;
    int R2 = R.anim.from_left_right_out;
    int R3 = R.anim.from_right_left_in;
    int R4 = R.anim.from_right_left_out;
    /**
     * Set by OpenNewWindow. The next navigation that follows a short tap opens in a
     * NewAboutActivity instead of this WebView.
     */
    public boolean isopennewwindow = false;
    String local_version_name = "";
    String singleDisInfo = "";
    /**
     * User-agent mode: "1" appends the MicroMessenger token, "2" appends UserAgentContent,
     * anything else only the version name and " CK 2.0".
     */
    String UserAgentTypes = "0";
    String myuseragent = "";
    String UserAgentContents = "";
    private boolean hasSurface = false;

    public AboutActivity() {
        super();
    }

    /**
     * Top margin of the half-screen scanner in pixels, computed by GetHalfScan.
     */
    int margintopheight = 0;
    /**
     * Pull-to-refresh callback. It stops the reminder timer, keeps the error layout flagged if it
     * is showing, and reloads with the cache bypassed unless refresh is disabled.
     */
    public MyListener listener = new MyListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            super.onRefresh(pullToRefreshLayout);
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            // With the error layout on screen, both error flags stay set so the layout survives
            // the reload.
            if (releativeerror.isShown()) {
                isreleativeerrror = true;
                iserror = true;
            }
            // With refresh disabled the gesture still reaches super.onRefresh, but nothing is
            // reloaded.
            if (!isrefresh) {
                webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
                // isback false keeps shouldOverrideUrlLoading and onPageStarted from showing the
                // loading layout during this reload.
                isback = false;
                webView.reload();
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }
    };
    /**
     * Two touches closer together than this many ms count as a double tap in the prompt dialog's
     * text box.
     */
    int DOUBLE_CLICK_TIME_SPACE = 300;// 双击时间的间隔，单位为ms
    long lastClickTime = 0;
    /**
     * "1" allows the view to return from software to hardware layers after a touch or after 50
     * percent progress; SetHardware changes it.
     */
    String ishardwareas = "1";
    /**
     * Main-thread dispatcher for this page; timers, worker threads and the JS bridge post here.
     * Codes: 0 ends the preload cover, 1 load reminder, 2 no network, 5 title bar, 6 chooser
     * sheet, 7 background colour, 8 loading layout, 9-11 and 18 loader styles, 12 back, 13 start
     * page, 14 load a URL or javascript: string, 15-17 injected helpers, 21 QR menu entry, 100
     * orientation, 101 error page.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    try {
                        // Preload timeout. If the cover is still marked as shown,
                        // ZitianNewsActivity is told through getreleativeviewpager(true), and the
                        // preload timer is dropped so it cannot fire again.
                        if (webView != null && ZitianNewsActivity.isviewpager) {
                            ZitianNewsActivity.isviewpager = false;

                            ZitianNewsActivity.getreleativeviewpager(true);
                            if (null != newmTimer) {
                                newmTimer.cancel();
                                newmTimer.purge();
                                newmTimer = null;
                            }

                        }
                    } catch (Exception e) {

                    }

                    break;
                case MSG_PAGE_TIMEOUT:
                    // Default threshold is 80 percent and RemindPercent overrides it. With "60", a
                    // page still at 45 percent when the timer fires gets the reload dialog, while
                    // one at 70 does not.
                    int value = 80;
                    try {
                        if (receiveDate.get(0).containsKey("RemindPercent")) {
                            value = Integer.parseInt(receiveDate.get(0).get("RemindPercent"));
                        }

                        if (webView != null && webView.getProgress() < value) {
                            // Only one reload dialog at a time; a second timer firing while it
                            // shows adds nothing.
                            if (buildreload == null || !buildreload.isShowing()) {
                                showDialog(AboutActivity.this, 3);
                            }
                            if (!isrefresh) {
                                linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                            }
                            // The reminder counts as handled: isback is restored and the timer is
                            // removed so it fires only once per load.
                            isback = true;

                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer.purge();
                                mTimer = null;
                            }
                        }
                    } catch (Exception e) {

                    }

                    break;
                // Posted by the connectivity probe when its request throws. Shows the empty-view
                // image, stops the timer and the current load, and hides the loading layout.
                case MSG_CONNECT_TIMEOUT:
                    // 网络连接失败
                    imageView.setVisibility(View.VISIBLE);
                    releativeview.setVisibility(View.VISIBLE);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    stoprunnable.run();
                    back_layout.setVisibility(View.GONE);
                    break;
                case MSG_CONNECT_SUCCESS:
                    // 连接成功
                    Log.i("sjr", "成功");
                    break;
                // Applies the page's SetHeadBar choice, possibly after a 500 ms delay when global
                // settings are active.
                case 5:
                    setheadbar(headbar);
                    break;
                case 6:
                    // 按来源类型显示选择按钮
                    Log.i("abouttag", "xiansi");
                    // Each value shows its own entries; a value outside "0" to "3" leaves them as
                    // last set but still opens the sheet.
                    if (sourceTypes.equalsIgnoreCase("0")) {
                        takePhotoBtn.setVisibility(View.VISIBLE);
                        pickPhotoBtn.setVisibility(View.VISIBLE);
                        btn_file.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                    } else if (sourceTypes.equalsIgnoreCase("1")) {
                        takePhotoBtn.setVisibility(View.VISIBLE);
                        pickPhotoBtn.setVisibility(View.GONE);
                        btn_file.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else if (sourceTypes.equalsIgnoreCase("2")) {
                        takePhotoBtn.setVisibility(View.GONE);
                        pickPhotoBtn.setVisibility(View.VISIBLE);
                        btn_file.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else if (sourceTypes.equalsIgnoreCase("3")) {
                        takePhotoBtn.setVisibility(View.GONE);
                        pickPhotoBtn.setVisibility(View.GONE);
                        btn_file.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    }
                    releativeselect.setVisibility(View.VISIBLE);
                    break;
                // Background colour from SetGlobal or SetBgColor, applied to the container, middle
                // layout, empty view and error layout.
                case 7:
                    linearlayout.setBackgroundColor(Color.parseColor(backgroundcolors));
                    layout_middle.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeview.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeerror.setBackgroundColor(Color.parseColor(backgroundcolors));
                    break;
                // Shows the loading layout, but only when IsCloseLoad is "1".
                case 8:
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                        back_layout.setVisibility(View.VISIBLE);
                    }

                    break;
                // Loader styles: 9 shows the cloud layout, 10 a progress spinner, 11 the
                // frame-animation layout, 18 the gif view; each case hides the others.
                case 9:
                    releativecloud.setVisibility(View.VISIBLE);
                    releativeprogress.setVisibility(View.GONE);
                    releativelayoutprogress.setVisibility(View.GONE);
                    releativegif.setVisibility(View.GONE);

                    break;
                case 10:
                    releativecloud.setVisibility(View.GONE);
                    releativeprogress.setVisibility(View.VISIBLE);
                    releativelayoutprogress.setVisibility(View.GONE);
                    progressimageicon.setVisibility(View.GONE);
                    progresscloud.setVisibility(View.VISIBLE);
                    releativegif.setVisibility(View.GONE);

                    break;
                // 正在加载
                case 11:
                    releativecloud.setVisibility(View.GONE);
                    releativeprogress.setVisibility(View.GONE);
                    releativelayoutprogress.setVisibility(View.VISIBLE);
                    releativegif.setVisibility(View.GONE);

                    break;
                // Page-requested back. The configured title bar and more button are restored
                // first, then the view goes back only if it has history; without history nothing
                // else happens.
                case 12:
                    if (webView.canGoBack()) {
                        if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow")
                                .equalsIgnoreCase("0")) {
                            isheadbar = false;
                            ZitianNewsActivity.getTopvisible(isheadbar);
                        } else {
                            isheadbar = true;
                            ZitianNewsActivity.getTopvisible(isheadbar);
                        }

                        if (receiveDate.get(0).get("RightMenuIsShow")
                                .equalsIgnoreCase("0")) {
                            morebutton = "0";
                            ZitianNewsActivity.getimageset(morebutton);
                        } else {
                            morebutton = "1";
                            ZitianNewsActivity.getimageset(morebutton);
                        }
                        ZitianNewsActivity.getBottomvisible("1");
                        webView.goBack();
                    }
                    break;
                // Page-requested return to the start URL from the weburl extra, after restoring
                // the configured bars and applying any YDBSet part of it.
                case 13:
                    if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow")
                            .equalsIgnoreCase("0")) {
                        isheadbar = false;
                        ZitianNewsActivity.getTopvisible(isheadbar);
                    } else {
                        isheadbar = true;
                        ZitianNewsActivity.getTopvisible(isheadbar);
                    }

                    if (receiveDate.get(0).get("RightMenuIsShow")
                            .equalsIgnoreCase("0")) {
                        morebutton = "0";
                        ZitianNewsActivity.getimageset(morebutton);
                    } else {
                        morebutton = "1";
                        ZitianNewsActivity.getimageset(morebutton);
                    }
                    ZitianNewsActivity.getBottomvisible("1");
                    path = getIntent().getStringExtra("weburl");
                    if (path.contains("YDBSet")) {
                        isYDBSet = true;
                        Ydbset(path);
                    }
                    // The start page is loaded again when the current URL length differs from it
                    // by more than 2 characters, or by at most 2 when there is history and
                    // isgoback is false. Example: start "a.html", current "a.html#x" with history,
                    // reloads; the same URL without history only clears isgoback.
                    if (((Math.abs(webView.getUrl().length()
                            - path.length()) <= 2 && webView.canGoBack() && !ZitianNewsActivity.isgoback))
                            || (Math.abs(webView.getUrl().length()
                            - path.length()) > 2)) {
                        // isclear makes onPageFinished wipe the history, so back does not lead
                        // past the start page.
                        isclear = true;
                        ZitianNewsActivity.isgoback = true;
                        webView.loadUrl(path);
                    } else {
                        ZitianNewsActivity.isgoback = false;
                    }

                    break;
                // Nearly every reply to the page passes through here: msg.obj is a URL or a
                // "javascript:" string loaded into the shared webView on the main thread.
                case 14:
                    String url = msg.obj.toString();
                    webView.loadUrl(url);
                    break;
                case 15:
                    addImageClickListner();
                    break;
                case 16:
                    getVisibleJS();
                    break;
                case 17:
                    getTitleListner();
                    break;
                case 18:
                    releativecloud.setVisibility(View.GONE);
                    releativeprogress.setVisibility(View.GONE);
                    releativelayoutprogress.setVisibility(View.GONE);
                    releativegif.setVisibility(View.VISIBLE);
                    break;
                case 19:
                case 20:
                    break;
                // Runs after decodeImage finished on its own thread. The scan entry of the
                // long-press menu appears only when a QR code was found, and the menu background
                // changes to match.
                case 21:
                    if (iszxing) {

                        savezxing.setVisibility(View.VISIBLE);
                        viewzxing.setVisibility(View.VISIBLE);
                        savereleative.setBackgroundDrawable(getResources().getDrawable(R.drawable.newbtn_cancel_back));

                    } else {
                        savezxing.setVisibility(View.GONE);
                        viewzxing.setVisibility(View.GONE);

                        savereleative.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cancel_back));

                    }
                    break;
                // Applies an orientation string from the config or from screenOrientation through
                // the host activity.
                case 100:
                    ZitianNewsActivity.setoreatation(msg.obj.toString());
                    break;
                // Error page from onReceivedError. The error is flagged so onResume and the next
                // navigation keep the layout, then Load404Page shows the empty view.
                case 101:
                    isreleativeerrror = true;
                    iserror = true;

                    releativeerror.setVisibility(View.VISIBLE);

                    Load404Page();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Result of the last decodeImage call; message 21 reads it to decide whether the scan entry is
     * shown.
     */
    boolean iszxing = false;
    /**
     * When set, toUploadFile answers a chooseImage call with tempFilePaths instead of calling
     * showFunS, and then clears it.
     */
    boolean ischooseimage = false;
    /**
     * URL of the last finished page, as returned by webView.getUrl in onPageFinished.
     */
    String nativeurl = "";
    /** The list. */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Run directly from message 2, which already runs on the main thread, as WebView calls
     * require.
     */
    Runnable stoprunnable = new Runnable() {
        public void run() {
            webView.stopLoading();
        }
    };
    /**
     * Connectivity probe: a GET to a fixed page with 10 s connect and read timeouts. It posts
     * MSG_CONNECT_SUCCESS, or MSG_CONNECT_TIMEOUT when the URL or the I/O throws. It does network
     * I/O, so it has to run off the main thread, where the platform rejects network calls.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            java.net.HttpURLConnection conn = null;
            InputStream inputStream = null;
            String path = "http://www.baidu.com";
            try {
                URL url = new URL(path);
                conn = (java.net.HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "text/html");//设置返回类型
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("contentType", "utf-8");
                inputStream = conn.getInputStream();
                // A response other than 200 still posts MSG_CONNECT_SUCCESS; only an exception
                // leads to MSG_CONNECT_TIMEOUT.
                if (conn.getResponseCode() == 200) {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();//在读取时创建字节输出流
                    while ((len = inputStream.read(buffer)) != -1) {
                        stream.write(buffer, 0, len);
                    }
                    stream.toByteArray();//把输出流转成字节数组
                }
                //发送消息，在主线程那里解决
                Message msg = new Message();
                msg.what = MSG_CONNECT_SUCCESS;
                mHandler.sendMessage(msg);
            } catch (MalformedURLException e) {
                Log.e("sjr", "MalformedURLException  网络超时");
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_CONNECT_TIMEOUT;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                Log.e("sjr", "IOException  网络超时");
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_CONNECT_TIMEOUT;
                mHandler.sendMessage(msg);
            } finally {
                //最后肯定会释放连接的响应资源
                try {
                    if (inputStream != null) {

                        inputStream.close();
                    }
                    if (conn != null) {

                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("sjr", "InvokeWebServiceHelper类中释放资源出错");
                }
            }
        }
    };
    boolean isaddlist = false;
    /**
     * Share platform name recorded by ShareContentCustomizeDemo while a share callback is pending;
     * onResume reports it together with the saved share state.
     */
    String platformname = "";

    /**
     * Upload status handler on the main thread; the OnUploadProcessListener callbacks of this
     * activity post to it.
     */
    private Handler mhandlers = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    back_layout.setVisibility(View.GONE);
                    Toast.makeText(AboutActivity.this, R.string.uploadpatherror, Toast.LENGTH_LONG).show();
                    break;
                case UPLOAD_FILE_DONE:
                    back_layout.setVisibility(View.GONE);
                    String response_message = "响应码：" + msg.arg1 + "\n" + "响应信息：" + msg.obj + "\n"
                            + "耗时：" + UploadUtil.getRequestTime() + "秒";
                    String myresult = String.valueOf(msg.obj);
                    Log.i("UploadUtil", myresult + "myresult");
                    // A body containing the failure text 上传失败 ("upload failed"), or exactly "500",
                    // only shows a toast; any other body is passed to the page.
                    if (myresult.contains("上传失败")) {
                        Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_LONG).show();
                    } else if (myresult.equalsIgnoreCase("500")) {
                        Toast.makeText(AboutActivity.this, R.string.uploadlimit, Toast.LENGTH_LONG).show();
                    } else {
                        // 服务器返回内容作为 JS 字符串参数时需转义
                        String escaped = myresult.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        // The page gets the escaped body with one space appended inside the
                        // quotes, so body ok calls showFunS('ok ').
                        webView.loadUrl("javascript:" + showFunS + "( '" + escaped + " ');");
                    }
                    break;
                case UPLOAD_IN_PROCESS:
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                        back_layout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    back_layout.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    String isfullscreen = "1";  //是否全屏
    /**
     * "1" lets video custom views go full-screen landscape; any other value makes onShowCustomView
     * and onHideCustomView do nothing. onPageStarted resets it to "1" for every page.
     */
    String isShowLandcape = "1";
    String screenoreation = "0";// js中设置的横竖屏

    /**
     * onResume switches to software layers when infosorts holds more than one entry. A touch or
     * progress over 50 switches back to hardware when ishardwareas is "1".
     */
    boolean issoftware = false; // 是否软件渲染
    /**
     * Channel name from the YUNDABAO_CHANNEL manifest meta-data, or "default" when reading it
     * fails.
     */
    String newfrom = "default";  //获取从什么地方启动

    /**
     * "0" blocks links that are not http instead of handing them to other apps; it is set from the
     * EnableOuterApp config entry or the bridge method of the same name.
     */
    String isopenapp = "1";
    /**
     * Chrome client. It opens new windows as NewAboutActivity pages, answers JS dialogs with
     * custom layouts, handles file choosers and full-screen video, and tracks progress and title.
     */
    public WebChromeClient mychrome = new WebChromeClient() {
        // Runs only when multiple windows are enabled. A window.open or target=_blank gets a
        // throwaway WebView whose first navigation is diverted into a new NewAboutActivity,
        // together with the global bar settings, so the throwaway view never shows a page.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {

            WebView mWebView = new WebView(view.getContext());
            mWebView.getSettings();

            // The temporary view shares this chrome client, so window opens from inside it take
            // the same path.
            mWebView.setWebChromeClient(this);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i("abouttag", "dakaishould" + url);
                    Intent mIntent = new Intent();
                    mIntent.putExtra("weburl", url);
                    if (isSetGlobal) {
                        mIntent.putExtra("HeadBars", HeadBars);
                        mIntent.putExtra("DrageRefreshs", DrageRefreshs);
                        mIntent.putExtra("DragRefreshExceptionLists", DragRefreshExceptionLists);
                        mIntent.putExtra("HeadBarExceptionLists", HeadBarExceptionLists);
                    }
                    mIntent.setClass(AboutActivity.this, NewAboutActivity.class);

                    mIntent.putExtra("R3", R3);
                    mIntent.putExtra("R4", R4);
                    startActivity(mIntent);
                    // The transition is applied through the parent activity: R1 is the enter
                    // animation and R2 the exit animation.
                    getParent().overridePendingTransition(R1, R2);
                    return true;
                }
            });

            // set webview to webviewtransport
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebView);

            // Sending resultMsg hands the new view back to the page that asked for the window;
            // returning true tells WebView a window was created.
            resultMsg.sendToTarget();
            return true;
        }

        // Grants location to every origin. The retain argument is false, so the grant is not
        // remembered and this method runs again on the next request.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Replaces the system prompt with layout_submitdialog: message as the text and
        // defaultValue in the edit box. The dialog cannot be cancelled by back or an outside tap,
        // so the page waits until confirm returns the typed text or cancel returns null.
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            LayoutInflater factory = LayoutInflater
                    .from(AboutActivity.this);
            final View v = factory.inflate(R.layout.layout_submitdialog, null);

            final Dialog savebuild = new AlertDialog.Builder(AboutActivity.this).create();// 创建AlertDialog对话框

            savebuild.setCancelable(false);
            savebuild.show();
            savebuild.getWindow().setContentView(v);
            TextView textView_item = (TextView) savebuild
                    .findViewById(R.id.savetext);
            textView_item.setText(message);

            RelativeLayout releativecancle = (RelativeLayout) savebuild
                    .findViewById(R.id.dialogcancels);
            RelativeLayout confirms = (RelativeLayout) savebuild
                    .findViewById(R.id.dialogconfirms);

            RelativeLayout relativeLayout1 = (RelativeLayout) savebuild
                    .findViewById(R.id.edittextreleative);
            relativeLayout1.setVisibility(View.VISIBLE);
            final EditText editText1 = (EditText) savebuild
                    .findViewById(R.id.edittext);
            editText1.setText(defaultValue);
            // Double tap selects all: two ACTION_DOWN events with one pointer less than 300 ms
            // apart, for example at 1000 and 1250 ms. A slower tap instead clears the window flags
            // that keep the soft keyboard from showing in the dialog.
            editText1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 如果双击间隔时间小于300ms则判定为双击事件
                        if (event.getPointerCount() == 1) {
                            if ((event.getEventTime() - lastClickTime) < DOUBLE_CLICK_TIME_SPACE) {
                                editText1.selectAll();
                            } else {
                                savebuild.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                savebuild.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            }
                        }

                        // 重新给上次按下事件时间赋值
                        lastClickTime = event.getEventTime();
                    }
                    // Returning false lets the EditText handle the touch as usual.
                    return false;
                }
            });

            confirms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    savebuild.dismiss();
                    result.confirm(editText1.getText().toString());
                }
            });

            releativecancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savebuild.dismiss();
                    result.cancel();
                }
            });

            return true;
        }

        // Same dialog without the edit box; confirm becomes true and cancel becomes false for the
        // page's confirm() call.
        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, final JsResult result) {
            LayoutInflater factory = LayoutInflater
                    .from(AboutActivity.this);
            final View v = factory.inflate(R.layout.layout_submitdialog, null);

            final AlertDialog savebuild = new AlertDialog.Builder(AboutActivity.this).create();// 创建AlertDialog对话框

            savebuild.setCancelable(false);
            savebuild.show();
            savebuild.getWindow().setContentView(v);
            TextView textView_item = (TextView) savebuild
                    .findViewById(R.id.savetext);
            RelativeLayout relativeLayout = (RelativeLayout) savebuild
                    .findViewById(R.id.edittextreleative);
            textView_item.setText(message);

            RelativeLayout releativecancle = (RelativeLayout) savebuild
                    .findViewById(R.id.dialogcancels);
            relativeLayout.setVisibility(View.GONE);
            RelativeLayout confirms = (RelativeLayout) savebuild
                    .findViewById(R.id.dialogconfirms);
            releativecancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    savebuild.dismiss();
                    result.cancel();
                }
            });
            confirms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    savebuild.dismiss();
                    result.confirm();
                }
            });

            return true;

        }

        // Alert dialog with the cancel button hidden, so result.confirm is the only way to close
        // it and let the page continue.
        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            LayoutInflater factory = LayoutInflater
                    .from(AboutActivity.this);
            final View v = factory.inflate(R.layout.layout_submitdialog, null);

            final AlertDialog savebuild = new AlertDialog.Builder(AboutActivity.this).create();// 创建AlertDialog对话框

            savebuild.setCancelable(false);
            savebuild.show();
            savebuild.getWindow().setContentView(v);
            TextView textView_item = (TextView) savebuild
                    .findViewById(R.id.savetext);
            textView_item.setText(message);

            RelativeLayout releativecancle = (RelativeLayout) savebuild
                    .findViewById(R.id.dialogcancels);
            RelativeLayout relativeLayout = (RelativeLayout) savebuild
                    .findViewById(R.id.edittextreleative);
            relativeLayout.setVisibility(View.GONE);
            releativecancle.setVisibility(View.GONE);
            RelativeLayout confirms = (RelativeLayout) savebuild
                    .findViewById(R.id.dialogconfirms);
            releativecancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    savebuild.dismiss();
                    result.cancel();
                }
            });
            confirms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    savebuild.dismiss();
                    result.confirm();
                }
            });

            return true;

        }

        // Full-screen video, only while isShowLandcape is "1". It forces landscape, hides both
        // bars and the WebView, and places the video view in frameLayout with window full screen.
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            Log.i("abouttag", isShowLandcape + "isShowLandcape");

            if (isShowLandcape.equalsIgnoreCase("1")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                island = true;
                ZitianNewsActivity.getTopvisible(false);
                ZitianNewsActivity.getBottomvisible("0");
                // A configured webviewbg is swapped for transparent #00000000 while the video
                // shows; onHideCustomView restores it.
                if (receiveDate.get(0).containsKey("webviewbg")) {
                    ll_webview.setBackgroundColor(Color.parseColor("#00000000"));
                    linearlayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
                webView.setVisibility(View.GONE);
                // 如果一个视图已经存在，那么立刻终止
                if (myView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                frameLayout.addView(view);
                myView = view;
                myCallBack = callback;
                frameLayout.setVisibility(View.VISIBLE);
                setFullScreen();
            }
        }


        // Reverses onShowCustomView. Orientation goes back to IsLandscape ("1" free, "2"
        // landscape, else portrait) and the background is restored even if no view is shown; the
        // view steps run only while myView is set.
        @Override
        public void onHideCustomView() {
            if (isShowLandcape.equalsIgnoreCase("1")) {
                if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("2")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (receiveDate.get(0).containsKey("webviewbg")) {
                    String webviewbg = receiveDate.get(0).get("webviewbg");
                    if (webviewbg.equalsIgnoreCase("0")) {
                        ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                        linearlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                    } else {
                        ll_webview.setBackgroundColor(Color.parseColor(webviewbg));
                        linearlayout.setBackgroundColor(Color.parseColor(webviewbg));
                    }
                }
                // 隐藏自定义视图并退出全屏状态
                island = false;
                if (myView == null)
                    return;
                myView.setVisibility(View.GONE);
                frameLayout.removeView(myView);
                myView = null;
                frameLayout.setVisibility(View.GONE);
                // The callback is told the view is gone only after it has been removed from the
                // layout and the field cleared.
                myCallBack.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
                quitFullScreen();

                // The title bar is shown again if any source wants it: the config, a YDBSetHeadBar
                // URL, the global setting or SetHeadBar.
                if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("1")) {

                    ZitianNewsActivity.getTop();
                }
                if (isbarchecked && isheadbar) {
                    ZitianNewsActivity.getTop();
                }
                if (isSetGlobal && isbar) {
                    ZitianNewsActivity.getTop();
                }
                if (isbarcheck && issetheadbar) {
                    ZitianNewsActivity.getTop();
                }
            }

        }

        // Inflated on first use and reused for every later video load.
        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(AboutActivity.this);
                xprogressvideo = inflater.inflate(
                        R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        private View xprogressvideo;

        // 打开本地文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
            // Older file-chooser entry point. It keeps the callback and opens the full sheet
            // (sourceTypes "0") once storage permission is granted; without permission only the
            // permission request starts.
            Log.i("abouttag", "OPENfILE");
            mUploadMessage = uploadMsg;
            sourceTypes = "0";
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
                    mHandler.sendEmptyMessage(6);
                } else {
                    AndPermission.with(context)
                            .runtime()
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .start();
                }
            } else {
                mHandler.sendEmptyMessage(6);
            }
        }

        // Overloads for other platform versions; both forward to the two-argument form.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback uploadMsg, String AcceptType, String capture) {
            openFileChooser(uploadMsg, AcceptType);
        }

        // For API >= 5.0
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.i("openfilechoose", fileChooserParams.isCaptureEnabled() + "---");
            uploadFiles = filePathCallback;
            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length != 0) {
                accpettypes = fileChooserParams.getAcceptTypes()[0];
            }
            if (accpettypes == null || accpettypes.length() == 0 || accpettypes.contains("image/*")) {
                sourceTypes = "0";
            } else {
                sourceTypes = "3";
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
                    if (fileChooserParams.isCaptureEnabled()) {
                        takePhoto();
                    } else {
                        mHandler.sendEmptyMessage(6);
                    }
                } else {
                    AndPermission.with(context)
                            .runtime()
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .start();
                }
            } else {
                if (fileChooserParams.isCaptureEnabled()) {
                    takePhoto();
                } else {
                    mHandler.sendEmptyMessage(6);
                }
            }
            return true;
        }

        // 重写WebChromeClient监听进度加载
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // While the error layout is up only 100 counts as loaded. Otherwise any value over 80
            // stops the reminder timer, ends the refresh animation and restores isback, and the
            // numbered bar shows until 100.
            Log.i("abouttag", newProgress + "newProgress");
            if (releativeerror.isShown()) {
                if (newProgress == 100) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    back_layout.setVisibility(View.GONE);
                    if (!isrefresh) {
                        linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    loadflag = false;
                    isback = true;
                }
            } else {
                if (newProgress > 80) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    if (!isrefresh) {
                        linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }

                    loadflag = false;
                    isback = true;
                }
                if (newProgress == 100) {

                    progressabout.setVisibility(View.GONE);

                } else {
                    progressabout.setVisibility(View.VISIBLE);
                    progressabout.setProgress(newProgress);
                }
            }
            // The preload cover ends at PreloadPercent, default 80; with "60" it is removed at the
            // first report of 60 or more.
            int precent = 80;
            if (receiveDate.get(0).containsKey("PreloadPercent")) {
                precent = Integer.parseInt(receiveDate.get(0).get("PreloadPercent"));
            }

            if (newProgress >= precent && ZitianNewsActivity.isviewpager) {
                ZitianNewsActivity.isviewpager = false;
                getviewpager = false;
                ZitianNewsActivity.getreleativeviewpager(true);
                if (null != newmTimer) {
                    newmTimer.cancel();
                    newmTimer.purge();
                    newmTimer = null;
                }

            }

            // Beyond 50 percent the title bar is refreshed. Hardware layers return if allowed,
            // then back arrow and close text show when there is history not being cleared, or
            // ZitianNewsActivity.name differs from the first infosorts name followed by 0.
            if (newProgress > 50) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && issoftware && ishardwareas.equalsIgnoreCase("1")) {
                    issoftware = false;
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                // Read as (canGoBack && !isclear) || name mismatch, because && binds tighter than
                // ||.
                if (webView.canGoBack() && !isclear || !ZitianNewsActivity.name.equalsIgnoreCase(infosorts.get(0).getName() + 0)) {
                    isbackimage = true;
                    ismaintitle = false;
                    isclosetextview = isclose;
                    ZitianNewsActivity.getclosetextview(isclosetextview);
                    if (isnewback && isbackimage) {
                        ZitianNewsActivity.getbackimage(true);
                    } else {
                        ZitianNewsActivity.getbackimage(false);
                    }
                    ZitianNewsActivity.getmaintitle(false);

                } else {
                    isbackimage = false;
                    ismaintitle = true;
                    isclosetextview = false;
                    ZitianNewsActivity.getclosetextview(isclosetextview);
                    ZitianNewsActivity.getbackimage(false);
                    ZitianNewsActivity.getmaintitle(true);
                }
            }

        }

        // 获取webview的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A YDBSetTitle title wins and is left in place. Otherwise the page title, or the
            // error string resource when it is empty, becomes the main title; myPageTitle is reset
            // either way.
            myPageTitle = "";
            if (YDBtitle == null || YDBtitle.length() == 0) {
                myPageTitle = title;
                if (myPageTitle == null || myPageTitle.length() == 0) {
                    myPageTitle = getResources().getString(R.string.error);

                }
                newmypagetitle = myPageTitle;
                ZitianNewsActivity.setmaintitle(myPageTitle);
            }
        }
    };

    /**
     * Navigation client. It routes app-launch links, other schemes and new-window requests, shows
     * SSL and error screens, starts and stops the timeout timers, and injects configured scripts
     * after load.
     */
    public WebViewClient myclient = new WebViewClient() {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                       SslError error) {
            // With IsSsl "1" the user decides in a dialog: cancel stops the load, confirm proceeds
            // despite the certificate error.
            if (receiveDate.get(0).containsKey("IsSsl") && receiveDate.get(0).get("IsSsl").equalsIgnoreCase("1")) {

                LayoutInflater factory = LayoutInflater
                        .from(AboutActivity.this);
                final View v = factory.inflate(R.layout.layout_submitdialog,
                        null);
                final AlertDialog build = new AlertDialog.Builder(AboutActivity.this)
                        .create();// 创建AlertDialog对话框
                build.show();
                build.setCancelable(false);
                build.getWindow().setContentView(v);
                TextView textView_item = (TextView) build
                        .findViewById(R.id.savetext);
                textView_item.setText(getResources().getString(R.string.weberrinfo));
                RelativeLayout cancel = (RelativeLayout) build
                        .findViewById(R.id.dialogcancels);
                RelativeLayout confirms = (RelativeLayout) build
                        .findViewById(R.id.dialogconfirms);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.cancel();
                        build.dismiss();
                    }

                });

                confirms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.proceed();
                        build.dismiss();
                    }
                });

            }

        }

        /**
         * 判断是否是特殊协议
         */
        public boolean parseScheme(String url) {
            // Any URL containing platformapi/startapp counts as an app-launch link.
            if (url.contains("platformapi/startapp")) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // App-launch links become an intent limited to BROWSABLE activities, with component
            // and selector cleared so the URL cannot name a specific target. Failures are ignored
            // and the WebView never loads such a link.
            if (parseScheme(url)) {
                try {
                    Uri.parse(url);
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            } else {
                // Ordinary navigation resets the host's back state, shows the bottom bar and
                // leaves full-screen video first.
                ZitianNewsActivity.isgoback = false;
                ZitianNewsActivity.flag = false;
                ZitianNewsActivity.getBottomvisible("1");
                if (inCustomView()) {
                    hideCustomView();
                }
                try {

                    if (iserror) {
                        isreleativeerrror = true;
                        releativeerror.setVisibility(View.VISIBLE);
                    }
                    // The loading layout shows only when isback allows it, the empty view is not
                    // up and IsCloseLoad is "1".
                    if (isback && !releativeview.isShown()) {

                        if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                            back_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        back_layout.setVisibility(View.GONE);
                    }

                    // After OpenNewWindow, the first navigation since onResume (pos 0) that
                    // follows a short tap (loadflag) is stopped and opened in a NewAboutActivity.
                    // Any other navigation loads here because false is returned.
                    if (isopennewwindow) {
                        if (loadflag && pos == 0) {
                            isopennewwindow = false;
                            view.stopLoading();
                            back_layout.setVisibility(View.GONE);
                            pos++;
                            loadflag = false;

                            Intent mIntent = new Intent();
                            mIntent.putExtra("weburl", url);
                            if (isSetGlobal) {
                                mIntent.putExtra("HeadBars", HeadBars);
                                mIntent.putExtra("DrageRefreshs", DrageRefreshs);
                                mIntent.putExtra("DragRefreshExceptionLists", DragRefreshExceptionLists);
                                mIntent.putExtra("HeadBarExceptionLists", HeadBarExceptionLists);
                            }
                            mIntent.setClass(AboutActivity.this, NewAboutActivity.class);

                            mIntent.putExtra("R3", R3);
                            mIntent.putExtra("R4", R4);
                            startActivity(mIntent);
                            getParent().overridePendingTransition(R1, R2);
                        }
                        return false;
                    } else {

                        if (url.startsWith("http")
                                || url.startsWith("https")) {
                            try {
                                if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                                    isheadbar = false;
                                    ZitianNewsActivity.getTopvisible(isheadbar);
                                } else {
                                    isheadbar = true;
                                    ZitianNewsActivity.getTopvisible(isheadbar);
                                }

                                if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                                    morebutton = "0";
                                    ZitianNewsActivity.getimageset(morebutton);
                                } else {
                                    morebutton = "1";
                                    ZitianNewsActivity.getimageset(morebutton);
                                }
                                // SetHeadBar and SetMoreButton choices last only for one page.
                                isbarcheck = false;
                                isjsmorebutton = false;
                                if (receiveDate != null && receiveDate.get(0).containsKey("HomePage")) {
                                    String homepage = receiveDate.get(0).get("HomePage");
                                    if (homepage != null && homepage.length() != 0) {
                                        homepage = java.net.URLDecoder.decode(homepage, "utf-8");
                                        Log.i("abouttag", url + "HomePages" + homepage + Pattern.matches(homepage, url));
                                        if (Pattern.matches(homepage, url)) {
                                            Log.i("abouttag", "shouldisclear" + ZitianNewsActivity.name);
                                            Log.i("abouttag", infosorts.get(0).getName() + 0);
                                            isclear = true;
                                        }
                                    }
                                }

                                return false;

                            } catch (Exception e) {
                                // If any of the steps above throws, the URL is handed to an
                                // external viewer instead.
                                back_layout.setVisibility(View.GONE);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }

                        } else if (receiveDate != null && receiveDate.get(0).containsKey("TaobaoJs") && !receiveDate.get(0).get("TaobaoJs").equalsIgnoreCase("0")
                                && (url.startsWith("tbopen://") || url.startsWith("tmall://"))) {
                            return true;
                        } else if (isopenapp.equalsIgnoreCase("0")) {
                            // isopenapp "0" swallows every other link that is not http.
                            return true;
                        } else {
                            // Other schemes are offered to other apps with ACTION_VIEW; a missing
                            // handler is ignored and the WebView still does not load the link.
                            try {
                                back_layout.setVisibility(View.GONE);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            } catch (Exception mException) {
                                return true;
                            }
                        }

                    }
                } catch (Exception mException1) {

                    return true;
                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            //当发生错误的时候，关掉网页载入提醒
            if (buildreload != null && buildreload.isShowing()) {
                buildreload.dismiss();
            }
            // The error view itself is shown through message 101, so the view work happens inside
            // mHandler.
            mHandler.sendEmptyMessage(101);
        }

        // After load: it injects the TaobaoJs and style scripts through message 14, queues the
        // page helpers, clears history if asked, stops the reminder, hides the overlays 300 ms
        // later, and records URL and cookie.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (receiveDate != null) {

                if (receiveDate.get(0).containsKey("TaobaoJs")) {
                    String taokey = receiveDate.get(0).get("TaobaoJs");
                    if (!taokey.equalsIgnoreCase("0")) {
                        // The random t parameter gives each injection a new script URL, so the
                        // script is fetched again rather than served from cache.
                        String strr = "javascript:var myScript=document.createElement(\"script\");myScript.type=\"text/javascript\";myScript.charset=\"utf-8\";myScript.src=\"" + taokey
                                + "?t=" + Math.random() + "" + "\";document.body.appendChild(myScript);";
                        android.os.Message msg = new android.os.Message();
                        msg.what = 14;
                        msg.obj = strr;
                        mHandler.sendMessage(msg);
                    }
                }

                String stylesopen = "1";
                if (receiveDate.get(0).containsKey("StyleOpen")) {
                    stylesopen = receiveDate.get(0).get("StyleOpen");
                }
                // The style script is added only when IsBorder exists and StyleOpen is "1", its
                // default. It receives copy, border, translucency, app id, the digits of
                // createtime and EnableCopy as query parameters.
                if (receiveDate.get(0).containsKey("IsBorder") && stylesopen.equalsIgnoreCase("1")) {
                    String copys = receiveDate.get(0).get("IsCopy");
                    String lines = receiveDate.get(0).get("IsBorder");
                    String trs = receiveDate.get(0).get("TranslucentBackground");
                    SharedPreferences share = getSharedPreferences("filename", MODE_PRIVATE);

                    String appid = getResources().getString(R.string.appsid);
                    String times = share.getString("createtime", "");
                    if (times != null && times.length() != 0) {
                        // Keeps only digits of the stored creation time, so "12-34 56" becomes
                        // "123456".
                        Pattern p = Pattern
                                .compile("[^0-9]");
                        Matcher m = p.matcher(times);
                        times = m.replaceAll("");
                    }
                    String enables = "1";
                    if (receiveDate.get(0).containsKey("EnableCopy")) {
                        enables = receiveDate.get(0).get("EnableCopy");
                    }

                    String strr = "javascript:var myScript=document.createElement(\"script\");myScript.type=\"text/javascript\";myScript.charset=\"utf-8\";myScript.src=\"https://staticorigin.example/"
                            + "Scripts/SetDefaultStyles.js?IsCopy=" + copys + "&IsBorder=" + lines + "&TranslucentBackground=" + trs + "&appid="
                            + appid + "&createtime=" + times + "&EnableCopy=" + enables + "\";document.body.appendChild(myScript);";
                    Log.i("abouttag", "jsurl" + strr);
                    android.os.Message msg = new android.os.Message();
                    msg.what = 14;
                    msg.obj = strr;
                    mHandler.sendMessage(msg);
                }
            }
            Log.i("abouttag", url + "onfinish");

            try {
                if (receiveDate != null && receiveDate.get(0).get("IsUnicom").equalsIgnoreCase("1")) {
                    mHandler.sendEmptyMessage(16);
                }
                if (imageviewstate) {
                    mHandler.sendEmptyMessage(15);
                }
                // One-shot: history is wiped once after a load that asked for it, then the flag is
                // cleared.
                if (isclear) {
                    isclear = false;
                    webView.clearHistory();
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
                isreleativeerrror = false;
                iserror = false;
                // showController hides the error layout and loading layout 300 ms later.
                showController.sendEmptyMessageDelayed(0, 300);
                if (!isrefresh) {
                    linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
                nativeurl = webView.getUrl();
                // Cookies are flushed, and the current URL's cookie string is kept for image
                // downloads.
                CookieSyncManager.createInstance(AboutActivity.this).sync();
                CookieManager mCookieManager = CookieManager.getInstance();
                cookie = mCookieManager.getCookie(url);
                mCookieManager.setAcceptCookie(true);

            } catch (Exception e) {

            }
        }

        // Starts the preload and reminder timers for this load and re-applies every per-page
        // setting: overlays, YDBSet parameters, global bars, background colour, refresh, full
        // screen and orientation.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("abouttag", url + "onpages");

            try {
                // While the preload cover shows: PreloadState "0" removes it at once when
                // isviewpager is set; otherwise a one-shot timer posts message 0 after PreloadTime
                // seconds, so "3" gives 3000 ms.
                if (ZitianNewsActivity.releativeviewpager.isShown()) {
                    if (receiveDate != null && receiveDate.get(0).get("PreloadState").equalsIgnoreCase("0")) {

                        if (ZitianNewsActivity.isviewpager) {
                            ZitianNewsActivity.getreleativeviewpager(true);
                        }
                    } else {
                        if (receiveDate.get(0).containsKey("PreloadTime")) {
                            newtimeout = Integer.parseInt(receiveDate.get(0).get("PreloadTime")) * 1000;
                        }
                        if (null == newmTimer) {
                            newmTimer = new Timer();
                            // The task cancels the Timer it was scheduled on, kept in
                            // preloadTimer, because message 0 may already have replaced or nulled
                            // newmTimer by then.
                            final Timer preloadTimer = newmTimer;
                            // new定时任务，到时间之后执行run函数
                            TimerTask task = new TimerTask() {
                                public void run() {

                                    Message message = new Message();
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                    preloadTimer.cancel();
                                }
                            };
                            // timeout为多久之后执行变量
                            newmTimer.schedule(task, newtimeout);
                        }
                    }
                }
                // Reminder timer: it runs unless RemindState is "0" and only when RemindTime is
                // set. It is created only while mTimer is null, so one load never gets two.
                if (receiveDate == null || !receiveDate.get(0).get("RemindState").equalsIgnoreCase("0")) {
                    if (receiveDate.get(0).containsKey("RemindTime")) {
                        timeout = Integer.parseInt(receiveDate.get(0).get("RemindTime")) * 1000;
                        if (null == mTimer) {
                            mTimer = new Timer();
                            // new定时任务，到时间之后执行run函数
                            TimerTask task = new TimerTask() {
                                public void run() {

                                    Message message = new Message();
                                    message.what = MSG_PAGE_TIMEOUT;
                                    mHandler.sendMessage(message);

                                }
                            };
                            // timeout为多久之后执行变量
                            mTimer.schedule(task, timeout);
                        }
                    }
                }
            } catch (Exception e) {

            }

            try {
                // Loading layout rule as in shouldOverrideUrlLoading; then the error layout stays
                // visible if the last load failed.
                if (isback && !releativeview.isShown()) {
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                        back_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    back_layout.setVisibility(View.GONE);
                }
                if (iserror) {
                    isreleativeerrror = true;
                    releativeerror.setVisibility(View.VISIBLE);
                }

                // Image click handlers must be requested again by each page.
                imageviewstate = false;
                // YDBSet parameters are parsed again for every page URL.
                Ydbset(url);
                sharedPrefrences = getSharedPreferences("headbar",
                        MODE_PRIVATE);
                backgroundcolors = sharedPrefrences.getString("backgroundcolors", "");
                if (backgroundcolors != null && backgroundcolors.length() != 0) {
                    mHandler.sendEmptyMessage(7);
                }
                if (isSetGlobal) {
                    setYDB(url);
                }
                // This runs after Ydbset and setYDB, so the config's IsCloseRefresh value
                // overrides their refresh choice for this page.
                if (receiveDate.get(0).get("IsCloseRefresh").equalsIgnoreCase("0")) {// 0是不允许下拉刷新
                    refresh = "0";
                    isrefresh = true;
                } else {
                    refresh = "1";
                    isrefresh = false;
                }

                if (statusBarHidden) {

                    isfullscreen = receiveDate.get(0).get("IsClosePhoneState");
                    ZitianNewsActivity.setfullscreen(isfullscreen);
                }

                // Full-screen video is allowed again for every new page.
                isShowLandcape = "1";
                screenoreation = receiveDate.get(0).get("IsLandscape");
                Message msg = new Message();
                msg.what = 100;
                msg.obj = screenoreation;
                mHandler.sendMessage(msg);

                WebSettings webSettings = view.getSettings();
                webSettings.setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            } catch (Exception e) {

            }

        }
    };

    /**
     * Delayed hide of the error layout and loading layout after a finished load.
     */
    private Handler showController = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (releativeerror.isShown()) {
                releativeerror.setVisibility(View.GONE);
            }
            back_layout.setVisibility(View.GONE);
        }
    };

    boolean ispause = false;
    int kk = 0;
    /**
     * Number of new-window launches since onResume; only while it is 0 does OpenNewWindow open
     * one.
     */
    int pos = 0;
    /**
     * True after a touch that ended with less than 50 px vertical movement. Each new touch-down,
     * progress over 80 and onResume clear it.
     */
    boolean loadflag = false;
    /**
     * Address of the long-pressed image, an http URL or a data string; SaveImage and decodeImage
     * read it.
     */
    String imgurl = "";
    /**
     * Failed fingerprint attempts in the current dialog; the fourth failure cancels recognition.
     */
    int fingerpos = 0;

    /**
     * Fingerprint results. Each outcome calls the page callback through message 14, with 1 for
     * success and 0 otherwise.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            String url = "javascript:" + DoWithTouchIDs + "(1);";
            Log.i("fingerprintss", url + "--response");
            Message msg = new Message();
            msg.what = 14;
            msg.obj = url;
            mHandler.sendMessage(msg);
            cancelFingerprintRecognition();
            fingerbuild.dismiss();
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            String url = "javascript:" + DoWithTouchIDs + "(0);";
            Log.i("fingerprintss", url + "--response");
            Message msg = new Message();
            msg.what = 14;
            msg.obj = url;
            mHandler.sendMessage(msg);
            // Attempts 1 to 3 show the retry prompt through mHandlerfinger. After the fourth
            // failure fingerpos is 4, recognition is cancelled, and that resets the count to 0.
            fingerpos++;
            if (fingerpos < 4) {
                mHandlerfinger.sendEmptyMessage(0);
            } else {
                cancelFingerprintRecognition();
            }
        }

        @Override
        public void onAuthenticateError(int errMsgId, String errString) {
            String url = "javascript:" + DoWithTouchIDs + "(0);";
            Log.i("fingerprintss", url + "--response");
            Message msg = new Message();
            msg.what = 14;
            msg.obj = url;
            mHandler.sendMessage(msg);

            // Errors also show errString in the dialog and hide its fallback button.
            Message msgs = new Message();
            msgs.what = 1;
            msgs.obj = errString;
            mHandlerfinger.sendMessage(msgs);
            cancelFingerprintRecognition();
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {
        }
    };
    /**
     * LoginUrls is loaded when the user takes the fallback in the fingerprint dialog; AccessTitles
     * and FallbackTitles are the dialog's texts.
     */
    String LoginUrls = "", AccessTitles = "", FallbackTitles = "";
    /**
     * releative is the long-press image menu that slides up from the bottom; savereleative is its
     * background holder.
     */
    RelativeLayout releative,savereleative;
    RelativeLayout save,savezxing;  //扫一扫

    //下载链接交给系统浏览器打开
    private class MyWebViewDownLoadListener implements DownloadListener
    {
        /**
         * Downloads are handed to an external viewer as ACTION_VIEW; a missing handler shows the
         * isBrowser toast.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            try
            {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            catch (Exception e)
            {
                Toast.makeText(AboutActivity.this, R.string.isBrowser, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the page up in order: config cache, tab info, loader views, WebView settings, close
     * text, start URL, cache mode and clients, then loads the weburl extra. It requires
     * Detail.getCache to return at least one map, since receiveDate.get(0) is read throughout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_topic);
        //状态栏透明
        if (Build.VERSION.SDK_INT > 29) {
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        try {
            ApplicationInfo appinfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = appinfo.metaData;
            newfrom = bundle.getString("YUNDABAO_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            newfrom = "default";

        }
        newfrom.equalsIgnoreCase("xiaomi");
        Intent mintent=new Intent(this, UpdateService.class);

        // UpdateService is started each time this page is created.
        startService(mintent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registers this activity with SysApplication, whose exit() ExitApp calls.
        SysApplication.getInstance().addActivity(this);
        newgetimage=new GetImage(this);
        receiveDate = Detail.getCache(null);
        if(receiveDate==null||receiveDate.size()==0)
        {
            receiveDate=null;
        }
        // Tab info from the myxml resource: first read with the true flag, then with false if that
        // yields nothing.
        infosorts=getXmlInfo(R.xml.myxml,true,"myxml.xml");
        if(infosorts==null||infosorts.size()==0){
            infosorts=getXmlInfo(R.xml.myxml,false,"myxml.xml");
        }
        getgifview();
        webView = (PullableWebView) this.findViewById(R.id.pull_refresh_webview);
        getview();

        initAnim();
        getwebsetting();
        if(receiveDate.get(0).containsKey("EnableOuterApp"))
        {
            isopenapp=receiveDate.get(0).get("EnableOuterApp");
        }
        sharedPrefrences=getSharedPreferences("headbar", MODE_PRIVATE);
        ShowCloseButton=sharedPrefrences.getString("ShowCloseButton", "");
        otherparamesters=sharedPrefrences.getString("otherparam","");
        if(ShowCloseButton.length()==0){
            isclosetextview=false;
            ShowCloseButton="0";
        }

        if(ShowCloseButton.equalsIgnoreCase("0")){

            isclose=false;
        }else{
            isclose=true;
        }
        // Close-button label: the close string resource by default, else the stored value
        // URL-decoded.
        if(otherparamesters.length()==0){
            otherparamesters=getResources().getString(R.string.close);
        }else{
            try {
                otherparamesters=getURLDecoder(otherparamesters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ZitianNewsActivity.closetext(otherparamesters    );
        Intent intent = getIntent();
        //读取要加载的网址
        path = intent.getStringExtra("weburl");
        // Offline, cached content is used even when stale; online, getcache may switch the cache
        // off.
        if (NetUtil.isNetworkConnected(this))
        {
            getcache();
        }
        else
        {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // A start URL containing YDBSet applies its parameters before the first load.
        if (path.contains("YDBSet"))
        {
            isYDBSet = true;
            Ydbset(path);
        }


        webView.loadUrl(path);

        webView.setWebViewClient(myclient);

        webView.setWebChromeClient(mychrome);

        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // Long press on an image starts a background QR decode of it and slides up the save/scan
        // menu. Other hit types return false, and IsSavePhoto "0" disables the menu for images.
        webView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View v)
            {


                //webView.getHitTestResult() 识别图片及连接地址
                WebView.HitTestResult result = webView.getHitTestResult();

                if (null != result)
                {
                    //如果不是图片类型可能是文本，连接类型
                    int type = result.getType();
                    if (type != WebView.HitTestResult.IMAGE_TYPE &&
                            type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                    {
                        return false;
                    }
                    if(receiveDate.get(0).containsKey("IsSavePhoto")&&receiveDate.get(0).get("IsSavePhoto").equalsIgnoreCase("0")){
                        return false;
                    }
                    imgurl = result.getExtra();
                    Log.i("abouttag",imgurl.length()+"");
                    // Download and decoding run off the main thread; message 21 then updates the
                    // menu.
                    new Thread(){
                        @Override
                        public void run() {
                            decodeImage(imgurl);
                            mHandler.sendEmptyMessage(21);
                        }
                     }.start();

                    Log.i("abouttag",imgurl+"imageurl");

                }
                releative.setVisibility(View.VISIBLE);
                releative.clearAnimation();

                releative.startAnimation(animShow);

                return false;
            }
        });
        // A saved state restores the WebView history after the activity was recreated.
        if (savedInstanceState != null)
        {
            webView.restoreState(savedInstanceState);
        }
        // The receiver is only created here; onResume registers it.
        receiver=new MyReceiver();
    }

    /**
     * Downloads the image and tries to read a QR code from it. Any failure, including a failed
     * download, gives no result. It sets aboutresult and iszxing, which message 21 and the
     * savezxing click read.
     */
    private boolean decodeImage(String path) {
        try {
            aboutresult = DecodeImage.handleQRCodeFormBitmap(getBitmap(path));
        } catch (Exception e) {
            aboutresult = null;
        }
        if (aboutresult == null) {
            iszxing = false;

        } else {
            iszxing = true;

        }
        Log.i("abouttag", aboutresult + "--result");
        return iszxing;
    }
    //根据图片的url路径获得Bitmap对象
    public static Bitmap getBitmap(String url) {
        // Plain GET with a 5 s connect timeout that sends the saved page cookie. It returns null
        // for any code other than 200 or on any exception. It blocks, so callers run it on worker
        // threads.
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) iconUrl
                    .openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (cookie != null && !cookie.isEmpty()) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                bm = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }


    /**
     * Sizes the gif loader. On screens with density above 2 it gets 50 dp square and 10 dp right
     * and bottom padding, so density 3 gives 150 px and 30 px; the +0.5 rounds to the nearest
     * pixel.
     */
    public void getgifview()
    {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        int size= (int)(density * 50 + 0.5f);

        int padding=(int)(density * 10 + 0.5f);

        GifView gf1 = (GifView) this.findViewById(R.id.imageview);

        if(density>2) {
            gf1.setPadding(0, 0, padding, padding);
            gf1.setShowDimension(size, size);
        }

        gf1.setGifImage(R.drawable.af);

        gf1.showAnimation();

    }


    /**
     * Static reload of the start URL that also wipes history; it uses the shared static webView.
     */
    public static void getpath(){
        isclear=true;
        webView.loadUrl(path);
    }

    /**
     * Configures the shared WebView: storage, zoom without on-screen controls, geolocation, mixed
     * content, bridge objects and user agent. It must run after webView is looked up and
     * receiveDate is loaded.
     */
    @SuppressLint("NewApi")
    public void getwebsetting()
    {
        activity=this;
        webView.getSettings().setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        settings = webView.getSettings();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);

        webView.getSettings().setGeolocationDatabasePath(dir);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        // Multiple windows only with ismorewindow "1"; onCreateWindow is reached only then.
        if (receiveDate.get(0).containsKey("ismorewindow") && receiveDate.get(0).get("ismorewindow").equalsIgnoreCase("1"))
        {
            webView.getSettings().setSupportMultipleWindows(true);
        }

        if (Build.VERSION.SDK_INT >= 11)
        {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        else
        {
            getControlls();
        }

        if (Build.VERSION.SDK_INT >= 21)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // On API 11 to 16 the platform adds these three interfaces to every WebView; they are
        // removed here.
        if (android.os.Build.VERSION.SDK_INT > 10 && android.os.Build.VERSION.SDK_INT < 17)
        {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        SharedPreferences share = getSharedPreferences("filename", MODE_PRIVATE);
        ZitianNewsActivity.package_id = share.getString("package_id", "3");
        Log.i("abouttag",""+ZitianNewsActivity.package_id + " ZitianNewsActivity.package_id");
        // The bridge is registered only when package_id from the "filename" preferences (default
        // "3") parses to more than 1. The four names get separate Javascript instances, so the
        // page can use any of them.
        if (ZitianNewsActivity.package_id != null && ZitianNewsActivity.package_id.length() != 0 && Integer.parseInt(ZitianNewsActivity.package_id) > 1)

        {
            webView.addJavascriptInterface(new Javascript(this), "weixinjs");
            webView.addJavascriptInterface(new Javascript(this), "imagelistner");
            webView.addJavascriptInterface(new Javascript(this), "App9vCom");
            webView.addJavascriptInterface(new Javascript(this), "YdbOpenJs");
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        try
        {
            local_version_name = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        String myuseragents = webView.getSettings().getUserAgentString();
        if (receiveDate.get(0).containsKey("UserAgentType"))
        {
           UserAgentTypes = receiveDate.get(0).get("UserAgentType");

        }

        // User agent = system agent + " " + version name + " CK 2.0" + suffix. Version 1.2 with
        // type "1" ends in "1.2 CK 2.0MicroMessenger", with no space before the suffix.
        if (UserAgentTypes.equalsIgnoreCase("1"))
        {
            myuseragent = myuseragents + " " + local_version_name + " CK 2.0" + "MicroMessenger";
        }
        else if (UserAgentTypes.equalsIgnoreCase("2"))
        {
            if (receiveDate.get(0).containsKey("UserAgentContent"))
            {
                UserAgentContents = receiveDate.get(0).get("UserAgentContent");
            }
            myuseragent = myuseragents + " " + local_version_name + " CK 2.0" + UserAgentContents;
        }
        else
        {
            myuseragent = myuseragents + " " + local_version_name + " CK 2.0";
        }
        webView.getSettings().setUserAgentString(myuseragent);
        webView.getSettings().setAppCacheEnabled(true);
        // Text zoom is pinned at 100 percent, so the system font scale does not resize page text.
        webView.getSettings().setTextZoom(100);
    }

    /**
     * Reflective zoom-controls lookup, reached only below API 11; exceptions are printed.
     */
    private void getControlls()
    {
        try
        {
            Class<?> webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            ZoomButtonsController zoombuttonscontroller = (ZoomButtonsController) method.invoke(this, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Turns the cache off when ZitianNewsActivity.isgetcache is set and the first tab's refresh
     * menu value is not "2"; any exception also turns it off.
     */
    public void getcache()
    {
        try
        {
            String IsPullRefreshWindow = "0";
            if (infosorts != null && infosorts.size() != 0)
            {
                IsPullRefreshWindow = infosorts.get(0).getRefreshMenu();
            }
            if (ZitianNewsActivity.isgetcache && !IsPullRefreshWindow.equalsIgnoreCase("2"))
            {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

        }
        catch (Exception e)
        {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }
    /**
     * Finds every view and applies the empty-view and background images, orientation, loader
     * style, menu and title-bar flags, and the frame animation. Files unpacked under
     * <external>/<package>/logo/ win over the bundled drawables.
     */
    @Override
    public void getview()
    {
        imagurlpathunzip = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/logo/";
        ll_webview = (LinearLayout) this.findViewById(R.id.ll_webview);
        releativegif = (RelativeLayout) this.findViewById(R.id.releativegif);
        imagegif = (ImageView) this.findViewById(R.id.imagegif);
        layout_middle = (RelativeLayout) this.findViewById(R.id.layout_middle);
        back_layout = (RelativeLayout) this.findViewById(R.id.back_layout);
        releativecloud = (RelativeLayout) this.findViewById(R.id.releativecloud);
        releativeprogress = (RelativeLayout) this.findViewById(R.id.releativeprogress);
        releativeselect = (RelativeLayout) this.findViewById(R.id.releativeselect);
        dialogLayout = (RelativeLayout) this.findViewById(R.id.dialog_layout);
        takePhotoBtn = (RelativeLayout) this.findViewById(R.id.btn_take_photo);
        pickPhotoBtn = (RelativeLayout) this.findViewById(R.id.btn_pick_photo);
        progressabout = (HorizontalProgressBarWithNumber) this.findViewById(R.id.progressabout);
        releativelayoutprogress = (RelativeLayout) this.findViewById(R.id.releativelayoutprogress);

        view1 = this.findViewById(R.id.view);

        view2 = this.findViewById(R.id.view2);
        btn_file = (RelativeLayout) this.findViewById(R.id.btn_file);
        cancelBtn = (RelativeLayout) this.findViewById(R.id.btn_cancel);
        save = (RelativeLayout) this.findViewById(R.id.save);
        cancel = (RelativeLayout) this.findViewById(R.id.cancel);
        savezxing=(RelativeLayout) this.findViewById(R.id.savezxing);
        savereleative=(RelativeLayout)this.findViewById(R.id.savereleative);
        viewzxing=this.findViewById(R.id.viewzxing);
        releative = (RelativeLayout) this.findViewById(R.id.releativesave);
        linearlayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        releativeview = (RelativeLayout) this.findViewById(R.id.releativeview);
        imageView = (ImageView) this.findViewById(R.id.imageView);
        // The unpacked empty-view image wins over the bundled empty_view drawable.
        Bitmap bitmap2 = getImageDrawable(imagurlpathunzip + "/empty_view.png");
        if (bitmap2 != null)
        {
            imageView.setImageBitmap(bitmap2);

        }
        else
        {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_view));
        }
        if (receiveDate.get(0).containsKey("webviewbg"))
        {
            // webviewbg "0" means the background image; any other value is a colour string.
            String webviewimage = receiveDate.get(0).get("webviewbg");
            if (webviewimage.equalsIgnoreCase("0"))
            {
                String webviewimagepath = imagurlpathunzip + "/webviewimg.png";
                Log.i("abouttag",webviewimagepath+"abouttag");
                Bitmap bitmap = getImageDrawable(webviewimagepath);
                if (bitmap != null)
                {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    Log.i("abouttag",drawable+"bdabouttag");
                    ll_webview.setBackgroundDrawable(drawable);
                    linearlayout.setBackgroundDrawable(drawable);
                }
                else
                {
                    ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                    linearlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                }
            }
            else
            {
                ll_webview.setBackgroundColor(Color.parseColor(webviewimage));
                linearlayout.setBackgroundColor(Color.parseColor(webviewimage));
            }
        }

        frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
        releativeerror = (RelativeLayout) this.findViewById(R.id.releativeerror);
        progressimageicon = (ImageView) this.findViewById(R.id.progressimageicon);
        progresscloud = (ProgressBar) this.findViewById(R.id.progresscloud);
        // The activity is the click listener for all these views; onClick switches on their ids.
        imageView.setOnClickListener(this);
        if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1"))
        {
            back_layout.setVisibility(View.VISIBLE);
        }
        releativeview.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        releativeerror.setVisibility(View.GONE);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
        savezxing.setOnClickListener(this);
        releative.setOnClickListener(this);
        linearlayout.setOnRefreshListener(listener);
        cancelBtn.setOnClickListener(this);
        pickPhotoBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        releativeselect.setOnClickListener(this);

        btn_file.setOnClickListener(this);
        screenoreation=receiveDate.get(0).get("IsLandscape");
        // IsLandscape "1" lets the device rotate freely, "2" forces landscape, anything else
        // portrait.
        if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1"))
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("2"))
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (receiveDate.get(0).get("RefresImageType").equalsIgnoreCase("0"))
        {
            isRefreshtype = false;
        }
        else
        {
            isRefreshtype = true;
        }

        // LoaderImageType is mapped to handler messages: "0" cloud (9), "1" spinner (10), "3" gif
        // (18), anything else frames (11).
        if (receiveDate.get(0).get("LoaderImageType").equalsIgnoreCase("0"))
        {
            Log.i("mNames","0");
            mHandler.sendEmptyMessage(9);
        }
        else if (receiveDate.get(0).get("LoaderImageType").equalsIgnoreCase("1"))
        {
            mHandler.sendEmptyMessage(10);
        }
        else if (receiveDate.get(0).get("LoaderImageType").equalsIgnoreCase("3"))
        {
            mHandler.sendEmptyMessage(18);
        }
        else
        {
            mHandler.sendEmptyMessage(11);
        }

        if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0"))
        {
            morebutton = "0";
        }
        else
        {
            morebutton = "1";
        }
        if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0"))
        {
            isheadbar = false;
        }
        else
        {
            isheadbar = true;


        }

        final int[] resIds = {
                R.drawable.gifhuds01, R.drawable.gifhuds02, R.drawable.gifhuds03
                , R.drawable.gifhuds04, R.drawable.gifhuds05, R.drawable.gifhuds06
                , R.drawable.gifhuds07, R.drawable.gifhuds08, R.drawable.gifhuds09
                , R.drawable.gifhuds10,
        };

        String path = "";
        AnimationDrawable mAnim = new AnimationDrawable();
        Log.i("abouttag",receiveDate.get(0).get("LoaderImageType")+"LoaderImageType");
        try
        {
            // Frame count comes from GifhudCount, default 4, capped at 10, the size of resIds.
            // "12" therefore uses 10 frames, each shown for 100 ms in a loop.
            int number = 4;
            if (receiveDate.get(0).containsKey("GifhudCount") && receiveDate.get(0).get("GifhudCount").length() != 0)
            {
                number = Integer.parseInt(receiveDate.get(0).get("GifhudCount"));
            }
            if (number > 10)
            {
                number = 10;
            }
            //优先使用解压后的帧图片，缺失时用内置资源
            for (int i = 0; i < number; i++)
            {
                // Files are named gifhuds01 to gifhuds09 and then gifhuds10, so the tenth frame
                // cannot use the zero-padded pattern.
                if(i==9)
                {
                    path=imagurlpathunzip + "/gifhuds10.png";
                }
                else
                {
                    path=imagurlpathunzip + "/gifhuds0" + (i + 1) + ".png";
                }
                Bitmap bitmap = getImageDrawable(path);
                if (bitmap != null)
                {
                    Drawable mDrawable = new BitmapDrawable(bitmap);
                    mAnim.addFrame(mDrawable, 100);
                }
                else
                {
                    Drawable drawable = getResources().getDrawable(resIds[i]);
                    mAnim.addFrame(drawable, 100);
                }
            }
            mAnim.setOneShot(false);
            imagegif.setBackgroundDrawable(mAnim);
        }
        catch (Exception e)
        {
            // Any failure, such as a non-numeric count, falls back to the webviewanim drawable.
            Log.i("abouttag",e+"abouttag");
            imagegif.setBackgroundResource(R.anim.webviewanim);
        }
        // Starts whichever animation ended up as the background.
        AnimationDrawable anim = (AnimationDrawable) imagegif.getBackground();
        anim.start();
    }


    /**
     * Records and applies the page's title-bar choice: "0" hides, anything else shows.
     */
    public void setheadbar(String headbars){
        if (headbars.equalsIgnoreCase("0")){
           issetheadbar=false;
           ZitianNewsActivity.getTopvisible(issetheadbar);
        }else {
            issetheadbar=true;
            ZitianNewsActivity.getTopvisible(issetheadbar);
        }
    }
    /**
     * Landscape while video is full screen hides both bars; other landscape or portrait re-applies
     * the menubar setting. isconfig records landscape for onResume.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          if (island){
              isconfig=true;
              ZitianNewsActivity.getTopvisible(false);
              ZitianNewsActivity.getBottomvisible("0");
          }else {
              isconfig=true;
              ZitianNewsActivity.getBottomvisible(menubar);

          }

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isconfig=false;
            ZitianNewsActivity.getBottomvisible(menubar);
        }
    }
    /**
     * Saves the WebView history into the bundle that onCreate restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);
    }
    /**
     * Touch-down position used to measure the swipe in dispatchTouchEvent.
     */
    float x=0.0f;
    float y=0.0f;
    /**
     * Sees every touch before the views do and always passes it on. With auto-hide on, a pullable
     * view restores all bars; otherwise a swipe up calls getBottom (menubar "1") and a swipe down
     * calls getTop for each enabled source and hides the bottom bar.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN :
                loadflag=false;
                x=ev.getX();
                y=ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                float x1=ev.getX();
                float y1=ev.getY();
                float xdifference=x1-x;
                float ydifference=y1-y;
                float distanceX=Math.abs(xdifference);
                float distanceY=Math.abs(ydifference);
                if (ismenuautos){
                   if (webView.canPullDown() || webView.canPullUp()){
                       ZitianNewsActivity.getTopvisible(isheadbar);
                       if (isbarchecked){ZitianNewsActivity.getTopvisible(isheadbar);}
                       if (isSetGlobal){ZitianNewsActivity.getTopvisible(isbar);}
                       if (isbarcheck){ZitianNewsActivity.getTopvisible(issetheadbar);}
                       ZitianNewsActivity.getBottomvisible(menubar);
                   }else {
                       // A negative difference means the finger moved up the screen.
                       if (ydifference<0){
                           if (menubar.equalsIgnoreCase("1")){
                               ZitianNewsActivity.getBottom();
                           }
                       }else{
                           if (receiveDate!=null&&receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("1")){
                               ZitianNewsActivity.getTop();
                           }
                           if (isbarchecked && isheadbar){
                               ZitianNewsActivity.getTop();
                           }
                           if (isSetGlobal && isbar){
                               ZitianNewsActivity.getTop();
                           }
                           if (isbarcheck && issetheadbar){
                               ZitianNewsActivity.getTop();
                           }
                           ZitianNewsActivity.getBottomvisible("0");
                       }
                   }
                }
                // A tap that moves 10 px vertically counts as a short tap (loadflag true); a 60 px
                // drag does not.
                if (distanceY>=50){
                    loadflag=false;
                }else {
                    loadflag=true;
                }
                // A touch returns the view to hardware layers after onResume switched it to
                // software.
                if (Build.VERSION.SDK_INT>19 && ishardwareas.equalsIgnoreCase("1") &&issoftware){
                    issoftware=false;
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                }
        break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads settings from the URL tail that starts at YDBSet, split on "&". YDBPopUp=index,count
     * sets a badge and YDBSetTitle= a decoded title; YDBSetHeadBar, YDBSetDragRefresh and
     * YDBSetMoreButton with "=0" turn the bar, refresh or button off, and any other value turns it
     * on.
     */
    public void Ydbset(String urls){
        if (urls.contains("YDBSet")){
            int setstart=urls.indexOf("YDBSet");
            String ystr=urls.substring(setstart);
            String qstr=urls.substring(0,setstart);
            temp=ystr.split("&");
            for(int i=0;i<temp.length;i++){
                // "YDBPopUp=2,5" gives snum "2" and num "5"; the value needs a comma for the split
                // to work.
                if (temp[i].contains("YDBPopUp=")){
                    int pos=temp[i].indexOf("=");
                    int red=temp[i].indexOf(",");
                    String snum=temp[i].substring(pos+1,red);
                    String num=temp[i].substring(red+1);
                    getMap(snum,num);

                    // Indexes past the tab count only show a toast; getMap has already stored the
                    // badge.
                    if (Integer.parseInt(snum)<infosorts.size()){
                        ZitianNewsActivity.getqipao(snum,num);
                    }else {
                        Toast.makeText(this, R.string.Indexnum, Toast.LENGTH_SHORT).show();
                    }

                }else if (temp[i].contains("YDBSetTitle=")){
                    int pos=temp[i].indexOf("=");
                    YDBtitle=temp[i].substring(pos+1);
                    if (YDBtitle!=null&&YDBtitle.length()!=0){
                        myPageTitle=getURLDecoder(YDBtitle);
                        newmypagetitle=myPageTitle;
                        ZitianNewsActivity.setmaintitle(newmypagetitle);
                    }

                }
            }

            // The tests are substring tests on the whole tail, so "YDBSetHeadBar=0" also matches
            // "YDBSetHeadBar=01".
            if(ystr.contains("YDBSetHeadBar")){

               isbarchecked=true;

                if(ystr.contains("YDBSetHeadBar=0")){
                    isheadbar=false;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }else{
                    isheadbar=true;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }

            }

            if (ystr.contains("YDBSetDragRefresh")){
                    if (ystr.contains("YDBSetDragRefresh=0")){
                        refresh="0";
                        isrefresh=true;
                    }else {
                        refresh="1";
                        isrefresh=false;
                    }
            }
            if (ystr.contains("YDBSetMoreButton")){
                if (ystr.contains("YDBSetMoreButton=0")){
                    ZitianNewsActivity.getimageset("0");
                }else {
                    ZitianNewsActivity.getimageset("1");
                }

            }
        }
    }

    /**
     * Adds an index/count badge to CollectCach, collapses duplicates with getList, and writes
     * indexes and counts as comma-terminated lists to the "headbar" preferences. Badges 1→3 and
     * 2→5 give index "1,2," and countes "3,5,".
     */
    public void getMap(String stringnum, String num){
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", stringnum);
        map.put("count", num);
        CollectCach.setCache(map);
        receiveDates = CollectCach.getCache(null);
        getList(receiveDates);
        String counts = "";
        String indexs = "";
        for(int i=0;i<receiveDates.size();i++){
            indexs+=receiveDates.get(i).get("index")+",";
            counts+=receiveDates.get(i).get("count")+",";
        }
        SharedPreferences sharedPreferences2=getSharedPreferences("headbar",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2=sharedPreferences2.edit();
        editor2.putString("index",indexs);
        editor2.putString("countes",counts);
        editor2.commit();
    }

    /**
     * Removes duplicate indexes from the given list in place, keeping the first position but
     * taking the count of the last duplicate. For example [(1,3),(2,4),(1,7)] becomes
     * [(1,7),(2,4)].
     */
    public void getList(List receiveDate){

        List indexlist =new ArrayList();
        List getlist =new ArrayList();
        for(int i=0;i<receiveDate.size();i++){
            Map<String,String> mapIndex=(Map)receiveDate.get(i);
            String indexs=mapIndex.get("index");
            if(!indexlist.contains(indexs)){
                indexlist.add(indexs);
            }else{
                receiveDate.remove(i--);
                getlist.add(mapIndex);
            }
        }
        for (int i=0;i<receiveDate.size();i++){
            Map<String,String> mapIndex=(Map)receiveDate.get(i);
            String indexs=mapIndex.get("index");
            String countes=mapIndex.get("count");
            for (int j=0;j<getlist.size();j++){
                String indexsl=(String)((Map)getlist.get(j)).get("index");
                String countesl=(String)((Map)getlist.get(j)).get("count");
                if (indexs.equals(indexsl)){
                    mapIndex.put("index",indexsl);
                    mapIndex.put("count",countesl);
                }
            }
        }
    }


    /**
     * Hides the status bar for full-screen video.
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    //取消全屏设置
    private void quitFullScreen() {
        // Clears FLAG_FULLSCREEN through the window attributes and also clears
        // FLAG_LAYOUT_NO_LIMITS.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    //切换系统栏的显示与隐藏
    private void setSystemUIVisible(boolean show) {
        if (show) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
    /**
     * True while full-screen video is shown.
     */
    public boolean inCustomView() {
        return (myView != null);
    }

    //退出全屏
    public void hideCustomView() {
        mychrome.onHideCustomView();
    }

    //把 target 为 _blank 的链接改为在当前页打开，并加上 newtab: 前缀
    public void gettarget(WebView webView){
        String element="javascript: "
                + "var allLinks = document.getElementsByTagName('a');"
                + " if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];"
                + "var target = link.getAttribute('target'); "
                + "if (target && target == '_blank') {link.setAttribute('target','_self');"
                + "link.href = 'newtab:'+link.href;"
                + "}}}";
        webView.loadUrl(element);
    }
    //移除当前页面中的 ever_toolbar 元素
    public void getVisibleJS(){

        String javacode="javascript: var div=document.getElementById('ever_toolbar'); if(null!=div&&undefined!=div) div.parentNode.removeChild(div);";

        webView.loadUrl(javacode);
    }


    /**
     * Asks the page for document.title through the imagelistner bridge. An empty title is sent as
     * the placeholder text that getTitleContent ignores.
     */
    private void getTitleListner(){
        try{
            String home ="javascript:(function(){pageTitle = document.title; if(pageTitle==\"\") {pageTitle=\"页面标题为空\"; } window.imagelistner.getTitleContent(pageTitle);    } )()";
            webView.loadUrl(home);
        }catch (Exception e){
        }

    }

    /**
     * Applies global bar and refresh defaults with per-URL exceptions, where the list inverts the
     * default for URLs it contains. With HeadBars "0" and list "a.html,b.html", URL "a.html" shows
     * the bar and "c.html" hides it.
     */
    public void setYDB(String snum){

        if(HeadBars.equalsIgnoreCase("0")){

            if (HeadBarExceptionLists.length()!=0){

                if (HeadBarExceptionLists.contains(snum)){
                    isheadbar=true;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }else {
                    isheadbar=false;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }

            }else{
                isheadbar=false;
                ZitianNewsActivity.getTopvisible(isheadbar);
            }
        }else {
            if(HeadBarExceptionLists.length()!=0){
                if(HeadBarExceptionLists.contains(snum)){
                    isheadbar=false;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }else {
                    isheadbar=true;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }
            }else{
                isheadbar=true;
                ZitianNewsActivity.getTopvisible(isheadbar);
            }


        }

        // Same rule for drag refresh: refresh "0" together with isrefresh true means refresh is
        // off.
        if(DrageRefreshs.equalsIgnoreCase("0")){

            if (DragRefreshExceptionLists.length()!=0){

                if (DragRefreshExceptionLists.contains(snum)){
                    refresh="1";
                    isrefresh=false;
                }else {
                    refresh="0";
                    isrefresh=true;
                }

            }else{
                refresh="0";
                isrefresh=true;
            }
        }else {
            if(DragRefreshExceptionLists.length()!=0){
                if(DragRefreshExceptionLists.contains(snum)){
                    refresh="0";
                    isrefresh=true;
                }else {
                    refresh="1";
                    isrefresh=false;
                }
            }else{
                refresh="1";
                isrefresh=false;
            }


        }
    }
    /**
     * 自己处理加载显示
     */
    private void Load404Page() {
        // Stops the reminder timer and shows the empty view; the views are looked up again before
        // use.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        releativeview=(RelativeLayout)findViewById(R.id.releativeview);
        imageView=(ImageView)findViewById(R.id.imageView);
        back_layout.setVisibility(View.GONE);
        releativeview.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }


    /**
     * Single click handler for the menu, dialogs and chooser sheet, dispatched by view id. Any id
     * not listed closes the sheet and answers pending file callbacks with null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // The menu slides down and is set to GONE only when the animation ends.
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                break;
            case R.id.save:
                releative.setVisibility(View.GONE);
                // Save asks for confirmation first; dialogconfirm then runs SaveImage.
                showDialog(AboutActivity.this,1);
                break;
            // Tapping the empty view retries: overlays are reset and the error is flagged, so the
            // error layout stays until the reload finishes.
            case R.id.imageView:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")){back_layout.setVisibility(View.VISIBLE);}
                loadflag=false;
                isback=true;
                iserror=true;
                isreleativeerrror=true;
                releativeerror.setVisibility(View.VISIBLE);
                webView.reload();
                break;
            // Reload-dialog buttons: reload retries the page; go only closes the dialog and lets
            // the slow load continue.
            case R.id.releativereload:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")){back_layout.setVisibility(View.VISIBLE);}
                loadflag=false;
                isback=true;
                webView.reload();
                buildreload.dismiss();
                break;
            case R.id.releativego:
                buildreload.dismiss();
                loadflag=false;
                isback=true;
                break;
            case R.id.savezxing:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                // Results that do not start with http open ResultActivity with the text; http and
                // https results open as a new page.
                if (aboutresult!=null){
                    if (!aboutresult.getText().startsWith("http")&&!aboutresult.getText().startsWith("https")) {
                        Intent intent=new Intent();
                        intent.putExtra("saveresult",aboutresult.getText());
                        intent.setClass(AboutActivity.this,ResultActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent();
                        intent.putExtra("weburl",aboutresult.getText());
                        intent.setClass(AboutActivity.this,NewAboutActivity.class);
                        startActivity(intent);
                    }
                }
                else{
                    Toast.makeText(this,getResources().getString(R.string.zxingresult),Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.releativesave:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                break;
            case R.id.dialogconfirm:
                // The dialog closes before SaveImage starts its background work.
                build.dismiss();
               new SaveImage().execute();
                break;
            case R.id.dialogcancel:
                build.dismiss();
                break;
           case R.id.btn_take_photo:
               releativeselect.setVisibility(View.GONE);
               takePhoto();
               break;
            case R.id.btn_pick_photo:
                releativeselect.setVisibility(View.GONE);
                pickPhoto();
                break;
            case R.id.btn_file:
                releativeselect.setVisibility(View.GONE);
                pickFile();
                break;
           // Tapping outside the choices cancels: callbacks get null, so the page can open a
           // chooser again.
           case R.id.releativeselect :
               releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            default:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }

                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
        }
    }
    /**
     * Builds one of three non-cancelable dialogs: 1 save-image confirm kept in build, 2
     * clear-cache confirm held only locally, 3 reload prompt kept in buildreload. Buttons of 1 and
     * 3 go to onClick.
     */
    public void showDialog(Context context, int which){
        switch (which) {
            case 1:
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.layout_dialog, null);
                build = new AlertDialog.Builder(context).create();
                build.setCancelable(false);
                build.show();
                build.getWindow().setContentView(layout);
                RelativeLayout positiveButton =  build.findViewById(R.id.dialogconfirm);
                RelativeLayout negativeButton = build.findViewById(R.id.dialogcancel);
                negativeButton.setOnClickListener(this);
                positiveButton.setOnClickListener(this);
                break;
                //清除缓存
            case 2:
                RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.layout_submitdialog, null);
                final AlertDialog build = new AlertDialog.Builder(this).create();
                build.show();
                build.setCancelable(false);
                build.getWindow().setContentView(layouts);
                TextView title= build.findViewById(R.id.savetext);
                title.setText(getResources().getString(R.string.isclear)+(getResources().getString(R.string.cache)));
                RelativeLayout positiveButtons =  build
                        .findViewById(R.id.dialogconfirms);
                RelativeLayout negativeButtons =  build
                        .findViewById(R.id.dialogcancels);
                negativeButtons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        build.dismiss();
                    }
                });
                positiveButtons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing is left to ZitianNewsActivity.clearsize for this package.
                        ZitianNewsActivity.clearsize(AboutActivity.this,ZitianNewsActivity.packageName);
                        build.dismiss();
                    }
                });
                break;
                //网页断网加载
            case 3:
                RelativeLayout layoutreload = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.layout_reloaddialog, null);

                buildreload = new AlertDialog.Builder(context).create();
                buildreload.setCancelable(false);
                buildreload.show();
                buildreload.getWindow().setContentView(layoutreload);
                RelativeLayout positiveButtonreload =  buildreload.findViewById(R.id.releativereload);
                RelativeLayout negativeButtonreload = buildreload.findViewById(R.id.releativego);
                positiveButtonreload.setOnClickListener(this);
                negativeButtonreload.setOnClickListener(this);
                break;

        }

    }
    /**
     * An image accept type opens the system camera. Anything else opens TakephotoActivity, whose
     * path comes back as the "result" extra for request 110.
     */
    private void takePhoto(){
       if (accpettypes!=null && accpettypes.contains("image/*")){
           onlyphoto();
       }else{
           Intent intent = new Intent();
           intent.setClass(this, TakephotoActivity.class);
           startActivityForResult(intent,110);
       }
    }
    /**
     * Camera capture into <save folder>/<current millis>.jpg. filepath is kept for request 50; if
     * the folder cannot be made, a permissions toast shows instead.
     */
    public void onlyphoto(){
        File photo=new File(FileManager.getSaveFilePath());
        if(!photo.exists()){
            //如果不存在，那么就新建这个文件夹
            photo.mkdirs();
        }
        if(photo.exists()){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            filepath=FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            // From API 24 on, the camera receives a FileProvider content URI with read permission
            // granted. Earlier versions are given a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus ".camera_photos.fileprovider" and has to
                // match a provider declared in the manifest.
                Uri uri =FileProvider.getUriForFile(this,getPackageName()+".camera_photos.fileprovider", new File(filepath));
                //给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //将拍摄的照片保存到指定URI
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent,50);
            } else {
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filepath)));
                startActivityForResult(intent,50);
            }
        }else{
            Toast.makeText(this, R.string.permissions, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * With an old-style single-file callback pending, the system gallery opens (request 2).
     * Otherwise, including the newer chooser that only sets uploadFiles, the selection is cleared
     * and AlbumActivity handles multi-select; onResume collects its result from
     * Bimp.tempSelectBitmap.
     */
    private void pickPhoto() {
        if(mUploadMessage!=null){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);//Pick an item from the data
            intent.setType("image/*");//从所有图片中进行选择
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent,SELECT_PIC_BY_PICK_PHOTO);
        }else{
            if (Bimp.tempSelectBitmap != null)
                Bimp.tempSelectBitmap.clear();
            Intent intent = new Intent(this, AlbumActivity.class);
            startActivity(intent);
        }
    }

	//选择文件或者平台图库
	private void pickFile() {

		Intent newIntent = new Intent();
		newIntent.setAction(Intent.ACTION_GET_CONTENT);
		newIntent.addCategory(Intent.CATEGORY_OPENABLE);
		if (this.accpettypes != null && this.accpettypes.length() != 0) {
			newIntent.setType(this.accpettypes);
		} else {
			newIntent.setType("*/*");
		}
		this.startActivityForResult(newIntent, 100);

	}
	/**
     * 识别本地二维码图片
     * @param path 图片路径
     * @return 识别结果，失败时为null
     */
	public com.google.zxing.Result scanningImage(String path) {
		// Returns null for an empty path or an undecodable file.
		Log.i("sacnresult", path+"---path");
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码
		Bitmap scanBitmap;
		File file=new File(path);
		if (file.length()/1024>1024) {//如果是大于1M就压缩
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inJustDecodeBounds=true;
			scanBitmap=BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds=false;
			// The sample size is the height divided by 200, at least 1; a 3000 px tall file asks
			// for a sample of 15, about 200 px tall.
			int be=(int)(options.outHeight/(float)200);
			if (be<=0) {
				be=1;
			}
			options.inSampleSize=be;
			scanBitmap=BitmapFactory.decodeFile(path, options);
		}else {
			scanBitmap=BitmapFactory.decodeFile(path);
		}
		if (scanBitmap == null) {
			return null;
		}

		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			Log.i("sacnresult", reader.decode(bitmap1, hints)+"---");
			return reader.decode(bitmap1, hints);
		} catch (Exception e) {
			Log.i("sacnresult", e+"---");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Routes results. Request 80 decodes a QR code from a picked image and calls
	 * scanlocalcallback; any other result that is not OK cancels pending choosers. OK results
	 * become a file path by request code and are cropped, resized and uploaded, or returned to the
	 * page chooser. Result code 10 counts as OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String resultIntent;
		if (((resultCode == this.RESULT_OK) || (resultCode == 10)) && (requestCode == 80)) {

			String picPath = null;
			// 本地二维码识别
			try {
				picPath = GetPathFromUri.getPath(AboutActivity.this, data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			com.google.zxing.Result pictureReuslt = scanningImage(picPath);
			String result;
			if (pictureReuslt==null) {
				result="";
				result+=getResources().getString(R.string.zxingerror);
			}else {
				result = pictureReuslt.getText();

			}
			// 转义后再放入单引号字符串中
			if (result != null) {
				result = result.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			}
			String onlyLocalJavascriptCode = "javascript:" + scanlocalcallback + "( '" + result + " ');";
			Message message = new Message();
			message.what = 14;
			message.obj = onlyLocalJavascriptCode;
			mHandler.sendMessage(message);

		} else if (!((resultCode == this.RESULT_OK) || (resultCode == 10))) {
			// Cancelled or failed: both callbacks get null so the page can open a chooser again.
			if (this.mUploadMessage != null) {
				this.mUploadMessage.onReceiveValue(null);
				this.mUploadMessage = null;
			}
			if (this.uploadFiles != null) {
				this.uploadFiles.onReceiveValue(null);
				this.uploadFiles = null;
			}
		} else {

			// Source of the path by request: 2 gallery URI, 50 the camera file, 110
			// TakephotoActivity's extra, anything else the data URI (file: URIs are stripped to a
			// plain path).
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
				try {
					resulturi = data.getData();
					picPath = GetPathFromUri.getPath(this, resulturi);
				} catch (Exception e) {
					e.printStackTrace();
					picPath = null;
				}
			} else if (requestCode == 50) {
				picPath = filepath;
			} else if (requestCode == 110) {
				try {
					resultIntent = data.getStringExtra("result");
					picPath = resultIntent;
				} catch (Error e) {
					Log.i("zip", "error" + e);
					picPath = null;
				} // 压缩
			} else {
				try {
					if (data != null && resultCode == Activity.RESULT_OK) {
						resulturi = data.getData();
					} else {
						resulturi = null;
					}
					if (resulturi != null) {
						if (resulturi.toString().startsWith("file:")) {
							picPath=resulturi.toString().replace("file://", "");
						}else {
							picPath = GetPathFromUri.getPath(this, resulturi);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					picPath = null;
				}
			}
			// Images by extension, case-sensitive. With isupload they are cropped ("1") or resized
			// to CutWidthS × CutHeightS and uploaded; without it, the file URI goes to whichever
			// chooser callback is pending.
			if (picPath != null && (picPath.endsWith(".jpg") || picPath.endsWith(".png") || picPath.endsWith(".jpeg") || picPath.endsWith(".gif") || picPath.endsWith(".bmp"))) {
				if (isupload) {
					// 压缩图片
					if (IsCutS.equalsIgnoreCase("1")) {
						// Request 3 is taken as a finished crop. Any other request makes a resized
						// copy in temps and opens the crop screen, whose result is handled in
						// onResume.
						if (requestCode == 3) {
							if (temps != null) {
								// 裁剪后在显示
								setPicToView(Uri.fromFile(temps));
							}
						} else {
							temps = newgetimage.DisplayImage(picPath);
							startPhotoZoom(Uri.fromFile(temps));
						}
					} else {
						// Width and height must be numbers here; "800" and "600" resize the image
						// into that box before upload.
						int Wint = Integer.parseInt(CutWidthS);
						int Hint = Integer.parseInt(CutHeightS);
						picPath = newgetimage.displayImage(picPath, Wint, Hint, "0");// 加入压缩的过程
						toUploadFile(picPath, uploadurl);
					}
				} else {
					Uri fileUri = Uri.fromFile(new File(picPath));
					releativeselect.setVisibility(View.GONE);
					if (this.mUploadMessage != null) {
						this.mUploadMessage.onReceiveValue(fileUri);
						this.mUploadMessage = null;
					}
					if (this.uploadFiles != null) {
						this.uploadFiles.onReceiveValue(new Uri[] { fileUri });
						this.uploadFiles = null;
					}
				}

			} else if (picPath != null && picPath.endsWith(".mp4")) {
				if (isupload) {
					if (picPath != null) {
						toUploadFile(picPath, uploadurl);
					} else {
						Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
					}
				} else {
					Uri fileUri = Uri.fromFile(new File(picPath));
					releativeselect.setVisibility(View.GONE);
					if (this.mUploadMessage != null) {
						this.mUploadMessage.onReceiveValue(fileUri);
						this.mUploadMessage = null;
					}
					if (this.uploadFiles != null) {
						this.uploadFiles.onReceiveValue(new Uri[] { fileUri });
						this.uploadFiles = null;
					}
				}
			} else {
				// Other types can be used only when a data URI came back; without one a toast
				// shows and the callbacks are cancelled.
				if (resulturi != null) {
					if (isupload) {
						if (picPath != null) {
							Log.i("picPath", picPath + uploadurl);
							toUploadFile(picPath, uploadurl);
						} else {
							Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();
						}
					} else {
						releativeselect.setVisibility(View.GONE);
						if (this.mUploadMessage != null) {
							this.mUploadMessage.onReceiveValue(resulturi);
							this.mUploadMessage = null;
						}
						if (this.uploadFiles != null) {
							this.uploadFiles.onReceiveValue(new Uri[] { resulturi });
							this.uploadFiles = null;
						}
					}
				} else {
					Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();
					if (this.mUploadMessage != null) {
						this.mUploadMessage.onReceiveValue(null);
						this.mUploadMessage = null;
					}
					if (this.uploadFiles != null) {
						this.uploadFiles.onReceiveValue(null);
						this.uploadFiles = null;
					}
				}
			}

			// Each path handled here is added to picPathList, which MyAsyncTask later attaches to
			// POST requests.
			picPathList.add(picPath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Opens CropImageActivity with picPath and the crop size as strings; the crop result is read
	 * from CropImageActivity.flag and imagepicPath in onResume.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent();
		intent.putExtra("path", picPath);
		intent.putExtra("width", "" + CutWidthS);
		intent.putExtra("height", "" + CutHeightS);
		intent.putExtra("about", "about");
		intent.setClass(AboutActivity.this, CropImageActivity.class);
		startActivity(intent);
	}

	/**
	 * Decodes the cropped image, writes it as a new JPEG in the save folder, uploads it and
	 * recycles the bitmap; any failure shows the upload-failed toast.
	 */
	private void setPicToView(Uri contentUri) {
		try {
			InputStream in = getContentResolver().openInputStream(contentUri);
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			picPath=FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
			FileOutputStream out = new FileOutputStream(picPath);
			// The bitmap is written at full JPEG quality and the file closed before the upload starts.
			try {
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			toUploadFile(picPath, uploadurl);
			photo.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * 上传服务器响应回调
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {

		// The upload listener methods only pass their values on to mhandlers, so all view work
		// happens on the main thread.
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		mhandlers.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		mhandlers.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		mhandlers.sendMessage(msg);
	}

	// 文件上传接口
	public void toUploadFile(String attachment, String url) {
		// istouploads "0" returns the local path to the page instead of uploading: as a
		// chooseImage tempFilePaths reply when ischooseimage is set, else through showFunS.
		// Otherwise UploadUtil posts the file as form field "file" with the two stored name/value
		// parameters.
		String newJavascriptCode;
		if (istouploads.equalsIgnoreCase("0")) {
			if (ischooseimage) {
				try {
					JSONArray info=new JSONArray();
					JSONArray data=new JSONArray();//临时文件路径
					data.put(attachment);
					JSONObject chooseData=new JSONObject();
					chooseData.put("tempFilePaths",data);
					chooseData.put("errMsg","chooseImage:ok");
					info.put(chooseData);
					// With id 7 and path x.jpg this loads
					// wx.resultForCallback(7,[{"tempFilePaths":["x.jpg"],"errMsg":"chooseImage:ok"}])
					// in the service frame.
					String newcallbackurl="javascript:window.frames['service'].wx.resultForCallback("+choosecallbackid+","+info+");";
					ischooseimage=false;
					Log.i("abouttag", newcallbackurl+"--choose");
					Message message = new Message();
					message.what = 14;
					message.obj = newcallbackurl;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String quotedAttachment = attachment;
				if (quotedAttachment != null) {
					quotedAttachment = quotedAttachment.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
				}
				newJavascriptCode = "javascript:" + showFunS + "( '" + quotedAttachment + " ');";
				Message message = new Message();
				message.what = 14;
				message.obj = newJavascriptCode;
				mHandler.sendMessage(message);
			}

		} else {
			UploadUtil newUp = UploadUtil.getInstance();
			newUp.setOnUploadProcessListener(AboutActivity.this); // 设置监听器监听上传状态
			Map<String, String> params = new HashMap<String, String>();
			// Name/value info that did not split into two parts leaves these fields at their
			// earlier values.
			params.put(usernames, usernamevalues);
			params.put(userkeys, userkeyvalues);
			newUp.uploadFile(new String[] { attachment }, "file", url, params);
		}

	}

	/**
	 * Called as part of the activity lifecycle when an activity is going into
	 * the background, but has not (yet) been killed. The counterpart to
	 * onResume().
	 * 当一个activity失去焦点，但是还没有完全销毁时调用
	 */
	@Override
	protected void onPause() {
		// Home and recent-apps reporting stops while the page is in the background. If the chooser
		// sheet was open, it is closed and pending callbacks are cancelled.
		unregisterReceiver(receiver);// 注销广播接收器
		super.onPause();
		newfrom.equalsIgnoreCase("xiaomi");

		try {
			if (webView != null && releativeselect.isShown()) {
				releativeselect.setVisibility(View.GONE);
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				if (uploadFiles != null) {
					uploadFiles.onReceiveValue(null);
					uploadFiles = null;
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 给webiew中的图片，添加点击事件
	 * 
	 */
	private void addImageClickListner() {
		// In the page, collects images marked Is9VImg="true" that are not inside links into a
		// list, then gives every image a click handler that opens that list at the clicked src
		// through imagelistner.openImage. The trailing comma is trimmed, so two images give
		// {root:[{…},{…}]}.
		webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
				+ "var mydata=\"{root:[\";" 
				+ "for(var j=0;j<objs.length;j++){" 
				+ "if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue; "
			    + "mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";"
				+ "}"
				+ "var lastIndDot = mydata.lastIndexOf(',');" 
				+ "if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);"
				+ "mydata+=\"]}\";"
				+ "for(var i=0;i<objs.length;i++)  " 
				+ "{"
				+ "objs[i].onclick=function(){ if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src);  }" 
				+ " }"
				+ "})()");
	}

    /**
     * Resets the failure count and cancels the sensor request.
     */
    private void cancelFingerprintRecognition(){
    	fingerpos=0;
    	mFingerprintCore.cancelAuthenticate();
    }
	/**
	 * No hardware or no enrolled finger shows a toast and calls the callback with 0, and the
	 * enrolment case also opens settings. Otherwise the dialog is built first, because the
	 * listener posts to the mHandlerfinger it creates, and only then does authentication start.
	 */
	private void startFingerprintRecognition(){
		contexts=this;
		Log.i("finger", "指纹识别");
		if (mFingerprintCore.isSupport()) {
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
            	Toast.makeText(this, getResources().getString(R.string.fingerprint_recognition_not_enrolled), Toast.LENGTH_SHORT).show();
            	FingerprintUtil.openFingerPrintSettingPage(this);
        		String temp="javascript:" + DoWithTouchIDs + "(0);";
            	Log.i("abouttag", temp+"--response");
				Message message = new Message();
				message.what = 14;
				message.obj = temp;
				mHandler.sendMessage(message);
                return;
            }
            ShowDialog(this, 1);
            fingerpos=0;
            mFingerprintCore.startAuthenticate();
        } else {
        	Toast.makeText(this, getResources().getString(R.string.fingerprint_recognition_not_support), Toast.LENGTH_SHORT).show();
    		String temp="javascript:" + DoWithTouchIDs + "(0);";
        	Log.i("abouttag", temp+"--response");
			Message message = new Message();
			message.what = 14;
			message.obj = temp;
			mHandler.sendMessage(message);
        }
	}

	//初始化dialog
	public void ShowDialog(Activity context, int type){
		// Only type 1 exists: the fingerprint dialog with AccessTitles as its prompt. Message 0
		// shows the retry text and fallback button, shaking the prompt except after the first
		// failure; message 1 shows an error and hides the fallback.
		if (type==1) {//指纹识别
			RelativeLayout configDialog=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_fingerdialog, null);
			fingerbuild=new AlertDialog.Builder(context).create();
			fingerbuild.setCancelable(false);
			fingerbuild.show();
			fingerbuild.getWindow().setContentView(configDialog);
			fingertextview=(TextView) fingerbuild.findViewById(R.id.fingertextview);
			fingerother=(TextView) fingerbuild.findViewById(R.id.fingerother);
			fingernewview=fingerbuild.findViewById(R.id.fingernewview);
			fingertextview.setText(AccessTitles);
			fingerdialogcancels=(RelativeLayout)fingerbuild.findViewById(R.id.fingerdialogcancels);
			fingerdialogconfirms=(RelativeLayout)fingerbuild.findViewById(R.id.fingerdialogconfirms);
			mHandlerfinger=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						Animation anim=AnimationUtils.loadAnimation(contexts, R.anim.fingerprint);
						fingertextview.setText(getResources().getString(R.string.fingerprint_again));
						if (fingerpos!=1) {
							fingertextview.startAnimation(anim);
						}
						fingerdialogcancels.setVisibility(View.VISIBLE);
						fingernewview.setVisibility(View.VISIBLE);
						fingerother.setText(FallbackTitles);
						break;
					case 1:
						fingertextview.setText(msg.obj.toString());
						fingerdialogcancels.setVisibility(View.GONE);
						fingernewview.setVisibility(View.GONE);
						break;

					default:
						break;
					}
				}
			};
			fingerdialogconfirms.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fingerbuild.dismiss();
					cancelFingerprintRecognition();
				}
			});
			fingerdialogcancels.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fingerbuild.dismiss();
					cancelFingerprintRecognition();
					// The fallback button loads LoginUrls when one was given.
					if (!(LoginUrls==null||LoginUrls.length()==0)) {
						Message message = new Message();
						message.what = 14;
						message.obj = LoginUrls;
						mHandler.sendMessage(message);
					}
				}
			});
		}
	}

	/**
	 * URL-decodes as UTF-8, so "a%20b" and "a+b" both become "a b". On failure, for example a
	 * stray "%", it re-reads the string's default-charset bytes as UTF-8 instead.
	 */
	public String getURLDecoder(String str){
		try {
			str=URLDecoder.decode(str,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				str=new String(str.getBytes(),"UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return str;
	}

	//处理后退键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back handling in order: leave full-screen video, close the chooser sheet (cancelling
		// callbacks), slide away the image menu, or load the second-to-last entry of list.
		// ZitianNewsActivity.isonkeydown tells the host whether this page used the key; the method
		// itself always returns false.
		Log.i("abouttag","fanhui"+inCustomView());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				ZitianNewsActivity.isonkeydown=true;
				if (mTimer != null) {
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;
				}
				hideCustomView();
				quitFullScreen();
				ZitianNewsActivity.getBottomvisible(menubar);
			} else {
				if (releativeselect.isShown()) {
					ZitianNewsActivity.isonkeydown=true;
					releativeselect.setVisibility(View.GONE);
					if (mUploadMessage != null) {
						mUploadMessage.onReceiveValue(null);
						mUploadMessage = null;
					}
					if (uploadFiles != null) {
						uploadFiles.onReceiveValue(null);
						uploadFiles = null;
					}
				} else if (releative.isShown()) {
					ZitianNewsActivity.isonkeydown=true;
					animHide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							releative.setVisibility(RelativeLayout.GONE);
						}

					});
					releative.clearAnimation();
					releative.startAnimation(animHide);
				} else if (list.size() >= 2) {
					isaddlist=true;
					ZitianNewsActivity.isonkeydown=true;
					String url=list.get(list.size()-2).toString();
					Log.i("abouttag",url+"list");
					Message message = new Message();
					message.what = 14;
					message.obj = url;
					mHandler.sendMessage(message);
					webView.clearHistory();
				}else {
					ZitianNewsActivity.isonkeydown=false;
				}
			}
		}
		return false;
	}
    /**
     * Page callback for share results. It is set for each share, reported once and then cleared.
     */
    public static String sharecallbacks = null;

    /**
     * For Weibo and SMS the text becomes title---abstract+info, using the app name for a missing
     * title; SMS also drops images. The platform name is recorded while a callback is pending.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (SinaWeibo.NAME.equals(platform.getName())
                    || ShortMessage.NAME.equals(platform.getName())) {
                if (titles == null || titles.equalsIgnoreCase("")) {
                    titles = getResources().getString(R.string.appname);
                }
                paramsToShare.setText(titles + "---" + conabstracts + "" + info);

            }
            //短信的内容除了title和文本内容之外不支持其他参数，图片是可以加上的，不过只是
            //发送多媒体彩信时可以附带该图片，普通短信不支持
            if (ShortMessage.NAME.equals(platform.getName())) {
                paramsToShare.setImagePath("");
                paramsToShare.setImageUrl("");
            }
            if (sharecallbacks != null) {
                platformname = platform.getName();
            } else {
                platformname = "";
            }
        }

    }

    /**
     * Returns barcheck.
     */
    private boolean isAlive() {
        if (barcheck) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Releases the fingerprint helper and drops the result listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        newfrom.equalsIgnoreCase("xiaomi");
        if (mFingerprintCore != null) {
            mFingerprintCore.onDestroy();
            mFingerprintCore = null;
        }
        mResultListener = null;
    }

    /**
     * Re-applies what other screens may have changed while this page was hidden: bars, title,
     * scan, speech, crop, login and share results, tab state and refresh mode. Registering the
     * receiver here pairs with unregistering it in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, filter);
        Log.i("abouttag", "aboutresume");
        newfrom.equalsIgnoreCase("xiaomi");
        Log.i("getheigfht", "onresume");

        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            iserror = false;
            //动态设置顶部标题栏是否显示
            if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                ZitianNewsActivity.getTopvisible(false);
            } else {
                ZitianNewsActivity.getTopvisible(true);
            }
            if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                ZitianNewsActivity.getimageset("0");
            } else {
                ZitianNewsActivity.getimageset("1");
            }
            // The shared static webView is looked up again, since another instance of this
            // activity may have replaced it.
            webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);

            // path takes the Weburl value, so later reloads use it as the start URL.
            path = Weburl;
            getTitleListner();
            Log.i("abouttag", "onresum" + path);
            if (path.contains("YDBSet")) {
                isYDBSet = true;
                Ydbset(path);
            }
            //扫码结果回调
            if (CaptureActivity.flag) {
                // The flag is cleared before the result is used, so each scan is delivered once;
                // JSONObject.quote turns the result into a valid JS string.
                CaptureActivity.flag = false;
                if (DoWithScans != null && DoWithScans.length() != 0) {
                    webView.loadUrl("javascript:" + DoWithScans + "(" + JSONObject.quote(CaptureActivity.results) + ");");
                    DoWithScans = null;
                } else if (scancallbackid != null && scancallbackid.length() != 0) {
                    // jsStringContent escapes the scanned text so it stays inside the nested
                    // double quotes of this reply.
                    String url2 = "javascript:wx.resultForCallback(" + scancallbackid + ",[{\"errMsg\":\"scanQRCode:ok\",\"resultStr\":\"{\"scan_code\": {\"scan_result\":\"" + jsStringContent(CaptureActivity.results) + "\"}}\"}]);";
                    Message msg2 = new Message();
                    msg2.what = 14;
                    msg2.obj = url2;
                    mHandler.sendMessage(msg2);
                    scancallbackid = null;
                }
            }
            getSpeechResult();

            // With more than one infosorts entry the view uses software layers until a touch or 50
            // percent progress.
            if (Build.VERSION.SDK_INT > 19) {
                if (infosorts != null && infosorts.size() > 1) {
                    issoftware = true;
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

            }
            if (ZitianNewsActivity.flag) {
                hasSurface = false;

            }
            // Returning with ZitianNewsActivity.flag set: refresh menu "0" with history, or "3",
            // reloads the start URL as new history.
            if (ZitianNewsActivity.flag &&
                    ((ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("0")) && webView.canGoBack() || (ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("3")))) {
                Log.i("abouttag", "onresumssss" + path);
                ZitianNewsActivity.isgoback = true;
                ZitianNewsActivity.flag = false;
                isclear = true;
                webView.loadUrl(path);

            } else {

                // Otherwise the main title shows at the root of the first tab; anywhere else the
                // back image and close text show with the last page title.
                if (webView.canGoBack() == false && ZitianNewsActivity.name.equalsIgnoreCase(infosorts.get(0).getName() + "0")) {
                    Log.i("abouttag", "abouttagonresume");
                    isbackimage = false;
                    ismaintitle = true;
                    isclosetextview = false;
                    ZitianNewsActivity.getclosetextview(isclosetextview);
                    ZitianNewsActivity.getbackimage(isbackimage);
                    ZitianNewsActivity.getmaintitle(true);
                } else {
                    isbackimage = true;
                    ismaintitle = false;
                    isclosetextview = isclose;
                    ZitianNewsActivity.getclosetextview(isclosetextview);
                    if (isnewback && isbackimage) {
                        ZitianNewsActivity.getbackimage(true);
                    } else {
                        ZitianNewsActivity.getbackimage(false);
                    }
                    ZitianNewsActivity.getmaintitle(false);
                    ZitianNewsActivity.setmaintitle(newmypagetitle);

                }
                //动态设置右侧是否显示更多
                if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                    morebutton = "0";
                    ZitianNewsActivity.getimageset(morebutton);
                } else {
                    morebutton = "1";
                    ZitianNewsActivity.getimageset(morebutton);
                }
                if (isjsmorebutton) {
                    ZitianNewsActivity.getimageset(jsmorebutton);
                }

                // Refresh menu "1" reloads the current page instead.
                if (ZitianNewsActivity.flag && ((ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("1")))) {
                    ZitianNewsActivity.flag = false;

                    if (!isrefresh) {
                        linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    webView.reload();

                }

                ZitianNewsActivity.flag = false;


            }


            if (isconfig && island) {
                ZitianNewsActivity.getBottomvisible("0");
            } else {
                ZitianNewsActivity.getBottomvisible(menubar);
            }
            //是否设置全局的底部栏和标题头
            sharedPrefrences = getSharedPreferences("headbar", MODE_PRIVATE);
            // A global title-bar choice stored by SetGlobal overrides the config value.
            HeadBars = sharedPrefrences.getString("HeadBars", "");
            if (HeadBars.length() != 0) {
                isSetGlobal = true;
                if (HeadBars.equalsIgnoreCase("0")) {
                    isbar = false;
                    ZitianNewsActivity.getTopvisible(isbar);
                } else {
                    isbar = true;
                    ZitianNewsActivity.getTopvisible(isbar);
                }
            }
            if (isbarcheck) {
                ZitianNewsActivity.getTopvisible(issetheadbar);
            }
            if (isreleativeerrror) {
                releativeerror.setVisibility(View.VISIBLE);
            } else {
                releativeerror.setVisibility(View.GONE);
            }
            if (refresh.equalsIgnoreCase("0")) {
                isrefresh = true;
            } else {
                isrefresh = false;

            }
            pos = 0;
            loadflag = false;
            releativeselect.setVisibility(View.GONE);
            // ZitianNewsActivity.isonresume asks for a full reset: config reloaded, views set up
            // again and the start URL loaded.
            if (ZitianNewsActivity.isonresume) {
                isclear = true;
                ZitianNewsActivity.isgoback = false;
                ZitianNewsActivity.isonresume = false;
                receiveDate = Detail.getCache(null);
                getview();
                webView.loadUrl(path);

            }

            // A crop that finished while this page was hidden is uploaded now.
            if (CropImageActivity.flag) {
                CropImageActivity.flag = false;
                String imagepicPath = CropImageActivity.imagepicPath;
                if (imagepicPath != null) {
                    Log.i("bitmapimage", "" + imagepicPath);
                    toUploadFile(imagepicPath, uploadurl);
                } else {
                    Toast.makeText(AboutActivity.this, getResources().getString(R.string.uploadfailed), Toast.LENGTH_SHORT).show();
                }
            }
            if (inCustomView()) {
                ZitianNewsActivity.getTopvisible(false);
                ZitianNewsActivity.getBottomvisible("0");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen();
            }
            //设置WebActivity页面的状态是否隐藏
            if (statusBarHidden) {
                ZitianNewsActivity.setfullscreen(isfullscreen);
            }
            // A login started by SetWxlogin continues here once WX_CODE holds a code.
            if (isWXLogin) {
                isWXLogin = false;

                if (!WX_CODE.equalsIgnoreCase("")) {
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                        back_layout.setVisibility(View.VISIBLE);
                    }
                   loadWXUserInfo();
                }
            }


            //当分享后的回调状态存在时，执行分享的回调。

            SharedPreferences preferences = getSharedPreferences("filename", MODE_MULTI_PROCESS);
            // MODE_MULTI_PROCESS makes the preferences reload from disk. The stored state is
            // cleared in both branches, so a share is reported at most once.
            String sharestate = preferences.getString("sharestate", "");
            if (sharecallbacks != null && sharestate.length() != 0 && platformname.length() != 0) {
                try {
                    JSONObject json = new JSONObject();

                    json.put("platform", platformname);
                    json.put("state", sharestate);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("sharestate", "");
                    editor.commit();
                    String url = "javascript:" + sharecallbacks + "(" + json + ");";
                    Log.i("abouttag", url + "--response");
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = url;
                    mHandler.sendMessage(msg);
                    sharecallbacks = null;
                    platformname = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("sharestate", "");
                editor.commit();
            }
            Log.i("abouttag", screenoreation + "screenoreation");
            Message msg = new Message();
            msg.what = 100;
            msg.obj = screenoreation;
            mHandler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Multi-select from AlbumActivity or ShowAllPhoto: each image is resized into an 800×1280
        // box and either returned to the file chooser or uploaded together. Without a selection, a
        // pending chooser is cancelled.
        if ((AlbumActivity.ischoosed || ShowAllPhoto.ischoosed) && Bimp.tempSelectBitmap.size() > 0) {
            AlbumActivity.ischoosed = false;
            ShowAllPhoto.ischoosed = false;
            String[] arr = new String[Bimp.tempSelectBitmap.size()];
            Uri[] results = new Uri[Bimp.tempSelectBitmap.size()];
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                arr[i] = Bimp.tempSelectBitmap.get(i).imagePath;
                Log.i("abouttag", "tempSelectBitmap" + arr[i]);
                String s = newgetimage.displayImage(arr[i], 800, 1280, "0");
                results[i] = Uri.fromFile(new File(s));
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(results);
                uploadFiles = null;
            } else {
                UploadUtil uploadUtil = UploadUtil.getInstance();
                uploadUtil.setOnUploadProcessListener(AboutActivity.this);  //设置监听器监听上传状态
                Map<String, String> params = new HashMap<String, String>();
                params.put(usernames, usernamevalues);
                params.put(userkeys, userkeyvalues);
                uploadUtil.uploadFile(arr, "file", uploadurl, params);
            }
        } else {
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        // Both animations slide by the view's own height over 300 ms: show from one height below
        // up to its place, hide from its place down one height.
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animShow.setDuration(300);

        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animHide.setDuration(300);

    }

    //图片base64保存
    public String GenerateImage(String imgStr, File smallPhotoFile) {   //对字节数组字符串进行Base64解码并生成图片
        // 去掉逗号之前的数据头
        imgStr = imgStr.replace(imgStr.substring(0, imgStr.indexOf(",") + 1), "");
        // "data:image/png;base64,AAAA" loses everything up to the first comma; without a comma the
        // string is used whole. The image is written as JPEG at quality 90, and the return value
        // is the picture text plus the path, or the error text.
        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr, Base64.DEFAULT);
            Bitmap bp = BitmapFactory.decodeByteArray(b, 0, b.length);
            FileOutputStream fileOutputStream = new FileOutputStream(smallPhotoFile);
            try {
                bp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            } finally {
                fileOutputStream.close();
            }
            // 生成jpeg图片
            return getResources().getString(R.string.picture) + smallPhotoFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return getResources().getString(R.string.savepictureerror);
        }
    }

    /**
     * New location client for each request: high accuracy, bd09ll coordinates, a 500 ms scan span,
     * address included. MyLocationListener stops it after the first fix.
     */
    private void InitLocation() {

        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        MyLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();


        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式：高精度

        option.setCoorType("bd09ll");
        //返回百度经纬度坐标

        option.setScanSpan(500);
        //发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);
        //需要地址信息

        mLocationClient.setLocOption(option);    //给LocationClient设置一个初始化对象


        mLocationClient.start();     //开启定位

    }

    /**
     * Saves the GPS switch, the caller tag "about" and the user id in the "filename" preferences,
     * then starts MyService.
     */
    public void getGps(String userid) {
        SharedPreferences.Editor editor = getSharedPreferences("filename", MODE_PRIVATE).edit();
        editor.putString("isOpenGps", isOpenGps + "");
        editor.putString("main", "about");
        editor.putString("userid", userid);
        editor.commit();
        startService(new Intent(AboutActivity.this, MyService.class)); //启动服务
    }

    /**
     * Plain-text share through the system chooser: title (app name when empty), CRLF, then
     * content.
     */
    public void showshare(String titles, String cons) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain"); //分享文本

        if (titles == null || titles.equalsIgnoreCase("")) {
            titles = getResources().getString(R.string.appname);
        }
        titles = titles + "\r\n" + cons;

        //titles是你要分享的信息
        shareIntent.putExtra(Intent.EXTRA_TEXT, titles);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.appname)));//分享栏目的名称
    }

    /**
     * Share through OnekeyShare with an optional fixed platform. Title and abstract default to the
     * app name, and success, failure or cancel calls sharecallbacks once with {platform, state};
     * SMS results are not reported here.
     */
    private void showShare(String titles, String imagelurls, String conabstracts, String info, boolean silent, String platform, String newsharecallclas) {
        sharecallbacks = newsharecallclas;
        ShowShare showShare = new ShowShare(AboutActivity.this);
        this.titles = titles;
        this.imagelurls = imagelurls;
        this.conabstracts = conabstracts;
        this.info = info;
        imagePath = showShare.initImagePath(AboutActivity.this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (this.titles == null || this.titles.equalsIgnoreCase("")) {
            this.titles = getResources().getString(R.string.appname);
        }
        if (this.conabstracts == null || this.conabstracts.equalsIgnoreCase("")) {
            this.conabstracts = getResources().getString(R.string.appname);
        }
        oks.setText(this.conabstracts + "");
        // An empty image URL, or one not starting with http, uses the local imagePath; a value
        // starting with http is passed as the image URL.
        if (this.imagelurls == null || this.imagelurls.equalsIgnoreCase("") | !(this.imagelurls.startsWith("http") || this.imagelurls.startsWith("https"))) {
            oks.setImagePath(imagePath);//确保SDcard下面存在此张图片
        } else {
            oks.setImageUrl(this.imagelurls);
        }

        oks.setTitle(this.titles);
        oks.setTitleUrl(this.info);
        oks.setUrl(this.info);
        oks.setComment(getResources().getString(R.string.share)); //我对此分享内容的评论
        oks.setSite(getResources().getString(R.string.appname));
        oks.setSiteUrl("http://www.appmaker.example");
        oks.setVenueName("appmaker.example");
        oks.setVenueDescription("www.appmaker.example");
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (sharecallbacks != null&&!ShortMessage.NAME.equals(platform.getName())) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("platform", platform.getName());
                        json.put("state", "fail");
                        String url = "javascript:" + sharecallbacks + "(" + json + ");";
                        Log.i("abouttag", url + "--response");
                        Message msg = new Message();
                        msg.what = 14;
                        msg.obj = url;
                        mHandler.sendMessage(msg);
                        sharecallbacks = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (sharecallbacks != null&&!ShortMessage.NAME.equals(platform.getName())) {
                    try {
                        JSONObject json = new JSONObject();

                        json.put("platform", platform.getName());
                        json.put("state", "success");
                        String url = "javascript:" + sharecallbacks + "(" + json + ");";
                        Log.i("abouttag", url + "--response");
                        Message msg = new Message();
                        msg.what = 14;
                        msg.obj = url;
                        mHandler.sendMessage(msg);
                        sharecallbacks = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (sharecallbacks != null&&!ShortMessage.NAME.equals(platform.getName())) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("platform", platform.getName());
                        json.put("state", "cancel");
                        String url = "javascript:" + sharecallbacks + "(" + json + ");";
                        Log.i("abouttag", url + "--response");
                        Message msg = new Message();
                        msg.what = 14;
                        msg.obj = url;
                        mHandler.sendMessage(msg);
                        sharecallbacks = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
// 启动分享GUI
        oks.show(this);

    }


    /**
     * Delivers a finished speech result once, with a space appended, as a quoted JS string.
     */
    public void getSpeechResult() {
        if (SpeechActivity.flag && SpeechActivity.resultses.length() != 0) {
            SpeechActivity.flag = false;
            webView.loadUrl("javascript:" + DoWithSpeechRecognitions + "(" + JSONObject.quote(SpeechActivity.resultses + " ") + ");");
        }
    }

    /**
     * JSON-quotes the value and strips the outer quotes, so a"b becomes a\"b, ready to sit inside
     * an existing double-quoted string.
     */
    private static String jsStringContent(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Opens SpeechActivity with the callback name; its result is read back in onResume by
     * getSpeechResult.
     */
    public void getSpecch() {

        Intent intent = new Intent();
        intent.putExtra("DoWithScan", DoWithSpeechRecognitions);
        intent
                .setClass(AboutActivity.this, SpeechActivity.class);

        startActivity(intent);

    }
/**
 * Starts WeChat login. It stores the return mode and, unless the "isweinxin" flag is set, the
 * target URL, then sends an snsapi_userinfo auth request; onResume continues with loadWXUserInfo.
 */
public void SetWxlogin(String dataType,String accurl){
	loginmsgApi = WXAPIFactory.createWXAPI(AboutActivity.this, null);
	SharedPreferences sp_headbar = AboutActivity.this.getSharedPreferences(
			"headbar", Activity.MODE_PRIVATE);
	final boolean isweixinstr = sp_headbar.getBoolean("isweinxin", false);

	WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);

	returnDataTypes=dataType;
	if (!isweixinstr)
		accessUrls = accurl;
	isWXLogin = true;
	if (!loginmsgApi.isWXAppInstalled()) {
		Toast.makeText(AboutActivity.this, "请先安装微信应用",
				Toast.LENGTH_SHORT).show();
	}
	loginmsgApi.registerApp(WX_APP_IDS);
	final SendAuth.Req req = new SendAuth.Req();
	req.scope = "snsapi_userinfo";
	req.state = "wx_pay";
	loginmsgApi.sendReq(req);
}

	/**
	 * Mode "2" only appends the code and loads the URL. Other modes exchange the code for a token
	 * and openid, fetch the user info off the main thread, post them with
	 * HttpUtil.httpUrlConnection, then load accessUrls with openid, unionid and an optional appid.
	 */
	private void loadWXUserInfo()
	{
		if(returnDataTypes.equalsIgnoreCase("2")){
			if(accessUrls.contains("?"))
				accessUrls=accessUrls+"&code="+WX_CODE;
			else
				accessUrls=accessUrls+"?code="+WX_CODE;
			Log.i("abouttag", accessUrls + "---");
			webView.loadUrl(accessUrls);

		}
		else{
			new AsyncTask<Integer, Integer, String>() {
				String openId = "",isweixinstr="",wxtoken="";
				@Override
				protected String doInBackground(Integer... params) {
					String jsonInfo = null;
					WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
					WX_API_KEYS = getResources().getString(R.string.WX_SECRET);
					String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid="+ WX_APP_IDS+
							"&secret="+WX_API_KEYS+"&code="+WX_CODE+"&grant_type=authorization_code";
					String additions=HttpUtil.httpsGet(url);
					String auth_token="";

					// Without a token answer the user info stays null, and onPostExecute then does
					// nothing.
					if (additions != null) {
						// 取出token和openid
						com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(additions);
						auth_token = jsonObject.getString("access_token");
						openId = jsonObject.getString("openid");
						// 去获取用户信息
						String query_userurl ="https://api.weixin.qq.com/sns/userinfo?access_token="
								+ auth_token + "&openid=" + openId;
						jsonInfo = HttpUtil.httpsGet(query_userurl);
					}
					isWXLogin = false;
					SharedPreferences sp = AboutActivity.this.getSharedPreferences("filename", MODE_MULTI_PROCESS);
					String sign = sp.getString("SignKey", "");
					if (receiveDate.get(0).containsKey("PigWxToken")) {
						wxtoken = receiveDate.get(0).get("PigWxToken");
					}
					if (wxtoken == null || wxtoken.length() == 0)
						wxtoken = "";
					Log.i("abouttag",accessUrls+"accessUrls");
					// Mode "1" sends the full user info and the raw token answer; other modes send
					// only the token together with "false".
					if(returnDataTypes.equalsIgnoreCase("1"))
						isweixinstr = HttpUtil.httpUrlConnection(accessUrls, jsonInfo,
								openId, AboutActivity.this.getApplicationContext(),
								sign, additions, wxtoken);
					else
						isweixinstr = HttpUtil.httpUrlConnection(accessUrls,auth_token, openId,
								getApplicationContext(),sign,"false",wxtoken);
					return jsonInfo;
				}

				@Override
				protected void onPostExecute(String result) {
					if (result != null)
					{   if(isweixinstr != null && isweixinstr.equalsIgnoreCase("error")){
						AboutActivity.this.back_layout.setVisibility(View.GONE);
					}
					else
					{
						String unionid=null;
						JSONObject userInfo;
						try {
							userInfo = new JSONObject(result);
							unionid = userInfo.optString("unionid");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// openid o1, unionid u1 and PigWxToken w give
						// ?openid=o1&unionid=u1&appid=w, or "&" in front when the URL already has
						// a query.
						if(wxtoken != null && wxtoken.length()!=0)
							wxtoken="&appid="+wxtoken;
						else wxtoken="";
						if(accessUrls.contains("?"))
							accessUrls=accessUrls+"&openid="+openId+"&unionid="+unionid+wxtoken;
						else
							accessUrls=accessUrls+"?openid="+openId+"&unionid="+unionid+wxtoken;
						webView.loadUrl(accessUrls);
					}
					}
				}

			}.execute();
		}
	}
	/**
	 * Delivers only the first fix of a request (poses 1), then stops the client; later fixes are
	 * ignored. The first non-empty callback wins: DoWithGPSes as ('lat','lng'), then the wx id,
	 * then the service-frame id.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			poses=poses+1;
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			StringBuffer sb = new StringBuffer();
			sb.append(latitude);
			String latitudeText=sb.toString();
			sb = new StringBuffer();
			sb.append(longitude);
			String longitudeText=sb.toString();
			if(latitudeText != null && latitudeText.length()!=0)
			{
				if(poses == 1){
					mLocationClient.stop();
					if (DoWithGPSes != null && DoWithGPSes.length() != 0) {
						StringBuffer sb1 = new StringBuffer("javascript:");
						sb1.append(DoWithGPSes);
						sb1.append("('");
						sb1.append(latitudeText);
						sb1.append("','");
						sb1.append(longitudeText);
						sb1.append("');");
						Message msg = new Message();
						msg.what = 14;
						msg.obj = sb1.toString();
						mHandler.sendMessage(msg);
						DoWithGPSes = null;
					}
					else if (callfunctions != null && callfunctions.length() != 0) {
						StringBuffer sb1 = new StringBuffer(
								"javascript:wx.resultForCallback(");
						sb1.append(callfunctions);
						sb1.append(",[{\"latitude\":");
						sb1.append(latitudeText);
						sb1.append(",\"longitude\":");
						sb1.append(longitudeText);
						sb1.append(",\"errMsg\":\"getLocation:ok\"}]);");
						Log.i("abouttag", sb1.toString() + "str");
						Message msg = new Message();
						msg.what = 10;
						msg.obj = sb1.toString();
						mHandler.sendMessage(msg);
						callfunctions = null;

					}
					else if (xcxcallfunctions != null && xcxcallfunctions.length() != 0) {
						try {
							JSONArray response = new JSONArray();
							JSONObject responsechild = new JSONObject();

							responsechild.put("latitude", latitudeText);
							responsechild.put("longitude", longitudeText);
							responsechild.put("speed", "500");
							responsechild.put("accuracy", "Hight_Accuracy");
							responsechild.put("errMsg", "getLocation:ok");
							response.put(responsechild);
							StringBuffer sb1 = new StringBuffer(
									"javascript:window.frames[\"service\"].wx.resultForCallback(");
							sb1.append(xcxcallfunctions);
							sb1.append(",");
							sb1.append(response);
							sb1.append(");");
							Log.i("abouttag", sb1.toString() + "--response");
							Message msg = new Message();
							msg.what = 14;
							msg.obj = sb1.toString();
							mHandler.sendMessage(msg);
							xcxcallfunctions = null;
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

	}


	/**
	 * Only surface destruction is tracked, by clearing hasSurface.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
	/**
	 * Linear search of the installed packages for an exact package-name match.
	 */
	public static boolean isApplicationAvilible(Context context, String appPackageName) {
		PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (appPackageName.equals(pn))
					return true;
			}
		}
		return false;
	}

	/**
	 * Ajax bridge: takes a JSON request description and a callback id, performs the request off
	 * the main thread and replies with YdbOpen.resultForCallback(id,[data,{code,msg,statusCode}]).
	 */
	class MyAsyncTask extends AsyncTask<String, Integer, String> {

		/** 上下文对象（针对service时）. */
		private Context context;

		/** The pd. */
		private ProgressDialog pd;

		/** The activity. */
		private Activity activity;

		/** The form file. */
		FormFile formFile = null;
		String strResult = null;
		String namew = null;

		public MyAsyncTask(Activity aty) {
			this.activity = aty;
			this.context = this.activity;
			this.pd = new ProgressDialog(this.context);
		}

		@Override
		protected String doInBackground(String... strings) {
			StringBuffer dataFrom = new StringBuffer();
			// strings[0] is the request JSON and strings[1] the callback id, which is inserted
			// into the reply as it is.
			String str = strings[0], ownOper = strings[1];
			try {
				int postCode = 0;
				String resultxe = null;
				String returnCharset = null;
				List<NameValuePair> postList = new ArrayList<NameValuePair>();
				Map<String, String> params = new HashMap<String, String>();
				JSONObject json = new JSONObject(str);

				String url = json.has("url") ? json.getString("url") : null;
				if (url == null) {
					System.out.println("读取url地址失败");
				}

				HttpPost req = new HttpPost(url);

				String tag = json.has("tag") ? json.getString("tag") : null;
				String method = json.has("method") ? json.getString("method")
						: null;

				String cache = json.has("cache") ? json.getString("cache")
						: null;
				String timeout = json.has("timeout") ? json
						.getString("timeout") : null;
				String dataType = json.has("dataType") ? json
						.getString("dataType") : null;
				String charset = json.has("charset") ? json
						.getString("charset") : null;
				String headers = json.has("headers") ? json
						.getString("headers") : null;
				// headers must be a JSON object; each of its keys becomes a request header.
				if (headers != null) {
					JSONObject hearder = json.getJSONObject("headers");
					for (Iterator<String> keys = hearder.keys(); keys.hasNext();) {
						String key = keys.next();
						req.addHeader(key, hearder.getString(key));
					}
				}

				String report = json.has("report") ? json.getString("report")
						: null;
				String returnAll = json.has("returnAll") ? json
						.getString("returnAll") : null;

				String[] pairs = null;
				String file = json.has("file") ? json.getString("file") : null;
				// file is a string such as {"field":"path"}: braces are stripped and pairs split
				// on "," and ":". Only the last pair whose file exists stays in formFile.
				if (file != null) {
					namew=file;
					file = file.substring(file.indexOf("{") + 1, file.lastIndexOf("}"));
					 pairs = file.split(",");
					for (int i = 0; i < pairs.length; i++) {
						String post[] = pairs[i].split(":");
						String id = post[1].replaceAll("\"", "");
						File file2 = new File(id);
						if(file2.exists()){
						Uri uri = Uri.fromFile(file2);
						ContentResolver cr = getApplication().getContentResolver();
						String mime = cr.getType(uri);
						MimeTypeMap mime2 = MimeTypeMap.getSingleton();
						String ext = mime2.getExtensionFromMimeType(mime);
						 formFile = new FormFile(post[0].replaceAll("\"", ""),new File(post[1].replaceAll("\"", "")), null,ext);
						}
					}
				}
				String data = json.has("data") ? json.getString("data") : null;
				if (data != null) {
					JSONObject dataPairs = json.getJSONObject("data");
					for (Iterator<String> keys = dataPairs.keys(); keys.hasNext();) {
						String key = keys.next();
						NameValuePair pair = new BasicNameValuePair(key, dataPairs.getString(key));
						postList.add(pair);
						params.put(pair.getName(), pair.getValue());
					}
				}

				// A POST with picked files or a file field goes through SocketHttpRequester as
				// multipart; a plain POST is form-encoded. Any other method becomes a GET on the
				// same url.
				if ("post".equalsIgnoreCase(method)) {
					try {
						req.setEntity(new UrlEncodedFormEntity(postList,"UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					FormFile named = formFile;
					if(picPathList.size() >0 || named != null)
					{
						// Layout of the array: picked paths first, the named field last; two
						// picked images plus one field give three slots with the field at index 2.
						FormFile[] fileArr = new FormFile[picPathList.size() + (named != null ? 1 : 0)];
						if (named != null) fileArr[picPathList.size()] = named;
						for (int i = 0; i < picPathList.size(); i++) {
							String filePath = picPathList.get(i).toString();
							File file2 = new File(filePath);
							Uri uri = Uri.fromFile(file2);
							ContentResolver cr = getApplication().getContentResolver();
							String mime = cr.getType(uri);
							MimeTypeMap mime2 = MimeTypeMap.getSingleton();
							String ext = mime2.getExtensionFromMimeType(mime);
							String namew = file2.getName();
							 formFile = new FormFile(namew,file2,null,ext);
							fileArr[i] = formFile;
						}
						Map resultZ = SocketHttpRequester.post(url,params,fileArr);
						strResult = resultZ.get("msg").toString();
						returnCharset = resultZ.get("Content-Type").toString();
						postCode = Integer.parseInt(resultZ.get("code").toString());
					}
					else
					{
						HttpResponse res = null;
						try {
							HttpClient client = new DefaultHttpClient();
							res = client.execute(req);
							postCode = res.getStatusLine()
									.getStatusCode();
							if (res.getStatusLine().getStatusCode() == 200) {
								strResult = EntityUtils.toString(res
										.getEntity());
							} else {
								strResult = EntityUtils.toString(res
										.getEntity());
							}
							returnCharset = res.containsHeader("Content-Type") ? res.getFirstHeader(
									"Content-Type").toString() : null;

						} catch (ClientProtocolException e) {
							e.printStackTrace();
							resultxe = "网络信息异常";
						} catch (IOException e) {
							e.printStackTrace();
							resultxe = "网络信息异常";
						}
					}
				} else {

					HttpGet getJson = new HttpGet(url);
					HttpResponse res = null;
					try {
						HttpClient client = new DefaultHttpClient();
						res = client.execute(getJson);
						postCode = res.getStatusLine().getStatusCode();
						if (res.getStatusLine().getStatusCode() == 200) {
							strResult = EntityUtils.toString(res.getEntity());
						} else {
							strResult = EntityUtils.toString(res.getEntity());
						}
						returnCharset = res.containsHeader("Content-Type") ? res.getFirstHeader(
								"Content-Type").toString() : null;
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						resultxe = "网络信息异常";
					} catch (IOException e) {
						e.printStackTrace();
						resultxe = "网络信息异常";
					} catch (Exception e) {
						e.printStackTrace();
						resultxe = "网络信息异常";
					}
				}

				String dateStr = null;
				// Body handling by Content-Type: json bodies go in raw, xml and text bodies
				// JSON-quoted, any other type as null; no header gives an empty string.
				if (returnCharset != null) {
					if (returnCharset.length() > 0) {
						/**
						 * 当前得到返回的数据格式为xml或者json, 此判断相关未做处理
						 */
						String[] contentType = returnCharset.split(";");
						if (returnCharset.contains("json")) {
							dateStr = strResult;
						} else if (returnCharset.contains("xml")) {
							dateStr = JSONObject.quote(strResult);
						} else if (returnCharset.contains("text")) {
							dateStr = JSONObject.quote(strResult);
						} else {
							dateStr = null;
						}
					} else {
						dateStr = "";
					}
				} else {
					dateStr = "";
				}

				// 将需要返回的数据封装到一个Map对象中
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("code", postCode);
				map.put("msg", resultxe);
				map.put("statusCode", postCode);
				// A json body {"a":1} with code 200 gives
				// {"a":1},{"msg":"null","code":"200","statusCode":"200"}, with key order set by
				// the HashMap; every value is quoted as a string.
				dateStr += "," + hashMapToJson(map);


				StringBuilder builder = new StringBuilder("javascript:YdbOpen.resultForCallback");
				builder.append("(");
				builder.append(ownOper);
				builder.append(",[");
				builder.append(dateStr);
				builder.append("]);");


				mHandler.obtainMessage(14, builder.toString()).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataFrom.toString();
		}

		/**
		 * Builds {"k":"v",...} by hand with every value quoted. The map must not be empty, since
		 * the last comma is cut off with lastIndexOf.
		 */
		private String hashMapToJson(HashMap<String, Object> ar) {
			StringBuilder sb = new StringBuilder("{");
			Set<Map.Entry<String, Object>> set = ar.entrySet();
			for (Iterator<Map.Entry<String, Object>> it = set.iterator(); it
					.hasNext();) {
				Map.Entry<String, Object> entry = it
						.next();
				sb.append("\"").append(entry.getKey()).append("\"")
						.append(":");
				sb.append("\"").append(entry.getValue()).append("\"")
						.append(",");
			}
			String str = sb.toString();
			str = str.substring(0, str.lastIndexOf(","));
			return str + "}";
		}


		@Override
		protected void onPostExecute(String result) {
		}
	}

    /**
     * 保存图片
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
	
        @Override
        protected String doInBackground(String... params) {
            // Saves the long-pressed image into DCIM/<app name>Photo. http addresses are
            // downloaded with the page cookie and keep a .png/.jpg/.jpeg/.gif ending, else .jpg;
            // anything else is treated as base64 data. Returns a message string, "" when storage
            // is not mounted.
            String result = "";
            try {
                String sdStatus = Environment.getExternalStorageState();
                String dir=getResources().getString(R.string.appname)+"Photo";
                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                    return result;
                }

                String sdPath = Environment.getExternalStoragePublicDirectory(
                		Environment.DIRECTORY_DCIM).getAbsolutePath();
                file = new File(sdPath + "/"+ dir);
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }
                
				if (file.exists()) {
                	 if(imgurl.startsWith("http")||imgurl.startsWith("https")){
                		 int start;
         				if(imgurl.endsWith(".png")||imgurl.endsWith(".jpg")||imgurl.endsWith(".jpeg")||imgurl.endsWith(".gif")){
         					start=imgurl.lastIndexOf(".");
         					String ext=imgurl.substring(start);
         					fileName = System.currentTimeMillis() + ext;
         				}else{
         					fileName = System.currentTimeMillis() + ".jpg";
         				}
                		
         				file = new File(sdPath + "/" + dir + "/" + fileName);
         				URL url = new URL(imgurl);
                		HttpURLConnection con = (HttpURLConnection) url.openConnection();
                		con.setRequestMethod("GET");
                		con.setConnectTimeout(20 * 1000);

                		if (cookie != null && cookie.length() != 0) {
                			con.setRequestProperty("Cookie", cookie);
                		}
                		InputStream inSream = null;
							if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
								inSream = con.getInputStream();
							}
                		byte[] buffer = new byte[4096];
                		int len;
                		FileOutputStream outStream = new FileOutputStream(file);
                		try {
                			while ((len = inSream.read(buffer)) != -1) {
                				outStream.write(buffer, 0, len);
                			}
                		} finally {
                			outStream.close();
                			con.disconnect();
                		}
                		result=getResources().getString(R.string.picture)+file.getAbsolutePath();
                	 }else{
                		 // 非网络地址按图片数据处理
                		 fileName = System.currentTimeMillis() + ".jpg";
         				file = new File(sdPath + "/" + dir + "/" + fileName);
                		 result = GenerateImage(imgurl, file);
                	 }
                } else {
                	result = getResources().getString(R.string.permissions);
				}
                 
            } catch (Exception e) {
              	Log.i("abouttag", e+"abouttag");
                result = getResources().getString(R.string.savepictureerror);
            }catch (OutOfMemoryError e){
            	e.printStackTrace();
                result = getResources().getString(R.string.savepictureerror);
            }
            return result;
        }
        
        @Override
        protected void onPostExecute(String result) {
        	// Error and permission messages are shown as they are. Otherwise the file is inserted
        	// into the media store and a scan is broadcast, then the file written here is deleted,
        	// leaving the copy made by insertImage.
        	if (result.equalsIgnoreCase(getResources().getString(R.string.savepictureerror))||result.equalsIgnoreCase(getResources().getString(R.string.permissions))) {
        		Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT).show();
			}else{
				try {
					MediaStore.Images.Media.insertImage(getContentResolver(),
							file.getAbsolutePath(), fileName, null);
					AboutActivity.this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.parse("file://" + file.getAbsolutePath())));
					if (file.exists()) {
						file.delete();
					}
					Toast.makeText(AboutActivity.this, getResources().getString(R.string.saveimgtip), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT).show();
				}
			}
        }
    }

	/**
	 * Home 键和最近任务键事件传值给js
	 */
	private class MyReceiver extends BroadcastReceiver {
		/**
		 * The "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS tells Home ("homekey") from recent
		 * apps ("recentapps"); they are reported to the page as YdbOnHome() and YdbOnTask().
		 */
		private final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason == null)
					return;
				if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					Log.i("abouttag", "javascript:YdbOnHome();" + "--");
					Message msg = new Message();
					msg.what = 14;
					msg.obj = "javascript:YdbOnHome();";
					mHandler.sendMessage(msg);
				}
				if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
					Log.i("abouttag", "javascript:YdbOnTask();" + "--");
					Message msg = new Message();
					msg.what = 14;
					msg.obj = "javascript:YdbOnTask();";
					mHandler.sendMessage(msg);
				}
			}
		}
	}



	// 供网页 js 调用的接口
	public class Javascript {
		/**
		 * Database helper for the SQL bridge methods, one per bridge instance.
		 */
		DataHelper db = new DataHelper(AboutActivity.this);
		String discussgroupid = "";
		String trgFileabs;
		/**
		 * Root for all file bridge methods: <external storage>/<package>/zip/<appsid>/. Page paths
		 * are relative to it.
		 */
		String sdpath = Environment.getExternalStorageDirectory().toString()
				+ File.separator + AboutActivity.this.getPackageName() + File.separator + "zip/"
				+ getResources().getString(R.string.appsid) + "/";

		/**
		 * The field initializer has already set context to this activity; the constructor sets it
		 * again from the argument.
		 */
		public Javascript(Context context) {
			this.context = context;
		}

		// 指纹识别
		@JavascriptInterface
		public void UseTouchIDFAS(String DoWithTouchID,String LoginUrl,String AccessTitle,String FallbackTitle) {
			// Stores the callback, fallback URL and dialog titles, then starts recognition on the
			// UI thread.
			Log.i("aboutfinger", "ceshizhiwen" + LoginUrl +AccessTitle+ FallbackTitle);
			// 方法一：启动指纹识别类自身
			contexts=context;
			// 一个activity对应一个mFingerprintcore对象
			mFingerprintCore = new FingerprintCore(contexts);
			mFingerprintCore.setFingerprintManager(mResultListener);
			DoWithTouchIDs=DoWithTouchID;
			LoginUrls=LoginUrl;
			AccessTitles=AccessTitle;
			FallbackTitles=FallbackTitle;
			// page script calls come on the bridge's thread; the dialog is made on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startFingerprintRecognition();
				}
			});
		}
		
		/**
		 * ali call
		 * @param aliPayTitle
		 * @param aliPayBody
		 * @param aliPayPrice
		 * @param aliPayOrderno
		 */
		@JavascriptInterface
		public void SetRSA2AlipayInfo(String aliPayTitle,String aliPayBody,String aliPayPrice,String aliPayOrderno){
			
			// Signs the order on the device. partner comes from SELLER and the key from
			// RSA_PRIVATE; RSA2 is used whenever that key is not empty. orderInfo is the params
			// plus "&" and the sign, passed to payV2 on a new thread, with the result returned
			// through paymHandler.
			String partner = context.getResources().getString(R.string.SELLER);
			String rsa2_private = context.getResources().getString(R.string.RSA_PRIVATE);
			String rsa_private = context.getResources().getString(R.string.RSA_PRIVATE);
			if (TextUtils.isEmpty(partner) || (TextUtils.isEmpty(rsa2_private)&& TextUtils.isEmpty(rsa2_private))) {
				Toast.makeText(getApplicationContext(),"需要配置APPID | RSA_PRIVATE", Toast.LENGTH_LONG).show();
				return;
			}
			// 订单信息在客户端拼接并加签
			boolean rsa2 = (rsa2_private.length() > 0);
			Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(getApplicationContext(),partner, rsa2,aliPayTitle, aliPayBody, aliPayPrice,aliPayOrderno);
			String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
			String privateKey = rsa2 ? rsa2_private : rsa_private;
			String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
			final String orderInfo = orderParam + "&" + sign;
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(AboutActivity.this);
					// 调用支付接口，获取支付结果
					Map<String, String> result = alipay.payV2(orderInfo, true);
					Log.i("msp", result.toString());
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					paymHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
		
		/**
		 * Creates a new BLE helper for each scan, replacing any earlier one.
		 */
		private void initIBle() {
			mIBle=new AndroidBle(AboutActivity.this);
		}

		/**
		 * Sets mIsBleServiceAlive to true only for "poweredOn" and returns {"state":…}.
		 */
		private String initCallBack(String state) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("state", state);
				mIsBleServiceAlive = state.equals("poweredOn");
				return jObj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
		}

		/**
		 * Builds {"peripherals":[{"uuid":address,"name":…,"rssi":…}]}; a null map gives an empty
		 * list.
		 */
		public String getPeripheralCallBack(Map<String, BleDeviceInfo> peripherals) {
			JSONObject jObj = new JSONObject();
			JSONArray jarr = new JSONArray();
			try {
				jObj.put("peripherals", jarr);
				if(peripherals!=null){
					for (Map.Entry<String, BleDeviceInfo> entry : peripherals.entrySet()) {
						JSONObject jo = new JSONObject();
						BleDeviceInfo info = entry.getValue();
						jo.put("uuid", info.getBluetoothDevice().getAddress());
						jo.put("name", info.getBluetoothDevice().getName());
						jo.put("rssi", info.getRssi());
						jarr.put(jo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();	
			}
			return jObj.toString();
		}

		/**
		 * Returns {"status":false,"code":n}. Codes 1 to 3 mean a missing peripheral, service or
		 * characteristic id; 4 and 5 the next missing argument (descriptor or value); 4 and 6 to 9
		 * a missing helper, depending on the method.
		 */
		private String errcodeCallBack(int errcode) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("status", false);
				jObj.put("code", errcode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jObj.toString();
		}

		/**
		 * Also shows the status as a long toast.
		 */
		private String statusCallBack(boolean status) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("status", status);
				Toast.makeText(AboutActivity.this, "status:"+status, Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jObj.toString();
		}
		
		/**
		 * 蓝牙开始扫描
		 */
		@JavascriptInterface
		public void BLscan(String callback) {
			// The reply is wrapped as a quoted JSON string, for example
			// callback('{"status":"true"}').
			String status = "'{\"status\":\""+ jsmethod_scan() + "\"}'";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:" + callback + "(" + status + ");";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 蓝牙结束扫描
		 */
		@JavascriptInterface
		public void BLstopScan() {
			jsmethod_stopScan();
		}
		
		/**
		 * 获取扫描到的外设集合
		 */
		@JavascriptInterface
		public void BLgetPeripheral(String callback){//callback方法
			// The peripheral JSON is passed as a quoted JS string.
			String peripherals=jsmethod_getPeripheral();
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"("+JSONObject.quote(peripherals)+");";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 初始化
		 */
		@JavascriptInterface
		public void BLinitManager(String callback){
			// Must run before BLscan, because it is the only place that sets mIsBleServiceAlive.
			String status="'{\"state\":\""+jsmethod_initManager()+"\"}'";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"("+status+");";
			mHandler.sendMessage(msg);								
		}
		
		/**
		 * 连接外设接口
		 */
		@JavascriptInterface
		public void BLconnect(String uuids,String callback){
			String status="'{\"status\":\""+jsmethod_connect(uuids)+"\"}'";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"("+status+");";
			mHandler.sendMessage(msg);	
		}

		/**
		 * 断开外设连接
		 */
		@JavascriptInterface
		public void BLdisconnect(String uuids,String callback){
			String isDisconnect="'{\"status\":\""+jsmethod_disconnect(uuids)+"\"}'";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"("+isDisconnect+");";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 发现服务
		 */
		@JavascriptInterface
		public void BLdiscoverService(String uuids,String callback){
			// The callback is stored in sdisInfo. The page is called here only when discovery
			// returns an empty string, with status false.
			sdisInfo=callback;
			String status=jsmethod_discoverService(uuids);
			if(status.equalsIgnoreCase("")){
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('{\"status\":\"false\"}');";
			mHandler.sendMessage(msg);								
			}
		}
		
		/**
		 * 发现连接的外设下的所有特征
		 */
		@JavascriptInterface
		public void BLdiscoverCharacteristics(String uuids,String serviceUUID,String callback){//外设UUID,服务UUID,callback方法
			String characteristics=jsmethod_discoverCharacteristics(uuids, serviceUUID);
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+characteristics+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 发现连接的外设下的具体特征的描述符信息
		 */
		@JavascriptInterface
		public void BLdiscoverDescriptorsForCharacteristic(String uuids,String serviceUUID,String charUUID,String callback){//外设UUID,服务UUID,特征UUID,回调方法
			String descriptors=jsmethod_discoverDescriptorsForCharacteristic(uuids, serviceUUID, charUUID);
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+descriptors+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 读取特征的值
		 */
		@JavascriptInterface
		public void BLreadValueForCharacteristic(String uuids,String serviceUUID,String charUUID,String callback){//外设UUID,服务UUID,特征UUID,回调方法
			String characteristics=jsmethod_readValueForCharacteristic(uuids, serviceUUID, charUUID);
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+characteristics+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 读取特征描述符的值
		 */
		@JavascriptInterface
		public void BLreadValueForDescriptor(String uuids,String serviceUUID,String charUUID,String desUUID,String callback){//外设UUID,服务UUID,特征UUID,描述符UUID,回调方法
			String descriptor=jsmethod_readValueForDescriptor(uuids, serviceUUID, charUUID, desUUID);
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+descriptor+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 特征写值
		 */
		@JavascriptInterface
		public void BLwriteValueForCharacteristic(String uuids,String serviceUUID,String charUUID,String myValue,String callback){//外设UUID,服务UUID,特征UUID,数据值,回调方法
			String writeValueForCharacteristic=jsmethod_writeValueForCharacteristic(uuids, serviceUUID, charUUID,myValue);
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+writeValueForCharacteristic+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 特征描述符写值
		 */
		@JavascriptInterface
		public void BLwriteValueForDescriptor(String uuids,String serviceUUID,String charUUID,String desUUID,String myValue,String callback){//外设UUID,服务UUID,特征UUID,描述UUID,数据,回调方法
			String writeValueForDescriptor=jsmethod_writeValueForDescriptor(uuids, serviceUUID, charUUID, desUUID, myValue);
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+writeValueForDescriptor+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 订阅特征描述符
		 */
		@JavascriptInterface
		public void BLsetNotify(String uuids,String serviceUUID,String charUUID,String callback){//外设UUID,服务UUID,特征UUID,回调方法
			String setNotify=jsmethod_setNotify(uuids, serviceUUID, charUUID);
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+setNotify+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 判断状态
		 */
		@JavascriptInterface
		public void BLisConnected(String uuid,String callback){//外设UUID,回调方法
			String status="'{\"status\":\""+jsmethod_isConnected(uuid)+"\"}'";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"("+status+");";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 是否扫描中
		 */
		@JavascriptInterface
		public void BLisScanning(String callback){//回调方法
			String status="'{\"status\":\""+jsmethod_isScanning()+"\"}'";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"("+status+");";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 连接外设接口
		 * @param ibleMethodPeripheral
		 * @return
		 */
		public String jsmethod_connect(String ibleMethodPeripheral){//外设UUID
			// Returns the helper's answer, or "false" when no scan has created a helper yet.
			return mIBle!=null?mIBle.connect(null, ibleMethodPeripheral):"false";
		}
		
		/**
		 * 断开外设连接
		 * @param ibleMethodDisconnectPeripheral
		 * @return
		 */
		public String jsmethod_disconnect(String ibleMethodDisconnectPeripheral){//外设UUID
			if(mIBle!=null){
				mIBle.disconnect(null, ibleMethodDisconnectPeripheral);
				return "true";
			}
			return "false";
		}
		
		/**
		 * 发现连接的外设下的所有服务
		 * @param ibleMethodDiscoverServices
		 * @return
		 */
		public String jsmethod_discoverService(String ibleMethodDiscoverServices){//外设UUID
			return mIBle!=null?mIBle.discoverService(AboutActivity.this, ibleMethodDiscoverServices):"";
		}
		
		/**
		 * 发现连接的外设下的所有特征
		 * @param ibleMethodDiscoverCharacteristics
		 * @param ibleArgsDiscoverCharacteristicsForService
		 * @return
		 */
		public String jsmethod_discoverCharacteristics(String ibleMethodDiscoverCharacteristics,String ibleArgsDiscoverCharacteristicsForService){//外设UUID,服务UUID
			// Checks in order: missing helper gives code 4, missing peripheral id 1, missing
			// service id 2.
			return mIBle!=null?
					((ibleMethodDiscoverCharacteristics!=null&&ibleMethodDiscoverCharacteristics.length()!=0)?
					((ibleArgsDiscoverCharacteristicsForService!=null&&ibleArgsDiscoverCharacteristicsForService.length()!=0)?
					mIBle.discoverCharacteristics(null, ibleMethodDiscoverCharacteristics, ibleArgsDiscoverCharacteristicsForService):
					errcodeCallBack(2)):errcodeCallBack(1)):errcodeCallBack(4);
		}
		
		/**
		 * 发现连接的外设下的具体特征的描述符信息
		 * @param ibleMethodDiscoverCharacteristic
		 * @param ibleArgsDiscoverDescriptorsForCharacteristic
		 * @param ibleArgsDiscoverDescriptorsForCharacteristic2
		 * @return
		 */
		public String jsmethod_discoverDescriptorsForCharacteristic(String ibleMethodDiscoverCharacteristic,String ibleArgsDiscoverDescriptorsForCharacteristic,String ibleArgsDiscoverDescriptorsForCharacteristic2){//外设UUID,服务UUID，特征UUID
			// Missing helper gives code 6, then 1 to 3 for each missing id in order.
			return mIBle!=null?
					((ibleMethodDiscoverCharacteristic!=null&&ibleMethodDiscoverCharacteristic.length()!=0)?
					((ibleArgsDiscoverDescriptorsForCharacteristic!=null&&ibleArgsDiscoverDescriptorsForCharacteristic.length()!=0)?
					((ibleArgsDiscoverDescriptorsForCharacteristic2!=null&&ibleArgsDiscoverDescriptorsForCharacteristic2.length()!=0)?
					mIBle.discoverDescriptorsForCharacteristic(AboutActivity.this, ibleMethodDiscoverCharacteristic, ibleArgsDiscoverDescriptorsForCharacteristic, ibleArgsDiscoverDescriptorsForCharacteristic2):
					errcodeCallBack(3)):errcodeCallBack(2)):errcodeCallBack(1)):errcodeCallBack(6);
		}
		
		/**
		 * 获取扫描到的外设集合
		 * @return
		 */
		public String jsmethod_getPeripheral(){
			// No helper yet gives an empty peripheral list.
			Map<String,BleDeviceInfo> peripheral =mIBle!=null?mIBle.getPeripheral():null;
			return getPeripheralCallBack(peripheral);
		}

		@JavascriptInterface
		public void CiticWxPay(String WX_appid,String WX_partnerid,String WX_prepayid,String WX_noncestr,String WX_sign,String WX_timestamp,String WX_outtradeno,String WX_data){
			// Sends a pay request built entirely from page-supplied fields, with package
			// "Sign=WXPay"; the app id is registered before the request.
			msgApi =WXAPIFactory.createWXAPI(context,null);
			  WX_Outtradeno=WX_outtradeno;
			  WX_attach=WX_data;
			  req = new PayReq();
			  msgApi.registerApp(WX_appid);
				req.appId=WX_appid;
				req.partnerId=WX_partnerid;
				req.prepayId=WX_prepayid;
				req.packageValue="Sign=WXPay";
				req.nonceStr=WX_noncestr;
				req.timeStamp=WX_timestamp;
				req.sign=WX_sign;
				msgApi.registerApp(WX_appid);
				// 发起支付请求
				msgApi.sendReq(req);
		}
		
		@JavascriptInterface
		public void SetWxpaySend(String WX_appid,String WX_partnerid,String WX_prepayid,String WX_packages,String WX_noncestr,String WX_timestamp,String WX_sign,String WX_returnurl,String WX_data){
			// Like CiticWxPay, but the package value comes from the page; it also sets iswxpaynew
			// and keeps returnurl.
			msgApi =WXAPIFactory.createWXAPI(context,null);
			iswxpaynew=true;
			returnurl=WX_returnurl;
			WX_attach=WX_data;
			req = new PayReq();
			  String packageValue=WX_packages;
				req.appId=WX_appid;
				req.partnerId=WX_partnerid;
				req.prepayId=WX_prepayid;
				req.packageValue=packageValue;
				req.nonceStr=WX_noncestr;
				req.timeStamp=WX_timestamp;
				req.sign=WX_sign;
				// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
				msgApi.registerApp(WX_appid);
				// 发起支付请求
				msgApi.sendReq(req);
		}

        @JavascriptInterface
        public void NavigatorBaidu() {
            Navigator.bMapNavigation(getApplicationContext());
        }
        @JavascriptInterface
        public void NavigatorBaiduPath(String startlat, String startlng, String endlat, String endlng) {
            // Builds a driving-route intent URI with each coordinate URI-encoded; a parse error is
            // printed and nothing opens.
            Intent intent = null;
            try {
                intent = Intent.getIntent(
                        "intent://map/direction?"
                        + "origin=" + Uri.encode(startlat) + "," + Uri.encode(startlng)
                        + "&destination=" + Uri.encode(endlat) + "," + Uri.encode(endlng)
                        + "&mode=driving&src=App#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void NavigatorGaode() {
            Navigator.aMapNavigation(getApplicationContext());
        }
        @JavascriptInterface
        public void NavigatorGaodePath(String startlat, String startlng, String endlat, String endlng, String startname, String endname) {
            // A fixed app name literal is passed along with the route.
            Navigator.aMapPath(AboutActivity.this,"云打包", startlat,startlng, endlat, endlng, startname, endname);
        }
        @JavascriptInterface
        public void NavigatorGoogle() {
            Navigator.gMapNavigation(getApplicationContext());
        }
        @JavascriptInterface
        public void NavigatorInfo(String callfun) {
            // The Navigator.install string goes back in single quotes; the other info methods
            // below reply the same way.
            discussgroupid = Navigator.install(getApplicationContext());
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void GpsState(String callfun) {
            // Replies with GpsInfo.gpsState's string in single quotes.
            discussgroupid = GpsInfo.gpsState(getApplicationContext());
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);
        }
        @JavascriptInterface
        public void Opengps() {
            GpsInfo.opengps(AboutActivity.this);
        }

        @JavascriptInterface
        public void OpenVideo(String videourl) {
            Intent intent = new Intent();
            intent.putExtra("videopath", videourl);
            intent.setClass(getApplicationContext(), VideoActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetBaseInfo(String callfun) {
            // Replies with PhoneInfo.getBaseInfo's string in single quotes.
            discussgroupid = PhoneInfo.getBaseInfo(getApplicationContext());
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void GetCpuInfo(String callfun) {
            discussgroupid = PhoneInfo.getCpuInfo(getApplicationContext());
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);

        }

        @JavascriptInterface
        public void GetDisplayInfo(String callfun) {
            discussgroupid = PhoneInfo.getDisplayInfo(AboutActivity.this);
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);

        }

        @JavascriptInterface
        public void GetMemoryInfo(String callfun) {
            discussgroupid = PhoneInfo.getMemoryInfo(getApplicationContext());
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);

        }

        @JavascriptInterface
        public void GetStorageInfo(String callfun) {
            discussgroupid = PhoneInfo.getStorageInfo(getApplicationContext());
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void checkapp(String bundleid, String callback) {

            // The reply is 'true ' or 'false ', with a trailing space inside the quotes.
            String str = "javascript:" + callback + "( '" + AppUtils.isAppInstalled(bundleid) + " ');";
            Log.i("abouttag", str + "--");

            Message msg = new Message();
            msg.what = 14;
            msg.obj = str;
            mHandler.sendMessage(msg);

        }

        @JavascriptInterface
        public void openapp(String bundleId) {
            AppUtils.launchApp(bundleId);
        }

        @JavascriptInterface
        public void checkWX() {

            // Launches the WeChat package if it is installed, otherwise shows a toast.
            if (AppUtils.isAppInstalled("com.tencent.mm")) {
                AppUtils.launchApp("com.tencent.mm");
            }else {
                ToastUtils.showShort("请先安装微信");
            }
        }

        @JavascriptInterface
        public void checkZFB() {

            if(AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                AppUtils.launchApp("com.eg.android.AlipayGphone");
            } else {
                ToastUtils.showShort("请先安装支付宝");
            }
        }

        @JavascriptInterface
        public void EnableOuterApp(String b) {
            // Takes effect at the next link that is not http.
            isopenapp = b;
        }

        @JavascriptInterface
        public void ScanLocalImg(String callback) {
            // Picks an image through a chooser; onActivityResult with request 80 decodes it.
            scanlocalcallback = callback;
            Intent innerIntent = new Intent();
            innerIntent.setAction(Intent.ACTION_PICK);
            innerIntent.setType("image/*");
            innerIntent.setData(MediaStore
                    .Images.Media.EXTERNAL_CONTENT_URI);
            Intent wrapperIntent = Intent.createChooser(innerIntent, "请选择二维码图片");
            startActivityForResult(wrapperIntent, 80);
        }

        @JavascriptInterface
        public void ScanWebImg(final String imageurl, final String callback) {
            // Download and decoding run on a new thread; an undecodable image or a failed download
            // sends the zxingerror text.
            scanwebcallback = callback;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    String decodedText;
                    try {
                        decodedText  = DecodeImage.handleQRCodeFormBitmap(getBitmap(imageurl)).getText();
                    }catch (Exception e) {
                        decodedText = getResources().getString(R.string.zxingerror);
                    }

                    // escape the decoded text so it stays inside the JS string literal
                    String escapedResult = decodedText == null ? null : decodedText.replace("\\", "\\\\")
                            .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                    String str = "javascript:" + callback + "( '" + escapedResult + " ');";
                    Log.i("abouttag", str + "--");

                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }.start();

        }

        @JavascriptInterface
        public void SetStatusCorlor( String proColor ) {
            ZitianNewsActivity.setStatusBarCorlor(proColor);
        }

        @JavascriptInterface
        public void SetFontColor( String proColor ) {
            ZitianNewsActivity.setFontColor(proColor);
        }

        @JavascriptInterface
        public void OpenByBrowser(String type, String url) {

            // Picks a browser activity by type, falling back to the stock browser component. If
            // that package is not installed either, the component is cleared so any app that views
            // the URL may open it.
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            if (type.equalsIgnoreCase("qq")){
                if (isApplicationAvilible(AboutActivity.this, "com.tencent.mtt")){
                    intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                }else{
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                }
            }else if (type.equalsIgnoreCase("uc")){
                if (isApplicationAvilible(AboutActivity.this, "com.UCMobile")){
                    intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                }else{
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                }
            } else if (type.equalsIgnoreCase("360")){
                if (isApplicationAvilible(AboutActivity.this, "com.qihoo.browser")){
                    intent.setClassName("com.qihoo.browser", "com.qihoo.browser.launcher.LauncherActivity");
                }else{
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                }
            } else if (type.equalsIgnoreCase("baidu")){
                if (isApplicationAvilible(AboutActivity.this, "com.baidu.browser.apps")){
                    intent.setClassName("com.baidu.browser.apps", "com.baidu.browser.framework.BdBrowserActivity");
                }else{
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                }
            } else if (type.equalsIgnoreCase("opera")){
                if (isApplicationAvilible(AboutActivity.this, "com.oupeng.browser")){
                    intent.setClassName("com.oupeng.browser", "com.opera.android.OperaStartActivity");
                }else{
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                }
            }else{
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            intent.setData(content_url);
            // no stock browser on this device: any browser opens it
            if (!isApplicationAvilible(AboutActivity.this, intent.getComponent().getPackageName())) {
                intent.setComponent(null);
            }
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetAppInfo(String callbackfun ) {
            // Replies {"createtime":digits,"appid":number}; the appsid resource must be numeric.
            SharedPreferences prefs = getSharedPreferences("filename", MODE_PRIVATE);
            int Appsid = Integer.parseInt(getResources().getString(R.string.appsid));
            String createtime = prefs.getString("createtime", "");

            String str="";
            // keep only the digits of the creation time
            if (createtime != null && createtime.length() != 0) {
            Pattern Noint = Pattern.compile("[^0-9]");
                createtime = Noint.matcher(createtime).replaceAll("");
            }

            try {
                    JSONObject object = new JSONObject();
                    object.put("createtime", createtime);
                    object.put("appid",Appsid);
                    str = "javascript:" + callbackfun + "(" + object + ");";
                    Log.i("abouttag",str+"--response");
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }catch (Exception e) {

            }

        }

        @JavascriptInterface
        public void screenOrientation(String str) {
            // Stores the value for onResume and applies it at once through message 100.
            screenoreation = str;
            Log.i("abouttag",str+"--str");
            Message msg = new Message();
            msg.what = 100;
            msg.obj = str;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void IsShowLandcape( String str ) {
            // onPageStarted sets this back to "1" at the next page.
            isShowLandcape = str;
            Log.i("abouttag",isShowLandcape+"javascript");
        }

        @JavascriptInterface
        public void copyPasteboardText(String text) {
            // Uses the older text ClipboardManager.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(text);
        }

        @JavascriptInterface
        public void statusBarHidden(String b) {
            // Anything other than "0" is passed on as "1".
            isfullscreen = b;
            statusBarHidden = true;
            if ( isfullscreen.equalsIgnoreCase("0") )
            {
                ZitianNewsActivity.setfullscreen("0");
            }else
            {
                ZitianNewsActivity.setfullscreen("1");
            }
        }

        @JavascriptInterface
        public void SetBrightness(String brightness) { //设置内目标亮度，值为0~1  1是最亮

            // Turns automatic brightness off, then sets and saves the value scaled to 0 to 255, so
            // "0.5" gives 127.
            ContentResolver contentResolver = getContentResolver();
            //判断自动还是手动
            if (BrightnessTools.isAutoBrightness(contentResolver)) {
                //自动，关闭自动调节亮度
                BrightnessTools.stopAutoBrightness(AboutActivity.this);
            }

            double b = Double.parseDouble(brightness);
            BrightnessTools.getScreenBrightness(AboutActivity.this);  //获取当前系统
            int tobebrighteness = (int) (b*255);

            //设置系统亮度值
            BrightnessTools.setBrightness(AboutActivity.this, tobebrighteness );

            //保存到系统设置里
            BrightnessTools.saveBrightness(contentResolver, tobebrighteness);
        }

        @JavascriptInterface
        public void SetFontSize() {
            // page script calls come on the bridge's thread; the dialog is made on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The five sizes map to WebSettings.TextSize from SMALLEST to LARGEST; each
                    // tap applies one and closes the dialog.
                    LayoutInflater inflater1 = LayoutInflater.from(AboutActivity.this);
                    RelativeLayout dialogView1 = (RelativeLayout) inflater1.inflate(R.layout.layout_size, null);
                build = new AlertDialog.Builder(context).create();
                build.setCancelable(false);
                build.show();
                build.getWindow().setContentView(dialogView1);
                TextView smallest = (TextView) build.findViewById(R.id.xiaohao);
                TextView smaller = (TextView) build.findViewById(R.id.zhonghao);
                TextView norma = (TextView) build.findViewById(R.id.biaozhun);
                TextView larger = (TextView) build.findViewById(R.id.dahao);
                TextView largest = (TextView) build.findViewById(R.id.tedahao);
                RelativeLayout cancelDialog = (RelativeLayout) build.findViewById(R.id.dialogcancel);
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        build.dismiss();
                    }
                });

                smallest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        settings.setTextSize(WebSettings.TextSize.SMALLEST);
                        build.dismiss();
                    }
                });

                smaller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        settings.setTextSize(WebSettings.TextSize.SMALLER);
                        build.dismiss();
                    }
                });

                norma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        settings.setTextSize(WebSettings.TextSize.NORMAL);
                        build.dismiss();
                    }
                });
                larger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        settings.setTextSize(WebSettings.TextSize.LARGER);
                        build.dismiss();
                    }
                });
                largest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        settings.setTextSize(WebSettings.TextSize.LARGEST);
                        build.dismiss();
                    }
                });
                }
            });
        }

        public String jsmethod_initManager(){
            // Checks permission, then BLE support, then adapter state: STATE_ON gives "poweredOn",
            // STATE_OFF "poweredOff", the transition states "resetting".
            String messagecallback = "poweredOff";
            String returnvalue = "true";
            if (true != BleUtil.isBlePermission(AboutActivity.this)) {	//未获取到Ble权限
                messagecallback = "unauthorized";
                returnvalue = "unauthorized";
            } else if (true != BleUtil.isBleSupported(AboutActivity.this)) {	//android不支持BLE
                messagecallback = "unsupported";
                returnvalue = "unsupported";
            } else {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                switch (mBluetoothAdapter.getState()) {

                    case BluetoothAdapter.STATE_OFF:

                        returnvalue = "poweredOff";
                        messagecallback = "poweredOff";
                        break;

                    case BluetoothAdapter.STATE_ON:

                        returnvalue = "poweredOn";
                        messagecallback = "poweredOn";
                        break;

                    case BluetoothAdapter.STATE_CONNECTING:
                    case BluetoothAdapter.STATE_DISCONNECTING:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    case BluetoothAdapter.STATE_TURNING_ON:
                        messagecallback = "resetting";
                        returnvalue = "resetting";
                        break;

                    default:
                        returnvalue = "unknown";
                        messagecallback = "unknown";
                        break;
                }
            }
            initCallBack(messagecallback);
            return returnvalue;
        }
        public String jsmethod_isConnected(String peripheralUUID){
            if(null != mIBle){
                return ""+mIBle.isConnected(peripheralUUID);
            }else{
                return "false";
            }
        }
        /**
         * Does nothing until BLinitManager found the adapter on. Then it creates a fresh helper
         * and scans with getUUIDS(), which returns null.
         */
        public String jsmethod_scan(){
            if(mIsBleServiceAlive){
                initIBle();
                mIBle.scan(getUUIDS());
            }
            return ""+mIsBleServiceAlive;
        }

        public String jsmethod_stopScan(){
            String ret = "false";
            if(null != mIBle){
                mIBle.stopScan();
                ret = "true";
            }
            return ret;
        }

        /*************read*****************/
        public String jsmethod_readValueForCharacteristic(
                String peripheralUUID, String serviceUUID ,String characteristicUUID)
        {
            // Arguments are checked in order, so the first missing one decides the code.
            String ret = errcodeCallBack(1);
            if(null != mIBle){
                if(peripheralUUID==null || peripheralUUID.length()==0){
                    ret = errcodeCallBack(1);
                }else if(serviceUUID==null || serviceUUID.length()==0){
                    ret = errcodeCallBack(2);
                }else if(characteristicUUID==null || characteristicUUID.length()==0){
                    ret = errcodeCallBack(3);
                }else{
                    ret = mIBle.readValueForCharacteristic(AboutActivity.this, peripheralUUID, serviceUUID, characteristicUUID);
                }
            }else{
                ret = errcodeCallBack(6);
            }
            return ret;
        }

        /********** write *****************/
        public String jsmethod_writeValueForCharacteristic(
                String peripheralUUID,
                String serviceUUID,
                String characteristicUUID,
                String valueStrHex)
        {
            String ret = errcodeCallBack(1);
            if(null != mIBle){
                if(peripheralUUID==null || peripheralUUID.length()==0){
                    ret = errcodeCallBack(1);
                }else if(serviceUUID==null || serviceUUID.length()==0){
                    ret = errcodeCallBack(2);
                }else if(characteristicUUID==null || characteristicUUID.length()==0){
                    ret = errcodeCallBack(3);
                }else if(valueStrHex==null || valueStrHex.length()==0){
                    ret = errcodeCallBack(4);
                }else{
                    ret = mIBle.writeValueForCharacteristic(AboutActivity.this, peripheralUUID, serviceUUID, characteristicUUID, valueStrHex);
                }
            }else{
                ret = errcodeCallBack(7);
            }
            return ret;
        }

        /********** notify *****************/
        public String jsmethod_setNotify(
                String peripheralUUID,
                String serviceUUID,
                String characteristicUUID)
        {
            String ret = errcodeCallBack(1);
            if(null != mIBle){
                if(peripheralUUID==null || peripheralUUID.length()==0){
                    ret = errcodeCallBack(1);
                }else if(serviceUUID==null || serviceUUID.length()==0){
                    ret = errcodeCallBack(2);
                }else if(characteristicUUID==null || characteristicUUID.length()==0){
                    ret = errcodeCallBack(3);
                }else{
                    ret = mIBle.setNotify(null, peripheralUUID,  serviceUUID, characteristicUUID);
                }
            }else{
                ret = errcodeCallBack(6);
            }
            return ret;
        }

        /******get descriptor***************/
        public String jsmethod_readValueForDescriptor(
                String peripheralUUID,
                String serviceUUID,
                String characteristicUUID,
                String descriptorUUID)
        {
            String ret = errcodeCallBack(1);
            if(null != mIBle){
                if(peripheralUUID==null || peripheralUUID.length()==0){
                    ret = errcodeCallBack(1);
                }else if(serviceUUID==null || serviceUUID.length()==0){
                    ret = errcodeCallBack(2);
                }else if(characteristicUUID==null || characteristicUUID.length()==0){
                    ret = errcodeCallBack(3);
                }else if(descriptorUUID==null || descriptorUUID.length()==0){
                    ret = errcodeCallBack(4);
                }else{
                    ret = mIBle.readValueForDescriptor(AboutActivity.this, peripheralUUID, serviceUUID, characteristicUUID, descriptorUUID);
                }
            }else{
                ret = errcodeCallBack(8);
            }
            return ret;
        }

        /********** write descriptor*****************/
        public String jsmethod_writeValueForDescriptor(
                String peripheralUUID,
                String serviceUUID,
                String characteristicUUID,
                String descriptorUUID,
                String valueStrHex)
        {
            String ret = errcodeCallBack(1);
            if(null != mIBle){
                if(peripheralUUID==null || peripheralUUID.length()==0){
                    ret = errcodeCallBack(1);
                }else if(serviceUUID==null || serviceUUID.length()==0){
                    ret = errcodeCallBack(2);
                }else if(characteristicUUID==null || characteristicUUID.length()==0){
                    ret = errcodeCallBack(3);
                }else if(descriptorUUID==null || descriptorUUID.length()==0){
                    ret = errcodeCallBack(4);
                }else if(valueStrHex==null || valueStrHex.length()==0){
                    ret = errcodeCallBack(5);
                }else{
                    ret = mIBle.writeValueForDescriptor(null, peripheralUUID, serviceUUID, characteristicUUID, descriptorUUID, valueStrHex);
                }
            }else{
                ret = errcodeCallBack(9);
            }
            return ret;
        }

        /************is scaning**************/
        public String jsmethod_isScanning(){
            if(null != mIBle){
                return ""+mIBle.isScanning();
            }else{
                return "false";
            }
        }

		/**
		 * Keeps page paths inside sdpath: the canonical target must equal the canonical root or
		 * lie under it, so "../" segments or links leading out give null. "a/b.txt" is accepted
		 * and "../x" rejected; IO errors also give null. The joined path is returned, not the
		 * canonical one.
		 */
		private String resolvePath(String relPath) {
			String path = this.sdpath + relPath;
			try {
				String base = new File(this.sdpath).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				if (target.equals(base) || target.startsWith(base + File.separator)) {
					return path;
				}
			} catch (IOException e) {
			}
			return null;
		}

		@JavascriptInterface
		public boolean IsTableExist(String tableName) {
			// The table name and the SQL methods below pass the page's text straight to
			// DataHelper.
			return db.tabIsExist(tableName);
		}

		@JavascriptInterface
		public boolean Execute(String sql) {
			return db.executeSQL(sql);
		}

		@JavascriptInterface
		public String Query(String sql) {

			String reStr = db.readSqlInfo(sql, null);

			return reStr;
		}

		@JavascriptInterface
		public boolean DirectoryExists(String path) {
			// Quotes are removed and whitespace trimmed before resolving.
			String absPath = resolvePath(path.replace("\"", "").trim());
			if (absPath == null) {
				return false;
			}
			File fileDir = new File(absPath);

			if (!fileDir.exists()) {
				return false;
			}
			return true;
		}

		@JavascriptInterface
		public boolean CreateDir(String dir) {

			// Returns true when the directory did not exist and mkdirs was called; false when it
			// already existed or lies outside the root.
			String absPath = resolvePath(dir.replace("\"", "").trim());
			if (absPath == null) {
				return false;
			}
			File newfileDir = new File(absPath);
			if (!newfileDir.exists()) {
				newfileDir.mkdirs();
				return true;
			} else {
				return false;
			}
		}

		@JavascriptInterface
		public boolean CreateFile(String jsonstr) throws JSONException {
			// JSON {path, default, encoding}: both the cleaned and the raw path must resolve
			// inside the root. Parent folders are made and the file is overwritten with default in
			// the given encoding (utf-8 by default); a missing path or content ends in the catch
			// and returns false.
			JSONObject jsonbj = new JSONObject(jsonstr);
			String filePath = null;
			String fileContent = null;
			String encoding = "utf-8";
			if (jsonbj.has("path"))
				filePath = jsonbj.getString("path");
			if (jsonbj.has("default"))
				fileContent = jsonbj.getString("default");
			if (jsonbj.has("encoding"))
				encoding = jsonbj.getString("encoding");

			try {
				String absPath = resolvePath(filePath.replace("\"", "").trim());
				String rawPath = resolvePath(filePath);
				if (absPath == null || rawPath == null) {
					return false;
				}
				String srcDir = absPath.substring(0, absPath.lastIndexOf("/"));
				File filedir = new File(absPath.substring(0, absPath.lastIndexOf("/")));
				if (!filedir.exists()) {
					filedir.mkdirs();
				}

				File file = new File(absPath);
				if (!file.exists()) {
					file.createNewFile();
				}
				OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(file), encoding);
				BufferedWriter writer = new BufferedWriter(write);
				try {
					writer.write(fileContent);
				} finally {
					writer.close();
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@JavascriptInterface
		public boolean FileExists(String filePath) {
			String absPath = resolvePath(filePath.replace("\"", "").trim());
			if (absPath == null) {
				return false;
			}
			File fileDir = new File(absPath);

			if (!fileDir.exists()) {
				return false;
			}
			return true;
		}

		@JavascriptInterface
		public boolean DeleteDir(String dir) {
			// Here quotes become spaces before trimming, so "\"a\"" becomes "a" just as in the
			// methods that delete quotes.
			String path = resolvePath(dir.replace("\"", " ").trim());
			if (path == null) {
				return false;
			}
			File fileDir = new File(path);

			return DeleteDirectory.deleteDir(fileDir);
		}

		@JavascriptInterface
		public boolean DeleteFile(String filePath) {
			String path = resolvePath(filePath.replace("\"", " ").trim());
			if (path == null) {
				return false;
			}
			// Deletion goes through DeleteDirectory.doDeleteEmptyDir with the resolved path.
			return DeleteDirectory.doDeleteEmptyDir(path);
		}

		@JavascriptInterface
		public boolean CopyTo(String fileorigFile, String trgfileNamepath) {

			String origPath = resolvePath(fileorigFile.replace("\"", "").trim());
			String trgPath = resolvePath(trgfileNamepath.replace("\"", "").trim());
			if (origPath == null || trgPath == null) {
				return false;
			}
			boolean isSuccess = CopyFileOperate.copyFile(origPath, trgPath);
			return isSuccess;
		}

		@JavascriptInterface
		public boolean MoveTo(String fileorigFile, String trgfileNamepath) {
			// Both ends must resolve inside the root. Missing parent folders of both are created,
			// then renameTo moves the file and its result is returned.
			String origFile = resolvePath(fileorigFile.replace("\"", "").trim());
			String trgFile = resolvePath(trgfileNamepath.replace("\"", "").trim());
			if (origFile == null || trgFile == null) {
				return false;
			}

			String origDir = origFile.substring(0, origFile.lastIndexOf("/"));
			String trgDir = trgFile.substring(0, trgFile.lastIndexOf("/"));

			File trgfiledir = new File(trgDir);
			if (!trgfiledir.exists()) {
				trgfiledir.mkdirs();
			}

			File origdir = new File(origDir);
			if (!origdir.exists()) {
				origdir.mkdirs();
			}
			File oriFile = new File(origFile);
			File trgFiler = new File(trgFile);
			return oriFile.renameTo(new File(trgFile));
		}

		@JavascriptInterface
		public boolean RenameDir(String fileorigFile, String newfileName) {
			String origPath = resolvePath(fileorigFile.replace("\"", "").trim());
			String newPath = resolvePath(newfileName.replace("\"", "").trim());
			if (origPath == null || newPath == null) {
				return false;
			}
			return RenameFileOperate.renameDirectory(origPath, newPath);
		}

		@JavascriptInterface
		public boolean RenameFile(String fileorigFile, String newfileName) {
			String origPath = resolvePath(fileorigFile.replace("\"", "").trim());
			String newPath = resolvePath(newfileName.replace("\"", "").trim());
			if (origPath == null || newPath == null) {
				return false;
			}
			return RenameFileOperate.renameFile(origPath, newPath);
		}

		@JavascriptInterface
		public String ReadDir(String jsonstr) throws JSONException {
			// JSON {path, filetype}: lists the folder as [{Name, ModifyDate yyyy-MM-dd HH:mm:ss,
			// IsDir yes/no, FileSize}], with a size only for files. An empty, missing or outside
			// folder gives null.
			JSONObject jsonbj = new JSONObject(jsonstr);
			String dir = null;
			String filetype = null;
			if (jsonbj.has("path"))
				dir = jsonbj.getString("path");
			if (jsonbj.has("filetype"))
				filetype = jsonbj.getString("filetype");
			dir = resolvePath(dir.replace("\"", "").trim());
			if (dir == null) {
				return null;
			}
			File file = new File(dir);
			String name = null;
			String modifyDate = null;
			String fileSize = null;
			String isdir = null;
			String[] strArray = file.list();
			if (strArray == null) {
				return null;
			}
			HashMap<String, String> hm = new HashMap<String, String>();
			ArrayList<HashMap<String, Object>> maplist = new ArrayList<HashMap<String, Object>>();

			for (int i = 0; i < strArray.length; i++) {

				HashMap<String, Object> map = new HashMap<String, Object>();

				File tmp = new File(dir + File.separator + strArray[i]);
				if (tmp.isDirectory()) {
					name = tmp.getName();
					Calendar cal = Calendar.getInstance();
					long time = tmp.lastModified();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					cal.setTimeInMillis(time);
					modifyDate = formatter.format(cal.getTime());
					fileSize = null;
					isdir = "yes";

				} else {
					name = tmp.getName();
					Calendar cal = Calendar.getInstance();
					long time = tmp.lastModified();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					cal.setTimeInMillis(time);
					modifyDate = formatter.format(cal.getTime());
					fileSize = CopyFileOperate.FormetFileSize(tmp.length());
					isdir = "no";

				}
				map.put("Name", name);
				map.put("ModifyDate", modifyDate);
				map.put("IsDir", isdir);
				map.put("FileSize", fileSize);
				maplist.add(map);

			}
			if (maplist.size() > 0) {
				return HashmapToJson.toJson(maplist);
			} else {
				return null;
			}
		}

		@JavascriptInterface
		public String ReadAllText(String jsonstr) throws JSONException, IOException {
			JSONObject jsonbj = new JSONObject(jsonstr);
			String filepath = null;
			String encoding = "utf-8";
			if (jsonbj.has("filepath"))
				filepath = jsonbj.getString("filepath");
			if (jsonbj.has("encoding"))
				encoding = jsonbj.getString("encoding");
			filepath = resolvePath(filepath.replace("\"", "").trim());
			if (filepath == null) {
				return null;
			}
			String re = ReadFromFile.read(filepath, encoding);
			return re;
		}

		@JavascriptInterface
		public String FileOpen(String jsonstr) throws JSONException, IOException {
			// Returns sdpath plus the cleaned path without touching the file system.
			JSONObject jsonbj = new JSONObject(jsonstr);
			String filepath = null;
			String encoding = "utf-8";
			if (jsonbj.has("filepath"))
				filepath = jsonbj.getString("filepath");
			if (jsonbj.has("encoding"))
				encoding = jsonbj.getString("encoding");
			filepath = this.sdpath + filepath.replace("\"", "").trim();

			return filepath;
		}

		@JavascriptInterface
		public boolean AppendText(String jsonstr) throws JSONException, IOException {
			// Appends text in the given encoding, UTF-8 by default.
			JSONObject jsonbj = new JSONObject(jsonstr);
			String filepath = null;
			String appendtext = null;

			String encoding = "UTF-8";
			if (jsonbj.has("filepath"))
				filepath = jsonbj.getString("filepath");
			if (jsonbj.has("appendtext"))
				appendtext = jsonbj.getString("appendtext");
			if (jsonbj.has("encoding"))
				encoding = jsonbj.getString("encoding");
			filepath = resolvePath(filepath.replace("\"", "").trim());
			if (filepath == null) {
				return false;
			}

			boolean re = ReadFromFile.write(filepath, appendtext, encoding, true);
			return re;
		}

		@JavascriptInterface
		public boolean ArchiveZip(String jsonstr) throws JSONException, ZipException {
			// JSON {dirname, files:["a","b"], filetype:".txt;.log", password, targetname}: the
			// named files and every file in dirname ending with one of the types are zipped into
			// dirname/targetname. Any entry outside the root returns false.
			JSONObject jsonbj = new JSONObject(jsonstr);
			String dirName = null;
			String files = null;
			String filetype = null;
			String password = null;
			String targetName = null;
			if (jsonbj.has("dirname"))
				dirName = jsonbj.getString("dirname").replace("\"", "");
			if (jsonbj.has("files"))
				files = jsonbj.getString("files");
			if (jsonbj.has("filetype"))
				filetype = jsonbj.getString("filetype");
			if (jsonbj.has("password"))
				password = jsonbj.getString("password");
			if (jsonbj.has("targetname"))
				targetName = jsonbj.getString("targetname").replace("\"", "").trim();

			ArrayList<String> filePathes = new ArrayList<String>();
			String[] filestring = null;
			if (files != null) {
				filestring = files.substring(files.indexOf("[") + 1, files.lastIndexOf("]")).split(",");
			}
			String[] filetypearr = null;
			if (filetype != null) {
				filetypearr = filetype.split(";");
			}
			String dirPath = resolvePath(dirName);
			String targetPath = resolvePath(dirName + File.separator + targetName);
			if (dirPath == null || targetPath == null) {
				return false;
			}

			File trgDir = new File(dirPath);
			File[] filesarr = trgDir.listFiles();
			if (filestring != null && filestring.length > 0) {
				for (int i = 0; i < filestring.length; i++) {
					String entryPath = resolvePath(dirName + File.separator + filestring[i].replace("\"", ""));
					if (entryPath == null) {
						return false;
					}
					filePathes.add(entryPath);
				}
			}

			if (filetypearr != null && filesarr != null) {

				for (int i = 0; i < filetypearr.length; i++) {
					for (int j = 0; j < filesarr.length; j++) {
						if (filesarr[j].isFile() && filesarr[j].getName().endsWith(filetypearr[i])) {
							filePathes.add(filesarr[j].getAbsolutePath());
						}
					}
				}
			}
			return CompressUtil.AddFilesDeflateComp(filePathes, targetPath, password);
		}

		@JavascriptInterface
		public boolean UnArchiveZip(String jsonstr) throws JSONException, ZipException {

			// Extracts into trgdir, remembered in trgFileabs; true when at least one file came
			// out.
			JSONObject jsonbj = new JSONObject(jsonstr);
			String filename = null;
			String password = null;
			String trgdir = null;
			if (jsonbj.has("filename"))
				filename = jsonbj.getString("filename");
			if (jsonbj.has("password"))
				password = jsonbj.getString("password");
			if (jsonbj.has("trgdir"))
				trgdir = jsonbj.getString("trgdir");
			filename = resolvePath(filename.replace("\"", "").trim());
			trgdir = resolvePath(trgdir.replace("\"", "").trim());
			if (filename == null || trgdir == null) {
				return false;
			}
			this.trgFileabs = trgdir;
			String[] files = CompressUtil.unzip(filename, trgdir, password);

			return files.length > 0;
		}

		@JavascriptInterface
		public boolean WriteAllText(String jsonstr) throws JSONException {

			// Overwrites the file with filecontent in the given encoding.
			JSONObject jsonbj = new JSONObject(jsonstr);
			String filepath = null;
			String filecontent = null;
			String encoding = "utf-8";

			if (jsonbj.has("filepath"))
				filepath = jsonbj.getString("filepath");
			if (jsonbj.has("filecontent"))
				filecontent = jsonbj.getString("filecontent");
			if (jsonbj.has("encoding"))
				encoding = jsonbj.getString("encoding");
			filepath = resolvePath(filepath.replace("\"", "").trim());
			if (filepath == null) {
				return false;
			}
			boolean re = ReadFromFile.write(filepath, filecontent, encoding);
			return re;

		}

		// 1: WiFi with internet, 3: mobile data with internet, 0: WiFi without internet, 2: otherwise
		@JavascriptInterface
		public int NetState() {

			// Inside the WiFi branch, WiFi with no internet falls back to checking mobile data,
			// which can still give 3 or 2.
			if (NetUtil.isWifiContected(context)) {

				if (NetUtil.detect(context)) {
					return 1;
				} else if (NetUtil.isNetContected(context)) {
					if (NetUtil.detect(context)) {
						return 3;
					} else {
						return 2;
					}
				} else {
					return 0;
				}

			} else if (NetUtil.isNetContected(context)) {
				if (NetUtil.detect(context)) {
					return 3;
				} else {
					return 2;
				}

			}

			return 2;
		}

		@JavascriptInterface
		public String RelPath2AbsPath(String relPath) {

			// Joins sdpath and the cleaned path without resolving it.
			return this.sdpath + relPath.replace("\"", "").trim();

		}

		@JavascriptInterface
		public String hashMapToJson(HashMap map) {
			// Same hand-built JSON as MyAsyncTask.hashMapToJson: values quoted, and the map must
			// not be empty.
			String string = "{";

			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Entry e = (Entry) it.next();
				string += "\"" + e.getKey() + "\":";
				string += "\"" + e.getValue() + "\",";
			}
			string = string.substring(0, string.lastIndexOf(",")) + "}";
			return string;
		}

		@JavascriptInterface
		public void getTitleContent(String name) {
			// Receives document.title from getTitleListner. The empty-title placeholder leaves the
			// title blank and the not-found title becomes 出错啦; a YDBSetTitle title blocks both.
			myPageTitle = "";
			if (YDBtitle == null || YDBtitle.length() == 0) {
				if (name != null) {
					if (!name.equalsIgnoreCase("页面标题为空")) {
						myPageTitle = name;
						if (myPageTitle.equalsIgnoreCase("找不到网页")) {
							myPageTitle = "出错啦";
						}
					}
				}
				newmypagetitle = myPageTitle;
				ZitianNewsActivity.setmaintitle(myPageTitle);
			}
		}

		@JavascriptInterface
		public void openImage(String img, String imgurl) {

			// img is the list built by addImageClickListner, imgurl the clicked src.
			Log.i("abouttag", img + "abouttagimg" + imgurl);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.putExtra("imgurl", imgurl);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void IsFixedBottomMenu(String fix) {

			// Passed on only while ZitianNewsActivity.isfix is set.
			if (ZitianNewsActivity.isfix) {
				ZitianNewsActivity.getisFixKeyboard(fix);
			}

		}

		@JavascriptInterface
		public void OpenWithSafari(String url) {
			try {
				// Opens the URL in whichever app handles ACTION_VIEW; failures are ignored.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
				startActivity(intent);  
			} catch (Exception e) {
			}

		}

		@JavascriptInterface
		public void PushMsgConfig(String jsMsg) {
			HttpDataUtils.PushMsgConnection(jsMsg, AboutActivity.this);
		}

		@JavascriptInterface
		public void PushMsgConfig(String jsMsg, String func) {
			// The two-argument form sends the escaped result to func, with a trailing space inside
			// the quotes.
			String returnString = HttpDataUtils.PushMsgConnection(jsMsg, AboutActivity.this)
					.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			String jscode = "javascript:" + func + "( '" + returnString + " ');";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = jscode;
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void SetWxpayInfo(String bodyinfo, String notifururl, String totalFee, String out_tradeno_NewC,
				String attach) {
			// Creates the order on the device: builds the unified-order parameters, signs them
			// with WX_API_KEY, posts the XML, reads prepay_id, then signs and sends the app pay
			// request. The network call runs on the bridge thread.
			msgApi = WXAPIFactory.createWXAPI(context, null);

			WX_APP_ID = getResources().getString(R.string.WX_APP_ID);
			WX_MCH_ID = getResources().getString(R.string.WX_MCH_ID);
			WX_API_KEY = getResources().getString(R.string.WX_API_KEY);
			AboutActivity.WX_Outtradeno = out_tradeno_NewC;
			AboutActivity.WX_attach = attach;

			req = new PayReq();
			sb = new StringBuffer();
			msgApi.registerApp(WX_APP_ID);
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			StringBuffer packageSBuffer = new StringBuffer();
			String xmlstring = null;

			try {
				String nonceStr = Util.genNonceStr();
				packageSBuffer.append("</xml>");
				List<NameValuePair> param = new LinkedList<NameValuePair>();
				param.add(new BasicNameValuePair("appid", WX_APP_ID));
				param.add(new BasicNameValuePair("attach", attach));
				param.add(new BasicNameValuePair("body", bodyinfo));
				param.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
				param.add(new BasicNameValuePair("nonce_str", nonceStr));
				param.add(new BasicNameValuePair("notify_url", getResources().getString(R.string.WX_notify_url)));
				param.add(new BasicNameValuePair("out_trade_no", out_tradeno_NewC));
				param.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
				// Multiplies the amount by 100 and drops the fraction, so "12.345" gives 1234.
				String fee = String.valueOf(
						Double.valueOf(new BigDecimal(totalFee).multiply(new BigDecimal("100")).doubleValue()).intValue());
				param.add(new BasicNameValuePair("total_fee", fee));
				param.add(new BasicNameValuePair("trade_type", "APP"));

				String sign = Util.genPackageSign(param, WX_API_KEY);
				param.add(new BasicNameValuePair("sign", sign));
				xmlstring = Util.toXml(param);

			} catch (Exception e) {
				Log.e("TAG", "genProductArgs fail, ex = " + e.getMessage());
				return;
			}
			Log.e("orion", xmlstring);
			byte[] buf = Util.httpPost(url, xmlstring);
			String content = new String(buf);
			Log.e("orion", content);

			resultunifiedorder = Util.decodeXml(content);
			sb.append("prepay_id\n" + resultunifiedorder.get("prepay_id") + "\n\n");

			req.appId = WX_APP_ID;
			req.partnerId = WX_MCH_ID;
			req.prepayId = resultunifiedorder.get("prepay_id");
			req.packageValue = "Sign=WXPay";
			req.nonceStr = Util.genNonceStr();
			req.timeStamp = String.valueOf(Util.genTimeStamp());

			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

			req.sign = Util.genAppSign(signParams, WX_API_KEY);

			sb.append("sign\n" + req.sign + "\n\n");
			Log.e("orion", signParams.toString());

			msgApi.registerApp(WX_APP_ID);
			msgApi.sendReq(req);
			// A return_msg without "OK" is shown as a long toast after the request has already
			// been sent.
			if (resultunifiedorder.containsKey("return_msg")) {
				String return_msg = resultunifiedorder.get("return_msg");
				if (return_msg != null && return_msg.length() > 0 && !return_msg.contains("OK")) {
					Toast.makeText(getApplication(),return_msg,Toast.LENGTH_LONG).show();
				}
			}

		}

		@JavascriptInterface
		public void WXLogin(String regUrl, String logUrl) {

			// The first argument becomes the return mode and the second the target URL.
			SetWxlogin(regUrl, logUrl);

		}

		@JavascriptInterface
		public void SetReturnButtonMode(String isnew) {

			Log.i("abouttag", "SetReturnButtonMode" + isnew);
			// Applies at once: the back image shows only if this page already has one.
			if (isnew.equalsIgnoreCase("0")) {
				isnewback = false;
			} else {
				isnewback = true;

			}

			if (isnewback && isbackimage) {

				ZitianNewsActivity.getbackimage(true);

			} else {
				ZitianNewsActivity.getbackimage(false);
			}

		}

		@JavascriptInterface
		public void SetHardware(String isshowhardware) {
			Log.i("abouttag", isshowhardware + "--ishardware");
			// Read on the next touch or progress report.
			ishardwareas = isshowhardware;

		}

		@JavascriptInterface
		public void GetWifiSsid(String f) {

			// Turns WiFi on if it is off, then replies with the current SSID as the platform
			// reports it.
			WifiManager wifi_service = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (!wifi_service.isWifiEnabled()) {
				wifi_service.setWifiEnabled(true);

			}
			WifiInfo wifiinfo = wifi_service.getConnectionInfo();
			String name = wifiinfo.getSSID();
			String returnString = name;
			String jscode = "javascript:" + f + "( '" + returnString + " ');";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = jscode;
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void GetDeviceInformation(String f) {
			String returnString;
			// Replies with the telephony device id, or with DeviceUtils' unique id when none is
			// available.
			TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String szImei = TelephonyMgr.getDeviceId();
			if (szImei == null || szImei.length() == 0) {
				returnString = DeviceUtils.getUniqueDeviceId();
			} else {
				returnString = szImei;

			}
			String jscode = "javascript:" + f + "( '" + returnString + " ');";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = jscode;
			mHandler.sendMessage(msg);
		}
        /**
         * Field initializers run before the constructor body, so context already holds this
         * activity when the constructor assigns it.
         */
        private Context context = AboutActivity.this;

        @JavascriptInterface
        public void ShareWxMini(String title, String contents, String img, String url, String wxuser_name, String minipath) {
            // Shares to WeChat as a mini-program card: the customize callback sets share type 11,
            // the user name and the path.
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(Wechat.NAME);
            oks.setTitle(title);
            oks.setText(contents);
            oks.setImageUrl(img);
            oks.setUrl(url);
            oks.setSilent(false);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    //以小程序形式分享
                    paramsToShare.setShareType(11);
                    paramsToShare.setWxUserName(wxuser_name);
                    paramsToShare.setWxPath(minipath);
                }
            });
            oks.show(AboutActivity.this);
        }

        @JavascriptInterface
        public void SingleShare(String title, String contents, String img, String url, String type, String callback) {
            // type 0 to 5 selects WeChat, moments, Weibo, QQ, QZone or SMS. Arguments are
            // reordered into showShare's order: title, image, text, url.
            switch (Integer.parseInt(type)) {
                case 0:
                    showShare(title, img, contents, url, false, Wechat.NAME, callback);
                    break;
                case 1:
                    showShare(title, img, contents, url, false, WechatMoments.NAME, callback);
                    break;
                case 2:
                    showShare(title, img, contents, url, false, SinaWeibo.NAME, callback);
                    break;
                case 3:
                    showShare(title, img, contents, url, false, QQ.NAME, callback);
                    break;
                case 4:
                    showShare(title, img, contents, url, false, QZone.NAME, callback);
                    break;
                case 5:
                    showShare(title, img, contents, url, false, ShortMessage.NAME, callback);
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void SetTitleColor(String color) {
            Log.i("abouttag", color + "titlecolor");
            ZitianNewsActivity.setmaintitlecolor(color);
        }

        @JavascriptInterface
        public void GetCacheSize(String callback){
            // Replies with AppSizeUtils.getTotalCacheSize in single quotes; failures are ignored.
            GetCacheSizes = callback;
            AboutActivity.this.getPackageName();
            try {
                String value = AppSizeUtils.getTotalCacheSize(AboutActivity.this);
                String js="javascript:"+GetCacheSizes+"( '"+value+" ');";
                Message msg=new Message();

                msg.what=14;
                msg.obj=js;
                mHandler.sendMessage(msg);

            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void ClearCache(){
            // page script calls come on the bridge's thread; dialogs are made on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(AboutActivity.this, 2);
                }
            });
        }

        @JavascriptInterface
        public void Scan(){
            // Opens the scanner without a callback; onResume sends its result to scancallbackid
            // when that is set.
            Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetScan(String callback){
            // The callback is stored, and onResume delivers the scan result after the scanner
            // closes.
            Log.i("abouttag", "abouttagsanssd");
            DoWithScans=callback;
            Intent intent=new Intent(AboutActivity.this,CaptureActivity.class);
            intent.putExtra("DoWithScan",callback);
            startActivity(intent);
        }
        @JavascriptInterface
        public void GetHalfScan(String callback,String top,String heights){
            Log.i("abouttag", "GetHalfScan");

            // Converts dp to px: top "20" at density 3 gives 60 px. Without a height the area is
            // 0.9 × 0.6 of the screen width, so 1080 px gives 583 px.
            float density = getResources().getDisplayMetrics().density;//得到屏幕密度
            if(top!=null&&top.length()!=0&&!top.equalsIgnoreCase("0")) {
                margintopheight= (int) (Integer.parseInt(top) * density + 0.5f);
            }else {
                margintopheight=0;
            }

            if(heights!=null&&heights.length()!=0&&!heights.equalsIgnoreCase("0")) {
                height = (int) (Integer.parseInt(heights) * density + 0.5f);
            }else {
                int width = getResources().getDisplayMetrics().widthPixels;
                height=(int)((width*0.9)*0.6);

            }
            DoWithScans=callback;
            mHandler.sendEmptyMessage(19);
        }
        @JavascriptInterface
        public void CloseScan(){
            mHandler.sendEmptyMessage(20);
        }
        @JavascriptInterface
        public void SetHeadBar(String headbars) {
            // With global settings active the bar update is posted with a 500 ms delay; otherwise
            // at once.
            headbar = headbars;
            isbarcheck = true;
            if (isSetGlobal) {
                mHandler.sendEmptyMessageDelayed(5, 500);
            } else {
                mHandler.sendEmptyMessage(5);
            }

        }


        @JavascriptInterface
        public void SetHeadBar(String headbars, String color, String heights, String top) {
            Log.i("abouttag", color + "titlecolor");
            // Also sets the title colour and the bar height and top offset.
            headbar = headbars;
            isbarcheck = true;
            if (isSetGlobal) {
                mHandler.sendEmptyMessageDelayed(5, 500);
            } else {
                mHandler.sendEmptyMessage(5);
            }
            ZitianNewsActivity.setmaintitlecolor(color);
            ZitianNewsActivity.setTitleBarHeight(heights, top);
        }


        @JavascriptInterface
        public void SetMenuBar(String value,String bottomheight,String bottomtop,String color,String js) {

            // Sets bottom bar height, offset and colour; a non-empty js is loaded through message
            // 14.
            ZitianNewsActivity.setBottomBarHeight(bottomheight, bottomtop, color);// tabhost 高度设置
            if (js != null && js.length() != 0) {
                Message msg = new Message();
                msg.what = 14;
                msg.obj = js;
                mHandler.sendMessage(msg);

            }
        }

        @JavascriptInterface
        public void SetDragRefresh(String mName,String mNamecolor,String animation) {
            // "0" turns refresh off; mNamecolor "0" sets isRefreshtype false; animation selects
            // the loader style the same way as LoaderImageType.
            if (mName.equalsIgnoreCase("0")) {

                refresh="0";
                isrefresh=true;
            } else {
                refresh="1";
                isrefresh=false;
            }
            if(mNamecolor.equalsIgnoreCase("0")){
                isRefreshtype=false;

            }else{
                isRefreshtype=true;
            }


            if (animation.equalsIgnoreCase("0")) {
                Log.i("mNames", "0");
                mHandler.sendEmptyMessage(9);

            } else {
                if(animation.equalsIgnoreCase("1")){
                    mHandler.sendEmptyMessage(10);
                }else if(animation.equalsIgnoreCase("3")){
                    mHandler.sendEmptyMessage(18);
                }else{
                    mHandler.sendEmptyMessage(11);
                }

            }
        }

        @JavascriptInterface
        public void IsShareSet(String states) {
            Log.i("abouttag", states + "abouttagstate");

            ZitianNewsActivity.setshareset(states);

        }

        @JavascriptInterface
        public void ImageViewState(String states) {
            Log.i("abouttag", states + "abouttagstate");
            // "1" adds the click handlers now, and onPageFinished adds them again after later
            // loads of this page.
            if (states.equalsIgnoreCase("0")) {
                imageviewstate = false;
            } else {

                imageviewstate = true;
                mHandler.sendEmptyMessage(15);

            }

        }

        @JavascriptInterface
        public void SetMenuBar(String flag) {
            // Stored for onResume and touch handling, and applied at once.
            menubar = flag;
            ZitianNewsActivity.getBottomvisible(menubar);

        }

        @JavascriptInterface
        public void SetMoreButton(String value) {
            // The choice survives onResume through isjsmorebutton until the next http navigation
            // clears it.
            isjsmorebutton=true;
            jsmorebutton = value;

            ZitianNewsActivity.getimageset(jsmorebutton);

        }

        @JavascriptInterface
        public void isRightMenu(String flag) {


            // "0" means no right menu; the more button is then refreshed with the page's value.
            if(flag.equalsIgnoreCase("0")){
                ZitianNewsActivity.isRightMenu=false;
            }else{
                ZitianNewsActivity.isRightMenu=true;
            }

            //true 为有右菜单  false为无
            ZitianNewsActivity.getimageset(jsmorebutton);
        }

        @JavascriptInterface
        public void MenuBarAutoHide(String flag) {

            // "0" turns auto-hide off and restores every bar; any other value lets
            // dispatchTouchEvent move them.
            if (flag.equalsIgnoreCase("0")) {
                ismenuautos = false;
                ZitianNewsActivity.getTopvisible(isheadbar);
                if (isbarchecked) {
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }
                if (isSetGlobal) {
                    ZitianNewsActivity.getTopvisible(isbar);
                }
                if (isbarcheck) {
                    ZitianNewsActivity.getTopvisible(issetheadbar);
                }
                ZitianNewsActivity.getBottomvisible(menubar);

            } else {
                ismenuautos = true;

            }

        }

        @JavascriptInterface
        public void SetDragRefresh(String flag) {
            if (flag.equalsIgnoreCase("0")) {

                refresh="0";
                isrefresh=true;
            } else {

                refresh="1";
                isrefresh=false;

            }
        }


        @JavascriptInterface
        public void Share(String title, String contents, String img, String url)
        {
            try
            {
                // Defaults are the current URL and the page title; title and a non-empty contents
                // are URL-decoded. When the wechats resource equals the fixed id, the plain system
                // share is used, otherwise showShare without a platform.
                String strurl = "";
                if(url == null || url.equalsIgnoreCase("")) {
                    strurl = webView.getUrl();
                }else {
                    strurl = url;
                }
                String mTitle;
                if(title != null && !title.equalsIgnoreCase("")) {
                    mTitle = getURLDecoder(title);
                }else {
                    mTitle = myPageTitle;//默认参数
                }
                String mContents;
                // A null contents ends in the catch, so nothing is shared.
                if (contents.length()==0){
                    mContents = contents;
                }else{
                    mContents = getURLDecoder(contents);
                }

                String mimg;
                if (img==null||img.length()==0){
                    mimg="";
                }else{
                    mimg= img;
                }

                if(getResources().getString(R.string.wechats).equalsIgnoreCase("wx7a0b25e7369373ea")) {
                    showshare(mTitle, strurl);
                }else {
                    showShare(mTitle, mimg.trim(), mContents, strurl,false,null,null);
                }

            }catch(Exception e) {
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void Share(String title, String contents, String img, String url, String callback)
        {
            try
            {
                // Same as the four-argument Share, but callback receives the result.
                String strurl = "";
                if(url == null || url.equalsIgnoreCase("")) {
                    strurl = webView.getUrl();
                }else {
                    strurl = url;
                }
                String mTitle;
                if(title != null && !title.equalsIgnoreCase("")) {
                    mTitle = getURLDecoder(title);
                }else {
                    mTitle = myPageTitle;//默认参数
                }
                String mContents;
                if (contents.length()==0){
                    mContents = contents;
                }else{
                    mContents = getURLDecoder(contents);
                }

                String mimg;
                if (img==null||img.length()==0){
                    mimg="";
                }else{
                    mimg= img;
                }

                if(getResources().getString(R.string.wechats).equalsIgnoreCase("wx7a0b25e7369373ea")) {
                    showshare(mTitle, strurl);
                }else {
                    showShare(mTitle, mimg.trim(), mContents, strurl,false,null,callback);
                }

            }catch(Exception e) {
                e.printStackTrace();
            }
        }


        @JavascriptInterface
        public void SetGlobal(String headbars, String drags, String headbarlist, String draglist, String
                cashtimes, String cashs, String backbutton,String touser,String setParam )
        {
            // Stores global bar, refresh, cache-time, back-key, close-button and extra settings in
            // the "headbar" preferences for all pages. setParam is
            // "closeText,cookieFlag,bgColour", so "Close,1,#ffffff" sets the close text, stores
            // cookie "1" and paints the background.
            BackKeyUseTypes=backbutton;
            isSetGlobal = true;
            HeadBars=headbars;//导航条是否显示（点击进入）
            DrageRefreshs=drags;
            HeadBarExceptionLists=headbarlist;
            DragRefreshExceptionLists=draglist;
            if(HeadBars.equalsIgnoreCase("0")){
                isbar=false;
                ZitianNewsActivity.getTopvisible(isbar);
            }else {
                isbar=true;
                ZitianNewsActivity.getTopvisible(isbar);
            }
            otherparam=setParam.split(",");
            if(otherparam.length>2){
                backgroundcolors=otherparam[2];
                mHandler.sendEmptyMessage(7);
            }

            SharedPreferences  sh=context.getSharedPreferences("headbar",MODE_PRIVATE);
            SharedPreferences.Editor editor=sh.edit();
            editor.putString("HeadBars",HeadBars);
            editor.putString("CashTimes",cashtimes);//其他参数
            editor.putString("CashTimeUnits",cashs);
            editor.putString("BackKeyUseTypes",BackKeyUseTypes);
            editor.putString("ShowCloseButton",touser);
            editor.putString("otherparam",otherparam[0]);
            editor.putString("backgroundcolors",backgroundcolors);
            if(otherparam.length>1) {
                editor.putString("cookie", otherparam[1]);//设置cookie是否关闭
            }else{
                editor.putString("cookie","0");
            }
            editor.commit();
            if(DrageRefreshs.equalsIgnoreCase("0")){

                    refresh="0";
                    isrefresh=true;
            }else{
                refresh="1";
                isrefresh=false;
            }
        }

        @JavascriptInterface
        public void SetBgColor(String value){
            // Applied through message 7, so the value must be a colour Color.parseColor accepts.
            backgroundcolors = value;
            mHandler.sendEmptyMessage(7);
        }


        @JavascriptInterface
        public void SpeechRecognition(String callback){
            // The result is read back by getSpeechResult in onResume.
            DoWithSpeechRecognitions = callback;
            getSpecch();
        }


        @JavascriptInterface
        public void GetGPS(String DoWithGPS)
        {
            // From API 23, fine-location permission is required; without it only the permission
            // request starts.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (EasyPermissions.hasPermissions(AboutActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //设置定位
                    poses = 0;
                    DoWithGPSes = DoWithGPS;

                    InitLocation();
                }else{
                    AndPermission.with(context)
                            .runtime()
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)

                            .start();
                }


            }else{
                poses = 0;
                DoWithGPSes = DoWithGPS;

                InitLocation();
            }

        }


        @JavascriptInterface
        public void GetClientIDOfGetui(String callback){

            // Replies with the stored clientid, or a single space when none is stored, plus the
            // trailing space.
            SharedPreferences sh = getSharedPreferences("filename", MODE_PRIVATE);
            String getui=sh.getString("clientid", " ");
            String js="javascript:"+callback+"( '"+getui+" ');";
            Message msg=new Message();

            msg.what=14;
            msg.obj= js;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void ShowTopRightMenu(){
            ZitianNewsActivity.gettopmenu();
        }

        @JavascriptInterface
        public void PopUp(String str,String values){

            // str and values are parallel comma lists: "0,2" with "3,1" gives badge 3 on index 0
            // and badge 1 on index 2. Only one toast is shown however many indexes exceed the tab
            // count.
            String[] strs = str.split(",");
            String[] value = values.split(",");
            int mnum=0;
            for(int i = 0; i < strs.length; i++){
                getMap(strs[i],value[i]);

                if(Integer.parseInt(strs[i])<infosorts.size()){
                    ZitianNewsActivity.getqipao(strs[i], value[i]);
                }else{

                    mnum++;
                    if (mnum==1) {
                        Toast.makeText(AboutActivity.this,R.string.Indexnum, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

        @JavascriptInterface
        public void OpenGPS(String DoWithGPS){
            // Needs the GpsPostUrl resource; then MyService starts with isOpenGps true and the
            // given id.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (EasyPermissions.hasPermissions(AboutActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if(getResources().getString(R.string.GpsPostUrl).length()!=0) {
                        isOpenGps = true;
                        getGps(DoWithGPS);
                    }else {
                        Toast.makeText(AboutActivity.this,R.string.severpath, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    AndPermission.with(context)
                            .runtime()
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)

                            .start();
                }
            }else{
                if(getResources().getString(R.string.GpsPostUrl).length()!=0) {
                    isOpenGps = true;
                    getGps(DoWithGPS);
                }else {
                    Toast.makeText(AboutActivity.this,R.string.severpath, Toast.LENGTH_SHORT).show();
                }
            }

        }

        @JavascriptInterface
        public void CloseGPS(){
            // Without GpsPostUrl nothing happens; otherwise the service is restarted with
            // isOpenGps false and an empty id.
            if(getResources().getString(R.string.GpsPostUrl).length()!=0) {
                isOpenGps = false;
                getGps("");
            }
        }

        @JavascriptInterface
        public void GoBack(){
            // Posted as message 12, so the back navigation runs inside mHandler.
            mHandler.sendEmptyMessage(12);
        }

        @JavascriptInterface
        public void GoTop(){
            // Posted as message 13, which reloads the start URL inside mHandler.
            mHandler.sendEmptyMessage(13);
        }
        /**
         *
         * @param uploadurls 上传地址
         * @param showFun 显示方式
         * @param username 用户名参数（名:值）
         * @param userkey 用户密钥参数（名:值）
         * @param IsCut 是否裁剪
         * @param CutWidth 裁剪宽度
         * @param CutHeight 裁剪高度
         * @param sourceType 图片来源
         * @param istoupload 是否自动上传
         */


        @JavascriptInterface
        public void UploadImage(String uploadurls,String showFun,String username,String userkey,String IsCut,String
                CutWidth,String CutHeight,String sourceType ,String istoupload){
            Log.i("abouttag", "UploadImage2");
            // Name and key arrive as "name:value" and are kept only when they split into exactly
            // two parts, so "uid:42" gives usernames "uid" and usernamevalues "42". With camera
            // and storage permission the sheet opens (message 6); otherwise only the permission
            // request starts.
            String[] names = username.split(":");
            String[] userkeys = userkey.split(":");
            istouploads=istoupload;
            if (names.length == 2) {
                usernames=names[0];
                usernamevalues=names[1];
            }
            if (userkeys.length==2){
                AboutActivity.this.userkeys=userkeys[0];
                userkeyvalues=userkeys[1];

            }
            showFunS=showFun;
            uploadurl=uploadurls;
            IsCutS=IsCut;
            CutWidthS=CutWidth;
            CutHeightS=CutHeight;
            isupload=true;
            sourceTypes=sourceType;

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

                if (EasyPermissions.hasPermissions(AboutActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)) {

                    mHandler.sendEmptyMessage(6);
                }else{

                    AndPermission.with(context)
                            .runtime()
                            .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                            .start();
                }
            }else{
                mHandler.sendEmptyMessage(6);
            }



        }

		private UUID[] getUUIDS() {
			return null;
		}

		@JavascriptInterface
		public void ExitApp() {

			Log.i("json", "exitapp");

			// Stops MyService unless GPS tracking was left on, and clears session cookies when the
			// "filename" cookie flag is "1".
			SharedPreferences sdata = getSharedPreferences("filename", MODE_PRIVATE);
			String isOpenGps=	sdata.getString("isOpenGps", "");
			String isResetCookies=	sdata.getString("cookie", "");



			if (!isOpenGps.equalsIgnoreCase("true"))
			{
				Intent serviceIntent = new Intent(AboutActivity.this,MyService.class);
				stopService(serviceIntent);
			}


			if (isResetCookies.equalsIgnoreCase("1"))
			{
				CookieSyncManager.createInstance(AboutActivity.this);
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeSessionCookie();
			}


			// Clear the stored header bar settings
			SharedPreferences.Editor updateInfo = getSharedPreferences("headbar",Activity.MODE_PRIVATE).edit();

			// The stored header-bar settings are wiped so the next start uses the config values.
			updateInfo.putString("HeadBars","");
			updateInfo.putString("BackKeyUseTypes","");
			updateInfo.putString("ShowCloseButton","");
			updateInfo.putString("otherparam","");
			updateInfo.putString("cookie","");
			updateInfo.putString("backgroundcolors", "");
			updateInfo.commit();


			// Exits all activities registered with SysApplication, then kills the process.
			SysApplication.getInstance().exit();
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
		}

		@JavascriptInterface
		public boolean Close(String data)
		{
			return true;
		}

		@JavascriptInterface
		public boolean Open(String data)
		{
			return true;
		}

		@JavascriptInterface
		public boolean IsOpen(String data)
		{
			return true;
		}

		@JavascriptInterface
		public boolean FileClose(String data)
		{
			return true;
		}

		@JavascriptInterface
		public void Ajax(String txt, String info)
		{
			// txt is the request JSON and info the callback id; see MyAsyncTask.
			new MyAsyncTask(AboutActivity.this).execute(txt, info);
		}

		@JavascriptInterface
		public void Call(String text1, int id, String str) {
		}

		@JavascriptInterface
		public void UploadImage(String uploadpath,String showfuninfo,String usernameinfo,String userkeyinfo,String IsCut,String CutWidth,String CutHeight)
		{
			Log.i("abouttag","UploadImage1");

			// Older form: it always uploads (istouploads "1") and offers every source.
			istouploads = "1";

			// Each info arrives as "name:value"
			String[]u=usernameinfo.split(":");
			String[]k=userkeyinfo.split(":");

			if (u.length==2)
			{
				usernames=u[0];
				usernamevalues=u[1];

			}

			if (k.length==2)
			{
				userkeys=k[0];
				userkeyvalues=k[1];

			}

			showFunS=showfuninfo;
			uploadurl=uploadpath;
			IsCutS=IsCut;
			CutWidthS=CutWidth;
			CutHeightS=CutHeight;

			isupload = true;
			sourceTypes = "0";

			if (android.os.Build.VERSION.SDK_INT >= 23)
			{
				String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
				if(EasyPermissions.hasPermissions(AboutActivity.this, perms))
				{
					mHandler.sendEmptyMessage(6);
				}else{
                    AndPermission.with(context)
                            .runtime()

                            .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)

                            .start();
				}

			}
			else
			{
				mHandler.sendEmptyMessage(6);
			}

		}

		@JavascriptInterface
		public void SetAlipayInfo(String partner,String seller_id,String PrivateKey,String PublicKey)
		{
		}


		@JavascriptInterface
		public void QQLogin(String txt)
		{

		}


		@JavascriptInterface
		public String Download(String url, String filename)
		{

			return  filename;
		}

		@JavascriptInterface
		public void OpenNewWindow() {

			// Arms the next tapped navigation to open in a new page; shouldOverrideUrlLoading
			// clears it when it is used.
			isopennewwindow=true;

		}

		@JavascriptInterface
		public void OpenBluetooth()
		{

		}


		/**
		 * Choices 0 to 3 pick direction pairs for R1/R2, used when leaving this page, and for
		 * R3/R4, passed on to the next page; any other number keeps the current pair.
		 */
		@JavascriptInterface
		public void AnimationWay(String firstchoice,String startchoice)
		{

			// Animation pair R1/R2
			switch (Integer.parseInt(firstchoice))
			{
				case 0:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_out;
					break;
				case 1:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_out;
					break;
				case 2:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_out;
					break;
				case 3:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_out;
					break;
				default:
					break;
			}




			// Animation pair R3/R4
			switch (Integer.parseInt(startchoice))
			{
				case 0: R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_out;
					break;
				case 1:R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_out;
					break;
				case 2:R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_out;
					break;
				case 3:R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_out;
					break;
				default:
					break;
			}

		}
	}
}
