/*
 * Lets the user change the background behind a cutout and arrange copies of it as stickers. The
 * cutout bitmap comes from a BackgroundBitmapSource passed to newInstance. It is written to a
 * cache PNG and placed as a MirrorSticker on textStickerPanel, over the flPreView frame.
 * Background choices from BackgroundAdapter change ivBg and ivFg beneath the stickers: tags loaded
 * over the network on first resume, a picked gallery image, a solid colour or a reset.
 * exportImagePath renders flPreView to a new cache PNG, and the public methods assume the view has
 * been created.
 */
package com.brareto.mattingallthing.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.b.BackgroundAdapter;
import com.brareto.mattingallthing.d.PreviewBindingBase;
import com.brareto.mattingallthing.e.FileCache;
import com.brareto.mattingallthing.e.MediaPicker;
import com.brareto.mattingallthing.model.CropPictureBgTagBean;
import com.brareto.mattingallthing.net.BookInterface;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.sticker_controller.MirrorSticker;
import com.brareto.sticker_controller.StickerAnimations;
import com.brareto.sticker_controller.StickerItem;
import com.brareto.sticker_controller.TextControllerInfo;
import com.brareto.sticker_controller.TextStickerView;
import com.brareto.ui.helper.SpacingItemDecoration;
import com.brareto.utils_standard.util.DensityUtil;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.List;

public class BackgroundChangeFragment extends LazyInitFragment {

    /**
     * Data-binding object for the preview layout, set in onCreateView and used by every method
     * that touches the views.
     */
    private PreviewBindingBase binding;
    /**
     * Created in onCreateView with the host activity, and read in onActivityResult to turn a pick
     * result into a file.
     */
    private MediaPicker picker;
    private BackgroundAdapter adapter;

    /**
     * Set only by newInstance and not kept in the arguments, so each use copies it to a local and
     * returns early on null.
     */
    private BackgroundBitmapSource source;

    public static BackgroundChangeFragment newInstance(BackgroundBitmapSource source) {
        BackgroundChangeFragment fragment = new BackgroundChangeFragment();
        fragment.source = source;
        return fragment;
    }

    public interface BackgroundBitmapSource {
        Bitmap getBitmap();
    }

    /**
     * Passes this fragment's lifecycle to Http.create, then appends the fetched tag list to the
     * given adapter when onResult fires.
     */
    private void loadBackgroundTags(final BackgroundAdapter adapter) {
        Http.create(BookInterface.class, getLifecycle())
                .getBackgroundTagList()
                .subscribe(new MainDataSubscriber<List<CropPictureBgTagBean>>() {
                    @Override
                    protected void onResult(List<CropPictureBgTagBean> list) {
                        adapter.addTagItems(list);
                    }
                });
    }

    /**
     * Removes every existing sticker, then defers addSourceSticker through flPreView.post so it
     * runs after pending UI work, when the frame may already have a measured size.
     */
    private void postAddSourceSticker() {
        binding.textStickerPanel.clearControllers();
        binding.flPreView.post(this::addSourceSticker);
    }

