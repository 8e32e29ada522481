package com.dramebex.mnjdigital.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.BR;
import com.dramebex.mnjdigital.R;

public class LayoutToolbarHomeCatalogBindingImpl extends LayoutToolbarHomeCatalogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 4 slots in total. Slot 0 is the root, slot 1 is the include, and slots 2 and 3 are id
    // views.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The searchLayout include sits directly under the root (slot 0) and fills slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"item_search"},
        new int[] {1},
        new int[] {R.layout.item_search});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ryToolbarRight, 2);
    sViewsWithIds.put(R.id.labelPointCount, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutToolbarHomeCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 must stay one above the highest slot, 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutToolbarHomeCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field, for the include (local field 0).
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.dramebex.mnjdigital.databinding.ItemSearchBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 (0x2L) is this binding's own flag; the lower bits track the includes.
        mDirtyFlags = 0x2L;
    }
    searchLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (searchLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    searchLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so every id is reported as set although nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSearchLayout((com.dramebex.mnjdigital.databinding.ItemSearchBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchLayout(com.dramebex.mnjdigital.databinding.ItemSearchBinding SearchLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // No expressions of its own; each include runs its own pending bindings.
    executeBindingsOn(searchLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): SearchLayout
      flag 1 (0x2L): null
    flag mapping end*/
}
