/* Stand-in for the utilcodex library, which can't load here: see Utils. */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

	/** Shows the text briefly, from any thread. */
	public static void showShort(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
