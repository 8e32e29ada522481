/*
 * Exposes typed views of activity_point, including the swipe-refresh container, pager, tabs and
 * app bar, plus the child binding of its included toolbar, with static factories that inflate or
 * bind the layout. Each overload without a component forwards to the one with DataBindingUtil's
 * default component, and the inflating overloads pass this layout id to
 * ViewDataBinding.inflateInternal. Constructor parameters follow field-name order, not slot order:
 * labelPointTitle comes first although it sits in slot 3, so the casts in the subclass must match
 * this list.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dramebex.mnjdigital.R;

/**
 * Besides plain views, this holds the binding of the included toolbarBack layout.
 */
public abstract class ActivityPointBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelPointTitle;

  @NonNull
  public final TextView labelPointValue2;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final TabLayout pointTabLayout;

  @NonNull
  public final ViewPager2 pointViewPager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout ryAddRedeem;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LayoutToolbarBackBinding toolbarBack;

  /**
   * Views arrive by position. The order must match the casts in ActivityPointBindingImpl.
   */
  protected ActivityPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelPointTitle, TextView labelPointValue2, AppBarLayout mainAppbar,
      TabLayout pointTabLayout, ViewPager2 pointViewPager, ProgressBar progressBar,
      RelativeLayout ryAddRedeem, SwipeRefreshLayout swipeRefresh,
      LayoutToolbarBackBinding toolbarBack) {
    // The subclass passes 1, the single local field through which it hears changes from
    // toolbarBack.
    super(_bindingComponent, _root, _localFieldCount);
    this.labelPointTitle = labelPointTitle;
    this.labelPointValue2 = labelPointValue2;
    this.mainAppbar = mainAppbar;
    this.pointTabLayout = pointTabLayout;
    this.pointViewPager = pointViewPager;
    this.progressBar = progressBar;
    this.ryAddRedeem = ryAddRedeem;
    this.swipeRefresh = swipeRefresh;
    this.toolbarBack = toolbarBack;
    // Registers this binding as the container of toolbarBack, so the include's rebind requests go
    // through this binding.
    setContainedBinding(this.toolbarBack);
  }

  @NonNull
  public static ActivityPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; the binding is returned whether or not the tree is attached
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPointBinding>inflateInternal(inflater, R.layout.activity_point, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPointBinding>inflateInternal(inflater, R.layout.activity_point, null, false, component);
  }

  public static ActivityPointBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of activity_point.
    return (ActivityPointBinding)bind(component, view, R.layout.activity_point);
  }
}
