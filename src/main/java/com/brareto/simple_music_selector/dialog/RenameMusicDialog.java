/*
 * Builds and shows a fresh non-cancelable Dialog with a name field on each showDialog call. The
 * rename button passes the trimmed text to the listener and closes; cancel closes without calling
 * it.
 */
package com.brareto.simple_music_selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brareto.simple_music_selector.R;

public class RenameMusicDialog {
    private Dialog dialog;
    private EditText nameEdit;
    private TextView renameButton;
    private TextView cancelButton;

    public interface RenameListener {
        void onRenamed(String newName);
    }

    public void showDialog(Context context, RenameListener listener) {
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.music_selector_dialog_music_rename, null);

        nameEdit = view.findViewById(R.id.etContent);
        cancelButton = view.findViewById(R.id.tvCancel);
        renameButton = view.findViewById(R.id.tvRename);

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // A blank field is passed on as an empty string.
                    listener.onRenamed(nameEdit.getText().toString().trim());
                }
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps do not close it, so the two buttons are the only way out.
        dialog.setCancelable(false);
        // The inflated view fills the dialog window in both directions.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

}