    /**
     * Builds the source sticker, which cannot be deleted. It saves the source bitmap to a fresh
     * cache PNG because MirrorSticker loads from a path, sizes the sticker to the preview frame
     * and adds it. It returns without change when detached, or when the source or its bitmap is
     * null.
     */
    private void addSourceSticker() {
        Context context = getContext();
        if (context == null) return;

        final BackgroundBitmapSource tmpSource = source;
        if (tmpSource == null) return;

        Bitmap bitmap = tmpSource.getBitmap();
        if (bitmap == null) return;

        File cacheFile = FileCache.getCacheFile(".png");
        ImageUtils.save(bitmap, cacheFile, Bitmap.CompressFormat.PNG);
        // 添加一个 sticker
        MirrorSticker sourceSticker = new MirrorSticker(context, cacheFile.getAbsolutePath());

        // A fixed width in the layout params is used as is. With MATCH_PARENT the measured size is
        // used instead: a 1080x1080 frame gives fitInto(1080, 1080) and a centre of (540, 540).
        if (binding.flPreView.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT) {
            sourceSticker.fitInto(binding.flPreView.getLayoutParams().width, binding.flPreView.getLayoutParams().height);
            sourceSticker.setLayoutPosition(binding.flPreView.getLayoutParams().width / 2, binding.flPreView.getLayoutParams().height / 2);
        } else {
            if (binding.flPreView.getWidth() != 0) {
                sourceSticker.fitInto(binding.flPreView.getWidth(), binding.flPreView.getHeight());
                sourceSticker.setLayoutPosition(binding.flPreView.getWidth() / 2, binding.flPreView.getHeight() / 2);
            } else {
                // The frame is not measured yet, so the sticker falls back to a 400x400 box
                // centred at (200, 200).
                sourceSticker.fitInto(400, 400);
                sourceSticker.setLayoutPosition(200, 200);
            }
        }
        sourceSticker.setRotateEnabled(true);
        sourceSticker.setFlipEnabled(false);
        sourceSticker.setDeleteEnabled(false);
        sourceSticker.setAddIcon(true);
        sourceSticker.setMirrored(true);

        addSticker(sourceSticker);
    }

    /**
     * Rebuilds a sticker from controller info: position, scale, rotation, animation and the lock,
     * hide and temporary-show flags. This runs only when its bitmap file exists and otherwise does
     * nothing. Unlike the source sticker, this one can be deleted.
     */
    private void addStickerFromInfo(TextControllerInfo info) {
        Context context = getContext();
        if (context == null) return;

        if (FileUtils.isFileExists(info.getBitmapPath())) {
            MirrorSticker sticker = new MirrorSticker(context, info.getBitmapPath());
            sticker.setLayoutPosition(info.getLayoutX(), info.getLayoutY());
            sticker.setScale(info.getScale());
            sticker.setRotation(info.getRotateAngle());
            sticker.setRotateEnabled(true);
            sticker.setAnimateParam(info.getAnimateParam());
            sticker.setMirrored(true);
            sticker.setDeleteEnabled(true);
            sticker.setFlipEnabled(false);
            sticker.setAddIcon(true);
            sticker.setLock(info.isLock());
            sticker.setHide(info.isHide());
            sticker.setTempShow(info.isTempShow());

            if (info.isMirror()) {
                sticker.setMirroredPath(info.getBitmapPath());
            } else {
                sticker.setPath(info.getBitmapPath());
            }

            addSticker(sticker);
        }
    }

    /**
     * All stickers reach the panel here; invalidate redraws it so the new item shows at once.
     */
    private void addSticker(StickerItem item) {
        binding.textStickerPanel.addController(item);
        binding.textStickerPanel.invalidate();
    }


    /**
     * Runs once, on the first resume, which comes after onViewCreated has created the adapter it
     * passes.
     */
    @Override
    protected void onFirstResume() {
        loadBackgroundTags(adapter);
    }

    /**
     * Clears the sticker selection before rendering flPreView, so no item is selected in the
     * snapshot, then saves it as a new cache PNG. Returns null if rendering or saving fails,
     * otherwise the file's absolute path.
     */
    public String exportImagePath() {
        binding.textStickerPanel.deselectController();
        Bitmap bitmap = ImageUtils.view2Bitmap(binding.flPreView);
        if (bitmap == null) return null;

        File file = FileCache.getCacheFile(".png");
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) return null;

