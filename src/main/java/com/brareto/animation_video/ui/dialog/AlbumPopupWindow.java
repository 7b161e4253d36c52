/*
 * Shows the device's media albums in a drop-down popup and reports the chosen album through
 * SelectCallback. The constructor builds the list, configures the popup and registers this object
 * with an AlbumCollection. Albums are queried only when restoreState calls loadAlbums, and results
 * arrive in onAlbumLoad, which fills the CursorAdapter and reports the album at the collection's
 * current selection. Clicking a row records its position in the collection, reports that album and
 * dismisses. saveState and restoreState carry the selection across recreation, and release tears
 * the collection down.
 */
package com.brareto.animation_video.ui.dialog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brareto.animation_video.R;
import com.brareto.utils_standard.util.DensityUtil;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumCollection;

public class AlbumPopupWindow extends PopupWindow implements AlbumCollection.AlbumCallbacks {
    private final Context context;
    private final SelectCallback<Album> callback;
    private final View contentView;
    private final LinearLayout popupLayout;
    AlbumAdapter adapter;
    private final ListView listView;
    private boolean firstLoad = true;
    /**
     * Owns the album query and remembers the selected position; onAlbumLoad reports the album at
     * this position after each load.
     */
    private final AlbumCollection albumCollection = new AlbumCollection();

    public AlbumPopupWindow(FragmentActivity context, int height, SelectCallback<Album> callback) {
        this.context = context;
        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.anim_video_pop_top_middle, null);

        popupLayout = (LinearLayout)contentView.findViewById(R.id.popup_layout);
        //这是弹出相册列表的适配器，用了CursorAdapter
        adapter = new AlbumAdapter(context, null, false);
        listView = (ListView)contentView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Storing the position first means a later load or a saved state reports this same
                // album.
                albumCollection.setStateCurrentSelection(i);
                // The cursor is shared with the adapter, so it is moved to the clicked row before
                // Album.valueOf reads the current row from it.
                adapter.getCursor().moveToPosition(i);
                Album ret = Album.valueOf(adapter.getCursor());
                if(AlbumPopupWindow.this.callback != null){
                    AlbumPopupWindow.this.callback.call(ret);
                }
                AlbumPopupWindow.this.dismiss();
            }
        });
        setupPopup(height);

        // getCleanInstance resets the process-wide selection spec, so options set earlier by
        // another picker are cleared; both settings are made before the collection is created.
        SelectionSpec.getCleanInstance().mimeTypeSet = MimeType.ofAll();
        SelectionSpec.getInstance().showSingleMediaType=true;
        // Registers this popup for load and reset callbacks; no albums are queried until
        // restoreState calls loadAlbums.
        albumCollection.onCreate(context, this);
    }

    private void setupPopup(int height) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 means wrap the list's content; any other value is used as a pixel height.
        setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        setFocusable(true);
        setAnimationStyle(R.style.anim_top_middle);

        // Translucent black fill behind the list, dimming what the popup covers.
        ColorDrawable dw = new ColorDrawable(0x33000000);
        setBackgroundDrawable(dw);

        // Acts as the outside-tap handler for the full-width content view: the popup closes on
        // finger-up below the list's bottom edge or left or right of its sides. Returning true
        // consumes every touch that reaches the content view. Example: with a list bottom of 600,
        // a release at y 700 closes it, and a release at y 300 within the horizontal bounds keeps
        // it open.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = popupLayout.getBottom();
                int left = popupLayout.getLeft();
                int right = popupLayout.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();

                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y > height || x < left || x > right){
                        AlbumPopupWindow.this.dismiss();
                    }
                }

                return true;
            }
        });
    }

    /**
     * Albums only appear once this runs: it restores the saved selection from the bundle and then
     * starts the album query.
     */
    public void restoreState(Bundle bundle) {
        albumCollection.onRestoreInstanceState(bundle);
        albumCollection.loadAlbums();
    }

    /**
     * Tears down the album collection; call it when the owning screen is destroyed.
     */
    public void release(){
        if(albumCollection != null){
            albumCollection.onDestroy();
        }
    }
    /**
     * Writes the collection's current selection into the bundle so restoreState can select it
     * again.
     */
    public void saveState(Bundle bundle){
        albumCollection.onSaveInstanceState(bundle);
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        // swapCursor replaces the adapter's cursor without closing the old one.
        adapter.swapCursor(cursor);
        // select default album.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This is posted to the main thread, so it runs after the swap. It moves the same
                // cursor to the stored selection and reports that album as the default choice.
                cursor.moveToPosition(albumCollection.getCurrentSelection());
                Album album = Album.valueOf(cursor);
                if(AlbumPopupWindow.this.callback != null){
                    AlbumPopupWindow.this.callback.call(album);
                }
            }
        });

    }

    @Override
    public void onAlbumReset() {
        // Clears the list when the collection's query is reset, so the rows stop reading the old
        // cursor.
        adapter.swapCursor(null);
    }

    public interface SelectCallback<T> {
        void call(T ele);
    }

    /**
     * Binds each album row to its display name, item count and a centre-cropped cover loaded with
     * Glide.
     */
    public class AlbumAdapter extends CursorAdapter {

        public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.anim_video_layout_top_popup_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Album.valueOf reads whatever row the cursor is on; CursorAdapter positions the
            // cursor before calling bindView.
            Album album = Album.valueOf(cursor);
            ImageView iconIv = (ImageView) view.findViewById(R.id.item_icon_iv);
            TextView itemTitleTv = (TextView) view.findViewById(R.id.item_title_tv);
            TextView itemCountTv = (TextView) view.findViewById(R.id.item_count_tv);
            itemTitleTv.setText(album.getDisplayName(context));
            itemCountTv.setText(String.valueOf(album.getCount()));

            // Covers are decoded as 48dp squares, which DensityUtil converts to pixels, for
            // example 96 pixels on a 2x density screen.
            RequestOptions requestOptions = new RequestOptions()
                    .override(DensityUtil.dp2px(48), DensityUtil.dp2px(48))
                    .centerCrop();
            Glide.with(context)
                    .asBitmap()
                    .load(album.getCoverUri())
                    .apply(requestOptions)
                    .into(iconIv);
        }
    }
}
