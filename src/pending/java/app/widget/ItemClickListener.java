/*
 * Callback for item clicks in a RecyclerView adapter, with the clicked position, plus a dismiss
 * notification.
 */
package app.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import holder.ItemViewHolder;

/**
 * 数据Item点击协议
 */
public interface ItemClickListener {

    /**
     * item点击
     */
    void onItemClick(RecyclerView.Adapter<ItemViewHolder> adapter, View tag, int position);

    void onDismiss();
}
