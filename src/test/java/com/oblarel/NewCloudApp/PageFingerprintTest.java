/*
 * Tests UseTouchIDFAS against Robolectric's fingerprint shadow: start() marks hardware as present,
 * and each test sets enrolment and drives the outcome with authenticationFails or
 * authenticationSucceeds, then idles the main looper to read the callback URL.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** UseTouchIDFAS: the page's callback gets 1 for a known finger, else 0. */
@RunWith(RobolectricTestRunner.class)
public class PageFingerprintTest {
	private PageHarness h;
	private ShadowFingerprintManager fp;

	@Before
	public void start() {
		h = new PageHarness();
		// The shadow of the page's own FingerprintManager, so detection and enrolment set here are
		// what the bridge sees.
		fp = Shadow.extract(h.page.getSystemService(FingerprintManager.class));
		fp.setIsHardwareDetected(true);
	}

	private String answer() {
		PageHarness.idle();
		return h.lastUrl();
	}

	@Test
	public void unknownFingerAnswersZeroThenKnownFingerOne() {
		fp.setHasEnrolledFingerprints(true);
		h.bridge().UseTouchIDFAS("cb", "", "Touch the sensor", "Use password");
		// A failed attempt answers 0 but leaves authentication running, so the later success on
		// the same prompt answers 1.
		fp.authenticationFails();
		assertEquals("javascript:cb(0);", answer());
		fp.authenticationSucceeds();
		assertEquals("javascript:cb(1);", answer());
	}

	@Test
	public void noSensorOrNoFingerprintAnswersZeroAndOnlyTheLatterOpensEnrolment() {
		// With no sensor the answer is 0 and no activity starts; with a sensor but no enrolled
		// fingerprint the answer is also 0, and the enrolment settings screen opens.
		fp.setIsHardwareDetected(false);
		h.bridge().UseTouchIDFAS("cb", "", "t", "f");
		assertEquals("javascript:cb(0);", answer());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		fp.setIsHardwareDetected(true);
		fp.setHasEnrolledFingerprints(false);
		h.bridge().UseTouchIDFAS("cb2", "", "t", "f");
		assertEquals("javascript:cb2(0);", answer());
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_FINGERPRINT_ENROLL, settings.getAction());
	}
}
