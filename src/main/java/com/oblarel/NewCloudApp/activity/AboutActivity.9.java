package com.oblarel.NewCloudApp.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.plugin.BleUtil;
import com.oblarel.NewCloudApp.plugin.BrightnessTools;
import com.oblarel.NewCloudApp.plugin.GpsInfo;
import com.oblarel.NewCloudApp.plugin.IBle;
import com.oblarel.NewCloudApp.plugin.Navigator;
import com.oblarel.NewCloudApp.plugin.PhoneInfo;
import com.oblarel.NewCloudApp.plugin.VideoActivity;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.DecodeImage;
import java.net.URISyntaxException;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
    String id;
    private BluetoothAdapter mBluetoothAdapter;

    private IBle mIBle;
    private boolean mIsBleServiceAlive;

    String scanlocalcallback;
    String scanwebcallback;
    String scanwebresult;
    WebSettings settings;

    Handler mHandler;

    AlertDialog build;

    String isfullscreen;
    String isShowLandcape;
    String screenoreation;
    boolean statusBarHidden;
    String isopenapp;

    // JavaScript bridge: exposes Bluetooth, navigation, device info, app launching and display controls to the web page.
    public class Javascript {
    String discussgroupid = "";

    private Context context;

        @JavascriptInterface
        public void NavigatorBaidu() {
            Navigator.bMapNavigation(getApplicationContext());
        }
        @JavascriptInterface
        public void NavigatorBaiduPath(String startlat, String startlng, String endlat, String endlng) {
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
            Navigator.aMapPath(AboutActivity.this,"云打包", startlat,startlng, endlat, endlng, startname, endname);
        }
        @JavascriptInterface
        public void NavigatorGoogle() {
            Navigator.gMapNavigation(getApplicationContext());
        }
        @JavascriptInterface
        public void NavigatorInfo(String callfun) {
            discussgroupid = Navigator.install(getApplicationContext());
            String call="javascript: " +callfun+"('"+discussgroupid+"');";
            Message msg=new Message();
            msg.what=14;
            msg.obj=call;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void GpsState(String callfun) {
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
            intent = new Intent();
            intent.putExtra("videopath", videourl);
            intent.setClass(getApplicationContext(), VideoActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetBaseInfo(String callfun) {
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
            isopenapp = b;
        }

        @JavascriptInterface
        public void ScanLocalImg(String callback) {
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
        public void ScanWebImg(final String imageurl, String callback) {
            scanwebcallback = callback;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        scanwebresult  = DecodeImage.handleQRCodeFormBitmap(getBitmap(imageurl)).getText();
                    }catch (Exception e) {
                        scanwebresult = getResources().getString(R.string.zxingerror);
                    }

                    // escape the decoded text so it stays inside the JS string literal
                    String escapedResult = scanwebresult == null ? null : scanwebresult.replace("\\", "\\\\")
                            .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                    String str = "javascript:" + scanwebcallback + "( '" + escapedResult + " ');";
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
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetAppInfo(String callbackfun ) {
            SharedPreferences prefs = getSharedPreferences("filename", 0);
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
            screenoreation = str;
            Log.i("abouttag",str+"--str");
            Message msg = new Message();
            msg.what = 100;
            msg.obj = str;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void IsShowLandcape( String str ) {
            isShowLandcape = str;
            Log.i("abouttag",isShowLandcape+"javascript");
        }

        @JavascriptInterface
        public void copyPasteboardText(String discussgroupid) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(discussgroupid);
        }

        @JavascriptInterface
        public void statusBarHidden(String b) {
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
            BrightnessTools.setBrightness(AboutActivity.this, (int)(tobebrighteness) );

            //保存到系统设置里
            BrightnessTools.saveBrightness(contentResolver, tobebrighteness);
        }

        @JavascriptInterface
        public void SetFontSize() {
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

        public String jsmethod_initManager(){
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
}

}
