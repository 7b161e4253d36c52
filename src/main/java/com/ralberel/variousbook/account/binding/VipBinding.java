/*
 * Binds the VIP purchase screen to a VipViewModel. The payment-type LiveData picks which of two
 * pay-option icons shows as selected, and two text LiveData fill the pay hint and agreement views.
 * Local ids 0–2 set dirty bits 0x1–0x4, setViewModel sets 0x8 and invalidateAll sets 0x10.
 * executeBindings snapshots and clears these bits, re-reads and re-registers only the affected
 * LiveData, then updates the matching views.
 */
package com.ralberel.variousbook.account.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberel.variousbook.account.BR;
import com.ralberel.variousbook.account.R;
import com.ralberel.variousbook.account.vm.PaymentType;
import com.ralberel.variousbook.account.vm.VipViewModel;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;

public class VipBinding extends VipBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 5–14 are filled from these ids, slots 1–4 from the layout's binding tags, and slot
        // 0 is the root.
        viewsWithIds.put(R.id.vStatusBar, 5);
        viewsWithIds.put(R.id.ivClose, 6);
        viewsWithIds.put(R.id.rvFunc, 7);
        viewsWithIds.put(R.id.rv_vip, 8);
        viewsWithIds.put(R.id.clAliPay, 9);
        viewsWithIds.put(R.id.clWeChatPay, 10);
        viewsWithIds.put(R.id.clPay, 11);
        viewsWithIds.put(R.id.ll_attention, 12);
        viewsWithIds.put(R.id.cb_already_reading, 13);
        viewsWithIds.put(R.id.tv_attention, 14);
    }

    private final ConstraintLayout rootLayout;
    private final TextView tvPayHint;
    private final ImageView ivAliPay;
    private final ImageView ivWeChatPay;

    /**
     * Starts with every bit set, so the binding reports pending until invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1L;

    public VipBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots, indexes 0 to 14, the highest being tv_attention.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds));
    }

    private VipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the three LiveData registered in executeBindings; each cast
        // must fit the view in its slot.
        super(bindingComponent, root, 3
,(CheckBox) bindings[13]
            ,(ConstraintLayout) bindings[9]
            ,(ConstraintLayout) bindings[11]
            ,(ConstraintLayout) bindings[10]
            ,(BLImageView) bindings[6]
            ,(LinearLayout) bindings[12]
            ,(RecyclerView) bindings[7]
            ,(RecyclerView) bindings[8]
            ,(TextView) bindings[14]
            ,(BLTextView) bindings[4]
            ,(View) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1–3 are bound views the base class does not expose, so they are private here; slot
        // 4 is the inherited tvAgreement.
        this.tvPayHint = (TextView) bindings[1];
        this.tvPayHint.setTag(null);
        this.ivAliPay = (ImageView) bindings[2];
        this.ivAliPay.setTag(null);
        this.ivWeChatPay = (ImageView) bindings[3];
        this.ivWeChatPay.setTag(null);
        this.tvAgreement.setTag(null);
        setRootTag(root);
        // 0x10 is part of every mask in executeBindings, so the first pass binds all three values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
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
        // VipViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((VipViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(VipViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in each read mask, so replacing the model re-reads all three values and moves
            // their observers to the new model's LiveData.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the ids given to updateLiveDataRegistration, so each cast fits the
        // LiveData registered under that id.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPaymentType((MutableLiveData<com.ralberel.variousbook.account.vm.PaymentType>) object, fieldId);
            case 1 :
                return onChangeModelAgreementText((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelAttentionText((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPaymentType(MutableLiveData<com.ralberel.variousbook.account.vm.PaymentType> ModelPaymentType, int fieldId) {
        // LiveData reports changes as BR._all. Each of the three handlers sets its bit and returns
        // true so the base class schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAgreementText(MutableLiveData<java.lang.String> ModelAgreementText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAttentionText(MutableLiveData<java.lang.String> ModelAttentionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a change during the pass raises new bits
            // for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ralberel.variousbook.account.vm.PaymentType viewModelPaymentTypeGet = null;
        java.lang.String viewModelAgreementTextGet = null;
        android.graphics.drawable.Drawable iVPaySelectDrawableColor = null;
        int viewModelPaymentTypeGetInt0 = 0;
        java.lang.String viewModelAttentionTextGet = null;
        android.graphics.drawable.Drawable iVPaySelectDrawableColor1 = null;
        com.ralberel.variousbook.account.vm.VipViewModel viewModel = this.viewModel;
        int viewModelPaymentTypeGetInt1 = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is paymentType 0x1, model 0x8 and full 0x10. For example, an agreement-text
            // change alone (0x2) skips this block and leaves both icons as they are.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read ViewModel.paymentType
                    androidx.lifecycle.MutableLiveData<PaymentType> paymentTypeGet = null;
                // A null model leaves the LiveData null, which clears the id 0 registration and
                // leaves both icons unselected.
                if (viewModel != null) {
                    paymentTypeGet = viewModel.getPaymentType();
                }
                updateLiveDataRegistration(0, paymentTypeGet);


                // The value is compared by identity with the two enum constants. Null or any other
                // payment type yields 0 for both, so neither icon is selected. Example: WeChatPay
                // gives Int0 = 1 and Int1 = 0, so only ivWeChatPay gets the selected drawable.
                if (paymentTypeGet != null) {
                    // read ViewModel.paymentType.getValue()
                    viewModelPaymentTypeGet = paymentTypeGet.getValue();
                }
                // read ViewModel.paymentType.getValue() == PaymentType.WeChatPay
                viewModelPaymentTypeGetInt0 = (((viewModelPaymentTypeGet) == (com.ralberel.variousbook.account.vm.PaymentType.WeChatPay))) ? 1 : 0;
                // read ViewModel.paymentType.getValue() == PaymentType.AliPay
                viewModelPaymentTypeGetInt1 = (((viewModelPaymentTypeGet) == (com.ralberel.variousbook.account.vm.PaymentType.AliPay))) ? 1 : 0;
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelPaymentTypeGetInt0 != 0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelPaymentTypeGetInt1 != 0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // selection icon for WeChat Pay
                    iVPaySelectDrawableColor = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivWeChatPay.getContext(), (viewModelPaymentTypeGetInt0 != 0) ? R.drawable.account_login_ic_suggestion_selected : R.drawable.account_login_ic_suggestion_unselect);

                    // selection icon for AliPay
                    iVPaySelectDrawableColor1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAliPay.getContext(), (viewModelPaymentTypeGetInt1 != 0) ? R.drawable.account_login_ic_suggestion_selected : R.drawable.account_login_ic_suggestion_unselect);
            }
            // Id 1 reads getPayButtonText, whose value ends up in tvAgreement.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read ViewModel.agreementText
                    androidx.lifecycle.MutableLiveData<java.lang.String> agreementTextGet = null;
                if (viewModel != null) {
                    agreementTextGet = viewModel.getPayButtonText();
                }
                updateLiveDataRegistration(1, agreementTextGet);


                if (agreementTextGet != null) {
                    // read ViewModel.agreementText.getValue()
                    viewModelAgreementTextGet = agreementTextGet.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read ViewModel.attentionText
                    androidx.lifecycle.MutableLiveData<java.lang.String> attentionTextGet = null;
                if (viewModel != null) {
                    // Id 2 reads getVipStatusText, shown in tvPayHint.
                    attentionTextGet = viewModel.getVipStatusText();
                }
                updateLiveDataRegistration(2, attentionTextGet);


                if (attentionTextGet != null) {
                    // read ViewModel.attentionText.getValue()
                    viewModelAttentionTextGet = attentionTextGet.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayHint, viewModelAttentionTextGet);
        }
        // Both icons are set in one pass from the same value, so at most one of them shows the
        // selected drawable.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAliPay, iVPaySelectDrawableColor1);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivWeChatPay, iVPaySelectDrawableColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAgreement, viewModelAgreementTextGet);
        }
    }
}
