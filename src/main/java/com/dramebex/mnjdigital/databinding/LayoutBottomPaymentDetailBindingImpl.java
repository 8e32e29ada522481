/*
 * Builds the LayoutBottomPaymentDetailBinding for one inflated root: mapBindings fills a nine-slot
 * array from the id-to-slot table in the static block, and the private constructor casts each slot
 * to its view type and passes it up. Slot 0 is the LinearLayout root, kept in mboundView0. The
 * layout has no variables or observed fields, so the dirty-flag cycle only records that a bind is
 * pending: invalidateAll sets flag 0x1 and requests a rebind, and executeBindings clears it.
 */
package com.dramebex.mnjdigital.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

public class LayoutBottomPaymentDetailBindingImpl extends LayoutBottomPaymentDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 8 hold the id views. Slot 0 is the LinearLayout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.paymentPoint, 1);
    sViewsWithIds.put(R.id.checkboxUsePoints, 2);
    sViewsWithIds.put(R.id.buttonInfoPointUsePayment, 3);
    sViewsWithIds.put(R.id.textView280, 4);
    sViewsWithIds.put(R.id.textView290, 5);
    sViewsWithIds.put(R.id.textView281, 6);
    sViewsWithIds.put(R.id.textView291, 7);
    sViewsWithIds.put(R.id.textView29, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutBottomPaymentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 must stay one above the highest slot, 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  /**
   * If a slot's view type changes in the layout, its cast here must change with it, or
   * construction fails with a ClassCastException.
   */
  private LayoutBottomPaymentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields, because nothing in this layout is observed.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the all-ones mDirtyFlags becomes 0x1 and
    // hasPendingBindings reports true until executeBindings sets it to 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps mDirtyFlags consistent when invalidation and binding run on different
    // threads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so every id is reported as set although nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields no observable is registered, so no field change ever triggers a rebind.
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
