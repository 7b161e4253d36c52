/*
 * Edge treatment for a cutout supplied through EdgeBitmapSource, with two modes. Erase mode shows
 * ivEdgeDissolving, the source run through StrokeBitmaps.processEdge at the dissolve seek bar's
 * level. Stroke mode shows the source in ivStroke, whose outline width and colour come from a
 * second seek bar and the preset colour list. selectMode swaps the visible controls, and
 * exportImagePath saves the selected mode's image as a cache PNG. Previews are built on first
 * resume and whenever the host calls refresh.
 */
package com.brareto.mattingallthing.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brareto.mattingallthing.R;
import com.brareto.mattingallthing.b.ColorAdapter;
import com.brareto.mattingallthing.d.EraseBindingBase;
import com.brareto.mattingallthing.e.ColorPalette;
import com.brareto.mattingallthing.e.FileCache;
import com.brareto.mattingallthing.stroke.StrokeBitmaps;
import com.brareto.mattingallthing.stroke.StrokeCallback;
import com.brareto.utils_standard.listener.SeekBarStopListener;
import com.brareto.utils_standard.util.ImageUtils;

import java.io.File;

public class EdgeMeltingFragment extends LazyInitFragment {

    private EraseBindingBase binding;
    private EdgeBitmapSource source;

    /**
     * Constant ints, which lets the switch in selectMode use them as case labels.
     */
    private final int modeErase = 0;
    private final int modeStroke = 1;

    public static EdgeMeltingFragment newInstance(EdgeBitmapSource source) {
        EdgeMeltingFragment fragment = new EdgeMeltingFragment();
        fragment.source = source;
        return fragment;
    }

    public interface EdgeBitmapSource {
        Bitmap getBitmap();
    }

    /**
     * Rebuilds both previews from the current source bitmap, reading the dissolve level from the
     * seek bar. Skips when the source, the view or the bitmap is missing.
     */
    private void refreshPreview() {
        if (source == null || binding == null)
            return;

        Bitmap preview = source.getBitmap();
        if (preview == null) return;
        Bitmap bitmap = StrokeBitmaps.processEdge(preview, binding.edgeDissolvingSeekBar.getProgress());

        binding.ivEdgeDissolving.setImageBitmap(bitmap);
        binding.ivStroke.setImageBitmap(preview);
    }

    private void setStrokeColor(int color) {
        binding.ivStroke.setPaintStrokeColor(color);
    }

    private void onEraseTabClick(View v) {
        selectMode(modeErase);
    }

    private void onStrokeTabClick(View v) {
        selectMode(modeStroke);
    }

    /**
     * Selects the matching tab and shows only that mode's controls. Entering stroke mode also
     * reloads ivStroke from the source; a null source or bitmap just skips that reload.
     */
    private void selectMode(int mode) {
        binding.edgeDissolvingClick.setSelected(mode == modeErase);
        binding.edgeStrokeClick.setSelected(mode == modeStroke);
        switch (mode) {
            case modeErase:
                binding.edgeDissolvingSeekBar.setVisibility(View.VISIBLE);
                binding.edgeStrokeSeekBar.setVisibility(View.GONE);
                binding.colorList.setVisibility(View.INVISIBLE);
                binding.ivStroke.setVisibility(View.INVISIBLE);
                binding.scribeHandText.setText("溶图大小");
                break;
            case modeStroke:
                binding.edgeDissolvingSeekBar.setVisibility(View.GONE);
                binding.edgeStrokeSeekBar.setVisibility(View.VISIBLE);
                binding.colorList.setVisibility(View.VISIBLE);
                binding.ivStroke.setVisibility(View.VISIBLE);
                binding.scribeHandText.setText("描边大小");
                final EdgeBitmapSource tmpSource = source;
                if (tmpSource == null) return;

                Bitmap result = tmpSource.getBitmap();
                if (result == null) return;
                binding.ivStroke.setImageBitmap(result);
                break;
        }
    }

    @Override
    protected void onFirstResume() {
        refreshPreview();
    }

    /**
     * The dissolve tab's selected state picks the output. In erase mode the bitmap is read from
     * the drawable, which setImageBitmap made a BitmapDrawable. Otherwise ivStroke is rendered as
     * a view, so what it draws is captured. Returns null when the view or image is missing or the
     * save fails.
     */
    public String exportImagePath() {
        if (binding == null) return null;

        Bitmap bitmap;

        if (binding.edgeDissolvingClick.isSelected()) {
            if (binding.ivEdgeDissolving.getDrawable() == null) return null;
            bitmap = ((BitmapDrawable) binding.ivEdgeDissolving.getDrawable()).getBitmap();
        } else {
            bitmap = ImageUtils.view2Bitmap(binding.ivStroke);
        }

        if (bitmap == null) return null;

        File file = FileCache.getCacheFile(".png");
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) return null;

        return file.getAbsolutePath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.matting_all_thing_frag_edge_melting, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preset colours fill the horizontal list, and picking one sets the outline colour on
        // ivStroke.
        ColorAdapter adapter = new ColorAdapter();
        adapter.setList(ColorPalette.getPresetColors());
        adapter.setOnColorSelectListener(colorInt -> setStrokeColor(colorInt));
        binding.colorList.setAdapter(adapter);
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        selectMode(modeErase);

        binding.edgeDissolvingClick.setOnClickListener(v -> onEraseTabClick(v));
        binding.edgeStrokeClick.setOnClickListener(v -> onStrokeTabClick(v));

        // Each level change reruns processEdge on the source bitmap rather than on the current
        // preview, so levels do not compound.
        binding.edgeDissolvingSeekBar.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {

                final EdgeBitmapSource tmpSource = source;
                if (tmpSource == null) return;

                Bitmap bitmap = StrokeBitmaps.processEdge(tmpSource.getBitmap(), progress);
                if (bitmap == null) return;

                binding.ivEdgeDissolving.setImageBitmap(bitmap);
            }
        });
        // Width changes are dropped while ivStroke reports that it is pending.
        binding.edgeStrokeSeekBar.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                if (binding.ivStroke.isPending()) return;
                binding.ivStroke.setPaintStrokeWidth(progress);
            }
        });

        binding.ivStroke.setCallback(new StrokeCallback() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void hideProgress() {
            }
        });


    }

    /**
     * Public hook for the host to rebuild both previews after the source bitmap changes.
     */
    public void refresh() {
        refreshPreview();
    }


}
