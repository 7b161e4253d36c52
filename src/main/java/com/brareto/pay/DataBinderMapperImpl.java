/*
 * Lets the data-binding runtime turn pay_fragment_gold_coin_pay into a GoldCoinPayBinding, look
 * that layout up by its tag, and reach the mappers of the modules this one depends on. A layout id
 * is first translated to a local number, then the root view's tag confirms the inflated layout
 * before the binding is built.
 */
package com.brareto.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layout to its binding class; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout of another module.
   */
  private static final int LAYOUT_PAYFRAGMENTGOLDCOINPAY = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.pay.R.layout.pay_fragment_gold_coin_pay, LAYOUT_PAYFRAGMENTGOLDCOINPAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A root view without a tag cannot be matched to a layout variant, so it fails fast instead
      // of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_PAYFRAGMENTGOLDCOINPAY: {
          // Only variant 0 of the layout exists; a tag naming anything else means the view came
          // from another layout with the same id, and the call throws.
          if ("layout/pay_fragment_gold_coin_pay_0".equals(tag)) {
            return new com.brareto.pay.binding.GoldCoinPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_fragment_gold_coin_pay is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with several roots are not handled here, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0, the same no-layout value that getDataBinder checks for.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base-adapter and ui mappers so that lookups this class answers with null can be
    // resolved by them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/pay_fragment_gold_coin_pay_0", com.brareto.pay.R.layout.pay_fragment_gold_coin_pay);
    }
  }
}
