package com.oblarel.NewCloudApp.activity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fingetprint.activity.FingerprintCore;
import com.fingetprint.activity.FingerprintUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.ansyimageutil.FileManager;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.GetPathFromUri;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.decode.RGBLuminanceSource;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {

	public static PullableWebView webView;

	Uri resulturi;
	String filepath;
	File temps;
	private Timer mTimer;

	String accpettypes;
	ValueCallback<Uri> mUploadMessage;
	ValueCallback<Uri[]> uploadFiles;
	Context contexts;
	String userkeyvalues, usernamevalues;
	String userkeys, usernames;
	RelativeLayout releative;
	RelativeLayout releativeselect;
	RelativeLayout fingerdialogcancels;
	RelativeLayout fingerdialogconfirms;
	RelativeLayout cancel;
	private Animation animHide;
	String uploadurl;
	TextView fingertextview;
	TextView fingerother;
	View fingernewview;
	String newfrom;
	String id;
	String menubar;
	ArrayList<String> picPathList;
	String LoginUrls;
	GetImage newgetimage;
	String IsCutS, CutWidthS, CutHeightS, showFunS;
	Handler mHandler;
	Handler mHandlerfinger;
	ArrayList<String> list;
    private FingerprintCore mFingerprintCore;
	private MyReceiver receiver;
	boolean isaddlist;
	boolean isupload;// 是否上传
	String istouploads;
	boolean ischooseimage;
	int choosecallbackid;
	String scanlocalcallback;
	String DoWithTouchIDs;
	String AccessTitles, FallbackTitles;
	AlertDialog fingerbuild;
	int fingerpos;
	private Handler mhandlers;

	//选择文件或者平台图库
	private void pickFile() {

		Intent newIntent = new Intent();
		newIntent.setAction(Intent.ACTION_GET_CONTENT);
		newIntent.addCategory(Intent.CATEGORY_OPENABLE);
		if (this.accpettypes != null && this.accpettypes.length() != 0) {
			newIntent.setType(this.accpettypes);
		} else {
			newIntent.setType("*/*");
		}
		// Request code 100 identifies this picker in onActivityResult. An empty accpettypes allows
		// any type.
		this.startActivityForResult(newIntent, 100);

	}
	/**
     * 识别本地二维码图片
     * @param path 图片路径
     * @return 识别结果，失败时为null
     */
	public com.google.zxing.Result scanningImage(String path) {
		Log.i("sacnresult", path+"---path");
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// The hint makes the reader decode the QR payload as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码
		Bitmap scanBitmap;
		File file=new File(path);
		// The size is compared in whole KiB, so only files above 1024 KiB are sampled down. A file
		// of 1,049,599 bytes gives 1024 and is decoded at full size.
		if (file.length()/1024>1024) {//如果是大于1M就压缩
			BitmapFactory.Options options=new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight and returns no pixels. The flag
			// must be cleared before the second decode.
			options.inJustDecodeBounds=true;
			scanBitmap=BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds=false;
			// The sample size aims for a height of about 200 px. A 4000 px tall image gives 20, so
			// it is read at roughly 1/20 scale. Images shorter than 200 px give 0, which is raised
			// to 1.
			int be=(int)(options.outHeight/(float)200);
			if (be<=0) {
				be=1;
			}
			options.inSampleSize=be;
			scanBitmap=BitmapFactory.decodeFile(path, options);
		}else {
			scanBitmap=BitmapFactory.decodeFile(path);
		}

		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			Log.i("sacnresult", reader.decode(bitmap1, hints)+"---");
			return reader.decode(bitmap1, hints);
		} catch (Exception e) {
			Log.i("sacnresult", e+"---");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String resultIntent;
		// Request 80 is the local QR image pick. Result code 10 is accepted here as well as
		// RESULT_OK.
		if (((resultCode == this.RESULT_OK) || (resultCode == 10)) && (requestCode == 80)) {

			String picPath = null;
			// 本地二维码识别
			try {
				picPath = GetPathFromUri.getPath(AboutActivity.this, data.getData());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			com.google.zxing.Result pictureReuslt = scanningImage(picPath);
			String result;
			if (pictureReuslt==null) {
				result="";
				result+=getResources().getString(R.string.zxingerror);
			}else {
				result = pictureReuslt.getText();

			}
			// 转义后再放入单引号字符串中
			if (result != null) {
				// Backslashes are doubled first so the escapes added for quotes and newlines are
				// not escaped a second time. For example, a'b becomes a\'b, and the result is safe
				// inside the single-quoted JavaScript argument built below.
				result = result.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			}
			String onlyLocalJavascriptCode = "javascript:" + scanlocalcallback + "( '" + result + " ');";
			Message message = new Message();
			message.what = 14;
			message.obj = onlyLocalJavascriptCode;
			mHandler.sendMessage(message);

		} else if (!((resultCode == this.RESULT_OK) || (resultCode == 10))) {
			if (this.mUploadMessage != null) {
				this.mUploadMessage.onReceiveValue(null);
				this.mUploadMessage = null;
			}
			if (this.uploadFiles != null) {
				this.uploadFiles.onReceiveValue(null);
				this.uploadFiles = null;
			}
			picPathList.add(picPath);
		} else {

			if (requestCode == 2) {
				try {
					resulturi = data.getData();
					picPath = GetPathFromUri.getPath(this, resulturi);
				} catch (Exception e) {
					e.printStackTrace();
					picPath = null;
				}
			} else if (requestCode == 50) {
				picPath = filepath;
			} else if (requestCode == 110) {
				try {
					resultIntent = data.getStringExtra("result");
					picPath = resultIntent;
				} catch (Error e) {
					Log.i("zip", "error" + e);
					picPath = null;
				} // 压缩
			} else {
				try {
					if (data != null && resultCode == Activity.RESULT_OK) {
						resulturi = data.getData();
					} else {
						resulturi = null;
					}
					if (resulturi != null) {
						if (resulturi.toString().startsWith("file:")) {
							picPath=resulturi.toString().replace("file://", "");
						}else {
							picPath = GetPathFromUri.getPath(this, resulturi);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					picPath = null;
				}
			}
			// The extension match is case-sensitive, so a name ending in .JPG is handled by the
			// generic branch below.
			if (picPath != null && (picPath.endsWith(".jpg") || picPath.endsWith(".png") || picPath.endsWith(".jpeg") || picPath.endsWith(".gif") || picPath.endsWith(".bmp"))) {
				if (isupload) {
					// 压缩图片
					if (IsCutS.equalsIgnoreCase("1")) {
						if (requestCode == 3) {
							if (temps != null) {
								// 裁剪后在显示
								setPicToView(Uri.fromFile(temps));
							}
						} else {
							temps = newgetimage.DisplayImage(picPath);
							startPhotoZoom(Uri.fromFile(temps));
						}
					} else {
						// CutWidthS and CutHeightS must be numeric strings here, or parseInt
						// throws NumberFormatException.
						int Wint = Integer.parseInt(CutWidthS);
						int Hint = Integer.parseInt(CutHeightS);
						picPath = newgetimage.displayImage(picPath, Wint, Hint, "0");// 加入压缩的过程
						toUploadFile(picPath, uploadurl);
					}
				} else {
					// Without upload, the chosen file is handed back to the page's file input
					// through whichever chooser callback is pending. Each callback is cleared
					// after use so it is answered only once.
					Uri malert = Uri.fromFile(new File(picPath));
					releativeselect.setVisibility(View.GONE);
					if (this.mUploadMessage != null) {
						this.mUploadMessage.onReceiveValue(malert);
						this.mUploadMessage = null;
					}
					if (this.uploadFiles != null) {
						this.uploadFiles.onReceiveValue(new Uri[] { malert });
						this.uploadFiles = null;
					}
				}

			} else if (picPath != null && picPath.endsWith(".mp4")) {
				if (isupload) {
					if (picPath != null) {
						toUploadFile(picPath, uploadurl);
						picPathList.add(picPath);
					} else {
						Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
					}
				} else {
					Uri malert = Uri.fromFile(new File(picPath));
					picPathList.add(picPath);
					releativeselect.setVisibility(View.GONE);
					if (this.mUploadMessage != null) {
						this.mUploadMessage.onReceiveValue(malert);
						this.mUploadMessage = null;
					}
					if (this.uploadFiles != null) {
						this.uploadFiles.onReceiveValue(new Uri[] { malert });
						this.uploadFiles = null;
					}
				}
			} else {
				// This branch covers files that are neither images nor mp4. They are passed on
				// only when a URI was actually returned.
				if (resulturi != null) {
					if (isupload) {
						if (picPath != null) {
							Log.i("picPath", picPath + uploadurl);
							toUploadFile(picPath, uploadurl);
						} else {
							Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();
						}
					} else {
						releativeselect.setVisibility(View.GONE);
						if (this.mUploadMessage != null) {
							this.mUploadMessage.onReceiveValue(resulturi);
							this.mUploadMessage = null;
						}
						if (this.uploadFiles != null) {
							this.uploadFiles.onReceiveValue(new Uri[] { resulturi });
							this.uploadFiles = null;
						}
					}
				} else {
					Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();
					if (this.mUploadMessage != null) {
						this.mUploadMessage.onReceiveValue(null);
						this.mUploadMessage = null;
					}
					if (this.uploadFiles != null) {
						this.uploadFiles.onReceiveValue(null);
						this.uploadFiles = null;
					}
				}
			}

			picPathList.add(picPath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent();
		intent.putExtra("path", picPath);
		intent.putExtra("width", "" + CutWidthS);
		intent.putExtra("height", "" + CutHeightS);
		intent.putExtra("about", "about");
		intent.setClass(AboutActivity.this, CropImageActivity.class);
		startActivity(intent);
	}

	private String picPath;

	private void setPicToView(Uri contentUri) {
		try {
			Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(contentUri));
			// Millisecond timestamps name the saved file, so two saves in the same millisecond
			// would share a path.
			picPath=FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
			FileOutputStream out = new FileOutputStream(picPath);
			// The bitmap is written at full JPEG quality before the upload starts, but the stream
			// is flushed and closed only afterwards.
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			toUploadFile(picPath, uploadurl);
			photo.recycle();
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 上传服务器响应回调
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {

		// Upload callbacks are forwarded to mhandlers as messages so the handler, not the upload
		// caller, reacts to them. Codes: 2 is done, 4 is the initial size, 5 is progress.
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = responseCode;
		msg.obj = message;
		mhandlers.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = 5;
		msg.arg1 = uploadSize;
		mhandlers.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = 4;
		msg.arg1 = fileSize;
		mhandlers.sendMessage(msg);
	}

	// 文件上传接口
	public void toUploadFile(String attachment, String url) {
		String newJavascriptCode;
		// When istouploads is "0", nothing is sent to a server. The local path is returned to the
		// page instead, either as a chooseImage result or through showFunS.
		if (istouploads.equalsIgnoreCase("0")) {
			if (ischooseimage) {
				try {
					JSONArray info=new JSONArray();
					JSONArray data=new JSONArray();//临时文件路径
					data.put(attachment);
					JSONObject chooseData=new JSONObject();
					chooseData.put("tempFilePaths",data);
					chooseData.put("errMsg","chooseImage:ok");
					info.put(chooseData);
					// The JSONArray is turned into a JSON literal by string concatenation, so it
					// is passed to the callback as a JavaScript array.
					String newcallbackurl="javascript:window.frames['service'].wx.resultForCallback("+choosecallbackid+","+info+");";
					ischooseimage=false;
					Log.i("abouttag", newcallbackurl+"--choose");
					Message message = new Message();
					message.what = 14;
					message.obj = newcallbackurl;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				String quotedAttachment = attachment;
				if (quotedAttachment != null) {
					// This uses the same escaping order as the scan result: backslash first, then
					// quote, newline and carriage return, so the path cannot end the single-quoted
					// argument early.
					quotedAttachment = quotedAttachment.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
				}
				newJavascriptCode = "javascript:" + showFunS + "( '" + quotedAttachment + " ');";
				Message message = new Message();
				message.what = 14;
				message.obj = newJavascriptCode;
				mHandler.sendMessage(message);
			}

		} else {
			UploadUtil newUp = UploadUtil.getInstance();
			newUp.setOnUploadProcessListener(AboutActivity.this); // 设置监听器监听上传状态
			Map<String, String> params = new HashMap<String, String>();
			// The parameter names come from usernames and userkeys. If both names are equal, the
			// second put replaces the first value.
			params.put(usernames, usernamevalues);
			params.put(userkeys, userkeyvalues);
			newUp.uploadFile(new String[] { attachment }, "file", url, params);
		}

	}

	/**
	 * Called as part of the activity lifecycle when an activity is going into
	 * the background, but has not (yet) been killed. The counterpart to
	 * onResume().
	 * 当一个activity失去焦点，但是还没有完全销毁时调用
	 */
	@Override
	protected void onPause() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not currently
		// registered.
		unregisterReceiver(receiver);// 注销广播接收器
		super.onPause();
		newfrom.equalsIgnoreCase("xiaomi");

		try {
			// Leaving the screen while the picker panel is open cancels the pending chooser with
			// null, so the page is not left waiting.
			if (webView != null && releativeselect.isShown()) {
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
		} catch (Exception ex) {

		}
	}

	/**
	 * 给webiew中的图片，添加点击事件
	 * 
	 */
	private void addImageClickListner() {
		// Only img elements with Is9VImg="true" that are not wrapped in a link are collected into
		// mydata. The trailing comma is removed before the list is closed, and only those images
		// get a click handler that calls imagelistner.openImage.
		webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
				+ "var mydata=\"{root:[\";" 
				+ "for(var j=0;j<objs.length;j++){" 
				+ "if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue; "
			    + "mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";"
				+ "}"
				+ "var lastIndDot = mydata.lastIndexOf(',');" 
				+ "if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);"
				+ "mydata+=\"]}\";"
				+ "for(var i=0;i<objs.length;i++)  " 
				+ "{"
				+ "objs[i].onclick=function(){ if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src);  }" 
				+ " }"
				+ "})()".toString());
	}

    private void cancelFingerprintRecognition(){
    	// Resetting fingerpos lets the retry animation run again on the next attempt.
    	fingerpos=0;
    	mFingerprintCore.cancelAuthenticate();
    }
	private void startFingerprintRecognition(){
		contexts=this;
		Log.i("finger", "指纹识别");
		if (mFingerprintCore.isSupport()) {
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
            	Toast.makeText(this, getResources().getString(R.string.fingerprint_recognition_not_enrolled), Toast.LENGTH_SHORT).show();
            	FingerprintUtil.openFingerPrintSettingPage(this);
        		// The page callback gets 0 when no fingerprint is enrolled, the same value as when
        		// the device lacks support.
        		String temp="javascript:" + DoWithTouchIDs + "(0);";
            	Log.i("abouttag", temp+"--response");
				Message message = new Message();
				message.what = 14;
				message.obj = temp;
				mHandler.sendMessage(message);
                return;
            }
            // The dialog is created before authentication starts, so mHandlerfinger and its views
            // exist when the first result arrives.
            ShowDialog(this, 1);
            fingerpos=0;
            mFingerprintCore.startAuthenticate();
        } else {
        	Toast.makeText(this, getResources().getString(R.string.fingerprint_recognition_not_support), Toast.LENGTH_SHORT).show();
    		String temp="javascript:" + DoWithTouchIDs + "(0);";
        	Log.i("abouttag", temp+"--response");
			Message message = new Message();
			message.what = 14;
			message.obj = temp;
			mHandler.sendMessage(message);
        }
	}

	//初始化dialog
	public void ShowDialog(Activity context, int type){
		if (type==1) {//指纹识别
			RelativeLayout configDialog=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_fingerdialog, null);
			fingerbuild=new AlertDialog.Builder(context).create();
			// The dialog is not cancelable, so it closes only through the two buttons, and both of
			// them also cancel authentication.
			fingerbuild.setCancelable(false);
			fingerbuild.show();
			// The custom content is set after show(), once the dialog window has been created.
			fingerbuild.getWindow().setContentView(configDialog);
			fingertextview=(TextView) fingerbuild.findViewById(R.id.fingertextview);
			fingerother=(TextView) fingerbuild.findViewById(R.id.fingerother);
			fingernewview=(View)fingerbuild.findViewById(R.id.fingernewview);
			fingertextview.setText(AccessTitles);
			fingerdialogcancels=(RelativeLayout)fingerbuild.findViewById(R.id.fingerdialogcancels);
			fingerdialogconfirms=(RelativeLayout)fingerbuild.findViewById(R.id.fingerdialogconfirms);
			mHandlerfinger=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						Animation anim=AnimationUtils.loadAnimation(contexts, R.anim.fingerprint);
						fingertextview.setText(getResources().getString(R.string.fingerprint_again));
						// When fingerpos is 1, the text changes without the shake animation.
						if (fingerpos!=1) {
							fingertextview.startAnimation(anim);
						}
						fingerdialogcancels.setVisibility(View.VISIBLE);
						fingernewview.setVisibility(View.VISIBLE);
						fingerother.setText(FallbackTitles);
						break;
					case 1:
						fingertextview.setText(msg.obj.toString());
						fingerdialogcancels.setVisibility(View.GONE);
						fingernewview.setVisibility(View.GONE);
						break;

					default:
						break;
					}
				}
			};
			fingerdialogconfirms.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					fingerbuild.dismiss();
					cancelFingerprintRecognition();
				}
			});
			fingerdialogcancels.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					fingerbuild.dismiss();
					cancelFingerprintRecognition();
					// The fallback button loads LoginUrls only when it is non-empty.
					if (!(LoginUrls==null||LoginUrls.length()==0)) {
						Message message = new Message();
						message.what = 14;
						message.obj = LoginUrls;
						mHandler.sendMessage(message);
					}
				}
			});
		}
	}

	public String getURLDecoder(String str){
		try {
			// If URL decoding fails, the string is re-read as UTF-8 bytes. If that also fails, the
			// input is returned unchanged.
			str=URLDecoder.decode(str,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				str=new String(str.getBytes(),"UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return str;
	}

	//处理后退键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each branch below sets ZitianNewsActivity.isonkeydown to show whether this screen took
		// the back press.
		Log.i("abouttag","fanhui"+inCustomView());
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				ZitianNewsActivity.isonkeydown=true;
				if (mTimer != null) {
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;
				}
				// Leaving a custom view stops mTimer first, then restores the normal window and
				// the bottom bar.
				hideCustomView();
				quitFullScreen();
				ZitianNewsActivity.getBottomvisible(menubar);
			} else {
				if (releativeselect.isShown()) {
					ZitianNewsActivity.isonkeydown=true;
					releativeselect.setVisibility(View.GONE);
					if (mUploadMessage != null) {
						mUploadMessage.onReceiveValue(null);
						mUploadMessage = null;
					}
					if (uploadFiles != null) {
						uploadFiles.onReceiveValue(null);
						uploadFiles = null;
					}
				} else if (releative.isShown()) {
					ZitianNewsActivity.isonkeydown=true;
					// The panel is set to GONE only when the hide animation ends, so it stays
					// visible while animating.
					animHide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							releative.setVisibility(RelativeLayout.GONE);
						}

					});
					releative.clearAnimation();
					releative.startAnimation(animHide);
				} else if (list.size() >= 2) {
					isaddlist=true;
					ZitianNewsActivity.isonkeydown=true;
					// The second-to-last entry in list is the previous page. Going back needs at
					// least two entries.
					String url=list.get(list.size()-2).toString();
					Log.i("abouttag",url+"list");
					Message message = new Message();
					message.what = 14;
					message.obj = url;
					mHandler.sendMessage(message);
					message = new Message();
					message.what = 14;
					message.obj = url;
					mHandler.sendMessage(message);
					webView.clearHistory();
				}else {
					ZitianNewsActivity.isonkeydown=false;
				}
			}
		}
		// This always returns false, so the key event is reported as unhandled.
		return false;
	}


}
