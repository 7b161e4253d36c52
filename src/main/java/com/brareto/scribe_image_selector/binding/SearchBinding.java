/*
 * Declares the nine views of a search layout as public final fields: an EditText and a search
 * TextView, clear icons, a history row with a FlowLayout of tags, a SmartRefreshLayout around a
 * RecyclerView, and a left title-bar image. SearchBindingImpl locates the views and hands them to
 * the constructor, which stores each one once the base ViewDataBinding is set up. The fields are
 * never reassigned afterwards.
 */
package com.brareto.scribe_image_selector.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.scribe_image_selector.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 图片搜索的dataBinding
 */
public abstract class SearchBinding extends ViewDataBinding {

  public final EditText etContent;
  public final FlowLayout flTags;
  public final ImageView ivClear;
  public final ImageView ivClearHistory;
  public final LinearLayout llHistory;
  public final RecyclerView rvContent;
  public final TextView searchButton;
  public final SmartRefreshLayout swipeRefreshLayout;
  public final ImageView titlebarIvLeft;

  protected SearchBinding(Object params, View view, int localFieldCount,
      EditText etContent,
      FlowLayout flTags,
      ImageView ivClear,
      ImageView ivClearHistory,
      LinearLayout llHistory,
      RecyclerView rvContent,
      TextView searchButton,
      SmartRefreshLayout swipeRefreshLayout,
      ImageView titlebarIvLeft


  ) {
    // The base class is built before the fields are set; SearchBindingImpl passes 0 for
    // localFieldCount.
    super(params, view, localFieldCount);
    this.etContent = etContent;
    this.flTags = flTags;
    this.ivClear = ivClear;
    this.ivClearHistory = ivClearHistory;
    this.llHistory = llHistory;
    this.rvContent = rvContent;
    this.searchButton = searchButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titlebarIvLeft = titlebarIvLeft;
  }
}
