package com.fingetprint.activity;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint authentication over Android's FingerprintManager (Android 6 and later; earlier
 * devices are not supported). One authentication runs at a time; results of an authentication
 * that was cancelled or replaced are dropped.
 */
public class FingerprintCore {

	public interface IFingerprintResultListener {
		void onAuthenticateSuccess();

		/** A finger was read but not recognised; the sensor keeps listening. helpId is -1. */
		void onAuthenticateFailed(int helpId);

		/** Authentication ended without success (locked out, timed out, hardware error...). */
		void onAuthenticateError(int errMsgId, String errString);

		void onStartAuthenticateResult(boolean isSuccess);
	}

	private FingerprintManager manager;
	private IFingerprintResultListener listener;
	private CancellationSignal cancellationSignal;

	public FingerprintCore(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
		}
	}

	public void setFingerprintManager(IFingerprintResultListener listener) {
		this.listener = listener;
	}

	public boolean isSupport() {
		try {
			return manager != null && manager.isHardwareDetected();
		} catch (SecurityException e) {
			return false;
		}
	}

	public boolean isHasEnrolledFingerprints() {
		try {
			return manager != null && manager.hasEnrolledFingerprints();
		} catch (SecurityException e) {
			return false;
		}
	}

	public void startAuthenticate() {
		cancelAuthenticate();
		if (!isSupport()) {
			if (listener != null) {
				listener.onStartAuthenticateResult(false);
			}
			return;
		}
		final CancellationSignal signal = new CancellationSignal();
		cancellationSignal = signal;
		FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
			private boolean current() {
				return listener != null && signal == cancellationSignal && !signal.isCanceled();
			}

			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
				if (current()) {
					listener.onAuthenticateSuccess();
				}
			}

			@Override
			public void onAuthenticationFailed() {
				if (current()) {
					listener.onAuthenticateFailed(-1);
				}
			}

			@Override
			public void onAuthenticationError(int errorCode, CharSequence errString) {
				if (current()) {
					cancellationSignal = null;
					listener.onAuthenticateError(errorCode, String.valueOf(errString));
				}
			}
		};
		boolean started;
		try {
			manager.authenticate(null, signal, 0, callback, null);
			started = true;
		} catch (SecurityException e) {
			cancellationSignal = null;
			started = false;
		}
		if (listener != null) {
			listener.onStartAuthenticateResult(started);
		}
	}

	public void cancelAuthenticate() {
		if (cancellationSignal != null) {
			CancellationSignal signal = cancellationSignal;
			cancellationSignal = null;
			signal.cancel();
		}
	}

	public void onDestroy() {
		cancelAuthenticate();
		listener = null;
		manager = null;
	}
}
