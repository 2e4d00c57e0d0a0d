/*
 * Shows a list of status media files, lets the user open, share or save each one, and asks a
 * listener to show an ad after most of these actions. updateData replaces the whole file list, and
 * each StatusViewHolder loads a thumbnail with Glide and decides whether the save action is
 * offered. One click handler in the holder serves three views and tells them apart by view id.
 * setListener must be called before the first tap, because the save, share and video-open paths
 * all call the listener.
 */
package com.downloader.statussaver.home

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.downloader.statussaver.MyApplication
import com.downloader.statussaver.R
import com.downloader.statussaver.image.ImageViewActivity
import com.downloader.statussaver.utils.MediaUtils
import com.downloader.statussaver.video.VideoActivity
import kotlinx.android.synthetic.main.layout_status_item.view.*
import org.apache.commons.io.FileUtils
import java.io.File

class StatusAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions in this list match adapter positions, so the list should change only through
     * updateData, which notifies the RecyclerView.
     */
    val dataList = ArrayList<File>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates StatusViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StatusViewHolder).bind(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_status_item, parent, false)
        return StatusViewHolder(view, context)
    }

    /**
     * The old contents are cleared first, so the adapter shows exactly the files in result, with
     * no merging or removal of duplicates.
     */
    fun updateData(result: ArrayList<File>) {
        clearData()
        dataList.addAll(result)
        notifyDataSetChanged()
    }

    private fun clearData() {
        dataList.clear()
    }

    /**
     * Declared inner so that onClick can read the adapter's dataList and listener.
     */
    inner class StatusViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView), View.OnClickListener {


        /**
         * Runs once per holder, not once per bind, so the listener and font set here carry over
         * when the holder is recycled for another file.
         */
        init {
            val customFont = MyApplication.getTypeface()
            MediaUtils.applyTypeface(customFont, itemView.downloadTv, itemView.shareTv)
            itemView.downloadTv.setOnClickListener(this)
            itemView.shareTv.setOnClickListener(this)
            itemView.thumbnailIv.setOnClickListener(this)
        }

        private fun fadeIn(view: View) {
            val anim = AlphaAnimation(0.0f, 1.0f).apply {
                duration = 200
            }
            view.startAnimation(anim)
        }

        fun bind(file: File) {
            fadeIn(itemView)
            val imageRequestBuilder: RequestBuilder<Drawable>
            // A plain file path has no scheme, so isVideo decides from the file extension alone.
            if (MediaUtils.isVideo(context, file.path)) {
                itemView.playIv.visibility = View.VISIBLE
                // The thumbnail(0.1f) request first shows a copy at 10% of full size while the
                // full frame loads.
                imageRequestBuilder = Glide.with(context)
                        .load(Uri.fromFile(file))
                        .thumbnail(0.1f)
            } else {
                itemView.playIv.visibility = View.GONE
                imageRequestBuilder = Glide.with(context)
                        .load(file)
            }
            imageRequestBuilder
                    .into(itemView.thumbnailIv)

            // Files already inside the save folder, such as .../statusSaver/a.jpg, hide the save
            // action. Both branches set visibility because recycled holders keep the previous
            // file's state.
            if(file.absolutePath.contains("/statusSaver")){
                itemView.downloadTv.visibility = View.GONE
            }else {
                itemView.downloadTv.visibility = View.VISIBLE
            }
        }

        override fun onClick(v: View) {
            // adapterPosition can be NO_POSITION (-1) while the list changes; such a tap is ignored.
            val status = dataList.getOrNull(adapterPosition) ?: return

            if (v.id == R.id.downloadTv) {
                // The copy goes to the statusSaver folder under external storage and keeps the
                // source file name.
                val src = Environment.getExternalStorageDirectory().toString() + "/statusSaver/" + status.name
                val dst = File(src)
                FileUtils.copyFile(status,dst)
                // Scanning makes the copied file visible to gallery apps.
                MediaUtils.scanFile(context, dst)
                Toast.makeText(context, context.getString(R.string.status_saved_to_gallery), Toast.LENGTH_SHORT).show()
                listener.showAd()
            }
            if (v.id == R.id.shareTv) {
                MediaUtils.shareFile(context, status)
                listener.showAd()
            }

            if (v.id == R.id.thumbnailIv) {
                var intent: Intent? = null
                if (MediaUtils.isVideo(context,status.path)) {
                        listener.showAd()
                        intent = Intent(context, VideoActivity::class.java)
                        intent.putExtra("path", status.absolutePath)
                        // Scene transitions need API 21, so older devices start the viewer without
                        // one and return early.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            context.startActivity(intent)
                            return
                        }
                }else{
                    intent = Intent(context, ImageViewActivity::class.java)
                    intent.putExtra("image", status.absolutePath)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        context.startActivity(intent)
                        return
                    }
                }
                // Here context must be an Activity, or the cast throws; the shared element name
                // "image" has to match the one used in the target activity.
                val activity = context as Activity
                val transitionBundle = ActivityOptions.makeSceneTransitionAnimation(activity,itemView.thumbnailIv, "image").toBundle()
                context.startActivity(intent,transitionBundle)

            }
        }

    }

    /**
     * Left unset until setListener runs; any tap that calls showAd before then throws.
     */
    private lateinit var listener: AdDisplayListener


    fun setListener(listener: AdDisplayListener) {
        this.listener = listener
    }

}
