/*
 * Abstract base for the product row binding. It exposes the price and title text views publicly
 * and holds the product and view model that the concrete subclass reads during executeBindings.
 * The subclass implements the setters, which store the value, mark it dirty and request a rebind.
 */
package com.ralberel.variousbook.account.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralberel.variousbook.account.vm.VipViewModel;
import com.ralberel.variousbook.common.provider.pay.ProductListBean;

public abstract class AccountVipItemBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TextView priceTextView;
    @NonNull
    public final TextView titleTextView;
    // variables
    @Nullable
    protected ProductListBean product;
    @Nullable
    protected VipViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable slots to reserve. The product row
     * subclass passes 1.
     */
    protected AccountVipItemBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView priceTextView
        , TextView titleTextView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.priceTextView = priceTextView;
        this.titleTextView = titleTextView;
    }
    public abstract void setProduct(@Nullable ProductListBean product);
    public abstract void setViewModel(@Nullable VipViewModel viewModel);
}
