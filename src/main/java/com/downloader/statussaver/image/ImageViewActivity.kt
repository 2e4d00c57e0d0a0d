package com.downloader.statussaver.image

import android.app.Activity
import android.os.Bundle
import com.bumptech.glide.Glide
import com.downloader.statussaver.R
import kotlinx.android.synthetic.main.activity_image_view.*
import java.io.File

/**
 * Shows the picture at the path in extra "image" full screen.
 */
class ImageViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view)
        // Without the "image" extra the path is null, and File's constructor then throws
        // NullPointerException.
        Glide.with(this).load(File(intent.getStringExtra("image"))).into(imageIv)
    }
}
