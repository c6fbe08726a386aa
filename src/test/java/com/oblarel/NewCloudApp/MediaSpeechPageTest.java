/*
 * Covers the bridge's video and speech calls. Each bridge call starts an activity that Robolectric
 * does not launch, so the test takes the recorded intent and builds that activity itself. Speech
 * outcomes are injected through the most recent shadow SpeechRecognizer, and recognized text
 * reaches the page's callback only when the page is paused and resumed.
 */
package com.oblarel.NewCloudApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.VideoView;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.plugin.VideoActivity;
import com.oblarel.NewCloudApp.voice.SpeechActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowVideoView;

/** Video and speech through the page bridge: OpenVideo, SpeechRecognition. */
@RunWith(RobolectricTestRunner.class)
public class MediaSpeechPageTest {
    private PageHarness h;

    @Before
    public void start() {
        h = new PageHarness();
    }

    /**
     * Packs recognition candidates under RESULTS_RECOGNITION; calling it with no arguments yields
     * an empty list.
     */
    private static Bundle heard(String... texts) {
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(texts)));
        return b;
    }

    /**
     * Checks that the bridge targets SpeechActivity and passes the callback name in the
     * "DoWithScan" extra, then runs the activity through create, start and resume.
     */
    private SpeechActivity speech(String callback) {
        h.bridge().SpeechRecognition(callback);
        Intent intent = shadowOf(h.page).getNextStartedActivity();
        assertEquals(SpeechActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(callback, intent.getStringExtra("DoWithScan"));
        return Robolectric.buildActivity(SpeechActivity.class, intent).setup().get();
    }

    @Test
    public void openVideoPlaysThePath() {
        h.bridge().OpenVideo("http://127.0.0.1/v.mp4");
        Intent intent = shadowOf(h.page).getNextStartedActivity();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.plugin_video_view));
        // The path from the bridge reaches the VideoView unchanged, and START shows playback was
        // begun.
        assertEquals("http://127.0.0.1/v.mp4", view.getVideoPath());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
    }

    @Test
    public void speechReachesThePageOnResume() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechActivity activity = speech("said");
        // Of the two candidates, only the first reaches the page, written as "你好 " with a trailing
        // space inside double quotes.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard("你好", "泥嚎"));
        assertTrue(activity.isFinishing());
        // The result is delivered on the page's resume, not when SpeechActivity finishes; a second
        // pause/resume does not repeat it, so each result is handed over once.
        h.controller.pause().resume();
        assertEquals("javascript:said(\"你好 \");", h.lastUrl());
        h.controller.pause().resume();
        assertFalse(h.lastUrl().startsWith("javascript:said"));
    }

    @Test
    public void nothingHeardFinishesWithoutResult() {
        // Without RECORD_AUDIO the activity asks for it, and a denial finishes the activity.
        SpeechActivity asked = speech("said");
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(asked).getLastRequestedPermission().requestedPermissions);
        asked.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(asked.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechActivity failed = speech("said");
        // A no-match error and an empty result list each finish the activity, and neither leaves
        // SpeechActivity.flag set.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertTrue(failed.isFinishing());
        SpeechActivity empty = speech("said");
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard());
        assertTrue(empty.isFinishing());
        assertFalse(SpeechActivity.flag);
    }
}
