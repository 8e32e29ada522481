/*
 * Holds typed references to the six views of the bottomsheet_select_bank layout: a close icon, a
 * progress bar, a bank RecyclerView, a SearchView and two text views. Static inflate and bind
 * factories create or attach the binding, all routed through ViewDataBinding with
 * R.layout.bottomsheet_select_bank. The concrete subclass finds the views and supplies them
 * through the protected constructor, and the fields stay fixed afterwards.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramebex.mnjdigital.R;

public abstract class BottomsheetSelectBankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressBarBank;

  @NonNull
  public final RecyclerView rvBankList;

  @NonNull
  public final SearchView searchBank;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLabel1;

  /**
   * The views are passed in field order. The subclass passes 0 for _localFieldCount because
   * nothing in this layout is observed.
   */
  protected BottomsheetSelectBankBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ProgressBar progressBarBank,
      RecyclerView rvBankList, SearchView searchBank, TextView title, TextView tvLabel1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.progressBarBank = progressBarBank;
    this.rvBankList = rvBankList;
    this.searchBank = searchBank;
    this.title = title;
    this.tvLabel1 = tvLabel1;
  }

  /**
   * Uses the default DataBindingComponent. Whether the tree is attached to root follows
   * attachToRoot, as in LayoutInflater.
   */
  @NonNull
  public static BottomsheetSelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetSelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation paths land here or in the two-argument overload, both with the same layout
    // resource.
    return ViewDataBinding.<BottomsheetSelectBankBinding>inflateInternal(inflater, R.layout.bottomsheet_select_bank, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. The caller, such as a bottom-sheet dialog, must
   * place the root view itself.
   */
  @NonNull
  public static BottomsheetSelectBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetSelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomsheetSelectBankBinding>inflateInternal(inflater, R.layout.bottomsheet_select_bank, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from bottomsheet_select_bank.
   */
  public static BottomsheetSelectBankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomsheetSelectBankBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomsheetSelectBankBinding)bind(component, view, R.layout.bottomsheet_select_bank);
  }
}
