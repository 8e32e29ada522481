/*
 * Gives typed access to the views of the layout_item_point_new layout as a ViewDataBinding
 * subclass. The inflate overloads create the view tree through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a root that already exists. Both paths go through the data binding
 * library, which builds a concrete subclass such as LayoutItemPointNewBindingImpl that passes each
 * view into the protected constructor. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

/**
 * Final fields for the views with ids in layout_item_point_new, one row of the redeem
 * history, fixed at construction.
 */
public abstract class LayoutItemPointNewBinding extends ViewDataBinding {
  /**
   * All twelve fields are set once in the constructor and never reassigned: eleven are TextViews,
   * and consCS is the only container, a ConstraintLayout.
   */
  @NonNull
  public final TextView bankName;

  @NonNull
  public final ConstraintLayout consCS;

  @NonNull
  public final TextView dateRedeemVal;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailValue;

  @NonNull
  public final TextView idRedeem;

  @NonNull
  public final TextView jumlahPoint;

  @NonNull
  public final TextView jumlahRupiah;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phoneValue;

  @NonNull
  public final TextView statusRedeem;

  @NonNull
  public final TextView tujuan;

  /**
   * Views arrive by position. The order must match the casts in LayoutItemPointNewBindingImpl.
   */
  protected LayoutItemPointNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bankName, ConstraintLayout consCS, TextView dateRedeemVal, TextView email,
      TextView emailValue, TextView idRedeem, TextView jumlahPoint, TextView jumlahRupiah,
      TextView phone, TextView phoneValue, TextView statusRedeem, TextView tujuan) {
    // The base class is built first with the root and its observable count, and the views are then
    // kept only in the fields below.
    super(_bindingComponent, _root, _localFieldCount);
    this.bankName = bankName;
    this.consCS = consCS;
    this.dateRedeemVal = dateRedeemVal;
    this.email = email;
    this.emailValue = emailValue;
    this.idRedeem = idRedeem;
    this.jumlahPoint = jumlahPoint;
    this.jumlahRupiah = jumlahRupiah;
    this.phone = phone;
    this.phoneValue = phoneValue;
    this.statusRedeem = statusRedeem;
    this.tujuan = tujuan;
  }

  /**
   * With attachToRoot true, the new tree is added to root; with false, root only supplies layout
   * params, and it may be null.
   */
  @NonNull
  public static LayoutItemPointNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemPointNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding for its root, typed by the
    // type parameter.
    return ViewDataBinding.<LayoutItemPointNewBinding>inflateInternal(inflater, R.layout.layout_item_point_new, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemPointNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemPointNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached and the caller must add it to a
    // view tree.
    return ViewDataBinding.<LayoutItemPointNewBinding>inflateInternal(inflater, R.layout.layout_item_point_new, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one, for example a row view
   * made elsewhere.
   */
  public static LayoutItemPointNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemPointNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of layout_item_point_new.
    return (LayoutItemPointNewBinding)bind(component, view, R.layout.layout_item_point_new);
  }
}
