package com.obsavel.ijkplayer_ui.event

import android.os.Bundle

/** The viewer asks for its media to be downloaded (bundle: the files and where they came from). */
class VideoPhotoDownloadEvent(val bundle: Bundle)
