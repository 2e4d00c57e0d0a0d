/*
 * Places a progress view with a Glide-loaded image over the whole activity by adding it to the
 * decor view's root, then takes it away again. show must run before hide, or hide throws because
 * progressView is uninitialized. hide removes only the view from the most recent show.
 */
package com.downloader.statussaver.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.downloader.statussaver.R

class ProgressOverlay(private val activity: Activity) {
    private val rootView: ViewGroup = activity.window.decorView.rootView as ViewGroup
    private lateinit var progressView: View

    fun show() {
        // Passing false inflates the view with root's layout params but leaves attaching to
        // addView below.
        progressView = LayoutInflater.from(activity).inflate(R.layout.layout_my_progress, rootView, false)

        Glide.with(activity).load(R.drawable.progress_image).into(progressView.findViewById(R.id.progressIv) as ImageView)
        rootView.addView(progressView)
    }

    fun hide() {
        rootView.removeView(progressView)
    }
}
