/*
 * Shows a simple alert dialog with an optional title and message and a single confirm button that
 * dismisses it.
 */
package app.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import picker.StringIds;

public class MessageDialogFragment extends DialogFragment {
    /**
     * Title and message go into the arguments Bundle, which the fragment keeps across recreation;
     * onCreateDialog reads them back, so instances should be created through this method.
     */
    public static MessageDialogFragment newInstance(String title, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("extra_title");
        String message = getArguments().getString("extra_message");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null or empty title or message is left out of the dialog rather than shown blank.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(StringIds.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }
}
