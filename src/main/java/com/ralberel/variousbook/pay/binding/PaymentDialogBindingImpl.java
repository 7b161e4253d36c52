/*
 * Marks one of the two pay-method rows as selected, based on the PaymentViewModel's paymentType
 * LiveData. setViewModel and a LiveData change each set a dirty bit and request a rebind.
 * executeBindings then reads the current value, re-registers the LiveData in observed slot 0, and
 * sets the selected state of both rows. Because every pass recomputes both rows, the bits only
 * decide whether a pass happens, not what it does.
 */
package com.ralberel.variousbook.pay.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ralberel.variousbook.pay.R;
import com.ralberel.variousbook.pay.vm.PaymentType;
import com.ralberel.variousbook.pay.vm.PaymentViewModel;

/**
 * Binds pay_dialog_payment: the chosen viewModel.paymentType marks its method row as selected.
 */
public class PaymentDialogBindingImpl extends PaymentDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivClose, 1);
    sViewsWithIds.put(R.id.clAliPay, 2);
    sViewsWithIds.put(R.id.clWeChatPay, 3);
    sViewsWithIds.put(R.id.btnPay, 4);
    sViewsWithIds.put(R.id.tvPrivacyAgreement, 5);
    sViewsWithIds.put(R.id.tvTermsOfUse, 6);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // dirty bits: 0x1 viewModel.paymentType, 0x2 viewModel, 0x4 full rebind
  private long mDirtyFlags = -1L;

  public PaymentDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PaymentDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed-field slot, slot 0, for the paymentType LiveData.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing, since a full rebind covers whatever was already pending.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any PaymentViewModel is accepted whatever variableId says. Other values return false, so the
    // caller knows the variable was not used.
    if (variable instanceof PaymentViewModel) {
      setViewModel((PaymentViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PaymentViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the LiveData registered in executeBindings; returning true makes ViewDataBinding
    // schedule a rebind.
    if (localFieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the values are read, so a change arriving during this pass sets a
      // bit again and is not lost.
      mDirtyFlags = 0;
    }
    PaymentViewModel viewModel = mViewModel;
    MutableLiveData<PaymentType> paymentType = viewModel != null ? viewModel.getPaymentType() : null;
    // Keeps slot 0 on the model's current LiveData, so replacing the model moves the observation.
    // LiveData updates arrive only after setLifecycleOwner has been called on this binding.
    updateLiveDataRegistration(0, paymentType);
    PaymentType chosen = paymentType != null ? paymentType.getValue() : null;
    // If the value is WeChatPay, clAliPay gets false and clWeChatPay gets true; a null model or a
    // null value deselects both.
    this.clAliPay.setSelected(chosen == PaymentType.AliPay);
    this.clWeChatPay.setSelected(chosen == PaymentType.WeChatPay);
  }
}
