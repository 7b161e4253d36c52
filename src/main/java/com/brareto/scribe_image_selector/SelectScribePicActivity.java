/*
 * Entry screen for picking a scribe picture and returning its path to the caller. It offers three
 * sources: a gallery picker (request 1), the keyword search screen (request 2), and tabs built
 * from server tags, led by a recent-pictures tab. onActivityResult copies a gallery pick into the
 * external cache, records it in ScribeHistoryStore and returns imagePath; a search result Intent
 * is passed back as it is. The integer extra type, default 1, is sent to the tag request and to
 * every tag fragment.
 */
package com.brareto.scribe_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.scribe_image_selector.binding.PicSelectBinding;
import com.brareto.scribe_image_selector.model.ResponseScribeTag;
import com.brareto.scribe_image_selector.net.NetConvert;
import com.brareto.scribe_image_selector.net.ScribeImageInterface;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;
import com.brareto.utils_standard.util.FileCopyUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.zhihu.matisse.FromType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectScribePicActivity extends AppCompatActivity {

    private PicSelectBinding binding;

    private void bindClicks() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tvLocalPic.setOnClickListener(this::openMatisse);
        binding.tvPicSearch.setOnClickListener(this::openSearch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.scribe_image_act_select_scribe_pic);
        bindClicks();
        loadTags();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens a single-image picker with request code 1, which onActivityResult uses to choose the
     * copy-and-return path.
     */
    private void openMatisse(View view) {
        Matisse
                .from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .minSelectable(1)
                .thumbnailScale(0.5f)
                .originalEnable(false)
                .isCrop(FromType.NORMAL)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(1);
    }

    private void openSearch(View view) {
        // Request code 2: the search screen sets its own imagePath and title extras and has
        // already saved the history entry.
        startActivityForResult(new Intent(this, NewSearchScribePicActivity.class), 2);
    }

    private void loadTags() {
        // Read again in setupTabs, so the tag list and the tag fragments use the same type.
        final int type = getIntent().getIntExtra("type", 1);
        Http.create(ScribeImageInterface.class, getLifecycle())
                .getScribeTag(type)
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseScribeTag>() {
                    @Override
                    protected void onResult(List<ResponseScribeTag> result) {
                        setupTabs(result);
                    }
                });
    }

    private void setupTabs(List<ResponseScribeTag> tags) {
        final int type = getIntent().getIntExtra("type", 1);

        List<Pair<String, Fragment>> list = new ArrayList<>();
        // The recent tab is always at index 0, so tag tabs start at index 1.
        list.add(Pair.create("最近", new ScribeLatestFragment()));

        for (ResponseScribeTag responseScribeTag : tags) {
            list.add(
                    Pair.create(responseScribeTag.name, ScribePicTagFragment.newInstance(type, responseScribeTag.id))
            );
        }

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(
                getSupportFragmentManager(),
                list
        );
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Opens on the first tag tab rather than the recent one. ViewPager clamps the index, so
        // with no tags the recent tab is shown.
        binding.viewPager.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored for both request codes, and the screen stays
        // open.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            List<Uri> list = Matisse.obtainResult(data);
            List<String> pathList = Matisse.obtainPathResult(data);
            // Only the first Uri and path are used, since the picker allows exactly one.
            if (list.isEmpty() || pathList.isEmpty()) {
                return;
            }

            File folder = new File(getExternalCacheDir(), "scribePic");
            FileUtils.createOrExistsDir(folder);
            // The copy takes the picked file's name, and FileOutputStream overwrites any
            // same-named file already in the folder.
            File newFile = new File(folder, FileUtils.getFileName(pathList.get(0)));

            // The content is read through the ContentResolver from the Uri rather than from the
            // path, and both streams close when the block ends. The store then copies this cached
            // file again into its own folder, with a null title.
            try (InputStream inputStream = getContentResolver().openInputStream(list.get(0)); OutputStream outputStream = new FileOutputStream(newFile)) {
                FileCopyUtil.copy(inputStream, outputStream, false);

                ScribeHistoryStore store = new ScribeHistoryStore();
                store.saveScribePic(newFile.getAbsolutePath(), null);

                Intent intent = new Intent();
                intent.putExtra("imagePath", newFile.getAbsolutePath());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        } else if (requestCode == 2) {
            // The search screen's Intent is forwarded unchanged, so the caller receives the extras
            // it set.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
