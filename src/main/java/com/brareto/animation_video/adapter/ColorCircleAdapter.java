/*
 * Shows a fixed palette of colours as round swatches and reports the tapped colour to a listener.
 * The palette is built once in a static block and handed to the base adapter at construction. Each
 * row draws its own oval drawable from its colour value. A tap records the position as selected,
 * calls the listener with that position's colour, then rebinds every row so only the selected
 * swatch shows its stroke.
 */
package com.brareto.animation_video.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ColorCircleAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Swatch edge length in pixels, converted from 40dp once when the class loads. It is used as
     * both the intrinsic width and the intrinsic height of each oval.
     */
    private static final int ITEM_SIZE = DensityUtil.dp2px(40.0F);

    /**
     * Shared by every instance. The static block fills it with 56 colours parsed from hex strings,
     * 26 in the first group and 30 in the second, and the list order is the on-screen order.
     */
    private static final List<Integer> COLORS = new ArrayList<>();

    /**
     * Adapter position of the chosen swatch; -1 matches no row, so no stroke shows until the first
     * tap.
     */
    private int selectedPosition = -1;

    static {
        COLORS.add(Color.parseColor("#ffffff"));
        COLORS.add(Color.parseColor("#0A9A8B"));
        COLORS.add(Color.parseColor("#0A9A55"));
        COLORS.add(Color.parseColor("#47C187"));
        COLORS.add(Color.parseColor("#6CFFBF"));
        COLORS.add(Color.parseColor("#90FF79"));
        COLORS.add(Color.parseColor("#000000"));
        COLORS.add(Color.parseColor("#4C4C4C"));
        COLORS.add(Color.parseColor("#727070"));
        COLORS.add(Color.parseColor("#AEADAD"));
        COLORS.add(Color.parseColor("#CECECE"));
        COLORS.add(Color.parseColor("#EA4552"));
        COLORS.add(Color.parseColor("#FF6C6C"));
        COLORS.add(Color.parseColor("#FF9B6C"));
        COLORS.add(Color.parseColor("#F8E71C"));
        COLORS.add(Color.parseColor("#FEFE34"));
        COLORS.add(Color.parseColor("#A645EA"));
        COLORS.add(Color.parseColor("#EA45CB"));
        COLORS.add(Color.parseColor("#EA4598"));
        COLORS.add(Color.parseColor("#FF79C6"));
        COLORS.add(Color.parseColor("#FFACDC"));
        COLORS.add(Color.parseColor("#41099A"));
        COLORS.add(Color.parseColor("#0A719A"));
        COLORS.add(Color.parseColor("#6C75FF"));
        COLORS.add(Color.parseColor("#6CB7FF"));
        COLORS.add(Color.parseColor("#79EFFF"));

        COLORS.add(Color.parseColor("#0e1112"));
        COLORS.add(Color.parseColor("#f7527b"));
        COLORS.add(Color.parseColor("#9fb7c8"));
        COLORS.add(Color.parseColor("#1b9ff8"));
        COLORS.add(Color.parseColor("#5af9f8"));
        COLORS.add(Color.parseColor("#32f32d"));
        COLORS.add(Color.parseColor("#fff657"));
        COLORS.add(Color.parseColor("#fd9426"));
        COLORS.add(Color.parseColor("#b8860b"));
        COLORS.add(Color.parseColor("#a52a2a"));
        COLORS.add(Color.parseColor("#8e388e"));
        COLORS.add(Color.parseColor("#8968cd"));
        COLORS.add(Color.parseColor("#7fffd4"));
        COLORS.add(Color.parseColor("#737373"));
        COLORS.add(Color.parseColor("#3b3b3b"));
        COLORS.add(Color.parseColor("#00ff00"));
        COLORS.add(Color.parseColor("#68228b"));
        COLORS.add(Color.parseColor("#ee2c2c"));
        COLORS.add(Color.parseColor("#ff8c00"));
        COLORS.add(Color.parseColor("#ff00ff"));
        COLORS.add(Color.parseColor("#ffd700"));
        COLORS.add(Color.parseColor("#262626"));
        COLORS.add(Color.parseColor("#00ee00"));
        COLORS.add(Color.parseColor("#fff8dc"));
        COLORS.add(Color.parseColor("#ffdead"));
        COLORS.add(Color.parseColor("#cdb5cd"));
        COLORS.add(Color.parseColor("#43cd80"));
        COLORS.add(Color.parseColor("#0d8d83"));
        COLORS.add(Color.parseColor("#040001"));
        COLORS.add(Color.parseColor("#6f0000"));
    }

    /**
     * Receives the packed colour int of the tapped swatch, as produced by Color.parseColor.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorCircleAdapter(OnColorSelectedListener listener) {
        super(R.layout.anim_video_item_circle_color);
        setList(COLORS);
        // A null listener still lets a tap move the selection. The colour is read from the
        // adapter's data at the tapped position, so it follows the palette's list order.
        setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            if (listener != null) {
                listener.onColorSelected(getData().get(position));
            }
            // A full refresh is needed because both the old and the new selected rows must rebind
            // to hide and show their stroke.
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer color) {
        // The stroke is hidden on every row whose current adapter position differs from the
        // selection.
        holder.setGone(R.id.stroke, selectedPosition != holder.getAdapterPosition());
        // A new oval drawable is built on each bind, filled with the row's colour and sized to
        // ITEM_SIZE, so the ImageView gets a fixed intrinsic size.
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.setIntrinsicWidth(ITEM_SIZE);
        shapeDrawable.setIntrinsicHeight(ITEM_SIZE);
        ImageView image = holder.getView(R.id.view);
        image.setImageDrawable(shapeDrawable);
    }
}
