/*
 * Wraps the layout_bottom_payment_detail view tree, exposing eight views with ids as final fields:
 * a LinearLayout, a CheckBox, an ImageButton and five TextViews. Static factories inflate
 * R.layout.layout_bottom_payment_detail through ViewDataBinding.inflateInternal or bind an
 * inflated root through the inherited bind, and the library returns
 * LayoutBottomPaymentDetailBindingImpl. That subclass looks each view up by id into numbered slots
 * and hands them to this class's constructor in parameter order, which differs from slot order.
 * The overloads without a component delegate with DataBindingUtil.getDefaultComponent().
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

/**
 * Final fields for the views with ids in layout_bottom_payment_detail, fixed at
 * construction.
 */
public abstract class LayoutBottomPaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonInfoPointUsePayment;

  /**
   * Callers read the checked state straight from this CheckBox, since nothing in this binding
   * reacts when it changes.
   */
  @NonNull
  public final CheckBox checkboxUsePoints;

  @NonNull
  public final LinearLayout paymentPoint;

  @NonNull
  public final TextView textView280;

  @NonNull
  public final TextView textView281;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView290;

  @NonNull
  public final TextView textView291;

  /**
   * Views arrive by position. The order must match the casts in LayoutBottomPaymentDetailBindingImpl.
   */
  protected LayoutBottomPaymentDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton buttonInfoPointUsePayment, CheckBox checkboxUsePoints,
      LinearLayout paymentPoint, TextView textView280, TextView textView281, TextView textView29,
      TextView textView290, TextView textView291) {
    // Parameters run alphabetically by field name, not by slot: textView281 comes fifth here but
    // sits in slot 6, and textView29 comes sixth but sits in slot 8.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonInfoPointUsePayment = buttonInfoPointUsePayment;
    this.checkboxUsePoints = checkboxUsePoints;
    this.paymentPoint = paymentPoint;
    this.textView280 = textView280;
    this.textView281 = textView281;
    this.textView29 = textView29;
    this.textView290 = textView290;
    this.textView291 = textView291;
  }

  @NonNull
  public static LayoutBottomPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, which also supplies its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBottomPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomPaymentDetailBinding>inflateInternal(inflater, R.layout.layout_bottom_payment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBottomPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach leave the root detached for the caller to place.
    return ViewDataBinding.<LayoutBottomPaymentDetailBinding>inflateInternal(inflater, R.layout.layout_bottom_payment_detail, null, false, component);
  }

  public static LayoutBottomPaymentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomPaymentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of layout_bottom_payment_detail.
    return (LayoutBottomPaymentDetailBinding)bind(component, view, R.layout.layout_bottom_payment_detail);
  }
}
