/*
 * Gives the settings screen typed, final references to its rows, header views, VIP card and push
 * switch, plus the view model the layout binds to. A subclass finds the views, hands every one to
 * the constructor and implements setViewModel; getViewModel only reads back the field that setter
 * fills.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

/**
 * The settings screen (account_activity_setting): logged-in header (clSwitchOn) or login prompt (clSwitchOff), VIP card, the rows and the logout button.
 */
public abstract class SettingBinding extends ViewDataBinding {
  public final ConstraintLayout clAbout;

  public final ConstraintLayout clDraft;

  public final ConstraintLayout clKeFu;

  public final ConstraintLayout clSwitchOff;

  public final ConstraintLayout clPersonCenter;

  public final ConstraintLayout clPp;

  public final ConstraintLayout clSwitchOn;

  public final ImageView ivAbout;

  /**
   * ivImage, ivBack and tvLogout are BL views, which take background and shape attributes from XML
   * instead of separate drawable files.
   */
  public final BLImageView ivImage;

  public final BLImageView ivBack;

  public final ImageView ivCopy;

  public final ImageView ivDraft;

  public final ImageView ivKF;

  public final ImageView ivPP;

  public final ImageView ivPersonCenter;

  public final ImageView ivPush;

  public final ImageView ivRight;

  public final ImageView ivRightAbout;

  public final ImageView ivVipIcon;

  public final ConstraintLayout layoutCenterVip;

  public final Switch switchPush;

  public final TextView tvHi;

  public final BLTextView tvLogout;

  public final TextView tvPhoneText;

  public final TextView tvUnloginName;

  public final TextView tvAvatarText;

  public final View vStatusBar;

  /**
   * Starts as null; no code here assigns it, so it holds whatever the subclass's setViewModel
   * stores.
   */
  protected com.ralberel.variousbook.account.vm.SettingViewModel viewModel;

  /**
   * Arguments must arrive in exactly the order of the fields they fill, and each is assigned
   * unchanged. _localFieldCount tells the base class how many observable fields the subclass
   * tracks, so the base class can size its listener slots.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAbout, ConstraintLayout clDraft, ConstraintLayout clKeFu, ConstraintLayout clSwitchOff, ConstraintLayout clPersonCenter, ConstraintLayout clPp, ConstraintLayout clSwitchOn, ImageView ivAbout, BLImageView ivImage, BLImageView ivBack, ImageView ivCopy, ImageView ivDraft, ImageView ivKF, ImageView ivPP, ImageView ivPersonCenter, ImageView ivPush, ImageView ivRight, ImageView ivRightAbout, ImageView ivVipIcon, ConstraintLayout layoutCenterVip, Switch switchPush, TextView tvHi, BLTextView tvLogout, TextView tvPhoneText, TextView tvUnloginName, TextView tvAvatarText, View vStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAbout = clAbout;
    this.clDraft = clDraft;
    this.clKeFu = clKeFu;
    this.clSwitchOff = clSwitchOff;
    this.clPersonCenter = clPersonCenter;
    this.clPp = clPp;
    this.clSwitchOn = clSwitchOn;
    this.ivAbout = ivAbout;
    this.ivImage = ivImage;
    this.ivBack = ivBack;
    this.ivCopy = ivCopy;
    this.ivDraft = ivDraft;
    this.ivKF = ivKF;
    this.ivPP = ivPP;
    this.ivPersonCenter = ivPersonCenter;
    this.ivPush = ivPush;
    this.ivRight = ivRight;
    this.ivRightAbout = ivRightAbout;
    this.ivVipIcon = ivVipIcon;
    this.layoutCenterVip = layoutCenterVip;
    this.switchPush = switchPush;
    this.tvHi = tvHi;
    this.tvLogout = tvLogout;
    this.tvPhoneText = tvPhoneText;
    this.tvUnloginName = tvUnloginName;
    this.tvAvatarText = tvAvatarText;
    this.vStatusBar = vStatusBar;
  }

  /**
   * Abstract here, so the body that stores the model and any view refresh lives in the subclass.
   */
  public abstract void setViewModel(com.ralberel.variousbook.account.vm.SettingViewModel viewModel);

  /**
   * Reads the field directly and returns null before any model has been stored.
   */
  public com.ralberel.variousbook.account.vm.SettingViewModel getViewModel() {
    return viewModel;
  }
}