        return file.getAbsolutePath();

    }

    public void triggerAddSticker() {
        postAddSourceSticker();
    }

    /**
     * A null file means no image came back, and nothing changes. A picked image becomes the
     * background, and the foreground layer is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = picker.resultToFile(requestCode, resultCode, data);
        if (file == null) return;

        Glide.with(this)
                .load(file)
                .into(binding.ivBg);
        binding.ivFg.setImageResource(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        picker = new MediaPicker(getActivity());
        binding = DataBindingUtil.inflate(inflater, R.layout.matting_all_thing_frag_background_change, container, false);
        return binding.getRoot();
    }

    /**
     * Wires the horizontal background list and the sticker panel's helper-box actions. The adapter
     * is created here, before any onResume, which onFirstResume relies on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rvBgChange.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new BackgroundAdapter(getLifecycle());
        adapter.setListener(new BackgroundAdapter.BackgroundListener() {
            @Override
            public void onReset() {
                binding.ivBg.setImageResource(0);
                binding.ivFg.setImageResource(0);
            }

            // A custom background arrives as two layers: bgPath goes to ivBg and fgPath to ivFg.
            @Override
            public void onCustomImage(final String bgPath, final String fgPath) {
                Glide.with(BackgroundChangeFragment.this)
                        .load(bgPath)
                        .into(binding.ivBg);

                Glide.with(BackgroundChangeFragment.this)
                        .load(fgPath)
                        .into(binding.ivFg);
            }

            @Override
            public void onPickImage() {
                picker.pickImage(BackgroundChangeFragment.this);
            }

            // A solid colour becomes a ColorDrawable background, and the foreground layer is
            // cleared.
            @Override
            public void onColorPicked(int color) {
                binding.ivBg.setImageDrawable(new ColorDrawable(color));
                binding.ivFg.setImageResource(0);
            }
        });

        int spacing = DensityUtil.dp2px(2.0F);
        binding.rvBgChange.addItemDecoration(new SpacingItemDecoration(spacing, spacing, 0));

        binding.rvBgChange.setAdapter(adapter);
        binding.rvBgChange.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.textStickerPanel.setOnHelperBoxClickListener(new TextStickerView.HelperBoxListener() {
            @Override
            public void onPositionChanged(StickerItem controller) {
                StickerAnimations.applyUpdate(this, controller);
            }

            @Override
            public void onDeleteClick(StickerItem controller) {
                StickerAnimations.applyEnter(this, controller);
            }

            // Duplicates the tapped sticker. It copies the sticker's bitmap file to a new name in
            // the same directory, then adds a deletable copy with the same scale and rotation.
            @Override
            public void onEditClick(StickerItem controller) {

                // More than 4 controllers on the panel blocks copying. The source plus four copies
                // makes 5, so the next tap only shows the toast.
                if (binding.textStickerPanel.getmTextControllers().size() > 4) {
                    ToastUtils.showShort("最多只能复制4次");
                    return;
                }
                if (controller != null) {
                    TextControllerInfo textControllerInfo = controller.toControllerInfo();
                    TextControllerInfo copyInfo = new TextControllerInfo(4);
                    String path = textControllerInfo.getBitmapPath();
                    String dirName = FileUtils.getDirName(path);
                    String extension = FileUtils.getFileExtension(path);

                    // 复制图片文件，新文件名带时间戳
                    String newPath = dirName + System.currentTimeMillis() + "." + extension;
                    FileUtils.copy(path, newPath);

                    copyInfo.setBitmapPath(newPath);
                    copyInfo.setScale(textControllerInfo.getScale());
                    copyInfo.setRotateAngle(textControllerInfo.getRotateAngle());
                    // The copy is shifted 6 dp, converted to pixels, right and down. Copying a
                    // copy shifts another 6 dp from that copy.
                    copyInfo.setLayoutX(textControllerInfo.getLayoutX() + DensityUtil.dp2px(6.0F));
                    copyInfo.setLayoutY(textControllerInfo.getLayoutY() + DensityUtil.dp2px(6.0F));
                    // Goes through addStickerFromInfo, so if the file copy did not produce
                    // newPath, no sticker is added.
                    addStickerFromInfo(copyInfo);
                }
            }

            @Override
            public void onCopyClick(StickerItem controller) {
                StickerAnimations.applyExit(this, controller);
            }
        });
    }
}
