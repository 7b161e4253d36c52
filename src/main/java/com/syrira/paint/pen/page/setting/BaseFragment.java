/*
 * Builds one tool's settings page from a brush row, a width bar and a colour row, and reports
 * choices to brushSetting. Tapping a brush or releasing the bar sends a whole new BrushInfoConfig
 * from curRes and curWidth, while a colour tap sends only the colour. Subclasses choose the kind,
 * the textures and which controls show.
 */
package com.syrira.paint.pen.page.setting;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrira.paint.R;
import com.syrira.paint.pen.page.BrushInfoConfig;
import com.syrira.paint.pen.page.BrushRes;

import java.util.List;

/**
 * A tool's settings page: brush textures, width and (where the tool has one) colour.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set only by the subclasses' getInstance factories; every use checks for null, so without it
     * the page still works but reports nothing.
     */
    protected IBrushSetting brushSetting;
    private BrushRes curRes;
    /**
     * Starts at 10, the same width as BrushManager's default config, and never drops below 1 once
     * the bar moves.
     */
    private int curWidth = 10;

    protected abstract int getOutType();

    protected abstract List<BrushRes> getBrushes();

    protected boolean hasColor() {
        return true;
    }

    protected boolean hasWidth() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paint_fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The first brush is the initial choice, so getBrushes must not return an empty list.
        curRes = getBrushes().get(0);
        // 40dp in pixels, e.g. 120 px at density 3; item height, swatch size and every padding and
        // margin derive from it.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout brushList = view.findViewById(R.id.paint_brush_list);
        for (BrushRes res : getBrushes()) {
            // the word is the string named as the brush's drawable
            TextView item = new TextView(getContext());
            item.setCompoundDrawablesWithIntrinsicBounds(res.getId(), 0, 0, 0);
            // The string must share the drawable's entry name and package; getIdentifier gives 0
            // when none exists.
            item.setText(getResources().getIdentifier(getResources().getResourceEntryName(res.getId()), "string", getResources().getResourcePackageName(res.getId())));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextColor(Color.DKGRAY);
            item.setCompoundDrawablePadding(size / 8);
            item.setPadding(size / 8, 0, size / 4, 0);
            item.setBackgroundResource(R.drawable.paint_bg_chosen);
            item.setSelected(res == curRes);
            // A tap marks this item alone as selected and at once sends the brush with the current
            // width.
            item.setOnClickListener(v -> {
                curRes = res;
                choose(brushList, v);
                selectBrush();
            });
            brushList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        }
        SeekBar widthBar = view.findViewById(R.id.paint_width_bar);
        widthBar.setVisibility(hasWidth() ? View.VISIBLE : View.GONE);
        widthBar.setProgress(curWidth);
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1 so a brush never gets zero width; nothing is sent
                // until release.
                curWidth = Math.max(progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                selectBrush();
            }
        });
        LinearLayout colorList = view.findViewById(R.id.paint_color_list);
        colorList.setVisibility(hasColor() ? View.VISIBLE : View.GONE);
        TypedArray colors = getResources().obtainTypedArray(R.array.paint_colors);
        for (int i = 0; i < colors.length(); i++) {
            int color = colors.getColor(i, 0);
            ImageView item = new ImageView(getContext());
            item.setBackgroundColor(color);
            item.setImageResource(R.drawable.paint_mark_chosen);
            // each tool starts in black (BrushInfoConfig)
            item.setSelected(color == Color.BLACK);
            item.setOnClickListener(v -> {
                choose(colorList, v);
                // Only the colour goes out; texture and width stay as last sent.
                if (brushSetting != null) brushSetting.setColor(color);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(size / 4);
            colorList.addView(item, lp);
        }
        colors.recycle();
    }

    /** Shows chosen as the one chosen in its list. */
    private static void choose(ViewGroup list, View chosen) {
        // Compares by reference, so exactly the tapped child stays selected and all others clear.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setSelected(list.getChildAt(i) == chosen);
        }
    }

    private void selectBrush() {
        if (brushSetting != null) {
            // Tools without a width bar get a fixed width of 2; the colour field is always 0,
            // since colours reach brushSetting only through setColor.
            brushSetting.selectBrush(new BrushInfoConfig(curRes, hasWidth() ? curWidth : 2, getOutType(), 0));
        }
    }
}
