/*
 * Holds the views of a login layout in public final fields: two text inputs, a checkbox, a button
 * and their surrounding views. The protected constructor fills the fields from a subclass's
 * lookups.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;

public abstract class LoginBinding extends ViewDataBinding {
  public final CheckBox agreeCheckBox;

  public final EditText emailInput;

  public final EditText passwordInput;

  public final TextView headerText;

  public final ImageView closeIcon;

  public final LinearLayout attentionLayout;

  public final RelativeLayout titleLayout;

  public final TextView attentionText;

  public final BLTextView loginButton;

  /**
   * Arguments are positional, and LoginBindingImpl casts each array slot to the matching type.
   * emailInput and passwordInput are both EditText, so a change of order here would swap them
   * silently.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreeCheckBox, EditText emailInput, EditText passwordInput, TextView headerText,
      ImageView closeIcon, LinearLayout attentionLayout, RelativeLayout titleLayout,
      TextView attentionText, BLTextView loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCheckBox = agreeCheckBox;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.headerText = headerText;
    this.closeIcon = closeIcon;
    this.attentionLayout = attentionLayout;
    this.titleLayout = titleLayout;
    this.attentionText = attentionText;
    this.loginButton = loginButton;
  }
}
