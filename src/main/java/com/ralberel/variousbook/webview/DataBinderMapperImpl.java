/*
 * Creates WebPageBindingImpl for a view inflated from webview_activity_web_page after checking the
 * tag on its root, and maps that tag back to the layout id. Other layout ids get null and unknown
 * tags get 0, which leaves them to other mappers. collectDependencies adds the common module's
 * mapper to that chain.
 */
package com.ralberel.variousbook.webview;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.webview.binding.WebPageBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's one data-binding layout, webview_activity_web_page, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.webview_activity_web_page) {
      return null;
    }
    final Object tag = view.getTag();
    // A missing or unexpected tag on this layout's root throws, since no binding can be chosen for
    // it.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/webview_activity_web_page_0".equals(tag)) {
      return new WebPageBindingImpl(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for webview_activity_web_page is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/webview_activity_web_page_0".equals(tag) ? R.layout.webview_activity_web_page : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.ralberel.variousbook.common.DataBinderMapperImpl());
    return result;
  }
}
