/*
 * onCreate clears the static result, then listens at once or first asks for the microphone
 * permission. listen creates the recognizer and starts it with partial results on, so
 * onPartialResults can show the current guess on screen. A final result, an error, or a refused
 * permission each end the activity, and onDestroy releases the recognizer.
 */
package com.oblarel.NewCloudApp.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;

import java.util.ArrayList;

/**
 * Hears the user through the device's speech recognizer, then finishes. What was understood is left
 * in resultses with flag set; AboutActivity.onResume hands it to the page. Nothing understood (an
 * error, no match, no microphone permission): flag stays false.
 */
public class SpeechActivity extends Activity implements RecognitionListener {

    /**
     * Both are cleared in onCreate, so a result from an earlier session is not read again as new.
     */
    public static boolean flag = false;
    public static String resultses = "";

    private SpeechRecognizer recognizer;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_speech);
        textView = (TextView) findViewById(R.id.voice_speech_text);
        flag = false;
        resultses = "";
        // Runtime permissions exist from API 23; on older systems the permission is granted at
        // install, so listening starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is not checked in onRequestPermissionsResult; any result goes there.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            listen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults (an interrupted request) counts as a refusal: the activity
        // finishes with flag false.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listen();
        } else {
            finish();
        }
    }

    private void listen() {
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            textView.setText(texts.get(0));
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the first, best-ranked guess is taken; an empty string leaves flag false.
        if (texts != null && !texts.isEmpty() && texts.get(0).length() != 0) {
            resultses = texts.get(0);
            flag = true;
        }
        // Finishes whether or not anything was understood.
        finish();
    }

    @Override
    public void onError(int error) {
        // Any error code ends the session; flag keeps the false set in onCreate.
        finish();
    }

    @Override
    protected void onDestroy() {
        // recognizer is null when the permission was refused, since listen never ran.
        if (recognizer != null) {
            recognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * The remaining callbacks are required by RecognitionListener and have nothing to do here.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
