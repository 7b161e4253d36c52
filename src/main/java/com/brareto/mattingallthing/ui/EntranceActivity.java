/*
 * Routed entry screen for the matting feature. On creation it asks for read-storage permission; a
 * denial closes it, and a grant opens the image picker. When the pick result returns, the chosen
 * file's absolute path is passed to MattingActivity under the "imagePath" extra. This screen then
 * finishes whether or not a file came back.
 */
package com.brareto.mattingallthing.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brareto.mattingallthing.e.MediaPicker;
import com.brareto.route.provider.permission.ConformanceBuilder;
import com.brareto.route.provider.permission.OnPermissionCallbackAdapter;

import java.io.File;

@Route(path = "/mattingAllThing/Entrance")
public class EntranceActivity extends AppCompatActivity {

    private final MediaPicker mediaPicker = new MediaPicker(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker turns the activity result into a file, or gives null when no image was
        // obtained.
        File file = mediaPicker.resultToFile(requestCode, resultCode, data);
        if (file == null) {
            // Without an image there is nothing to edit, so the entry screen simply closes.
            finish();
        } else {
            Intent intent = new Intent(this, MattingActivity.class);
            // This key must match the extra read in MattingActivity.initData, which finishes at
            // once when it is empty.
            intent.putExtra("imagePath", file.getAbsolutePath());
            startActivity(intent);
            // Finishing here keeps this blank entry screen out of the back stack behind the
            // editor.
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnPermissionCallbackAdapter callback = new OnPermissionCallbackAdapter() {
            @Override
            public void onPermissionDenied() {
                super.onPermissionDenied();
                finish();
            }

            @Override
            public void onPermissionGranted() {
                mediaPicker.pickImage();
            }
        };

        // The permission request runs on every creation; the picker is only opened from its
        // granted branch.
        new ConformanceBuilder(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setCallback(callback)
                .callPermission();
    }
}
