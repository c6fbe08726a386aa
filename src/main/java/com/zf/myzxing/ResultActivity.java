package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;

/** Shows the text of a scanned code (extra "saveresult"), selectable so it can be copied. */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the text view stays empty.
        setContentView(R.layout.zxing_result);
        ((TextView) findViewById(R.id.zxing_result_text)).setText(getIntent().getStringExtra("saveresult"));
    }
}
