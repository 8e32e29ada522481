/*
 * Wraps the layout_item_point view tree, which has no views with ids, so callers reach its content
 * only through getRoot(). Static factories inflate R.layout.layout_item_point through
 * ViewDataBinding.inflateInternal or wrap an existing root through the inherited bind, and the
 * overloads without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

/**
 * layout_item_point has no views with ids, so this binding holds only the root.
 */
public abstract class LayoutItemPointBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, and the subclass passes up only the component, the root and its local
   * field count.
   */
  protected LayoutItemPointBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, which supplies its layout params, and
    // with false root only supplies those params.
    return ViewDataBinding.<LayoutItemPointBinding>inflateInternal(inflater, R.layout.layout_item_point, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutItemPointBinding>inflateInternal(inflater, R.layout.layout_item_point, null, false, component);
  }

  public static LayoutItemPointBinding bind(@NonNull View view) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns, which is null when no default
    // component has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of layout_item_point.
    return (LayoutItemPointBinding)bind(component, view, R.layout.layout_item_point);
  }
}
