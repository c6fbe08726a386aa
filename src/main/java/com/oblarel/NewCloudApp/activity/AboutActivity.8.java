package com.oblarel.NewCloudApp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.alipay.sdk.app.PayTask;
import com.fingetprint.activity.FingerprintCore;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.alipay.OrderInfoUtil2_0;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.dbhelper.DataHelper;
import com.oblarel.NewCloudApp.plugin.AndroidBle;
import com.oblarel.NewCloudApp.plugin.BleDeviceInfo;
import com.oblarel.NewCloudApp.plugin.IBle;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener,
		SurfaceHolder.Callback {
	public static String WX_Outtradeno = "";
	public static String WX_attach = "";
	public static boolean iswxpaynew;
	public static String returnurl = "";
	public static String sdisInfo = "";
	public static String cookie = "";
	String DoWithTouchIDs;
	Context contexts;
	File file;
	String fileName;
	private FingerprintCore mFingerprintCore;
	private IBle mIBle;
	private boolean mIsBleServiceAlive;
	IWXAPI msgApi;
	PayReq req;
	Handler mHandler;
	String imgurl;
	String LoginUrls;
	String AccessTitles;
	String FallbackTitles;
	private FingerprintCore.IFingerprintResultListener mResultListener;

    /**
     * 保存图片
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
	
        @Override
        protected String doInBackground(String... params) {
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
                		while ((len = inSream.read(buffer)) != -1) {
                			outStream.write(buffer, 0, len);
                		}
                		outStream.close();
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
		DataHelper db = new DataHelper(AboutActivity.this);
		String discussgroupid = "";
		String trgFileabs;
		String sdpath = Environment.getExternalStorageDirectory().toString()
				+ File.separator + AboutActivity.this.getPackageName() + File.separator + "zip/"
				+ getResources().getString(R.string.appsid) + "/";

		private Context context;

		public Javascript(Context context) {
			this.context = context;
		}

		// 指纹识别
		@JavascriptInterface
		public void UseTouchIDFAS(String DoWithTouchID,String LoginUrl,String AccessTitle,String FallbackTitle) {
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
			startFingerprintRecognition();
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
					msg.what = 1;
					msg.obj = result;
					paymHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
		
		private void initIBle() {
			mIBle=new AndroidBle(AboutActivity.this);
		}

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

		private String statusCallBack(boolean status) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("status", status);
				Toast.makeText(AboutActivity.this, "status:"+status, 1).show();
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
			String peripherals=jsmethod_getPeripheral();
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:"+callback+"('"+peripherals+"');";
			mHandler.sendMessage(msg);
		}
		
		/**
		 * 初始化
		 */
		@JavascriptInterface
		public void BLinitManager(String callback){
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
			Map<String,BleDeviceInfo> peripheral =mIBle!=null?mIBle.getPeripheral():null;
			return getPeripheralCallBack(peripheral);
		}

		@JavascriptInterface
		public void CiticWxPay(String WX_appid,String WX_partnerid,String WX_prepayid,String WX_noncestr,String WX_sign,String WX_timestamp,String WX_outtradeno,String WX_data){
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

	}

}
