package com.dramebex.mnjdigital.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.BR;
import com.dramebex.mnjdigital.R;

public class ActivityPointBindingImpl extends ActivityPointBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 10 slots in total. Slot 0 is the root, slot 1 is the include, and slots 2 to 9 are id
    // views.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // The toolbarBack include sits directly under the root (slot 0) and fills slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"layout_toolbar_back"},
        new int[] {1},
        new int[] {R.layout.layout_toolbar_back});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainAppbar, 2);
    sViewsWithIds.put(R.id.labelPointTitle, 3);
    sViewsWithIds.put(R.id.labelPointValue2, 4);
    sViewsWithIds.put(R.id.ryAddRedeem, 5);
    sViewsWithIds.put(R.id.pointTabLayout, 6);
    sViewsWithIds.put(R.id.swipeRefresh, 7);
    sViewsWithIds.put(R.id.pointViewPager, 8);
    sViewsWithIds.put(R.id.progressBar, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 must stay one above the highest slot, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field, for the include (local field 0).
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[8]
        , (android.widget.ProgressBar) bindings[9]
        , (android.widget.RelativeLayout) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
        , (com.dramebex.mnjdigital.databinding.LayoutToolbarBackBinding) bindings[1]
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
    toolbarBack.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBack.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBack.setLifecycleOwner(lifecycleOwner);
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
        return onChangeToolbarBack((com.dramebex.mnjdigital.databinding.LayoutToolbarBackBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarBack(com.dramebex.mnjdigital.databinding.LayoutToolbarBackBinding ToolbarBack, int fieldId) {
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
    executeBindingsOn(toolbarBack);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): ToolbarBack
      flag 1 (0x2L): null
    flag mapping end*/
}
