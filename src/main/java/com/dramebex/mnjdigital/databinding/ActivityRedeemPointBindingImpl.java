/*
 * Concrete binding for activity_redeem_point. A static table maps each view ID to a slot index,
 * and ViewDataBinding.mapBindings fills a 20-slot array from the inflated tree. Slot 0 holds the
 * root ConstraintLayout and slots 1 to 19 are handed to the parent constructor. The layout
 * declares no variables or observed fields. The dirty-flag cycle therefore updates no views:
 * invalidateAll sets a bit, requestRebind schedules executeBindings, and executeBindings clears
 * the bit. Its only effect is that hasPendingBindings reports correctly.
 */
package com.dramebex.mnjdigital.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

public class ActivityRedeemPointBindingImpl extends ActivityRedeemPointBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each index must match the cast at the same index in the private constructor. Index 0 is kept
    // for the root view, so numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.tvLabelPoint, 3);
    sViewsWithIds.put(R.id.tvTotalPoint, 4);
    sViewsWithIds.put(R.id.viewLine0, 5);
    sViewsWithIds.put(R.id.ivIcon, 6);
    sViewsWithIds.put(R.id.tvName, 7);
    sViewsWithIds.put(R.id.tvCensor, 8);
    sViewsWithIds.put(R.id.tvNoRek, 9);
    sViewsWithIds.put(R.id.viewLine, 10);
    sViewsWithIds.put(R.id.tvLabelPointTotal, 11);
    sViewsWithIds.put(R.id.etJumlahPoint, 12);
    sViewsWithIds.put(R.id.tvLabel1, 13);
    sViewsWithIds.put(R.id.tvTotal, 14);
    sViewsWithIds.put(R.id.tvPhoneNumber, 15);
    sViewsWithIds.put(R.id.etPhoneNumber, 16);
    sViewsWithIds.put(R.id.cbActiveWhatsapp, 17);
    sViewsWithIds.put(R.id.finish, 18);
    // The layout ID is progress_bar while the field is progressBar; they are tied only through
    // index 19.
    sViewsWithIds.put(R.id.progress_bar, 19);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityRedeemPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is one root slot plus the nineteen IDs above; the size must exceed the highest index, 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityRedeemPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[17]
        , (android.widget.EditText) bindings[12]
        , (android.widget.EditText) bindings[16]
        , (android.widget.Button) bindings[18]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ProgressBar) bindings[19]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the layout put on the root so that setRootTag can store this binding on the
    // root, where DataBindingUtil.getBinding looks for it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first bind pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag this binding defines.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flags, under the same lock used by hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
