package com.oblarel.NewCloudApp.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.oblarel.NewCloudApp.appbywta.R;

/** Plays the video at the extra "videopath" (a URL or a file path), with playback controls. */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_video);
        VideoView videoView = (VideoView) findViewById(R.id.plugin_video_view);
        // The controller attaches to the VideoView and shows play and seek controls on touch.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videopath"));
        // start may be called before preparation ends; playback begins once the source is ready.
        videoView.start();
    }
}
