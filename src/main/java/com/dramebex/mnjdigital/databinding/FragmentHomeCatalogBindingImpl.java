/*
 * Concrete binding for fragment_home_catalog. It wires three included layouts as child bindings
 * and keeps their rebinds in step with its own. Static tables tell mapBindings where each include
 * and ID'd view goes in a 17-slot array: slot 0 is the root ConstraintLayout, slot 1 an inner
 * ConstraintLayout, slots 2 to 4 the child bindings and slots 5 to 16 plain views. The three
 * children are also observed local fields 0 to 2. A whole-object change on a child sets that
 * child's dirty bit. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all
 * forward to the children, so one call on this binding covers the whole tree.
 */
package com.dramebex.mnjdigital.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.BR;
import com.dramebex.mnjdigital.R;

public class FragmentHomeCatalogBindingImpl extends FragmentHomeCatalogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to the full slot count of 17. The first argument of setIncludes is the index of the
    // parent view holding the include. The toolbar sits directly under the root (index 0) and
    // lands in slot 4. The empty layout and loading item sit under the view at index 1 and land in
    // slots 2 and 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
        new String[] {"layout_toolbar_home_catalog"},
        new int[] {4},
        new int[] {R.layout.layout_toolbar_home_catalog});
    sIncludes.setIncludes(1, 
        new String[] {"layout_empty_global", "item_loading"},
        new int[] {2, 3},
        new int[] {R.layout.layout_empty_global, R.layout.item_loading});
    // Plain views take slots 5 to 16, after the root, the inner layout and the three includes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refresh, 5);
    sViewsWithIds.put(R.id.nestedScroll, 6);
    sViewsWithIds.put(R.id.textView8, 7);
    sViewsWithIds.put(R.id.view4, 8);
    sViewsWithIds.put(R.id.promoViewPager, 9);
    sViewsWithIds.put(R.id.promoTabLayout, 10);
    sViewsWithIds.put(R.id.textView7, 11);
    sViewsWithIds.put(R.id.view2, 12);
    sViewsWithIds.put(R.id.miniPromoRecyclerView, 13);
    sViewsWithIds.put(R.id.miniPromoTabLayout, 14);
    sViewsWithIds.put(R.id.categoryRecyclerView, 15);
    sViewsWithIds.put(R.id.productRecyclerView, 16);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

  public FragmentHomeCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: 0 root, 1 inner layout, 2 to 4 included bindings, 5 to 16 views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentHomeCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields, one per included binding. Their field IDs differ from their slot indices:
    // loading is field 0 but slot 3, toolbar field 1 but slot 4, emptyLayout field 2 but slot 2.
    super(bindingComponent, root, 3
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (com.dramebex.mnjdigital.databinding.LayoutEmptyGlobalBinding) bindings[2]
        , (com.dramebex.mnjdigital.databinding.ItemLoadingBinding) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (com.google.android.material.tabs.TabLayout) bindings[14]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (com.google.android.material.tabs.TabLayout) bindings[10]
        , (androidx.viewpager.widget.ViewPager) bindings[9]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (com.dramebex.mnjdigital.databinding.LayoutToolbarHomeCatalogBinding) bindings[4]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The inner layout has no ID in the table and is reached only through index 1, the parent
    // index used for two of the includes.
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8L is flag 3, the general flag. Each child's own flags are reset by its own
        // invalidateAll below.
        mDirtyFlags = 0x8L;
    }
    emptyLayout.invalidateAll();
    loading.invalidateAll();
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending if this binding or any child has work. The checks stop at the first child
    // that answers true.
    if (emptyLayout.hasPendingBindings()) {
      return true;
    }
    if (loading.hasPendingBindings()) {
      return true;
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Each child gets the same lifecycle owner so any observation inside it follows the fragment's
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    emptyLayout.setLifecycleOwner(lifecycleOwner);
    loading.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId picks the child: 0 loading, 1 toolbar, 2 emptyLayout. Any other ID gives false,
    // meaning no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeLoading((com.dramebex.mnjdigital.databinding.ItemLoadingBinding) object, fieldId);
      case 1 :
        return onChangeToolbar((com.dramebex.mnjdigital.databinding.LayoutToolbarHomeCatalogBinding) object, fieldId);
      case 2 :
        return onChangeEmptyLayout((com.dramebex.mnjdigital.databinding.LayoutEmptyGlobalBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoading(com.dramebex.mnjdigital.databinding.ItemLoadingBinding Loading, int fieldId) {
    // Only a whole-object change (BR._all) counts. For example, when loading reports _all, the
    // flags become flags | 0x1, and returning true lets the base class request a rebind. Any other
    // fieldId returns false and changes nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbar(com.dramebex.mnjdigital.databinding.LayoutToolbarHomeCatalogBinding Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmptyLayout(com.dramebex.mnjdigital.databinding.LayoutEmptyGlobalBinding EmptyLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the children run. A change that arrives during the
      // child passes therefore sets a fresh bit instead of being lost.
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs each child's pending bindings now, inside this pass, rather than on a
    // separate frame.
    executeBindingsOn(emptyLayout);
    executeBindingsOn(loading);
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Loading
      flag 1 (0x2L): Toolbar
      flag 2 (0x4L): EmptyLayout
      flag 3 (0x8L): null
    flag mapping end*/
}
