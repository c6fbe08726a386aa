package com.oblarel.NewCloudApp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.oblarel.NewCloudApp.ansyimageutil.FileManager;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.CollectCach;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.ResultActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback{
    public static PullableWebView webView;
    String accpettypes;
    private Animation animHide;
    public RelativeLayout back_layout;
    private RelativeLayout btn_file;
    String id;
    private Timer mTimer;
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> uploadFiles;
    AlertDialog buildreload;
    boolean isreleativeerrror;
    boolean loadflag;
    RelativeLayout savezxing;//扫一扫
    com.google.zxing.Result aboutresult;
    String filepath;
    AlertDialog build;
    boolean isback;
    String HeadBars;
    String DrageRefreshs;
    String HeadBarExceptionLists;
    String DragRefreshExceptionLists;
    String menubar;


    boolean ismenuautos;
    boolean isbarcheck;
    boolean isbarchecked;
    public static boolean isheadbar=true;
    String[] temp;
    boolean isSetGlobal;
    boolean isbar;
    public static boolean isrefresh=false;

    public static boolean isconfig=false;
    public static boolean island=false;
    String YDBtitle;
    List<Map<String,String>> receiveDates;
    static boolean isclear=false;
    boolean iserror;
    String newmypagetitle;

    boolean issetheadbar;

    String refresh;

    String ishardwareas;
    boolean issoftware;
    static String myPageTitle = "";


    /**
     * "0" hides the top bar and any other value shows it. The result is kept in issetheadbar for
     * later touch handling.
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
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, when island is set, both bars are hidden. Otherwise only the bottom bar
        // follows menubar. isconfig records that the device is in landscape.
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
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the WebView's history and state across recreation. Only the WebView's state is
        // written to the bundle here.
        webView.saveState(outState);
    }
    float x=0.0f;
    float y=0.0f;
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
                // With automatic menus on, a tap or swipe while the page can still scroll shows
                // the bars again. Once the page can scroll neither way, swiping up (negative y
                // change) hides the bottom bar when menubar is "1", and swiping down shows the top
                // bar if any head-bar setting allows it.
                if (ismenuautos){
                   if (webView.canPullDown() || webView.canPullUp()){
                       ZitianNewsActivity.getTopvisible(isheadbar);
                       if (isbarchecked){ZitianNewsActivity.getTopvisible(isheadbar);}
                       if (isSetGlobal){ZitianNewsActivity.getTopvisible(isbar);}
                       if (isbarcheck){ZitianNewsActivity.getTopvisible(issetheadbar);}
                       ZitianNewsActivity.getBottomvisible(menubar);
                   }else {
                       if (ydifference<0){
                           if (menubar.equalsIgnoreCase("1")){
                               ZitianNewsActivity.getBottom();
                           }
                       }else{
                           // receiveDate must have at least one entry with a "TitleBarIsShow" key
                           // here, or this line throws.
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
                // A vertical move of 50 pixels or more counts as a scroll, not a tap, and clears
                // loadflag.
                if (distanceY>=50){
                    loadflag=false;
                }else {
                    loadflag=true;
                }
                // Hardware layering is restored only after the first touch following a switch to
                // software rendering. The issoftware flag ensures this happens once per switch.
                if (Build.VERSION.SDK_INT>19 && ishardwareas.equalsIgnoreCase("1") &&issoftware){
                    issoftware=false;
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                }
        break;

        }
        return super.dispatchTouchEvent(ev);
    }

    public void Ydbset(String urls){
        // Only the text from the first "YDBSet" onward is parsed as '&'-separated settings; the
        // part before it is not read. For "a.html?x=1&YDBSetTitle=Hi&YDBSetHeadBar=0", the
        // settings are "YDBSetTitle=Hi" and "YDBSetHeadBar=0".
        if (urls.contains("YDBSet")){
            int setstart=urls.indexOf("YDBSet");
            String ystr=urls.substring(setstart);
            String qstr=urls.substring(0,setstart);
            temp=ystr.split("&");
            for(int i=0;i<temp.length;i++){
                if (temp[i].contains("YDBPopUp=")){
                    int pos=temp[i].indexOf("=");
                    int red=temp[i].indexOf(",");
                    // The YDBPopUp value must take the form "index,count". For "YDBPopUp=2,5",
                    // snum is "2" and num is "5"; the comma must come after the equals sign.
                    String snum=temp[i].substring(pos+1,red);
                    String num=temp[i].substring(red+1);
                    getMap(snum,num);

                    // The badge is shown only when the index is below the number of entries in
                    // infosorts. Otherwise a toast is shown, though the pair has already been
                    // cached and stored by getMap.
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

            // These checks run on the whole settings string, so a key is found wherever it
            // appears. Any value other than exactly "=0" counts as on.
            if(ystr.contains("YDBSetHeadBar")){

               // Marks that this page set the head bar explicitly. dispatchTouchEvent then takes
               // isheadbar into account when deciding whether to show the top bar.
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
     * Records one index/count pair, merges it into the cached list and writes every pair to the
     * "headbar" preferences. Both fields are stored as comma-terminated lists in the same order;
     * for pairs (0,3) and (2,1), index becomes "0,2," and countes becomes "3,1,".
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
     * Merges entries that share an "index" value. A repeated entry is removed from the list and
     * its count is copied onto the entry that stays, so the last count seen for an index wins. The
     * list passed in is modified in place.
     */
    public void getList(List receiveDate){

        List indexlist =new ArrayList();
        List getlist =new ArrayList();
        int num1=receiveDate.size();
        for(int i=0;i<receiveDate.size();i++){
            Map<String,String> mapIndex=(Map)receiveDate.get(i);
            String indexs=mapIndex.get("index");
            if(!indexlist.contains(indexs)){
                indexlist.add(indexs);
            }else{
                receiveDate.remove(i);
                getlist.add(mapIndex);
            }
        }
        // Second pass: copies each removed duplicate's count onto the entry with the same index
        // that is still in the list.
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


    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    //取消全屏设置
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The fullscreen flag is cleared from the window's attributes, and FLAG_LAYOUT_NO_LIMITS
        // is also cleared, so the content is laid out within the system bars again.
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

    public WebChromeClient mychrome;
    private View myView;
    /**
     * A custom view, such as fullscreen video, is treated as showing whenever myView is not null.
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

        // Removes the element with id ever_toolbar if it exists; nothing happens when it does not.
        String javacode="javascript: var div=document.getElementById('ever_toolbar'); if(null!=div&&undefined!=div) div.parentNode.removeChild(div);";

        webView.loadUrl(javacode);
    }


    private void getTitleListner(){
        try{
            // Reports the page title through the "imagelistner" bridge. An empty title is replaced
            // with placeholder text, so the callback never receives an empty string.
            String home ="javascript:(function(){pageTitle = document.title; if(pageTitle==\"\") {pageTitle=\"页面标题为空\"; } window.imagelistner.getTitleContent(pageTitle);    } )()";
            webView.loadUrl(home.toString());
        }catch (Exception e){
        }

    }

    /**
     * Sets the head bar and pull-to-refresh for the page snum from the global switches. An
     * exception list that contains snum reverses the global setting for that page. An empty list
     * means the global setting applies to every page. The match uses contains, so the text "12" in
     * a list also matches snum "1".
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

        // refresh and isrefresh are always set as a pair: "0" goes with true (refresh off) and "1"
        // goes with false.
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
        // Stops the loading timer before the error page is shown, so it cannot fire after the page
        // has failed. The field is set to null so this cancel runs once.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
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
                showDialog(AboutActivity.this,1);
                break;
            case R.id.imageView:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                // The back bar is shown again only when the IsCloseLoad setting is "1". This
                // requires receiveDate to have at least one entry.
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")){back_layout.setVisibility(View.VISIBLE);}
                loadflag=false;
                // These flags mark the reload as started from the error screen, so the load
                // callbacks can tell it apart from a normal load.
                isback=true;
                iserror=true;
                isreleativeerrror=true;
                releativeerror.setVisibility(View.VISIBLE);
                webView.reload();
                break;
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
                if (aboutresult!=null){
                    // Text that does not begin with "http" opens the plain result screen. Anything
                    // that does, including "https", opens as a web page.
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
           // Tapping outside the chooser cancels the pending file request. The WebView waits until
           // its callback receives a value, so a null is sent to close the request.
           case R.id.releativeselect :
               releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            // Any other click also cancels a pending file request. Both callbacks are cleared so
            // that none is answered twice.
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
    RelativeLayout cancel;
    RelativeLayout save;
    RelativeLayout releative;
    RelativeLayout releativeselect;
    ImageView imageView;
    RelativeLayout releativeview;
    RelativeLayout releativeerror;
    /**
     * which chooses the dialog: 1 confirms saving an image, 2 confirms clearing the cache, and 3
     * offers to reload after a network failure.
     */
    public void showDialog(Context context, int which){
        switch (which) {
            case 1:
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.layout_dialog, null);
                build = new AlertDialog.Builder(context).create();
                build.setCancelable(false);
                // The dialog is shown before its content view is set, because the window's content
                // is replaced after show. The buttons are looked up only after that.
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
                // This local build hides the field of the same name, so the cache dialog does not
                // replace the save dialog that the dialogconfirm and dialogcancel clicks dismiss.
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
    private void takePhoto(){
       // When the page accepts only images, the system camera is used directly. Otherwise the
       // in-app photo screen is opened with request code 110.
       if (accpettypes!=null && accpettypes.contains("image/*")){
           onlyphoto();
       }else{
           Intent intent = new Intent();
           intent.setClass(this, TakephotoActivity.class);
           startActivityForResult(intent,110);
       }
    }
    public void onlyphoto(){
        File photo=new File(FileManager.getSaveFilePath());
        if(!photo.exists()){
            //如果不存在，那么就新建这个文件夹
            photo.mkdirs();
        }
        if(photo.exists()){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time in milliseconds, so each capture gets its own
            // file. filepath is kept so the result handler can find the photo.
            filepath=FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            // From API 25 on, the camera receives a FileProvider content URI with read permission
            // granted. Earlier versions are given a plain file URI.
            if (Build.VERSION.SDK_INT >= 25) {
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
    private void pickPhoto() {
        // A pending single-file callback uses the system image picker with request code 2.
        // Otherwise the selection held in Bimp is cleared and the album screen is opened.
        if(mUploadMessage!=null){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);//Pick an item from the data
            intent.setType("image/*");//从所有图片中进行选择
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent,2);
        }else{
            if (Bimp.tempSelectBitmap != null)
                Bimp.tempSelectBitmap.clear();
            Intent intent = new Intent(this, AlbumActivity.class);
            startActivity(intent);
        }
    }


}
