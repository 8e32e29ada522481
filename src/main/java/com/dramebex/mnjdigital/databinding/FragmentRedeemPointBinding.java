/*
 * Exposes the list and the no-history panel of fragment_redeem_point as typed fields, and offers
 * static factories that inflate the layout or bind to an inflated one. Overloads without a
 * component pass DataBindingUtil's default component on to their deprecated twins. The inflating
 * overloads hand this layout id to ViewDataBinding.inflateInternal. The subclass supplies both
 * views through the constructor, which only stores them.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramebex.mnjdigital.R;

/**
 * Final fields for the views with ids in fragment_redeem_point, fixed at construction.
 */
public abstract class FragmentRedeemPointBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDataRedeem;

  @NonNull
  public final RelativeLayout ryInfoNoHistory;

  /**
   * Views arrive by position. The order must match the casts in FragmentRedeemPointBindingImpl.
   */
  protected FragmentRedeemPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvDataRedeem, RelativeLayout ryInfoNoHistory) {
    // The subclass passes 0 because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDataRedeem = rvDataRedeem;
    this.ryInfoNoHistory = ryInfoNoHistory;
  }

  @NonNull
  public static FragmentRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is also added to root; the binding is returned
    // either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRedeemPointBinding>inflateInternal(inflater, R.layout.fragment_redeem_point, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedeemPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree is not attached and the root's layout parameters are not
    // resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRedeemPointBinding>inflateInternal(inflater, R.layout.fragment_redeem_point, null, false, component);
  }

  public static FragmentRedeemPointBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRedeemPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of fragment_redeem_point.
    return (FragmentRedeemPointBinding)bind(component, view, R.layout.fragment_redeem_point);
  }
}
