/*
 * A bare RecyclerView holder that only wraps the row view it is given.
 */
package com.obsavel.ijkplayer_ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
