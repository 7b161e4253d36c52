/*
 * Lets the user choose exactly one photo through the Matisse gallery and turns the choice into a
 * File. pickImage launches the picker from a fragment or from the activity with request code 998.
 * The host must then forward its onActivityResult arguments to resultToFile. That method hands the
 * first selected Uri and the FileCache directory to UriFileUtils.uriToFile.
 */
package com.brareto.mattingallthing.e;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brareto.mattingallthing.R;
import com.brareto.utils_standard.util.UriFileUtils;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.List;

public class MediaPicker {

    private final FragmentActivity activity;

    public MediaPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * With a fragment, the result comes back to that fragment's onActivityResult, and otherwise to
     * the activity's. Selection is limited to photos, exactly one, with half-scale Glide
     * thumbnails and no original-size option. 998 must stay equal to the code checked in
     * resultToFile.
     */
    private void startMatisse(Fragment fragment) {
        Matisse matisse;
        if(fragment != null){
            matisse = Matisse.from(fragment);
        } else {
            matisse = Matisse.from(activity);
        }
        matisse.choose(MimeType.ofPhoto(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.5f)
                .originalEnable(false)
                .tipString("选择图片抠像")
                .isCrop(FromType.NORMAL)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(998);
    }

    public File resultToFile(int requestCode, int resultCode, Intent data) {
        // Returns null for another request code, a cancelled pick, missing data or an empty
        // selection. Only the first Uri is used, since the picker allows just one.
        if (requestCode == 998 && resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> selected = Matisse.obtainResult(data);
            if(selected != null && !selected.isEmpty()){
                return UriFileUtils.uriToFile(selected.get(0), FileCache.getCacheDir());
            }
        }
        return null;
    }

    public void pickImage() {
        pickImage(null);
    }

    public void pickImage(Fragment fragment) {
        startMatisse(fragment);
    }

}
