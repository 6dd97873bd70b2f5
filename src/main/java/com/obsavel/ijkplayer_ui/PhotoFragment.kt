/*
 * Shows one photo as a viewer page, set up only from the arguments that newInstance writes and
 * onCreate reads back. onCreateView binds the views by hand. onViewCreated then chooses the
 * toolbar buttons from the photo's source, loads the image with Glide, and sets the title and
 * click handlers. For a local photo it posts a tag 10001 event carrying the photo's database path.
 * onEvent then waits for a tag 10002 reply with the same path before it reveals the collection
 * button.
 */
package com.obsavel.ijkplayer_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import clicklisteners.PhotoShareClickListener
import clicklisteners.NoOpClickListener
import com.bumptech.glide.Glide
import uk.co.senab.photoview.PhotoView
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.databinding.FragmentPhotoBinding
import com.obsavel.ijkplayer_ui.event.PayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.ThreadMode
import photolisteners.PhotoClickListener
import l7.PlayerEventPoster

class PhotoFragment : Fragment() {
    val TAG = "PhotoFragment"
    var binding: FragmentPhotoBinding? = null
    var videoData: VideoFileData? = null
    var position: Int? = null
    var count: Int? = null
    var showDownloadRecord: Boolean? = null
    var resumed = true //初始认为页面是resume的

