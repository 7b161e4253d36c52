/*
 * Holds the views of a quick-login layout in public final fields, which the protected constructor
 * fills once from views located by a subclass.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuickLoginBinding extends ViewDataBinding {
  public final CheckBox agreeCheckBox;

  public final ImageView closeIcon;

  public final ImageView icon;

  public final LinearLayout attentionLayout;

  public final LinearLayout loginLayout;

  public final RelativeLayout qqLayout;

  public final RelativeLayout wechatLayout;

  public final TextView attentionText;

  public final TextView emailText;

  /**
   * QuickLoginBindingImpl fills these by position. closeIcon and icon are both ImageView, and
   * qqLayout and wechatLayout are both RelativeLayout, so a reordered pair would compile yet bind
   * the wrong views.
   */
  protected QuickLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreeCheckBox, ImageView closeIcon, ImageView icon, LinearLayout attentionLayout,
      LinearLayout loginLayout, RelativeLayout qqLayout, RelativeLayout wechatLayout,
      TextView attentionText, TextView emailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCheckBox = agreeCheckBox;
    this.closeIcon = closeIcon;
    this.icon = icon;
    this.attentionLayout = attentionLayout;
    this.loginLayout = loginLayout;
    this.qqLayout = qqLayout;
    this.wechatLayout = wechatLayout;
    this.attentionText = attentionText;
    this.emailText = emailText;
  }
}
