/*
 * Exposes typed views of activity_payment_detail, plus child bindings for its two included
 * layouts, and static factories that inflate the layout or bind to it. Each overload without a
 * component forwards to the one that takes DataBindingUtil's default component. The inflating
 * overloads hand this layout id to ViewDataBinding.inflateInternal. The subclass supplies the
 * views and child bindings through the constructor, which also links each child binding to this
 * one; after that the fields stay fixed.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramebex.mnjdigital.R;

/**
 * Besides plain views, this holds bindings for two included layouts: incToolbarBack and
 * layoutBottomPaymentDetail. Their views are reached through those child bindings.
 */
public abstract class ActivityPaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final LayoutToolbarBackBinding incToolbarBack;

  @NonNull
  public final LayoutBottomPaymentDetailBinding layoutBottomPaymentDetail;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final RecyclerView rvPaymentDetailList;

  /**
   * Views arrive by position. The order must match the casts in ActivityPaymentDetailBindingImpl.
   */
  protected ActivityPaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, LayoutToolbarBackBinding incToolbarBack,
      LayoutBottomPaymentDetailBinding layoutBottomPaymentDetail, ProgressBar progressBar4,
      RecyclerView rvPaymentDetailList) {
    // The subclass passes 2 here, one local field for each include, through which it hears their
    // changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.incToolbarBack = incToolbarBack;
    // Makes this binding the include's container, so a rebind that the include requests is passed
    // up to this binding rather than scheduled on its own.
    setContainedBinding(this.incToolbarBack);
    this.layoutBottomPaymentDetail = layoutBottomPaymentDetail;
    // The bottom include needs the same link, so that both includes rebind together with this
    // binding.
    setContainedBinding(this.layoutBottomPaymentDetail);
    this.progressBar4 = progressBar4;
    this.rvPaymentDetailList = rvPaymentDetailList;
  }

  @NonNull
  public static ActivityPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true the new tree is added to root as well
    // as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentDetailBinding>inflateInternal(inflater, R.layout.activity_payment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout parameters are not
    // resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentDetailBinding>inflateInternal(inflater, R.layout.activity_payment_detail, null, false, component);
  }

  public static ActivityPaymentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of activity_payment_detail.
    return (ActivityPaymentDetailBinding)bind(component, view, R.layout.activity_payment_detail);
  }
}
