package com.downloader.statussaver

import android.app.Application
import android.graphics.Typeface

/**
 * Loads the app's font once; the dialogs and the status rows apply it through getTypeface().
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        typeface = Typeface.createFromAsset(assets, "fonts/DejaVuSans.ttf")
    }

    companion object {
        /**
         * Calling getTypeface() before onCreate() has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var typeface: Typeface

        fun getTypeface(): Typeface {
            return typeface
        }
    }
}
