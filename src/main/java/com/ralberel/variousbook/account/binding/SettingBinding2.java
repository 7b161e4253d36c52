/*
 * Binds a settings screen to a SettingViewModel: nine of the model's LiveData values drive text,
 * image, visibility and drawable updates. Each LiveData is observed under a local field id from 0
 * to 8, and a change sets that id's own dirty bit. setViewModel sets 0x200 and invalidateAll sets
 * 0x400. executeBindings snapshots and clears the flags under the lock, then re-reads and
 * re-registers only the LiveData whose bit or one of the two shared bits is set. It then pushes
 * the results to the views, some held here and the rest inherited with the viewModel field from
 * SettingBinding.
 */
package com.ralberel.variousbook.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ralberel.variousbook.account.BR;
import com.ralberel.variousbook.account.R;
import com.ralberel.variousbook.account.vm.SettingViewModel;
import com.ralberel.variousbook.common.image.ImageLoader;
import com.brareto.architecture.extens.VisibilityBindings;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public class SettingBinding2 extends SettingBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 13–32 are filled from these ids, slots 1–12 from the layout's binding tags, and
        // slot 0 is the root layout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.vStatusBar, 13);
        viewsWithIds.put(R.id.ivBack, 14);
        viewsWithIds.put(R.id.tvUnloginName, 15);
        viewsWithIds.put(R.id.tvHi, 16);
        viewsWithIds.put(R.id.ivCopy, 17);
        viewsWithIds.put(R.id.layout_center_vip, 18);
        viewsWithIds.put(R.id.clPersonCenter, 19);
        viewsWithIds.put(R.id.ivPersonCenter, 20);
        viewsWithIds.put(R.id.ivRight, 21);
        viewsWithIds.put(R.id.clDraft, 22);
        viewsWithIds.put(R.id.ivDraft, 23);
        viewsWithIds.put(R.id.ivPush, 24);
        viewsWithIds.put(R.id.switch_push, 25);
        viewsWithIds.put(R.id.clPp, 26);
        viewsWithIds.put(R.id.ivPP, 27);
        viewsWithIds.put(R.id.clKeFu, 28);
        viewsWithIds.put(R.id.ivKF, 29);
        viewsWithIds.put(R.id.clAbout, 30);
        viewsWithIds.put(R.id.ivAbout, 31);
        viewsWithIds.put(R.id.ivRightAbout, 32);
    }

    private final ConstraintLayout rootLayout;
    private final TextView tvPrivacy;
    private final TextView tvLevel;
    private final ConstraintLayout clVipCard;
    private final TextView tvVersion;
    private final TextView tvPhone;

    /**
     * Bits 0x1 to 0x100 mark the nine LiveData fields in local id order, 0x200 a new view model
     * and 0x400 a full invalidation. The starting value of -1 keeps the binding pending until the
     * constructor narrows it.
     */
    private long dirtyFlags = -1L;

    public SettingBinding2(DataBindingComponent bindingComponent, View root) {
        // The array has 33 slots, indexes 0 to 32, matching the highest slot used in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, includedLayouts, viewsWithIds));
    }

    private SettingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields, one for each LiveData registered in executeBindings. Each cast must
        // match the view found in that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 9
