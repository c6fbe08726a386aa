package com.oblarel.NewCloudApp.activity;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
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
import com.fingetprint.activity.FingerprintCore;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.HorizontalProgressBarWithNumber;
import com.oblarel.NewCloudApp.utility.MyListener;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.TypegifView;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.yanzhenjie.permission.AndPermission;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
    static String path;
    static boolean flag = true;
    static String myPageTitle = "";
    public static boolean isrefresh = false;
    public static PullableWebView webView;
    RelativeLayout releativeerror;
    private long timeout = 20000L;
    private long newtimeout = 3000L;
    private final int MSG_PAGE_TIMEOUT = 1;
    private final int MSG_CONNECT_TIMEOUT = 2;
    private final int MSG_CONNECT_SUCCESS = 3;
    public static String morebutton = "1";
    public static boolean isheadbar = true;
    RelativeLayout releativeprogress, releativecloud, releativelayoutprogress;
    private RelativeLayout releativegif;
    public static boolean island = false;
    static boolean isclear = false;
    boolean isshown = true;
    public boolean getviewpager = false;
    ImageView progressimageicon;
    ProgressBar progresscloud;
    TypegifView view;
    public static String cookie = "";
    RelativeLayout layout_middle;
    AlertDialog build = null;
    AlertDialog buildreload = null;
    boolean isback = true;
    Activity activity;
    String HeadBars = "1";
    String DrageRefreshs = "1";
    String HeadBarExceptionLists = "";
    String DragRefreshExceptionLists = "";
    private SharedPreferences sharedPrefrences;
    String menubar = "1";
    String headbar = "1";
    String jsmorebutton = "1";
    boolean isjsmorebutton = false;
    boolean ismenuautos = false;
    boolean ismenubar = true;
    boolean isbarcheck = false;
    boolean isbarchecked = false;
    int poses = 0;
    String[] temp = null;
    boolean isYDBSet = false;
    boolean isSetGlobal = false;
    boolean isbar = true;
    boolean barcheck = false;
    String YDBtitle = "";
    List<Map<String, String>> receiveDates = new ArrayList<Map<String, String>>();
    String CashTimes = "15";
    String CashTimeUnits = "m";
    String times = "";
    boolean iserror = false;
    String BackKeyUseTypes = "0";
    boolean imageviewstate = false;
    String otherparameters = "";
    String[] otherparam = null;
    String ShowCloseButton = "0";
    boolean isclose = false;
    AlertDialog fingerbuild = null;
    String newmypagetitle = "";
    boolean isreleativeerrror = false;
    public RelativeLayout back_layout;
    RelativeLayout cancel;
    private Timer newmTimer;
    RelativeLayout releativeselect;
    private RelativeLayout btn_file;
    private RelativeLayout takePhotoBtn, pickPhotoBtn;
    boolean isbackimage = false;
    boolean isnewback = true;
    boolean isclosetextview = false;
    boolean ismaintitle = true;
    private FrameLayout frameLayout = null;
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallBack = null;
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> uploadFiles;
    boolean isupload = false;
    String uploadurl = "";
    String usernames = "", userkeys = "", usernamevalues = "", userkeyvalues = "";
    String IsCutS = "0", CutWidthS = "", CutHeightS = "", showFunS = "";
    File temps = null;
    String sourceTypes = "0";
    String backgroundcolors = "#efefef";
    String backgroundcolor = "";
    boolean issetheadbar = false;
    String titles = "";
    String imagelurls = "";
    String conabstracts = "";
    String info = "";
    String imagePath = "";
    boolean statusBarHidden = false;
    String refresh = "1";
    ArrayList<String> picPathList = new ArrayList<String>();
    String istouploads = "1";
    String DoWithTouchIDs, accpettypes, id;
    HorizontalProgressBarWithNumber progressabout;
    int R1 = R.anim.from_left_right_in;
    int R2 = R.anim.from_left_right_out;
    public boolean isopennewwindow = false;
    String local_version_name = "";
    String singleDisInfo = "";
    String UserAgentTypes = "0";
    String myuseragent = "";
    String UserAgentContents = "";
    private boolean hasSurface = false;
    PullToRefreshLayout linearlayout;
    LinearLayout ll_webview;

    public AboutActivity() {
        super();
    }

    int margintopheight = 0;
    public MyListener listener = new MyListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            super.onRefresh(pullToRefreshLayout);
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            if (releativeerror.isShown()) {
                isreleativeerrror = true;
                iserror = true;
            }
            if (!isrefresh) {
                webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
                isback = false;
                webView.reload();
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }
    };
    RelativeLayout releativeview;
    int DOUBLE_CLICK_TIME_SPACE = 300;// 双击时间的间隔，单位为ms
    long lastClickTime = 0;


    RelativeLayout savereleative;
    View viewzxing;
    RelativeLayout savezxing;
    ImageView imageView;
    View view1;
    View view2;
    String ishardwareas = "1";
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    try {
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
                case 1:
                    int value = 80;
                    try {
                        if (receiveDate.get(0).containsKey("RemindPercent")) {
                            value = Integer.parseInt(receiveDate.get(0).get("RemindPercent"));
                        }

                        if (webView != null && webView.getProgress() < value) {
                            if (buildreload == null || !buildreload.isShowing()) {
                                showDialog(AboutActivity.this, 3);
                            }
                            if (!isrefresh) {
                                linearlayout.refreshFinish(0);

                            }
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
                case 2:
                    // 网络连接失败
                    imageView.setVisibility(View.VISIBLE);
                    releativeview.setVisibility(View.VISIBLE);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    new Thread(stoprunnable).start();
                    back_layout.setVisibility(View.GONE);
                    break;
                case 3:
                    // 连接成功
                    Log.i("sjr", "成功");
                    break;
                case 5:
                    setheadbar(headbar);
                    break;
                case 6:
                    // 按来源类型显示选择按钮
                    Log.i("abouttag", "xiansi");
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
                case 7:
                    linearlayout.setBackgroundColor(Color.parseColor(backgroundcolors));
                    layout_middle.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeview.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeerror.setBackgroundColor(Color.parseColor(backgroundcolors));
                    break;
                case 8:
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                        back_layout.setVisibility(View.VISIBLE);
                    }

                    break;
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
                    if (((Math.abs(webView.getUrl().length()
                            - path.length()) <= 2 && webView.canGoBack() && !ZitianNewsActivity.isgoback))
                            || (Math.abs(webView.getUrl().length()
                            - path.length()) > 2)) {
                        isclear = true;
                        ZitianNewsActivity.isgoback = true;
                        webView.loadUrl(path);
                    } else {
                        ZitianNewsActivity.isgoback = false;
                    }

                    break;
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
                case 100:
                    ZitianNewsActivity.setoreatation(msg.obj.toString());
                    break;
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
    boolean iszxing = false;
    private Timer mTimer;
    boolean ischooseimage = false;
    String nativeurl = "";
    ArrayList<String> list = new ArrayList<String>();
    Runnable stoprunnable = new Runnable() {
        public void run() {
            webView.stopLoading();
        }
    };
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
    String platformname = "";

    private Handler mhandlers = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    back_layout.setVisibility(View.GONE);
                    Toast.makeText(AboutActivity.this, R.string.uploadpatherror, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    back_layout.setVisibility(View.GONE);
                    String response_message = null;
                    response_message = "响应码：" + msg.arg1 + "\n" + "响应信息：" + msg.obj + "\n"
                            + "耗时：" + UploadUtil.getRequestTime() + "秒";
                    String myresult = String.valueOf(msg.obj);
                    Log.i("UploadUtil", myresult + "myresult");
                    if (myresult.contains("上传失败")) {
                        Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_LONG).show();
                    } else if (myresult.equalsIgnoreCase("500")) {
                        Toast.makeText(AboutActivity.this, R.string.uploadlimit, Toast.LENGTH_LONG).show();
                    } else {
                        // 服务器返回内容作为 JS 字符串参数时需转义
                        String escaped = myresult.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        webView.loadUrl("javascript:" + showFunS + "( '" + escaped + " ');");
                    }
                    break;
                case 5:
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

    String isfullscreen = "1";
    String isShowLandcape = "1";
    String screenoreation = "0";// js中设置的横竖屏

    boolean issoftware = false; // 是否软件渲染
    String newfrom = "default";

    String isopenapp = "1";
    public WebChromeClient mychrome = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {

            WebView mWebView = new WebView(view.getContext());
            mWebView.getSettings();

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
                    getParent().overridePendingTransition(R1, R2);
                    return true;
                }
            });

            // set webview to webviewtransport
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebView);

            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            LayoutInflater factory = (LayoutInflater) LayoutInflater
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
            editText1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 如果双击间隔时间小于300ms则判定为双击事件
                        if (event.getPointerCount() == 1) {
                            if ((event.getEventTime() - lastClickTime) < 300L) {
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

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, final JsResult result) {
            LayoutInflater factory = (LayoutInflater) LayoutInflater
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

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            LayoutInflater factory = (LayoutInflater) LayoutInflater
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

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            Log.i("abouttag", isShowLandcape + "isShowLandcape");

            if (isShowLandcape.equalsIgnoreCase("1")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                island = true;
                ZitianNewsActivity.getTopvisible(false);
                ZitianNewsActivity.getBottomvisible("0");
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
                myCallBack.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
                quitFullScreen();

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
                        linearlayout.refreshFinish(0);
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
                        linearlayout.refreshFinish(0);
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

            if (newProgress > 50) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && issoftware && ishardwareas.equalsIgnoreCase("1")) {
                    issoftware = false;
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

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

    public WebViewClient myclient = new WebViewClient() {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                       SslError error) {
            if (receiveDate.get(0).containsKey("IsSsl") && receiveDate.get(0).get("IsSsl").equalsIgnoreCase("1")) {

                LayoutInflater factory = (LayoutInflater) LayoutInflater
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
                RelativeLayout cancels = (RelativeLayout) build
                        .findViewById(R.id.dialogconfirms);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.cancel();
                        build.dismiss();
                    }

                });

                cancels.setOnClickListener(new View.OnClickListener() {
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
            if (url.contains("platformapi/startapp")) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                    if (isback && !releativeview.isShown()) {

                        if (receiveDate != null && receiveDate.size() != 0 && receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                            back_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        back_layout.setVisibility(View.GONE);
                    }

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
                                back_layout.setVisibility(View.GONE);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }

                        } else if (receiveDate != null && receiveDate.get(0).containsKey("TaobaoJs") && !receiveDate.get(0).get("TaobaoJs").equalsIgnoreCase("0")
                                && (url.startsWith("tbopen://") || url.startsWith("tmall://"))) {
                            return true;
                        } else if (isopenapp.equalsIgnoreCase("0")) {
                            return true;
                        } else {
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
            mHandler.sendEmptyMessage(101);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (receiveDate != null) {

                if (receiveDate.get(0).containsKey("TaobaoJs")) {
                    String taokey = receiveDate.get(0).get("TaobaoJs");
                    if (!taokey.equalsIgnoreCase("0")) {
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
                if (receiveDate.get(0).containsKey("IsBorder") && stylesopen.equalsIgnoreCase("1")) {
                    String copys = receiveDate.get(0).get("IsCopy");
                    String lines = receiveDate.get(0).get("IsBorder");
                    String trs = receiveDate.get(0).get("TranslucentBackground");
                    SharedPreferences share = getSharedPreferences("filename", MODE_PRIVATE);

                    String appid = getResources().getString(R.string.appsid);
                    String times = share.getString("createtime", "");
                    if (times != null && times.length() != 0) {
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
                showController.sendEmptyMessageDelayed(0, 300);
                if (!isrefresh) {
                    linearlayout.refreshFinish(0);
                }
                nativeurl = webView.getUrl();
                CookieSyncManager.createInstance(AboutActivity.this).sync();
                CookieManager mCookieManager = CookieManager.getInstance();
                cookie = mCookieManager.getCookie(url);
                mCookieManager.setAcceptCookie(true);

            } catch (Exception e) {

            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("abouttag", url + "onpages");

            try {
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
                            // new定时任务，到时间之后执行run函数
                            TimerTask task = new TimerTask() {
                                public void run() {

                                    Message message = new Message();
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                    newmTimer.cancel();
                                }
                            };
                            // timeout为多久之后执行变量
                            newmTimer.schedule(task, newtimeout);
                        }
                    }
                }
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

                imageviewstate = false;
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
    int pos = 0;
    boolean loadflag = false;
    String imgurl = "";
    int fingerpos = 0;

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
    Handler mHandlerfinger;
    String LoginUrls = "", AccessTitles = "", FallbackTitles = "";
}
