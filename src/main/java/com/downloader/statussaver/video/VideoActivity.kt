/*
 * Opening the activity loads its layout, points the VideoView at the file path carried in the
 * "path" extra and starts playback straight away, in onCreate.
 */
package com.downloader.statussaver.video

import android.app.Activity
import android.os.Bundle
import com.downloader.statussaver.R
import kotlinx.android.synthetic.main.activity_video.*

/**
 * Plays the video at the path in extra "path".
 */
class VideoActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        videoView.setVideoPath(intent.getStringExtra("path"))
        videoView.start()
    }
}
