package com.downloader.statussaver.image

import android.app.Activity
import android.os.Bundle
import com.a.a.c_2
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
        c_2.a(this).a(File(intent.getStringExtra("image"))).a(imageIv)
    }
}