,(ConstraintLayout) bindings[30]
            ,(ConstraintLayout) bindings[22]
            ,(ConstraintLayout) bindings[28]
            ,(ConstraintLayout) bindings[2]
            ,(ConstraintLayout) bindings[19]
            ,(ConstraintLayout) bindings[26]
            ,(ConstraintLayout) bindings[1]
            ,(ImageView) bindings[31]
            ,(BLImageView) bindings[6]
            ,(BLImageView) bindings[14]
            ,(ImageView) bindings[17]
            ,(ImageView) bindings[23]
            ,(ImageView) bindings[29]
            ,(ImageView) bindings[27]
            ,(ImageView) bindings[20]
            ,(ImageView) bindings[24]
            ,(ImageView) bindings[21]
            ,(ImageView) bindings[32]
            ,(ImageView) bindings[4]
            ,(ConstraintLayout) bindings[18]
            ,(Switch) bindings[25]
            ,(TextView) bindings[16]
            ,(BLTextView) bindings[12]
            ,(TextView) bindings[3]
            ,(TextView) bindings[15]
            ,(TextView) bindings[5]
            ,(View) bindings[13]
            );
        // Once a bound view is held in a field, its binding-slot tag is no longer needed, so it is
        // cleared.
        this.clSwitchOn.setTag(null);
        this.clSwitchOff.setTag(null);
        this.ivImage.setTag(null);
        this.ivVipIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 7–11 are bound views the base class does not expose, so they are kept as private
        // fields here.
        this.tvPrivacy = (TextView) bindings[10];
        this.tvPrivacy.setTag(null);
        this.tvLevel = (TextView) bindings[11];
        this.tvLevel.setTag(null);
        this.clVipCard = (ConstraintLayout) bindings[7];
        this.clVipCard.setTag(null);
        this.tvVersion = (TextView) bindings[8];
        this.tvVersion.setTag(null);
        this.tvPhone = (TextView) bindings[9];
        this.tvPhone.setTag(null);
        this.tvLogout.setTag(null);
        this.tvPhoneText.setTag(null);
        this.tvAvatarText.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x400, but every mask in executeBindings includes 0x400, so the
        // first pass reads and binds all nine values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; the 0x400 bit already covers every block, so the
                // earlier pending bits are not needed.
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false, and a value that is not a
        // SettingViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets only the model bit. Every read mask includes 0x200, so a new model re-reads all
            // nine values and moves each observer onto the new model's LiveData.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the ids passed to updateLiveDataRegistration in executeBindings, so
        // each cast matches the LiveData type registered under that id.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAvatar((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeModelSubtitle((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeModelSwitchFlag((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeModelPhone((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeModelNickname((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeModelPrivacyText((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeModelVersion((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeModelLevel((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeModelVipFlag((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAvatar(MutableLiveData<String> ModelAvatar, int fieldId) {
        // LiveData changes arrive with BR._all. Each of the nine handlers sets its bit and returns
        // true so the base class schedules a rebind, and returns false for any other field id.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(MutableLiveData<String> ModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSwitchFlag(MutableLiveData<Boolean> ModelSwitchFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhone(MutableLiveData<String> ModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: a change to the getUserId LiveData (local id 3) sets 0x8, which
                    // matches only mask 0x608, so only tvPhoneText is re-read and re-set.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNickname(MutableLiveData<String> ModelNickname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPrivacyText(MutableLiveData<String> ModelPrivacyText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVersion(MutableLiveData<String> ModelVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLevel(MutableLiveData<String> ModelLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVipFlag(MutableLiveData<Boolean> ModelVipFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock means a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelSubtitleGet = null;
        com.ralberel.variousbook.account.vm.SettingViewModel viewModel = this.viewModel;
        boolean viewModelVipGet = false;
        java.lang.Boolean viewModelVipFlagGet = null;
        android.graphics.drawable.Drawable ViewModelVipaCcountBgDrawableColor = null;
        android.graphics.drawable.Drawable viewModelVipaCcountIconDrawableColor = null;
        java.lang.String viewModelLevelGet = null;
        java.lang.Boolean viewModelSwitchFlagGet = null;
        java.lang.String viewModelNicknameGet = null;
        boolean viewModelSwitchFlagGetBoolean = false;
        java.lang.String viewModelPrivacyTextGet = null;
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelAvatarGet = null;
        java.lang.String viewModelVersionGet = null;

        // 0x7ff covers the nine field bits plus 0x200 and 0x400. The view updates further down
        // test the same local copy on their own.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // This block runs when field 0 changed (0x1), the model was replaced (0x200) or
            // everything was invalidated (0x400). For example, dirtyFlags 0x10 skips it and leaves
            // the avatar-text value null, but the setter below is skipped too.
            if ((dirtyFlags & 0x601L) != 0) {

                    // read ViewModel.avatar
                    androidx.lifecycle.MutableLiveData<java.lang.String> avatarGet = null;
                // With no view model the LiveData stays null, so the registration below drops any
                // earlier observer and tvAvatarText is bound to null.
                if (viewModel != null) {
                    avatarGet = viewModel.getChannel();
                }
                // Registers the observer under local id 0 on each pass, replacing the previous
                // one, so later changes reach onChangeModelAvatar. LiveData observation also needs
                // a lifecycle owner set on the binding.
                updateLiveDataRegistration(0, avatarGet);


                if (avatarGet != null) {
                    // read ViewModel.avatar.getValue()
                    viewModelAvatarGet = avatarGet.getValue();
                }
            }
            // Id 1 reads getVipBenefitText, whose value ends up in tvPhone.
            if ((dirtyFlags & 0x602L) != 0) {

                    // read ViewModel.subtitle
                    androidx.lifecycle.MutableLiveData<java.lang.String> subtitleGet = null;
                if (viewModel != null) {
                    subtitleGet = viewModel.getVipBenefitText();
                }
                updateLiveDataRegistration(1, subtitleGet);


                if (subtitleGet != null) {
                    // read ViewModel.subtitle.getValue()
                    viewModelSubtitleGet = subtitleGet.getValue();
                }
            }
            // Id 2 reads getLoggedIn. safeUnbox turns null into false, so a null flag makes the
            // negated copy true and shows clSwitchOff.
            if ((dirtyFlags & 0x604L) != 0) {

                    // read ViewModel.switchFlag
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> switchFlagGet = null;
                if (viewModel != null) {
                    switchFlagGet = viewModel.getLoggedIn();
                }
                updateLiveDataRegistration(2, switchFlagGet);


                if (switchFlagGet != null) {
                    // read ViewModel.switchFlag.getValue()
                    viewModelSwitchFlagGet = switchFlagGet.getValue();
                }


                    // read !ViewModel.switchFlag.getValue()
                    viewModelSwitchFlagGetBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwitchFlagGet);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    // read ViewModel.phone
                    androidx.lifecycle.MutableLiveData<java.lang.String> phoneGet = null;
                if (viewModel != null) {
                    // Id 3 reads getUserId, shown in tvPhoneText.
                    phoneGet = viewModel.getUserId();
                }
                updateLiveDataRegistration(3, phoneGet);


                if (phoneGet != null) {
                    // read ViewModel.phone.getValue()
                    viewModelPhoneGet = phoneGet.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    // read ViewModel.nickname
                    androidx.lifecycle.MutableLiveData<java.lang.String> nicknameGet = null;
                if (viewModel != null) {
                    // Id 4 reads getUserName, shown in tvVersion.
                    nicknameGet = viewModel.getUserName();
                }
                updateLiveDataRegistration(4, nicknameGet);


                if (nicknameGet != null) {
                    // read ViewModel.nickname.getValue()
                    viewModelNicknameGet = nicknameGet.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    // read ViewModel.privacyText
                    androidx.lifecycle.MutableLiveData<java.lang.String> privacyTextGet = null;
                if (viewModel != null) {
                    // Id 5 reads getVipButtonText, shown in tvPrivacy.
                    privacyTextGet = viewModel.getVipButtonText();
                }
                updateLiveDataRegistration(5, privacyTextGet);


                if (privacyTextGet != null) {
                    // read ViewModel.privacyText.getValue()
                    viewModelPrivacyTextGet = privacyTextGet.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    // read ViewModel.version
                    androidx.lifecycle.MutableLiveData<java.lang.String> versionGet = null;
                if (viewModel != null) {
                    // Id 6 reads getAvatar, a string handed to ImageLoader for ivImage rather than
                    // set as text.
                    versionGet = viewModel.getAvatar();
                }
                updateLiveDataRegistration(6, versionGet);


                if (versionGet != null) {
                    // read ViewModel.version.getValue()
                    viewModelVersionGet = versionGet.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    // read ViewModel.level
                    androidx.lifecycle.MutableLiveData<java.lang.String> levelGet = null;
                if (viewModel != null) {
                    // Id 7 reads getVipStatusText, shown in tvLevel.
                    levelGet = viewModel.getVipStatusText();
                }
                updateLiveDataRegistration(7, levelGet);


                if (levelGet != null) {
                    // read ViewModel.level.getValue()
                    viewModelLevelGet = levelGet.getValue();
                }
            }
            // Id 8 reads getVip. safeUnbox maps null to false, so a missing value picks the
            // non-VIP card background and the non-VIP icon; both drawables are resolved from the
            // same boolean.
            if ((dirtyFlags & 0x700L) != 0) {

                    // read ViewModel.vipFlag
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vipFlagGet = null;
                if (viewModel != null) {
                    vipFlagGet = viewModel.getVip();
                }
                updateLiveDataRegistration(8, vipFlagGet);


                if (vipFlagGet != null) {
                    // read ViewModel.vipFlag.getValue()
                    viewModelVipFlagGet = vipFlagGet.getValue();
                }


                    // read safeUnbox(ViewModel.vipFlag.getValue())
                    viewModelVipGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipFlagGet);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelVipGet) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // vip or non-vip card background
                    ViewModelVipaCcountBgDrawableColor = androidx.appcompat.content.res.AppCompatResources.getDrawable(clVipCard.getContext(), viewModelVipGet ? R.drawable.account_bg_vip : R.drawable.account_bg_novip);

                    // vip or non-vip icon
                    viewModelVipaCcountIconDrawableColor = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivVipIcon.getContext(), viewModelVipGet ? R.drawable.account_icon_vip : R.drawable.account_icon_novip);
            }
        }
        // clSwitchOn and tvLogout follow the raw Boolean, and clSwitchOff follows its negation, so
        // the two containers are set to opposite states on each pass.
        if ((dirtyFlags & 0x604L) != 0) {

            VisibilityBindings.setVisible((this.clSwitchOn), viewModelSwitchFlagGet);
            VisibilityBindings.setVisible((this.clSwitchOff), viewModelSwitchFlagGetBoolean);
            VisibilityBindings.setVisible((this.tvLogout), viewModelSwitchFlagGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Runs under mask 0x640, so a change to the getAvatar LiveData reloads the image
            // without touching any text.
            ImageLoader.loadImage((this.ivImage), viewModelVersionGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // Icon and card background are set under the same mask from one boolean, so they
            // always switch together.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivVipIcon, viewModelVipaCcountIconDrawableColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clVipCard, ViewModelVipaCcountBgDrawableColor);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrivacy, viewModelPrivacyTextGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, viewModelLevelGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // tvVersion receives the getUserName value (id 4, bit 0x10).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // tvPhone receives the getVipBenefitText value (id 1, bit 0x2).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneText, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // tvAvatarText receives the getChannel value (id 0, bit 0x1).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvatarText, viewModelAvatarGet);
        }
    }
}
