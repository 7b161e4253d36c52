/*
 * Gives callers typed, final access to the seven views of the local list, passed in once by a
 * subclass after it resolves them. Showing the empty state or the list is left to whoever reads
 * these fields.
 */
package com.brareto.simple_music_selector.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the local music list: import buttons (by link, local picker, file manager, app folders), the empty state and the list.
 */
public abstract class LocalMusicListBaseBinding extends ViewDataBinding {
  public final Button linkImport;

  public final Button selectLocalMusic;

  public final Button selectLocalFile;

  public final Button androidImport;

  public final LinearLayout noMusicLayout;

  public final ImageView noMusicImage;

  public final RecyclerView recyclerView;

  /**
   * The four Button parameters come first and share a type. A subclass that passes them out of
   * order still compiles, but each field then points at a different button.
   */
  protected LocalMusicListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button linkImport,
      Button selectLocalMusic,
      Button selectLocalFile,
      Button androidImport,
      LinearLayout noMusicLayout,
      ImageView noMusicImage,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkImport = linkImport;
    this.selectLocalMusic = selectLocalMusic;
    this.selectLocalFile = selectLocalFile;
    this.androidImport = androidImport;
    this.noMusicLayout = noMusicLayout;
    this.noMusicImage = noMusicImage;
    this.recyclerView = recyclerView;
  }
}
