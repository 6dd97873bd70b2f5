package app.widget;

import picker.AttrIds;

import picker.DimenIds;

import entity.CursorItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import compat.FeatureCheck;

/**
 * Spinner-like dropdown: a ListPopupWindow fed by a CursorAdapter, opened by clicking the bound
 * TextView, which shows the chosen row's display name.
 */
public class CursorSpinnerPopup {
    public TextView textView;
    public CursorAdapter adapter;

    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public ListPopupWindow popup;

    public CursorSpinnerPopup(Context context) {
        popup = new ListPopupWindow(context, null, AttrIds.popupStyle);

        popup.J(true);
        // The constants below are dp scaled to px by density; for example, 216 at density 2.0
        // gives 432.
        final float density = context.getResources().getDisplayMetrics().density;
        popup.E((int) (216 * density));
        popup.d((int) (16 * density));
        popup.j((int) (-48 * density));

        // The text is updated before the listener is told, so the listener sees the cursor already
        // at the clicked row.
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applySelection(parent.getContext(), position);

                if(itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    /**
     * 应用选择的条目
     *
     * @param context context
     * @param position 弹出列表中选择的条目索引
     */
    public final void applySelection(final Context context, int position) {
        // Cursor should be also moved to the requested position, so that the onItemSelected event provides the correct values.
        popup.dismiss();
        // setAdapter and bindTo must be called first; until then adapter and textView are null.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);

        String text = CursorItem.fromCursor(cursor).getDisplayName(context);

        // When the view is not visible, the text fades in from alpha 0 on devices that support
        // animation. Otherwise the text is only replaced.
        if (textView.getVisibility() == View.VISIBLE) {
            textView.setText(text);
        } else {
            if (FeatureCheck.supportsAnimation()) {
                // crossfade the text in
                textView.setAlpha(0f);
                textView.setText(text);
                textView.animate().alpha(1f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                        .start();
            } else {
                textView.setText(text);
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the {@link CursorAdapter} to be used for creating items of the popup
     * @param adapter The {@link CursorAdapter} object to supply popup items
     * @see CursorSpinnerPopup#setOnItemSelectedListener(AdapterView.OnItemSelectedListener)
     */
    public void setAdapter(CursorAdapter adapter) {
        // The popup and applySelection must use the same adapter, or the cursor position would not
        // match the clicked row.
        popup.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * Register a callback to be invoked when an item in this {@link CursorSpinnerPopup} has been selected.
     *
     * @param itemSelectedListener listener
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Sets the view that anchors this popup.
     * @param anchor The anchor view
     */
    public void setAnchorView(View anchor) {
        popup.C(anchor);
    }

    /**
     * 绑定目标TextView视图
     *
     * @param textView TextView
     */
    public void bindTo(TextView textView) {
        this.textView = textView;

        // Index 2 is the right-hand drawable; without one, the call below throws.
        final Drawable popupIcon = textView.getCompoundDrawables()[2]; //right icon
        TypedArray array = textView.getContext().getTheme().obtainStyledAttributes(new int[] {AttrIds.iconColor});
        // If the theme lacks the attribute, 0 (fully transparent) is used.
        int color = array.getColor(/* index */ 0, /* defValue */ 0);
        array.recycle();

        popupIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemHeight = v.getResources().getDimensionPixelSize(DimenIds.itemHeight);
                // At most six rows' height is passed. With 48 px rows, 10 items give 288 px and 3
                // items give 144 px.
                popup.H(adapter.getCount() > 6 ? itemHeight * 6 : itemHeight * adapter.getCount()); //show only 6 items max
                popup.show();
            }
        });
        // A drag that starts on the view also opens the popup.
        textView.setOnTouchListener(popup.createDragToOpenListener(textView));
    }

    /**
     * 设置下拉列表中已选择的条目索引
     *
     * @param context context
     * @param index index
     */
    public void setSelection(Context context, int index) {
        // Also moves the cursor and updates the text, but does not notify itemSelectedListener.
        popup.P(index);
        applySelection(context, index);
    }
}
