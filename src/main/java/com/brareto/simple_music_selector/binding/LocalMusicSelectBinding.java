/*
 * Abstract holder for the three views of the music-select fragment layout, a SmartRefreshLayout, a
 * RelativeLayout and a RecyclerView, kept as public final fields. A subclass constructor such as
 * MusicSelectListBinding supplies the already cast views. The static inflate methods inflate that
 * layout and return the binding cast to this type.
 */
package com.brareto.simple_music_selector.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.simple_music_selector.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class LocalMusicSelectBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;

  public final RelativeLayout musicFromVideoLayout;

  public final RecyclerView musicSelectList;

  protected LocalMusicSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RelativeLayout musicFromVideoLayout,
      RecyclerView musicSelectList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.musicFromVideoLayout = musicFromVideoLayout;
    this.musicSelectList = musicSelectList;
  }

  @NonNull
  public static LocalMusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the app-wide default component, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalMusicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attach false, so the XML root's layout params are
    // not applied until the caller adds the view to a container. The cast throws if the layout's
    // binding is not a LocalMusicSelectBinding.
    return (LocalMusicSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.music_selector_frag_local_music_select, null, false, component);
  }

}
