package com.oblarel.NewCloudApp.activity;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.yanzhenjie.permission.AndPermission;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public  class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener,SurfaceHolder.Callback
{

	Activity activity;

	Handler mHandler;

	String IsCutS;

	String CutWidthS;

	String CutHeightS;
	String showFunS;

	String uploadurl;

	String usernames;
	String userkeys;
	String usernamevalues;
	String userkeyvalues;
	boolean isupload;

	int R1,R2;

	String sourceTypes;
	String istouploads;
	public  boolean isopennewwindow;

	// Hands downloads over to an external viewer
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

			try
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			catch (Exception E)
			{
				Toast.makeText(AboutActivity.this, R.string.isBrowser, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Bridge exposed to the page's JavaScript
	public class Javascript {
		private Context context;

		private UUID[] getUUIDS() {
			return null;
		}

		@JavascriptInterface
		public void ExitApp() {

			Log.i("json", "exitapp");

			SharedPreferences sdata = getSharedPreferences("filename", 0);
			String isOpenGps=	sdata.getString("isOpenGps", "");
			String isResetCookies=	sdata.getString("cookie", "");



			if (!isOpenGps.equalsIgnoreCase("true"))
			{
				Intent serviceIntent = new Intent(AboutActivity.this,MyService.class);
				stopService(serviceIntent);
			}


			if (isResetCookies.equalsIgnoreCase("1"))
			{
				CookieSyncManager.createInstance(AboutActivity.this);
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeSessionCookie();
			}


			// Clear the stored header bar settings
			SharedPreferences.Editor updateInfo = getSharedPreferences("headbar",Activity.MODE_PRIVATE).edit();

			updateInfo.putString("HeadBars","");
			updateInfo.putString("BackKeyUseTypes","");
			updateInfo.putString("ShowCloseButton","");
			updateInfo.putString("otherparam","");
			updateInfo.putString("cookie","");
			updateInfo.putString("backgroundcolors", "");
			updateInfo.commit();


			SysApplication.getInstance().exit();
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
		}

		@JavascriptInterface
		public boolean Close(String data)
		{
			return true;
		}

		@JavascriptInterface
		public boolean Open(String data)
		{
			return true;
		}

		@JavascriptInterface
		public boolean IsOpen(String data)
		{
			return true;
		}

		@JavascriptInterface
		public boolean FileClose(String data)
		{
			return true;
		}

		@JavascriptInterface
		public void Ajax(String txt, String info)
		{
		}

		@JavascriptInterface
		public void Call(String text1, int id, String str) {
		}

		@JavascriptInterface
		public void UploadImage(String uploadpath,String showfuninfo,String usernameinfo,String userkeyinfo,String IsCut,String CutWidth,String CutHeight)
		{
			Log.i("abouttag","UploadImage1");

			istouploads = "1";

			// Each info arrives as "name:value"
			String[]u=usernameinfo.split(":");
			String[]k=userkeyinfo.split(":");

			if (u.length==2)
			{
				usernames=u[0];
				usernamevalues=u[1];

			}

			if (k.length==2)
			{
				userkeys=k[0];
				userkeyvalues=k[1];

			}

			showFunS=showfuninfo;
			uploadurl=uploadpath;
			IsCutS=IsCut;
			CutWidthS=CutWidth;
			CutHeightS=CutHeight;

			isupload = true;
			sourceTypes = "0";

			if (android.os.Build.VERSION.SDK_INT >= 23)
			{
				String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
				if(EasyPermissions.hasPermissions(AboutActivity.this, perms))
				{
					mHandler.sendEmptyMessage(6);
				}else{
                    AndPermission.with(context)
                            .runtime()

                            .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)

                            .start();
				}

			}
			else
			{
				mHandler.sendEmptyMessage(6);
			}

		}

		@JavascriptInterface
		public void SetAlipayInfo(String partner,String seller_id,String PrivateKey,String PublicKey)
		{
		}


		@JavascriptInterface
		public void QQLogin(String txt)
		{

		}


		@JavascriptInterface
		public String Download(String url, String filename)
		{

			return  filename;
		}

		@JavascriptInterface
		public void OpenNewWindow() {

			isopennewwindow=true;

		}

		@JavascriptInterface
		public void OpenBluetooth()
		{

		}


		@JavascriptInterface
		public void AnimationWay(String firstchoice,String startchoice)
		{

			// Animation pair R1/R2
			switch (Integer.parseInt(firstchoice))
			{
				case 0:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_out;
					break;
				case 1:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_out;
					break;
				case 2:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_out;
					break;
				case 3:R1=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_in;
					R2=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_out;
					break;
				default:
					break;
			}




			// Animation pair R3/R4
			switch (Integer.parseInt(startchoice))
			{
				case 0: R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_right_left_out;
					break;
				case 1:R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_up_down_out;
					break;
				case 2:R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_left_right_out;
					break;
				case 3:R3=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_in;
					R4=com.oblarel.NewCloudApp.appbywta.R.anim.from_down_up_out;
					break;
				default:
					break;
			}

		}


	}
}
