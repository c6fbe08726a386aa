package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fingetprint.activity.FingerprintCore;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.activity.ShowAllPhoto;
import com.king.photo.util.Bimp;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.oblarel.NewCloudApp.voice.SpeechActivity;
import com.zf.myzxing.CaptureActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Web page screen that drives the shared title bar, bottom bar and menu through
 * ZitianNewsActivity's static methods. On every resume it also delivers results that other screens
 * left behind: scans, speech, cropped images, picked photos, WeChat login and share state.
 */
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
    public static boolean isrefresh = false;
    public static String morebutton = "1";
    public static boolean isOpenGps = false;
    static String path;
    public static boolean isconfig = false;
    public static boolean island = false;
    static boolean isclear = false;
    private Timer mTimer;
    public static PullableWebView webView;
    public static String sharecallbacks = null;

    public static boolean isWXLogin = false;
    public static String WX_CODE = "";
    private SharedPreferences sharedPrefrences;
     PullToRefreshLayout linearlayout;
    RelativeLayout releativeerror;
    RelativeLayout releativeselect;
    public RelativeLayout back_layout;
    //判断是否识别到扫码的jscallback id
    String scancallbackid;
    String DoWithScans;
    //语音识别的回调方法
    String DoWithSpeechRecognitions;
    int pos;
    Handler mHandler;

    boolean loadflag;
    String refresh;                     //网页的刷新
    String isfullscreen;               //是否全屏

    String screenoreation;
    String menubar;                     //底部导航栏是否显示

    String newmypagetitle;              //网页标题
    boolean ismaintitle;               //在栏目顶部是否显示标题

    String newfrom;                    //获取从什么地方启动
    String HeadBars;                   //头部导航栏的显示状态

    //点击图片进行上传图片
    String imagePath, uploadurl;
    String usernames, userkeys, usernamevalues
            , userkeyvalues;                 //后台上传图片接受的form-data中的参数名称

    boolean issetheadbar;

    //分享到按键的内容
    String titles;
    String imagelurls;
    String conabstracts;
    String info;


    GetImage newgetimage;

    public LocationClient mLocationClient;
    private boolean hasSurface;

    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Weibo and SMS take only plain text, so the title, abstract and link are joined into
            // one string.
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
                // Images are cleared for SMS because plain messages cannot carry them.
                paramsToShare.setImagePath("");
                paramsToShare.setImageUrl("");
            }
            // A platform name is kept only while a JS share callback is pending. onResume needs
            // both to report the result.
            if (sharecallbacks != null) {
                platformname = platform.getName();
            } else {
                platformname = "";
            }
        }

    }

    /**
     * Reports the value of barcheck.
     */
    private boolean isAlive() {
        if (barcheck) {
            return true;
        } else {
            return false;
        }
    }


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

    String platformname;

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
            webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);

            path = Weburl;
            getTitleListner();
            Log.i("abouttag", "onresum" + path);
            if (path.contains("YDBSet")) {
                isYDBSet = true;
                Ydbset(path);
            }
            //扫码结果回调
            if (CaptureActivity.flag) {
                // The flag is cleared first, so a scan result is delivered once and not again on
                // the next resume.
                CaptureActivity.flag = false;
                if (DoWithScans != null && DoWithScans.length() != 0) {
                    // JSONObject.quote turns the scan result into a complete JS string literal,
                    // quotes included, before it is passed to the page function.
                    webView.loadUrl("javascript:" + DoWithScans + "(" + JSONObject.quote(CaptureActivity.results) + ");");
                    // The callback name is dropped after use, so a later scan needs a new request
                    // from the page.
                    DoWithScans = null;
                } else if (scancallbackid != null && scancallbackid.length() != 0) {
                    // The scan result sits inside a hand-built JSON/JS literal. It is escaped with
                    // jsStringContent so that quotes or backslashes in the scanned text cannot end
                    // the literal early.
                    String url2 = "javascript:wx.resultForCallback(" + scancallbackid + ",[{\"errMsg\":\"scanQRCode:ok\",\"resultStr\":\"{\"scan_code\": {\"scan_result\":\"" + jsStringContent(CaptureActivity.results) + "\"}}\"}]);";
                    Message msg2 = new Message();
                    msg2.what = 14;
                    msg2.obj = url2;
                    // Messages with what 14 carry a javascript: URL for mHandler to run in the
                    // WebView. Messages with what 100 carry the screen orientation value.
                    mHandler.sendMessage(msg2);
                    scancallbackid = null;
                }
            }
            getSpeechResult();

            // With more than one tab on API levels above 19, the WebView is switched to a software
            // layer.
            if (Build.VERSION.SDK_INT > 19) {
                if (infosorts != null && infosorts.size() > 1) {
                    issoftware = true;
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

            }
            if (ZitianNewsActivity.flag) {
                hasSurface = false;

            }
            // && binds tighter than ||. The page reloads the root path either when IsRefreshMenu
            // is "0" and there is history to go back over, or whenever it is "3".
            if (ZitianNewsActivity.flag &&
                    ((ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("0")) && webView.canGoBack() || (ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("3")))) {
                Log.i("abouttag", "onresumssss" + path);
                ZitianNewsActivity.isgoback = true;
                ZitianNewsActivity.flag = false;
                isclear = true;
                webView.loadUrl(path);

            } else {

                // The main title is shown only on the first tab's root page with no back history.
                // Every other page gets the back/close controls and its own page title.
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
                // A more-button state set from JS overrides the RightMenuIsShow setting applied
                // just above.
                if (isjsmorebutton) {
                    ZitianNewsActivity.getimageset(jsmorebutton);
                }

                // IsRefreshMenu "1" reloads the current page in place rather than going back to
                // the root path.
                if (ZitianNewsActivity.flag && ((ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("1")))) {
                    ZitianNewsActivity.flag = false;

                    // The pull-to-refresh spinner is finished only when pull refresh is enabled
                    // for this page.
                    if (!isrefresh) {
                        linearlayout.refreshFinish(0);
                    }
                    webView.reload();

                }

                // The tab-switch flag is cleared on every path through this branch, so a later
                // resume does not repeat the reload.
                ZitianNewsActivity.flag = false;


            }


            if (isconfig && island) {
                ZitianNewsActivity.getBottomvisible("0");
            } else {
                ZitianNewsActivity.getBottomvisible(menubar);
            }
            //是否设置全局的底部栏和标题头
            sharedPrefrences = getSharedPreferences("headbar", MODE_PRIVATE);
            HeadBars = sharedPrefrences.getString("HeadBars", "");
            // An empty HeadBars value means no global header setting was stored. "0" hides the top
            // bar and any other value shows it.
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
            // A header state set by the page overrides both the global setting and the per-page
            // setting.
            if (isbarcheck) {
                ZitianNewsActivity.getTopvisible(issetheadbar);
            }
            if (isreleativeerrror) {
                releativeerror.setVisibility(View.VISIBLE);
            } else {
                releativeerror.setVisibility(View.GONE);
            }
            // refresh "0" sets isrefresh to true. This is the state in which the refresh spinner
            // above is left running.
            if (refresh.equalsIgnoreCase("0")) {
                isrefresh = true;
            } else {
                isrefresh = false;

            }
            pos = 0;
            loadflag = false;
            releativeselect.setVisibility(View.GONE);
            // A pending resume request rebuilds the view from the cached config and reloads the
            // root path.
            if (ZitianNewsActivity.isonresume) {
                isclear = true;
                ZitianNewsActivity.isgoback = false;
                ZitianNewsActivity.isonresume = false;
                receiveDate = Detail.getCache(null);
                getview();
                webView.loadUrl(path);

            }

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
            // Share results come back through preferences opened with MODE_MULTI_PROCESS. The
            // stored state is cleared on both branches, so a stale result is never reported on a
            // later resume.
            String sharestate = preferences.getString("sharestate", "");
            // A result is reported only when a JS callback is still pending and a platform name
            // was recorded for this share.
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

        }
        // Picked photos are scaled through displayImage (800x1280). If a WebView file chooser is
        // waiting, the scaled file URIs are handed back to it. Otherwise the original paths are
        // uploaded with the two form-data fields.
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
            // A waiting file chooser must always get a value, even null, or the WebView will not
            // open the chooser again.
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }

    private FingerprintCore mFingerprintCore;
    private FingerprintCore.IFingerprintResultListener mResultListener;


    private Animation animShow;
    private Animation animHide;

    /**
     * 初始化动画
     */
    private void initAnim() {
        // The show animation slides the view up from one own height below into place over 300 ms.
        // The hide animation slides it back down the same way.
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
        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr, Base64.DEFAULT);
            Bitmap bp = BitmapFactory.decodeByteArray(b, 0, b.length);
            FileOutputStream fileOutputStream = new FileOutputStream(smallPhotoFile);
            // The decoded image is written as JPEG at quality 90. The return value is a message
            // string for display, not a bare path.
            bp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            // 生成jpeg图片
            return getResources().getString(R.string.picture) + smallPhotoFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return getResources().getString(R.string.savepictureerror);
        }
    }


    private MyReceiver receiver;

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

    public void getGps(String userid) {
        SharedPreferences.Editor editor = getSharedPreferences("filename", MODE_PRIVATE).edit();
        // The flag is stored as the text "true" or "false" for MyService to read.
        editor.putString("isOpenGps", isOpenGps + "");
        editor.putString("main", "about");
        editor.putString("userid", userid);
        editor.commit();
        startService(new Intent(AboutActivity.this, MyService.class)); //启动服务
    }

    boolean isnewback;

    String jsmorebutton;
    boolean isjsmorebutton;                      //判断是否调取过JS中的显示按钮方法

    boolean isbarcheck;
    boolean isYDBSet;
    boolean isSetGlobal;                  //判断是否设置了全局的底部导航栏和标题头
    boolean isbar;
    boolean barcheck;

    boolean iserror;                   //判断界面是否发生错误
    boolean isclose;


    boolean isbackimage;               //判断是否显示返回图标
    boolean isclosetextview;           //判断是否显示关闭按钮

    boolean isreleativeerrror;         //界面加载错误

    boolean issoftware;
    boolean statusBarHidden;
    ValueCallback<Uri[]> uploadFiles;

    public void showshare(String titles, String cons) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain"); //分享文本

        if (titles == null || titles.equalsIgnoreCase("")) {
            titles = getResources().getString(R.string.appname);
        }
        // The title and content are joined with CRLF into one text extra.
        titles = titles + "\r\n" + cons;

        //titles是你要分享的信息
        shareIntent.putExtra(Intent.EXTRA_TEXT, titles);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.appname)));//分享栏目的名称
    }

    private void showShare(String titles, String imagelurls, String conabstracts, String info, boolean silent, String platform, String newsharecallclas) {
        // The callback name is stored statically so that it is still available in the share
        // listener and in a later onResume.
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
        // Without a usable http(s) image URL, the local image from initImagePath is shared
        // instead.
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
                // SMS shares are not reported to the page from here. After any report the callback
                // is cleared, so each share answers at most once.
                if (sharecallbacks != null&&!ShortMessage.NAME.equals(platform.getName())) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("platform", (platform.getName()).toString());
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

                        json.put("platform", (platform.getName()).toString());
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
                        json.put("platform", (platform.getName()).toString());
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


    public void getSpeechResult() {
        // The speech result is passed only when it is non-empty. A space is appended before
        // quoting.
        if (SpeechActivity.flag && SpeechActivity.resultses.length() != 0) {
            SpeechActivity.flag = false;
            webView.loadUrl("javascript:" + DoWithSpeechRecognitions + "(" + JSONObject.quote(SpeechActivity.resultses + " ") + ");");
        }
    }

    /**
     * Returns the text JSON-escaped but without the surrounding quotes, so it can go inside a JS
     * string literal that is already open. Example: a"b is quoted as "a\"b", and this returns
     * a\"b.
     */
    private static String jsStringContent(String value) {
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    public void getSpecch() {

        Intent intent = new Intent();
        // The speech callback name is sent under the key "DoWithScan".
        intent.putExtra("DoWithScan", DoWithSpeechRecognitions);
        intent
                .setClass(AboutActivity.this, SpeechActivity.class);

        startActivity(intent);

    }

}
