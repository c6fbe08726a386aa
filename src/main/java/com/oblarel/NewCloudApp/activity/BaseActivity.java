package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the app's web screens share: the config, the menu, the page to load and the unzipped art. */
public class BaseActivity extends Activity implements View.OnClickListener {
    /** The settings (Detail's cache); entry 0 holds every key. */
    List<Map<String, String>> receiveDate;
    /** The menu, one item per tab. */
    List<MenuInfo> infosorts;
    /** The page this screen was started for (extra "weburl"). */
    String Weburl;
    Context context;
    /** Where downloaded art and config are unzipped; files there replace the built-in ones. */
    String imagurlpathunzip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Weburl = getIntent().getStringExtra("weburl");
        imagurlpathunzip = unzipPath(this);
    }

    static String unzipPath(Context c) {
        return Environment.getExternalStorageDirectory() + "/" + c.getPackageName() + "/logo/";
    }

    /** The image at path, or null when there is no such file. */
    public Bitmap getImageDrawable(String path) {
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    /** The menu from the unzipped fileName when asked and present, else from the resource xmlRes. */
    public List<MenuInfo> getXmlInfo(int xmlRes, boolean fromUnzipped, String fileName) {
        return readXml(this, xmlRes, fromUnzipped ? imagurlpathunzip + fileName : null, null);
    }

    /**
     * Reads the menu items of file (when it exists) or of xmlRes; when settings is not null, each
     * {@code <setting>} element is added to it as a map of its attributes.
     */
    static List<MenuInfo> readXml(Context c, int xmlRes, String file, List<Map<String, String>> settings) {
        List<MenuInfo> menu = new ArrayList<MenuInfo>();
        InputStream in = null;
        try {
            XmlPullParser p;
            if (file != null && new File(file).isFile()) {
                in = new FileInputStream(file);
                p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
            } else {
                p = c.getResources().getXml(xmlRes);
            }
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if (p.getName().equals("menu")) {
                    menu.add(new MenuInfo(p.getAttributeValue(null, "name"),
                            p.getAttributeValue(null, "weburl"), p.getAttributeValue(null, "refresh")));
                } else if (p.getName().equals("setting") && settings != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < p.getAttributeCount(); i++) {
                        map.put(p.getAttributeName(i), p.getAttributeValue(i));
                    }
                    settings.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return menu;
    }

    /** The screen's own views; subclasses look them up here. */
    public void getview() {
    }

    @Override
    public void onClick(View v) {
    }
}
