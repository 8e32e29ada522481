/*
 * Wraps the layout_empty_global view tree, exposing an ImageView, a ConstraintLayout and two
 * TextViews as final fields. Static factories inflate R.layout.layout_empty_global through
 * ViewDataBinding.inflateInternal or wrap an inflated root through the inherited bind. The library
 * returns LayoutEmptyGlobalBindingImpl, which maps the four ids to slots 1 to 4 and passes them
 * here. The overloads without a component delegate with DataBindingUtil.getDefaultComponent().
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

/**
 * Final fields for the views with ids in layout_empty_global. Callers toggle the root's
 * visibility.
 */
public abstract class LayoutEmptyGlobalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Because this field is a ConstraintLayout, a change of the view's type in the layout must be
   * matched both here and in the cast in LayoutEmptyGlobalBindingImpl.
   */
  @NonNull
  public final ConstraintLayout ryUlangi;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textUlangi;

  /**
   * Views arrive by position. The order must match the casts in LayoutEmptyGlobalBindingImpl.
   */
  protected LayoutEmptyGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ConstraintLayout ryUlangi, TextView text, TextView textUlangi) {
    // Parameters follow field name order, not slot order: ryUlangi is second here but sits in slot
    // 3, after text in slot 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.ryUlangi = ryUlangi;
    this.text = text;
    this.textUlangi = textUlangi;
  }

  @NonNull
  public static LayoutEmptyGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyGlobalBinding>inflateInternal(inflater, R.layout.layout_empty_global, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must add the root to a view group itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyGlobalBinding>inflateInternal(inflater, R.layout.layout_empty_global, null, false, component);
  }

  public static LayoutEmptyGlobalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyGlobalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of layout_empty_global.
    return (LayoutEmptyGlobalBinding)bind(component, view, R.layout.layout_empty_global);
  }
}
