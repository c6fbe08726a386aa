package com.oblarel.NewCloudApp.activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.blankj.utilcode.util.DeviceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.dbhelper.DataHelper;
import com.oblarel.NewCloudApp.dbhelper.HashmapToJson;
import com.oblarel.NewCloudApp.filedir.CompressUtil;
import com.oblarel.NewCloudApp.filedir.CopyFileOperate;
import com.oblarel.NewCloudApp.filedir.DeleteDirectory;
import com.oblarel.NewCloudApp.filedir.ReadFromFile;
import com.oblarel.NewCloudApp.filedir.RenameFileOperate;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;
import com.oblarel.NewCloudApp.utility.NetUtil;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.oblarel.NewCloudApp.wxpay.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.lingala.zip4j.exception.ZipException;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
	static String myPageTitle = "";
	ArrayList<String> list;
	String ishardwareas;
	boolean isnewback;
	boolean isbackimage;
	String newmypagetitle;
	String YDBtitle;
	String WX_APP_ID;
	String WX_MCH_ID;
	String WX_API_KEY;
	IWXAPI msgApi;
	PayReq req;
	Map<String, String> resultunifiedorder;
	StringBuffer sb;
	public static String WX_Outtradeno = "";
	public static String WX_attach = "";

	Handler mHandler;

	File file;

	public class Javascript {
		private Context context;

		DataHelper db = new DataHelper(AboutActivity.this);
		String sdpath = Environment.getExternalStorageDirectory().toString() + File.separator
				+ getPackageName().toString() + File.separator + "zip/" + getResources().getString(R.string.appsid)
				+ "/";
		String trgFileabs;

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

				File file = new File(rawPath);
				if (!file.exists()) {
					file.createNewFile();
				}
				OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(file), encoding);
				BufferedWriter writer = new BufferedWriter(write);
				writer.write(fileContent);
				writer.close();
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
			String re = "";
			re = ReadFromFile.read(filepath, encoding);
			return re;
		}

		@JavascriptInterface
		public String FileOpen(String jsonstr) throws JSONException, IOException {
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

			boolean re = ReadFromFile.write(filepath, appendtext, encoding);
			return re;
		}

		@JavascriptInterface
		public boolean ArchiveZip(String jsonstr) throws JSONException, ZipException {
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

			if (filetypearr != null) {

				for (int i = 0; i < filetypearr.length; i++) {
					for (int j = 0; j < filesarr.length; j++) {
						if (filesarr[j].isFile() && filesarr[j].getName().endsWith(filetypearr[i])) {
							filePathes.add(filesarr[j].getAbsolutePath());
						}
					}
				}
			}
			return CompressUtil.AddFilesDeflateComp(filePathes, targetPath);
		}

		@JavascriptInterface
		public boolean UnArchiveZip(String jsonstr) throws JSONException, ZipException {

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

			return this.sdpath + relPath.replace("\"", "").trim();

		}

		@JavascriptInterface
		public String hashMapToJson(HashMap map) {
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

			Log.i("abouttag", img + "abouttagimg" + imgurl);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.putExtra("imgurl", imgurl);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void IsFixedBottomMenu(String fix) {

			if (ZitianNewsActivity.isfix) {
				ZitianNewsActivity.getisFixKeyboard(fix);
			}

		}

		@JavascriptInterface
		public void OpenWithSafari(String url) {
			try {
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
			String returnString = HttpDataUtils.PushMsgConnection(jsMsg, AboutActivity.this);
			String jscode = "javascript:" + func + "( '" + returnString + " ');";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = jscode;
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void SetWxpayInfo(String bodyinfo, String notifururl, String totalFee, String out_tradeno_NewC,
				String attach) {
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
				String fee = String.valueOf(
						Double.valueOf(new BigDecimal(totalFee).multiply(new BigDecimal("100")).doubleValue()).intValue());
				param.add(new BasicNameValuePair("total_fee", fee));
				param.add(new BasicNameValuePair("trade_type", "APP"));

				String sign = Util.genPackageSign(param, WX_API_KEY);
				param.add(new BasicNameValuePair("sign", sign));
				xmlstring = Util.toXml(param);

			} catch (Exception e) {
				Log.e("TAG", "genProductArgs fail, ex = " + e.getMessage());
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
			if (resultunifiedorder.containsKey("return_msg")) {
				String return_msg = resultunifiedorder.get("return_msg");
				if (return_msg != null && return_msg.length() > 0 && !return_msg.contains("OK")) {
					Toast.makeText(getApplication(),return_msg,Toast.LENGTH_LONG).show();
				}
			}

		}

		@JavascriptInterface
		public void WXLogin(String regUrl, String logUrl) {

			SetWxlogin(regUrl, logUrl);

		}

		@JavascriptInterface
		public void SetReturnButtonMode(String isnew) {

			Log.i("abouttag", "SetReturnButtonMode" + isnew);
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
			ishardwareas = isshowhardware;

		}

		@JavascriptInterface
		public void GetWifiSsid(String f) {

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

	}

}
