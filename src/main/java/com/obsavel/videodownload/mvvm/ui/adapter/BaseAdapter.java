/*
 * Common parent for RecyclerView adapters that bind MyViewHolder rows and share one public
 * AdapterRowListener field.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import listener.AdapterRowListener;

import com.obsavel.videodownload.utils.MyViewHolder;

/**
 * Base adapter
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<MyViewHolder> {

    public AdapterRowListener listener;

}
