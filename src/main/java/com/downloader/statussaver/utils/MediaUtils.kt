/*
 * Static helpers on a companion object named helpers, used by the status list to scan saved files,
 * set fonts and share media. isImage and isVideo find a MIME type in one of two ways: from the
 * ContentResolver for content: URIs, or from the file extension for everything else. They then
 * test its top-level type. shareFile depends on isVideo to pick the MIME type it sends.
 */
package com.downloader.statussaver.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.AppCompatTextView
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import java.io.File

class MediaUtils {
    companion object helpers {
        /**
         * On KitKat and newer, only the one file is queued for scanning. Older versions broadcast
         * a media-mounted event for the external storage root, which asks for a rescan of the
         * whole volume.
         */
        fun scanFile(context: Context, f: File) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val sendScannedBroadCast = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                sendScannedBroadCast.data = Uri.fromFile(f)
                context.sendBroadcast(sendScannedBroadCast)
            } else {
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())))
            }
        }

        /**
         * Each object takes the typeface from the first branch whose type it matches. Objects of
         * any other type, nulls included, are skipped without error.
         */
        fun applyTypeface(typeface: Typeface, vararg objects: Any) {
            for (obj in objects) {
                if (obj is TextView) {
                    obj.typeface = typeface
                } else if (obj is EditText) {
                    obj.typeface = typeface
                } else if (obj is TextInputEditText) {
                    obj.typeface = typeface
                } else if (obj is TextInputLayout) {
                    obj.typeface = typeface
                } else if (obj is Button) {
                    obj.typeface = typeface
                } else if (obj is RadioButton) {
                    obj.typeface = typeface
                }else if (obj is AppCompatRadioButton) {
                    obj.typeface = typeface
                }else if (obj is AppCompatButton) {
                    obj.typeface = typeface
                }else if (obj is AppCompatTextView) {
                    obj.typeface = typeface
                }else if (obj is AppCompatEditText) {
                    obj.typeface = typeface
                }
            }
        }

        /**
         * A content: URI takes its type from the ContentResolver. Anything else goes by extension:
         * for example, "/sdcard/x/photo.JPG" gives "JPG", then "jpg" after lowercasing, then
         * "image/jpeg", so the result is true. A name with no known extension gives a null type
         * and false.
         */
        fun isImage(context: Context, path: String): Boolean {
            val imageUri = Uri.parse(path)
            var mimeType: String? = null
            if (imageUri.scheme == ContentResolver.SCHEME_CONTENT) {
                val cr = context.contentResolver
                mimeType = cr.getType(imageUri)
            } else {
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString())
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase())
            }
            if(mimeType!= null) {
                return mimeType.startsWith("image")
            }
            return false
        }

        /**
         * This works like isImage but tests the "video" prefix. For example, "clip.mp4" maps to
         * "video/mp4", so the result is true.
         */
        fun isVideo(context: Context, path: String): Boolean {
            val imageUri = Uri.parse(path)
            var mimeType: String? = null
            if (imageUri.scheme == ContentResolver.SCHEME_CONTENT) {
                val cr = context.contentResolver
                mimeType = cr.getType(imageUri)
            } else {
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString())
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase())
            }
            if(mimeType!= null) {
                return mimeType.startsWith("video")
            }
            return false
        }

        fun shareFile(context: Context, f: File) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND

            if (f.exists()) {
                shareIntent.type = if (isVideo(context, f.path)) "video/*" else "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + f.absolutePath))
                shareIntent.putExtra(Intent.EXTRA_TEXT, "WhatsApp Status Downloaded Via https://play.google.com/store/apps/details?id=com.downloader.statussaver ")
                context.startActivity(Intent.createChooser(shareIntent, f.name))
            }

        }
    }

}
