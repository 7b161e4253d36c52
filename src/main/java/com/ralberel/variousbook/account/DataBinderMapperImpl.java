/*
 * Binds the account module's nine layouts. getDataBinder turns a global layout resource id into a
 * local code from 1 to 9 through layoutIds. It then checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the binding class chosen for that code.
 * getLayoutId works in the opposite direction, from tag to resource id, through LayoutIdMap.
 * collectDependencies names the mappers this module depends on and reuses the app-level addIfBuilt
 * for optional ones. The view-array overload only validates a tag and returns null.
 */
package com.ralberel.variousbook.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. The "> 0"
   * checks rely on 0 meaning "not one of this module's layouts".
   */
  private static final int LAYOUT_ACCOUNTACTIVITYABOUT = 1;

  private static final int LAYOUT_ACCOUNTACTIVITYDELACCOUNT = 2;

  private static final int LAYOUT_ACCOUNTACTIVITYEMAILLOGIN = 3;

  private static final int LAYOUT_ACCOUNTACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACCOUNTACTIVITYSETTING = 5;

  private static final int LAYOUT_ACCOUNTACTIVITYVIP = 6;

  private static final int LAYOUT_ACCOUNTDIALOGPAYSUCCESS = 7;

  private static final int LAYOUT_ACCOUNTITEMFUNCIMG = 8;

  private static final int LAYOUT_ACCOUNTITEMVIP = 9;

  /**
   * account_layout_open_third exists in R.layout but is not registered here. A lookup for it
   * therefore yields 0 and getDataBinder returns null for it.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(R.layout.account_activity_about, LAYOUT_ACCOUNTACTIVITYABOUT);
    layoutIds.put(R.layout.account_activity_del_account, LAYOUT_ACCOUNTACTIVITYDELACCOUNT);
    layoutIds.put(R.layout.account_activity_email_login, LAYOUT_ACCOUNTACTIVITYEMAILLOGIN);
    layoutIds.put(R.layout.account_activity_login, LAYOUT_ACCOUNTACTIVITYLOGIN);
    layoutIds.put(R.layout.account_activity_setting, LAYOUT_ACCOUNTACTIVITYSETTING);
    layoutIds.put(R.layout.account_activity_vip, LAYOUT_ACCOUNTACTIVITYVIP);
    layoutIds.put(R.layout.account_dialog_pay_success, LAYOUT_ACCOUNTDIALOGPAYSUCCESS);
    layoutIds.put(R.layout.account_item_func_img, LAYOUT_ACCOUNTITEMFUNCIMG);
    layoutIds.put(R.layout.account_item_vip, LAYOUT_ACCOUNTITEMVIP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers are always added and three are loaded by name. The list holds between 4 and 7
    // entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralberel.variousbook.common.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.picture.DataBinderMapperImpl");
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.ui.DataBinderMapperImpl");
    com.ralberel.variousbook.DataBinderMapperImpl.addIfBuilt(result, "com.brareto.videocrop.DataBinderMapperImpl");
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.account_activity_vip (2131558433) gives 6 and selects the VipBinding
    // case. A layout id from another module gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag on one of this module's layouts throws before any case runs, instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every case either returns or throws, so the return after the
      // switch is reached only for codes outside 1 to 9, which layoutIds never stores.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTACTIVITYABOUT: {
          // The constant is on the left, so any tag object is compared safely. A tag that is not
          // this exact string, such as a different suffix, goes to the throw below.
          if ("layout/account_activity_about_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.AccountSettingsBindingImpl(bindingComponent, view);
          }
          // A layout that belongs to this module but carries an unexpected tag fails loudly
          // instead of falling back to null.
          throw new IllegalArgumentException("The tag for account_activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYDELACCOUNT: {
          if ("layout/account_activity_del_account_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.ConfirmDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_del_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYEMAILLOGIN: {
          if ("layout/account_activity_email_login_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYLOGIN: {
          if ("layout/account_activity_login_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.QuickLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYSETTING: {
          if ("layout/account_activity_setting_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.SettingBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYVIP: {
          if ("layout/account_activity_vip_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.VipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTDIALOGPAYSUCCESS: {
          if ("layout/account_dialog_pay_success_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.PayResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_dialog_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTITEMFUNCIMG: {
          if ("layout/account_item_func_img_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.AccountFuncImgBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_item_func_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTITEMVIP: {
          if ("layout/account_item_vip_0".equals(tag)) {
            return new com.ralberel.variousbook.account.binding.AccountVipItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_item_vip is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout ids not registered in layoutIds.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/account_item_vip_0" gives 2131558436, and any unregistered string gives
    // 0.
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    // A registered layout with an untagged first view throws. Otherwise null is returned whether
    // or not the layout belongs to this module.
    if(layoutIds.get(layoutId) > 0) {
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  private static class BrIdNames {
    /**
     * Ids 0 to 3 only. "vm" is 3 here but 10 in the app-level table, so a BR id is meaningful only
     * with the mapper that issued it. Any other id returns null.
     */
    static final SparseArray<String> names = new SparseArray<String>(4);

    static {
      names.put(0, "_all");
      names.put(1, "info");
      names.put(2, "item");
      names.put(3, "vm");
    }
  }

  private static class LayoutIdMap {
    /**
     * Each key must match the string tested in the corresponding getDataBinder case. Adding a
     * layout means updating this map, the layoutIds table, the LAYOUT_ constants and the switch
     * together.
     */
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(9);

    static {
      idsByTag.put("layout/account_activity_about_0", R.layout.account_activity_about);
      idsByTag.put("layout/account_activity_del_account_0", R.layout.account_activity_del_account);
      idsByTag.put("layout/account_activity_email_login_0", R.layout.account_activity_email_login);
      idsByTag.put("layout/account_activity_login_0", R.layout.account_activity_login);
      idsByTag.put("layout/account_activity_setting_0", R.layout.account_activity_setting);
      idsByTag.put("layout/account_activity_vip_0", R.layout.account_activity_vip);
      idsByTag.put("layout/account_dialog_pay_success_0", R.layout.account_dialog_pay_success);
      idsByTag.put("layout/account_item_func_img_0", R.layout.account_item_func_img);
      idsByTag.put("layout/account_item_vip_0", R.layout.account_item_vip);
    }
  }
}
