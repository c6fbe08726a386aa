package com.oblarel.NewCloudApp.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.filebrowse.FormFile;
import com.oblarel.NewCloudApp.filebrowse.SocketHttpRequester;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.oblarel.NewCloudApp.wxpay.HttpUtil;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

public class AboutActivity  extends BaseActivity implements UploadUtil.OnUploadProcessListener,SurfaceHolder.Callback {

	public static String WX_APP_IDS="";
	public static String WX_API_KEYS="";

	String WX_APP_ID;
	IWXAPI loginmsgApi;
	private  boolean hasSurface;
	public static  String sharecallbacks=null;
	String platformname;
	public static boolean isWXLogin=false;
	public static String WX_CODE="";
	String titles, conabstracts, info;
	String xcxcallfunctions;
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
	/** The list. */
	ArrayList<String> list, picPathList;

	/** The file. */
	File file;
	String DoWithGPSes;
	String callfunctions;
	int poses;
	public RelativeLayout back_layout;
	String returnDataTypes="";
	public LocationClient mLocationClient;
	Handler mHandler;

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
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							unionid = obj.getString("unionid");

						} catch (JSONException e) {
							e.printStackTrace();
						}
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
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			poses=poses+1;
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			StringBuffer sb = new StringBuffer();
			sb.append(latitude);
			String str=sb.toString();
			sb = new StringBuffer();
			sb.append(longitude);
			String str2=sb.toString();
			if(str != null && str.length()!=0)
			{
				if(poses == 1){
					mLocationClient.stop();
					if (DoWithGPSes != null && DoWithGPSes.length() != 0) {
						StringBuffer sb1 = new StringBuffer("javascript:");
						sb1.append(DoWithGPSes);
						sb1.append("('");
						sb1.append(str);
						sb1.append("','");
						sb1.append(str2);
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
						sb1.append(str);
						sb1.append(",\"longitude\":");
						sb1.append(str2);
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

							responsechild.put("latitude", str);
							responsechild.put("longitude", str2);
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


	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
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
			String str = strings[0], ownOper = strings[1];
			if (url == null) {
				System.out.println("读取url地址失败");
			}
			try {
				int postCode = 0;
				String resultxe = null;
				String returnCharset = null;
				List<NameValuePair> postList = new ArrayList<NameValuePair>();
				Map<String, String> params = new HashMap<String, String>();
				JSONObject json;
				json = new JSONObject(str);

				String url = json.has("url") ? json.getString("url") : null;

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
				if (json.has("headers")) {
					headers = json.getString("headers");
					headers = headers.substring(headers.indexOf("{") + 1,
							headers.lastIndexOf("}"));
					String[] hearder = headers.split(",");
					for (int i = 0; i < hearder.length; i++) {
						String headerBD[] = hearder[i].split(":");
						req.addHeader(headerBD[0].replaceAll("\"", ""),headerBD[1].replaceAll("\"", ""));
					}
				}

				String report = json.has("report") ? json.getString("report")
						: null;
				String returnAll = json.has("returnAll") ? json
						.getString("returnAll") : null;

				String[] pairs = null;
				String file = json.has("file") ? json.getString("file") : null;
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
					data = data.substring(data.indexOf("{") + 1, data.lastIndexOf("}"));
					String[] dataPairs = data.split(",");
					for (int i = 0; i < dataPairs.length; i++) {
						String post[] = dataPairs[i].split(":");
						NameValuePair pair = new BasicNameValuePair(post[0].replaceAll("\"", ""), post[1].replaceAll("\"", ""));
						postList.add(pair);
						params.put(post[0], post[1]);
					}
				}

				if (method.equalsIgnoreCase("post")) {
					try {
						req.setEntity(new UrlEncodedFormEntity(postList,"UTF-8"));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					if(picPathList.size() >0)
					{
						FormFile[] fileArr = new FormFile[picPathList.size()];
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
						String rep = resultZ.get("msg").toString();
						strResult = rep;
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
							returnCharset = res.getFirstHeader(
									"Content-Type").toString();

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
						returnCharset = res.getFirstHeader(
								"Content-Type").toString();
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
				if (returnCharset != null) {
					if (returnCharset.length() > 0) {
						/**
						 * 当前得到返回的数据格式为xml或者json, 此判断相关未做处理
						 */
						String[] contentType = returnCharset.split(";");
						if (returnCharset.contains("json")) {
							dateStr = strResult;
						} else if (returnCharset.contains("xml")) {
							dateStr = strResult;
						} else if (returnCharset.contains("text")) {
							dateStr = strResult;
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
				dateStr += "," + hashMapToJson(map);


				StringBuilder builder = new StringBuilder("javascript:YdbOpen.resultForCallback");
				builder.append("(");
				builder.append(ownOper);
				builder.append(",[");
				builder.append(dateStr);
				builder.append("]);");


				webView.loadUrl(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataFrom.toString();
		}

		private String hashMapToJson(HashMap<String, Object> ar) {
			StringBuilder sb = new StringBuilder("{");
			Set<Map.Entry<String, Object>> set = ar.entrySet();
			for (Iterator<Map.Entry<String, Object>> it = set.iterator(); it
					.hasNext();) {
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it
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

	/** The web view. */
	public static PullableWebView webView;

	/** The accessurl string. */
	String accessUrls = "";

	/** The activity. */
	Activity activity;

	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// 新浪微博和系统短信只分享文本
			if (SinaWeibo.NAME.equals(platform.getName()) ||ShortMessage.NAME.equals(platform.getName())) {
				if(titles == null || titles.equalsIgnoreCase(""))
					titles=getResources().getString(R.string.appname);
				paramsToShare.setText(titles+"---"+conabstracts+info);
			}

			if(ShortMessage.NAME.equals(platform.getName())){
				paramsToShare.setImagePath("");
				paramsToShare.setImageUrl("");
			}
			if (sharecallbacks != null) {
				platformname=platform.getName();
			} else
				platformname="";

		}

	}

}
