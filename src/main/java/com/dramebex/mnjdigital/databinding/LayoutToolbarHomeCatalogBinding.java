/*
 * Exposes the toolbar of layout_toolbar_home_catalog: two plain views and, through searchLayout,
 * the ItemSearchBinding of the included item_search layout. The protected constructor stores all
 * three and registers searchLayout as a contained binding. The Impl then forwards invalidation,
 * pending checks and the lifecycle owner to the include. Instances come from the inflate overloads
 * or from bind, which all end in the data binding library with
 * R.layout.layout_toolbar_home_catalog.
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
 * Besides plain views, this holds the binding of the included searchLayout. The
 * point_button_container view has no field; HomeFragment looks it up by id.
 */
public abstract class LayoutToolbarHomeCatalogBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelPointCount;

  @NonNull
  public final RelativeLayout ryToolbarRight;

  /**
   * searchLayout is a binding, not a View: its own fields reach the included views, and its root
   * is the view placed inside this toolbar.
   */
  @NonNull
  public final ItemSearchBinding searchLayout;

  /**
   * Views arrive by position. The order must match the casts in LayoutToolbarHomeCatalogBindingImpl.
   */
  protected LayoutToolbarHomeCatalogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView labelPointCount, RelativeLayout ryToolbarRight,
      ItemSearchBinding searchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelPointCount = labelPointCount;
    this.ryToolbarRight = ryToolbarRight;
    this.searchLayout = searchLayout;
    // setContainedBinding links the include to this binding as its parent, so the include has to
    // be assigned before this call.
    setContainedBinding(this.searchLayout);
  }

  @NonNull
  public static LayoutToolbarHomeCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarHomeCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarHomeCatalogBinding>inflateInternal(inflater, R.layout.layout_toolbar_home_catalog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolbarHomeCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarHomeCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root must be added to a view tree by the caller.
    return ViewDataBinding.<LayoutToolbarHomeCatalogBinding>inflateInternal(inflater, R.layout.layout_toolbar_home_catalog, null, false, component);
  }

  public static LayoutToolbarHomeCatalogBinding bind(@NonNull View view) {
    // Wraps an existing toolbar view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarHomeCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of layout_toolbar_home_catalog.
    return (LayoutToolbarHomeCatalogBinding)bind(component, view, R.layout.layout_toolbar_home_catalog);
  }
}
