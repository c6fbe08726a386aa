package com.oblarel.NewCloudApp.activity;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.AppSizeUtils;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.yanzhenjie.permission.AndPermission;
import com.zf.myzxing.CaptureActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 网页视图
 */
public class AboutActivity extends BaseActivity implements
        UploadUtil.OnUploadProcessListener,SurfaceHolder.Callback {
    Handler mHandler;
    Activity activity;
    public static PullableWebView webView;
    int height;
    int margintopheight;


    //定位需要的参数——————————
    String DoWithGPSes;
    int poses;

    //分享需要的参数
    static String myPageTitle = "";//网页标题

    public static boolean isrefresh = false;
    public static boolean isheadbar = true;


    String HeadBars;//导航条是否显示（点击进入）
    String DrageRefreshs;
    String HeadBarExceptionLists;
    String DragRefreshExceptionLists;
    String backgroundcolors;
    String menubar;//菜单按钮设置
    String headbar;
    String jsmorebutton;

    //导航栏设置
    boolean isbar;
    boolean isbarchecked;
    boolean issetheadbar;
    boolean ismenuautos;
    boolean isSetGlobal;
    boolean isbarcheck;
    String BackKeyUseTypes;

    //上传参数
    boolean isupload;
    public static boolean isOpenGps = false;
    String uploadurl;
    public static boolean isRefreshtype = false;


    //webView上传
    String usernames;
    String userkeys;

    String usernamevalues;
    String userkeyvalues;

    String IsCutS;
    String CutWidthS;
    String CutHeightS;
    String showFunS;
    String GetCacheSizes;

    String DoWithScans;

    String sourceTypes;

    boolean imageviewstate;

    //其他参数
    String[] otherparam;

    String DoWithSpeechRecognitions;

    boolean isjsmorebutton;

    String istouploads;

    String refresh;

    public class Javascript {
        private Context context = AboutActivity.this;

        @JavascriptInterface
        public void ShareWxMini(String title, String contents, String img, String url, String wxuser_name, String minipath) {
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

            showDialog(AboutActivity.this, 2);
        }

        @JavascriptInterface
        public void Scan(){
            Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetScan(String callback){
            Log.i("abouttag", "abouttagsanssd");
            DoWithScans=callback;
            Intent intent=new Intent(AboutActivity.this,CaptureActivity.class);
            intent.putExtra("DoWithScan",callback);
            startActivity(intent);
        }
        @JavascriptInterface
        public void GetHalfScan(String callback,String top,String heights){
            Log.i("abouttag", "GetHalfScan");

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
            if (states.equalsIgnoreCase("0")) {
                imageviewstate = false;
            } else {

                imageviewstate = true;
                mHandler.sendEmptyMessage(15);

            }

        }

        @JavascriptInterface
        public void SetMenuBar(String flag) {
            menubar = flag;
            ZitianNewsActivity.getBottomvisible(menubar);

        }

        @JavascriptInterface
        public void SetMoreButton(String value) {
            isjsmorebutton=true;
            jsmorebutton = value;

            ZitianNewsActivity.getimageset(jsmorebutton);

        }

        @JavascriptInterface
        public void isRightMenu(String flag) {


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
            backgroundcolors = value;
            mHandler.sendEmptyMessage(7);
        }


        @JavascriptInterface
        public void SpeechRecognition(String callback){
            DoWithSpeechRecognitions = callback;
            getSpecch();
        }


        @JavascriptInterface
        public void GetGPS(String DoWithGPS)
        {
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
        public void GetClientIDOfGetui(String clientid){

            SharedPreferences sh = getSharedPreferences("filename", MODE_PRIVATE);
            String getui=sh.getString("clientid", " ");
            String js="javascript:"+clientid+"( '"+getui+" ');";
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
            if(getResources().getString(R.string.GpsPostUrl).length()!=0) {
                isOpenGps = false;
                getGps("");
            }
        }

        @JavascriptInterface
        public void GoBack(){
            mHandler.sendEmptyMessage(12);
        }

        @JavascriptInterface
        public void GoTop(){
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
    }
}
