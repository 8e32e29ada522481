/*
 * Holds twelve view references and three nested bindings for layouts included in
 * fragment_home_catalog: an empty-state layout, a loading item and a toolbar. The static inflate
 * and bind factories all resolve through ViewDataBinding with R.layout.fragment_home_catalog. The
 * concrete subclass builds the nested bindings and views and passes them to the protected
 * constructor. That constructor links each nested binding as contained, so rebind requests from
 * the includes go through this binding. The nested bindings are reached through their fields, for
 * example toolbar.getRoot().
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dramebex.mnjdigital.R;

public abstract class FragmentHomeCatalogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoryRecyclerView;

  /**
   * This is a binding for an included layout, not a view. Its own views are accessed through it.
   */
  @NonNull
  public final LayoutEmptyGlobalBinding emptyLayout;

  @NonNull
  public final ItemLoadingBinding loading;

  @NonNull
  public final RecyclerView miniPromoRecyclerView;

  @NonNull
  public final TabLayout miniPromoTabLayout;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView productRecyclerView;

  @NonNull
  public final TabLayout promoTabLayout;

  @NonNull
  public final ViewPager promoViewPager;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final LayoutToolbarHomeCatalogBinding toolbar;

  @NonNull
  public final View view2;

  @NonNull
  public final View view4;

  /**
   * _localFieldCount is the number of observed local fields. The subclass passes 3, one for each
   * included binding.
   */
  protected FragmentHomeCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoryRecyclerView, LayoutEmptyGlobalBinding emptyLayout,
      ItemLoadingBinding loading, RecyclerView miniPromoRecyclerView, TabLayout miniPromoTabLayout,
      NestedScrollView nestedScroll, RecyclerView productRecyclerView, TabLayout promoTabLayout,
      ViewPager promoViewPager, SwipeRefreshLayout refresh, TextView textView7, TextView textView8,
      LayoutToolbarHomeCatalogBinding toolbar, View view2, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryRecyclerView = categoryRecyclerView;
    this.emptyLayout = emptyLayout;
    // setContainedBinding makes this binding the container of the child, so the child's rebind
    // requests are routed through this binding. Each of the three included bindings is linked
    // right after it is assigned.
    setContainedBinding(this.emptyLayout);
    this.loading = loading;
    setContainedBinding(this.loading);
    this.miniPromoRecyclerView = miniPromoRecyclerView;
    this.miniPromoTabLayout = miniPromoTabLayout;
    this.nestedScroll = nestedScroll;
    this.productRecyclerView = productRecyclerView;
    this.promoTabLayout = promoTabLayout;
    this.promoViewPager = promoViewPager;
    this.refresh = refresh;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.view2 = view2;
    this.view4 = view4;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot controls whether the tree is added to
   * root.
   */
  @NonNull
  public static FragmentHomeCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeCatalogBinding>inflateInternal(inflater, R.layout.fragment_home_catalog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, which suits returning the root from a
   * fragment's onCreateView.
   */
  @NonNull
  public static FragmentHomeCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeCatalogBinding>inflateInternal(inflater, R.layout.fragment_home_catalog, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_home_catalog.
   */
  public static FragmentHomeCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base class's ViewDataBinding result to this type.
    return (FragmentHomeCatalogBinding)bind(component, view, R.layout.fragment_home_catalog);
  }
}
