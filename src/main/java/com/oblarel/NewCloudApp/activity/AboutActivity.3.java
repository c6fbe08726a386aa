package com.oblarel.NewCloudApp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomButtonsController;
import com.oblarel.NewCloudApp.NewStt.UpdateService;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.ansyimageutil.GifView;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;
import com.oblarel.NewCloudApp.utility.HorizontalProgressBarWithNumber;
import com.oblarel.NewCloudApp.utility.MyListener;
import com.oblarel.NewCloudApp.utility.NetUtil;
import com.oblarel.NewCloudApp.utility.PullToRefreshLayout;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.DecodeImage;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback
{

    static String path;

    public static PullableWebView webView;

    WebSettings settings;


    private RelativeLayout btn_file;
    LinearLayout ll_webview;
    private FrameLayout frameLayout;


    private RelativeLayout takePhotoBtn;
    private RelativeLayout pickPhotoBtn;
    private RelativeLayout cancelBtn;

    public static boolean isheadbar = true;
    public static String morebutton = "1";
    public static boolean isRefreshtype = false;
    static boolean isclear = false;
    PullToRefreshLayout linearlayout;
    RelativeLayout releativecloud;
    RelativeLayout releativeprogress;
    RelativeLayout releativeselect;
    RelativeLayout dialogLayout;
    RelativeLayout releativelayoutprogress;
    Handler mHandler;

    HorizontalProgressBarWithNumber progressabout;
    ImageView progressimageicon;
    RelativeLayout releative,savereleative;
    String imgurl;
    RelativeLayout save,savezxing;
    RelativeLayout releativeview;
    ImageView imageView;
    RelativeLayout cancel;
    ProgressBar progresscloud;
    RelativeLayout releativeerror;
    ImageView imagegif;
    private Animation animShow;
    boolean isYDBSet;
    RelativeLayout layout_middle;
    public RelativeLayout back_layout;

    String ShowCloseButton;
    String otherparamesters;
    boolean isclose;
    boolean isclosetextview;
    String UserAgentTypes;
    String UserAgentContents;
    String myuseragent;
    public static String cookie = "";
    View viewzxing;
    View view1;
    View view2;
    private RelativeLayout releativegif;
    boolean iszxing;
    com.google.zxing.Result aboutresult;
   String screenoreation;

    Activity activity;
    String id;
    GetImage newgetimage;
    private MyReceiver receiver;
    private SharedPreferences sharedPrefrences;
    String local_version_name;
    String newfrom;
    String isopenapp;
    public MyListener listener;
    public WebChromeClient mychrome;
    public WebViewClient myclient;

    //下载链接交给系统浏览器打开
    private class MyWebViewDownLoadListener implements DownloadListener
    {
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

        startService(mintent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        SysApplication.getInstance().addActivity(this);
        newgetimage=new GetImage(this);
        receiveDate = Detail.getCache(null);
        if(receiveDate==null||receiveDate.size()==0)
        {
            receiveDate=null;
        }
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
        sharedPrefrences=sharedPrefrences=getSharedPreferences("headbar", MODE_PRIVATE);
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
        if (NetUtil.isNetworkConnected(this))
        {
            getcache();
        }
        else
        {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (path.contains("YDBSet"))
        {
            isYDBSet = true;
            Ydbset(path);
        }


        webView.loadUrl(path);

        webView.setWebViewClient(myclient);

        webView.setWebChromeClient(mychrome);

        webView.setDownloadListener(new MyWebViewDownLoadListener());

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
                    Log.i("abouttag",imgurl.toString().length()+"");
                    new Thread(){
                        @Override
                        public void run() {
                            decodeImage(imgurl);
                            mHandler.sendEmptyMessage(21);
                        }
                     }.start();

                    Log.i("abouttag",imgurl.toString()+"imageurl");

                }
                releative.setVisibility(View.VISIBLE);
                releative.clearAnimation();

                releative.startAnimation(animShow);

                return false;
            }
        });
        if (savedInstanceState != null)
        {
            webView.restoreState(savedInstanceState);
        }
        receiver=new MyReceiver();
    }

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

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }


    public void getgifview()
    {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        int i1= (int)(density * 50 + 0.5f);

        int i=(int)(density * 10 + 0.5f);

        GifView gf1 = (GifView) this.findViewById(R.id.imageview);

        if(density>2) {
            gf1.setPadding(0, 0, i, i);
            gf1.setShowDimension(i1, i1);
        }

        gf1.setGifImage(R.drawable.af);

        gf1.showAnimation();

    }


    public static void getpath(){
        isclear=true;
        webView.loadUrl(path);
    }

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
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (android.os.Build.VERSION.SDK_INT > 10 && android.os.Build.VERSION.SDK_INT < 17)
        {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        SharedPreferences share = getSharedPreferences("filename", MODE_PRIVATE);
        ZitianNewsActivity.package_id = share.getString("package_id", "3");
        Log.i("abouttag",""+ZitianNewsActivity.package_id + " ZitianNewsActivity.package_id");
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
        String myuseragents = webView.getSettings().getUserAgentString().toString();
        if (receiveDate.get(0).containsKey("UserAgentType"))
        {
           UserAgentTypes = receiveDate.get(0).get("UserAgentType");

        }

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
        webView.getSettings().setTextZoom(100);
    }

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
            Log.i("abouttag",e+"abouttag");
            imagegif.setBackgroundResource(R.anim.webviewanim);
        }
        AnimationDrawable anim = (AnimationDrawable) imagegif.getBackground();
        anim.start();
    }




}
