package com.dramebex.mnjdigital.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.BR;
import com.dramebex.mnjdigital.R;

public class ActivityPaymentDetailBindingImpl extends ActivityPaymentDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 6 slots in total. Slot 0 is the root, slots 1 and 2 are includes, and slots 3 to 5 are
    // id views.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Both includes sit directly under the root (slot 0) and fill slots 1 and 2, in
    // layout order.
    sIncludes.setIncludes(0, 
        new String[] {"layout_toolbar_back", "layout_bottom_payment_detail"},
        new int[] {1, 2},
        new int[] {R.layout.layout_toolbar_back, R.layout.layout_bottom_payment_detail});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar4, 3);
    sViewsWithIds.put(R.id.rvPaymentDetailList, 4);
    sViewsWithIds.put(R.id.button, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityPaymentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 must stay one above the highest slot, 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityPaymentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local fields, one per include, numbered in layout order:
    // 0 incToolbarBack, 1 layoutBottomPaymentDetail.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[5]
        , (com.dramebex.mnjdigital.databinding.LayoutToolbarBackBinding) bindings[1]
        , (com.dramebex.mnjdigital.databinding.LayoutBottomPaymentDetailBinding) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 (0x4L) is this binding's own flag; the lower bits track the includes.
        mDirtyFlags = 0x4L;
    }
    incToolbarBack.invalidateAll();
    layoutBottomPaymentDetail.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (incToolbarBack.hasPendingBindings()) {
      return true;
    }
    if (layoutBottomPaymentDetail.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    incToolbarBack.setLifecycleOwner(lifecycleOwner);
    layoutBottomPaymentDetail.setLifecycleOwner(lifecycleOwner);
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
        return onChangeIncToolbarBack((com.dramebex.mnjdigital.databinding.LayoutToolbarBackBinding) object, fieldId);
      case 1 :
        return onChangeLayoutBottomPaymentDetail((com.dramebex.mnjdigital.databinding.LayoutBottomPaymentDetailBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncToolbarBack(com.dramebex.mnjdigital.databinding.LayoutToolbarBackBinding IncToolbarBack, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutBottomPaymentDetail(com.dramebex.mnjdigital.databinding.LayoutBottomPaymentDetailBinding LayoutBottomPaymentDetail, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    executeBindingsOn(incToolbarBack);
    executeBindingsOn(layoutBottomPaymentDetail);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): IncToolbarBack
      flag 1 (0x2L): LayoutBottomPaymentDetail
      flag 2 (0x4L): null
    flag mapping end*/
}
