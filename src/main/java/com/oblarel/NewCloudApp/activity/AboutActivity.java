package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.fingetprint.activity.FingerprintCore;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.oblarel.NewCloudApp.alipay.PayResult;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.plugin.IBle;
import com.oblarel.NewCloudApp.utility.HorizontalProgressBarWithNumber;
import com.oblarel.NewCloudApp.utility.MyListener;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.TypegifView;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.tsz.afinal.http.HttpHandler;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
	/**
	 * Mutable statics keep their values across Activity instances for the life of the process, so
	 * any flag set here must be reset explicitly.
	 */
	public static boolean iswxpay = false;
	public static boolean iswxpaynew = false;
	ProgressBar progresscloud;
	static boolean flag = true;
	TypegifView view;
	Intent myintent;
	boolean isback;
	String singleDisInfo;
	public static String sdisInfo = "";
	/**
	 * Static, so the last assigned WebView is shared by every instance. mHandleres and paymHandler
	 * always load into whichever view was assigned most recently.
	 */
	public static PullableWebView webView;
	public static String cookie = "";
	ImageView progressimageicon;
	static String myPageTitle = "";
	public static boolean isrefresh = false;
	public static String morebutton = "1";
	public static boolean isheadbar = true;
	/**
	 * Static Handler created when the class loads. It is bound to the Looper of the loading
	 * thread, normally the main thread. It outlives any single Activity instance.
	 */
	public static Handler mHandleres = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 is acted on. msg.obj must be non-null, since toString() is called on
			// it, and the static webView must already be assigned, or a NullPointerException is
			// thrown.
			if (msg.what == 0) {
				String aa = msg.obj.toString();
				webView.loadUrl(aa);
			}
		}
	};
	com.google.zxing.Result aboutresult;
	String mainurl;
	RelativeLayout layout_top, layout_middle;
	String backgroundcolor;
	float x;
	float y;
	String resolution;
	public RelativeLayout back_layout;
	ImageView imageView;
	ImageView imagegif;
	RelativeLayout progressimage;
	LinearLayout ll_webview;
	RelativeLayout releativecloud;
	private RelativeLayout releativegif;
	RelativeLayout releative;
	RelativeLayout releativeerror;
	RelativeLayout releativeprogress;
	RelativeLayout releativelayoutprogress;
	RelativeLayout releativeview;
	RelativeLayout releativeselect;
	TextView tv_title;
	private FileOutputStream fos;
	View view1;
	View view2;
	View viewzxing;
	RelativeLayout savezxing;
	RelativeLayout savereleative;
	public static boolean isOpenGps = false;
	public static boolean isRefreshtype = false;
	public static boolean isconfig = false;
	public static boolean island = false;
	File file;
	private RelativeLayout takePhotoBtn;
	private RelativeLayout pickPhotoBtn;
	private RelativeLayout cancelBtn;
	private Intent lastIntent;
	Uri resulturi;
	String backgroundcolors;
	static boolean isclear;
	public static String sharecallbacks;
	WebSettings settings;
	private RelativeLayout btn_file;
	public static final String KEY_PHOTO_PATH = "photo_path";
	private String photoUrl;
	private Uri photoUri;
	int choosecallbackid;
	String filepath;
	String id;
	/**
	 * Request codes 1 to 3 and TO_SELECT_PIC (6) must stay distinct from each other among the
	 * activity results this screen handles.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	public static final int TO_SELECT_PHOTO = 3;
	private static final int UPLOAD_INIT_PROCESS = 4;

	private static final int UPLOAD_IN_PROCESS = 5;
	RelativeLayout save;
	View fingernewview;
	String info;
	String imgurl;
	String fileName;
	RelativeLayout dialogLayout;
	private Timer mTimer, newmTimer;
	StringBuffer sb;
	String accpettypes;

	ValueCallback<Uri[]> uploadFiles;
	public LocationClient mLocationClient;

	private SharedPreferences sharedPrefrences;

	PullToRefreshLayout linearlayout;

	ValueCallback<Uri> mUploadMessage;
	IWXAPI msgApi;

	String WX_APP_ID;
	String WX_MCH_ID;
	String WX_API_KEY;
	public static IWXAPI wxApi;
	public static String WX_Outtradeno = "";

	public static String WX_APP_IDS = "";

	public static String WX_API_KEYS = "";

	private String mypicPath;

	IWXAPI loginmsgApi;

	public static String WX_CODE = "";

	public static String WX_attach = "";

	public static String returnurl = "";

	PayReq req;

	BitmapDrawable gifhuds01, gifhuds02, gifhuds03, gifhuds04;
	public static boolean isWXLogin = false;
	HorizontalProgressBarWithNumber progressabout;
	public WebViewClient myclient;
	String screenoreation;
	Handler mHandlerfinger;
	Map<String, String> resultunifiedorder;
	int height;
	RelativeLayout cancel;
	/**
	 * SDK_PAY_FLAG and SDK_CHECK_FLAG are the what codes dispatched in paymHandler. They share
	 * values 1 and 2 with TO_UPLOAD_FILE and UPLOAD_FILE_DONE, so those codes must not be sent to
	 * the same handler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	// Handles Alipay payment results and check results
	private Handler paymHandler = new Handler() {
		// Runs on the thread that owns this handler's Looper, so the Toast calls and
		// webView.loadUrl below are made on the UI thread only when the handler is created there,
		// as a field initializer of this Activity does.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG:
					// msg.obj must be a Map<String, String>; any other type fails here with
					// ClassCastException, since the cast is unchecked at compile time.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(AboutActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						// This local shadows the static field returnurl; the value comes from the
						// R.string.return_url resource, not from the field.
						String returnurl = getApplication().getResources().getString(R.string.return_url);
						// Chooses the separator so the result appends cleanly: a URL that already
						// has a query string gets "&amp;alipayresult=", otherwise "?alipayresult="
						// starts one. For example, "a?x=1" becomes "a?x=1&amp;alipayresult=..."
						// and "a" becomes "a?alipayresult=...".
						if (returnurl.contains("?")) {
							// resultInfo is concatenated as-is, without URL encoding, so
							// characters such as '&' or '#' in it become part of the query
							// structure.
							webView.loadUrl(returnurl + "&amp;alipayresult=" + resultInfo);
						} else {
							webView.loadUrl(returnurl + "?alipayresult=" + resultInfo);
						}

					} else {
						// Status 8000 is handled apart from failure: only a message is shown, and
						// neither the return page nor the fail page is opened.
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(AboutActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 该笔订单支付失败
							Toast.makeText(AboutActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
							String failurl = getResources().getString(R.string.fail_url);
							// An empty fail_url resource turns the redirect off; the failure Toast
							// is still shown.
							if (failurl != null && failurl.length() != 0) {
								Intent intent = new Intent();
								intent.putExtra("weburl", failurl);
								// The fail page opens in a new NewAboutActivity and is passed
								// through the "weburl" extra; this screen stays in the back stack.
								intent.setClass(AboutActivity.this, NewAboutActivity.class);
								AboutActivity.this.startActivity(intent);
							}
						}
					}
					break;
				case SDK_CHECK_FLAG:
					// msg.obj is used through string concatenation, so a null obj shows as "null".
					Toast.makeText(AboutActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	HttpHandler handle;
	private FingerprintCore mFingerprintCore;
	private IBle mIBle;
	private boolean mIsBleServiceAlive;
	private MyReceiver receiver;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Timeouts are in milliseconds: 20000 ms is 20 s and 3000 ms is 3 s.
	 */
	private long timeout = 20000;
	private long newtimeout = 3000;
	/**
	 * These final ints have no initializer here, so every constructor must assign each one exactly
	 * once, or the class does not compile.
	 */
	private final int MSG_PAGE_TIMEOUT;
	private final int MSG_CONNECT_TIMEOUT;
	private final int MSG_CONNECT_SUCCESS;
	boolean loadflag;
	String sourceTypes;
	Activity activity;
	boolean isshown;

	private FrameLayout frameLayout;
	private WebChromeClient.CustomViewCallback myCallBack;
	private View myView;
	private Animation animShow;
	private Animation animHide;
	public boolean getviewpager;
	Handler mHandler;

	Runnable stoprunnable;

	Runnable runnable;

	Context contexts;
	boolean ispause;
	int kk;
	int pos;
	AlertDialog build;
	AlertDialog buildreload;
	AlertDialog fingerbuild;
	int poses;
	String[] temp;
	String jsmorebutton;
	boolean isjsmorebutton;
	String titles;

	String usernamevalues;
	String userkeyvalues;

	String showFunS;
	boolean ismenuautos;
	boolean ismenubar;
	String menubar;
	String headbar;
	boolean isbarcheck;
	boolean isbarchecked;
	ArrayList<String> picPathList;
	String imagelurls;
	String conabstracts;
	String LoginUrls;
	String AccessTitles;

	String FallbackTitles;

	String IsCutS;

	String CutWidthS;

	String CutHeightS;

	boolean barcheck;
	boolean isbar;
	boolean isYDBSet;
	File temps;
	/**
	 * UPLOAD_FILE_DONE equals SELECT_PIC_BY_PICK_PHOTO and TO_UPLOAD_FILE equals
	 * SELECT_PIC_BY_TACK_PHOTO. Each pair is safe only while they are used in different channels,
	 * for example message codes as opposed to request codes.
	 */
	protected static final int UPLOAD_FILE_DONE = 2;
	protected static final int TO_UPLOAD_FILE = 1;
	private static final String FILENAME = "filename";
	private static final String FILENAMES = "headbar";
	static String path;
	static String pathurl;
	String uploadurl;
	boolean isupload;
	String DoWithGPSes;
	String DrageRefreshs;
	String DragRefreshExceptionLists;
	boolean isSetGlobal;
	String refresh;
	String times;
	String CashTimeUnits;
	String CashTimes;
	String BackKeyUseTypes;
	private String picPath;
	boolean iserror;
	int R1;
	int R2;
	String usernames;
	String userkeys;

	boolean isclose;

	boolean isreleativeerrror;
	boolean imageviewstate;
	boolean ismaintitle;
	boolean isbackimage;
	boolean isnewback;
	boolean isclosetextview;

	public MyListener listener;

	private Handler showController;

	int DOUBLE_CLICK_TIME_SPACE;
	long lastClickTime;
	String isfullscreen;
	int margintopheight;

	public WebChromeClient mychrome;
	boolean ischooseimage;
	String imagePath;
	boolean iszxing;
	String ishardwareas;
	ArrayList<String> list;
	boolean isaddlist;
	String platformname;

	String isopenapp;

	String newfrom;
	boolean statusBarHidden;
	String newmypagetitle;
	String isShowLandcape;
	private Handler mhandlers;
	boolean issoftware;
	TextView fingertextview;
	TextView fingerother;
	int fingerpos;
	RelativeLayout fingerdialogconfirms;
	RelativeLayout fingerdialogcancels;
	private boolean hasSurface;
	String callfunctions;
	String otherparamesters;
	String xcxcallfunctions;

	String scanlocalcallback;
	String GetCacheSizes;
	String DoWithScans;
	String DoWithSpeechRecognitions;
	String scancallbackid;
	String DoWithTouchIDs;
	String scanwebcallback;
	String scanwebresult;
	String HeadBars;

	String myuseragent;

	String UserAgentContents;
	String nativeurl;

	boolean issetheadbar;

	String otherparameters;

	String otherparam[];

	String istouploads;

	public boolean isopennewwindow;

	String UserAgentTypes;

	String HeadBarExceptionLists;

	String returnDataTypes = "";

	public static final int TO_SELECT_PIC = 6;
	GetImage newgetimage;
	String accessUrls = "";
	List<Map<String, String>> receiveDates;
	String local_version_name;

	String YDBtitle;

	String ShowCloseButton;
	private FingerprintCore.IFingerprintResultListener mResultListener;
}