    companion object {
        /**
         * The keys written here must match the ones read in onCreate. A null videoData leaves
         * every view at its layout defaults.
         */
        @JvmStatic
        fun newInstance(
            videoData: VideoFileData?,
            position: Int,
            count: Int,
            showDownloadRecord: Boolean
        ) = PhotoFragment().apply {
            arguments = Bundle().apply {
                this.putParcelable("intent_video_photo_data", videoData)
                this.putInt("intent_video_photo_position", position)
                this.putInt("intent_video_photo_count", count)
                this.putBoolean("is_Show_Download_Record", showDownloadRecord)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, longer than the view. View access goes
        // through binding?., so a reply that arrives before the view exists is skipped.
        EventBus.getDefault().register(this)
        // With no arguments all four fields stay null. A missing int falls back to 0, which the
        // title check in onViewCreated treats as hidden.
        arguments?.apply {
            videoData = getParcelable("intent_video_photo_data")
            position = getInt("intent_video_photo_position", 0)
            count = getInt("intent_video_photo_count", 0)
            showDownloadRecord = getBoolean("is_Show_Download_Record", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_photo, container, false)
        // Bind every required view; otherwise report the id of the first missing one
        var missingId = R.id.ivPhotoBack
        val ivPhotoBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPhotoBack)
        if (ivPhotoBack != null) {
            missingId = R.id.ivPhotoDownload
            val ivPhotoDownload = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPhotoDownload)
            if (ivPhotoDownload != null) {
                missingId = R.id.ivPhotoDownloadRecord
                val ivPhotoDownloadRecord = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPhotoDownloadRecord)
                if (ivPhotoDownloadRecord != null) {
                    missingId = R.id.ivPhotoShare
                    val ivPhotoShare = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPhotoShare)
                    if (ivPhotoShare != null) {
                        missingId = R.id.ivVideoCollection
                        val ivVideoCollection = ViewBindings.findChildViewById<ImageView>(view, R.id.ivVideoCollection)
                        if (ivVideoCollection != null) {
                            missingId = R.id.lLPhotoMenu
                            // lLPhotoMenu must exist but is not passed to the binding.
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.lLPhotoMenu) != null) {
                                missingId = R.id.llPhotoTop
                                val llPhotoTop = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llPhotoTop)
                                if (llPhotoTop != null) {
                                    missingId = R.id.photoView
                                    val photoView = ViewBindings.findChildViewById<PhotoView>(view, R.id.photoView)
                                    if (photoView != null) {
                                        missingId = R.id.tvPhotoTitle
                                        val tvPhotoTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPhotoTitle)
                                        if (tvPhotoTitle != null) {
                                            // The layout's root must be a RelativeLayout; any
                                            // other root type throws ClassCastException here.
                                            val root = view as RelativeLayout
                                            binding = FragmentPhotoBinding(
                                                root, ivPhotoBack, ivPhotoDownload, ivPhotoDownloadRecord,
                                                ivPhotoShare, ivVideoCollection, llPhotoTop, photoView, tvPhotoTitle
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (videoData != null) {
            if (showDownloadRecord == true) {
                binding?.ivPhotoDownloadRecord?.visibility = View.VISIBLE
            } else {
                binding?.ivPhotoDownloadRecord?.visibility = View.GONE
            }
            // uri wins over path. When both are null, Glide receives a null model.
            val photoUrl: Any? = if (videoData?.uri != null) {
                videoData?.uri
            } else if (videoData?.path != null) {
                videoData?.path
            } else {
                null
            }
            if (photoUrl is String && photoUrl.startsWith("http", false)) {
                binding?.ivPhotoDownload?.visibility = View.VISIBLE
                binding?.ivPhotoShare?.visibility = View.GONE
                binding?.ivVideoCollection?.visibility = View.GONE
            } else if (photoUrl is String && photoUrl.contains(File.separator + "safe", false)) {
                binding?.ivPhotoDownload?.visibility = View.GONE
                binding?.ivPhotoShare?.visibility = View.GONE
                binding?.ivVideoCollection?.visibility = View.GONE
            } else {
                binding?.ivPhotoDownload?.visibility = View.GONE
                binding?.ivPhotoShare?.visibility = View.VISIBLE
                val params = Bundle()
                // filePathSaveInDb is the key that onEvent compares each reply against.
                params.putString("videoPath", videoData!!.filePathSaveInDb)
                PlayerEventPoster.postEvent(
                    10001,
                    params,
                    EventBus.getDefault()
                )
            }
            binding?.photoView?.let {
                Glide.with(this@PhotoFragment).asDrawable().load(photoUrl).into(it)
            }
            // A position or count of 0 hides the title, so shown positions start at 1. With count
            // 1 and a non-empty name, the name is shown; otherwise position 3 with count 7 reads
            // "3/7".
            if (position == null || count == null || position == 0 || count == 0) {
                binding?.tvPhotoTitle?.visibility = View.GONE
            } else {
                if (count == 1 && videoData?.name?.isNotEmpty() == true) {
                    binding?.tvPhotoTitle?.text = videoData?.name
                }else{
                    binding?.tvPhotoTitle?.text = "${position}/${count}"
                }
                binding?.tvPhotoTitle?.visibility = View.VISIBLE
            }
            binding?.ivPhotoBack?.setOnClickListener(PhotoClickListener(this@PhotoFragment, 0))
            binding?.ivPhotoDownload?.setOnClickListener(PhotoClickListener(this@PhotoFragment, 1))
            binding?.ivPhotoShare?.setOnClickListener(PhotoShareClickListener(9, this@PhotoFragment, photoUrl))
            binding?.ivPhotoDownloadRecord?.setOnClickListener(NoOpClickListener(2))
            binding?.photoView?.setOnClickListener(PhotoClickListener(this@PhotoFragment, 2))
            binding?.ivVideoCollection?.setOnClickListener(PhotoClickListener(this@PhotoFragment, 3))
        }
    }

    /**
     * Delivery on the main thread lets the handler touch views directly. For tag 10002, a null
     * bundle throws at the !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(photoEvent: PayerEvent) {
        if (photoEvent.tag == 10002) {
            photoEvent.bundle!!.apply {
                val isVideoCollect = getBoolean("isVideoCollect")
                val videoPath = getString("videoPath")
                val data = videoData
                // Only a reply naming this page's database path is applied. With a null videoData,
                // every reply is ignored.
                if (data != null && videoPath == data.filePathSaveInDb) {
                    binding?.ivVideoCollection?.visibility = View.VISIBLE
                    binding?.ivVideoCollection?.isSelected = isVideoCollect
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
