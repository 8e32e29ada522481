/*
 * Gives typed access to the two id views of layout_toolbar_back: the RelativeLayout ryToolbarBack
 * and the TextView tvToolbarTitle, as final fields set once by the protected constructor. Callers
 * either inflate the layout through the inflate overloads, which end in
 * ViewDataBinding.inflateInternal with R.layout.layout_toolbar_back, or wrap an existing root
 * through bind. The overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads that take one.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

/**
 * Final fields for the back button and title of layout_toolbar_back.
 */
public abstract class LayoutToolbarBackBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ryToolbarBack;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Views arrive by position. The order must match the casts in LayoutToolbarBackBindingImpl.
   */
  protected LayoutToolbarBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout ryToolbarBack, TextView tvToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ryToolbarBack = ryToolbarBack;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public static LayoutToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarBackBinding>inflateInternal(inflater, R.layout.layout_toolbar_back, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<LayoutToolbarBackBinding>inflateInternal(inflater, R.layout.layout_toolbar_back, null, false, component);
  }

  public static LayoutToolbarBackBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; nothing new is created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarBackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of layout_toolbar_back.
    return (LayoutToolbarBackBinding)bind(component, view, R.layout.layout_toolbar_back);
  }
}
