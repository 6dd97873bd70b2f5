package com.obsavel.videodownload.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder of the downloader's plain RecyclerView adapters. */
class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
