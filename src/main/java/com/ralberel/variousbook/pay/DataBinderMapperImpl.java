/*
 * Turns an inflated view of pay_dialog_payment into its binding after checking the tag on the
 * layout root, and maps that tag back to the layout id. Any other layout gets null or 0 here. That
 * leaves the lookup to other mappers, such as the common one returned by collectDependencies.
 */
package com.ralberel.variousbook.pay;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.pay.binding.PaymentDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's one data-binding layout, pay_dialog_payment, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.pay_dialog_payment) {
      return null;
    }
    final Object tag = view.getTag();
    // A root without the expected tag cannot be bound, so a missing or unexpected tag throws
    // instead of falling back to null.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/pay_dialog_payment_0".equals(tag)) {
      return new PaymentDialogBindingImpl(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for pay_dialog_payment is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/pay_dialog_payment_0".equals(tag) ? R.layout.pay_dialog_payment : 0;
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
