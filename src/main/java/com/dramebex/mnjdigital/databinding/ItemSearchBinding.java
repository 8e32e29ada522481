/*
 * Wraps the item_search view tree and exposes its appcompat SearchView as a final field, with
 * static factories to inflate R.layout.item_search or bind an existing root. Inflation goes
 * through ViewDataBinding.inflateInternal and binding through the inherited bind, and both return
 * the ItemSearchBindingImpl subclass, which passes the SearchView in by position. The overloads
 * without a component delegate with DataBindingUtil.getDefaultComponent().
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

/**
 * Final field for the appcompat SearchView in item_search.
 */
public abstract class ItemSearchBinding extends ViewDataBinding {
  /**
   * This is the androidx.appcompat SearchView, matching the cast in ItemSearchBindingImpl, so
   * assigning it to an android.widget.SearchView variable would not compile.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Views arrive by position. The order must match the casts in ItemSearchBindingImpl.
   */
  protected ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root, which then also supplies its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, null, false, component);
  }

  public static ItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of item_search.
    return (ItemSearchBinding)bind(component, view, R.layout.item_search);
  }
}
