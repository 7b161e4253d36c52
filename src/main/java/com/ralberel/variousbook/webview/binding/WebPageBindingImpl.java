/*
 * Builds the page binding together with the nested title bar binding and keeps the two in step.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on titlebar. As a result, a rebind of the page also runs the title bar's
 * pending bindings.
 */
package com.ralberel.variousbook.webview.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ralberel.variousbook.common.binding.HeaderBaseBinding;
import com.ralberel.variousbook.webview.R;
import com.ralberel.variousbook.webview.viewmodel.WebPageViewModel;

/**
 * Binds webview_activity_web_page: slot 1 is the included title bar, slot 2 the web view. vm is
 * only held; no view of this layout is bound to it.
 */
public class WebPageBindingImpl extends WebPageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized 3 to match the slot count given to mapBindings. The entry says the include inside slot
    // 0, the root, named common_layout_titlebar fills slot 1 with a binding of that layout; that
    // is why slot 1 is cast to HeaderBaseBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"common_layout_titlebar"}, new int[]{1},
        new int[]{com.ralberel.variousbook.common.R.layout.common_layout_titlebar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 2);
  }

  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public WebPageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private WebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (HeaderBaseBinding) bindings[1]
        , (com.ralberel.variousbook.webview.IWebView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Ties titlebar to this binding, so its rebind requests go through the page binding.
    setContainedBinding(this.titlebar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    titlebar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return titlebar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void setVm(WebPageViewModel vm) {
    // Stores the model without setting a dirty bit or requesting a rebind.
    this.mVm = vm;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner on lets the title bar's own LiveData bindings observe with the same
    // lifecycle.
    titlebar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(titlebar);
  }
}
