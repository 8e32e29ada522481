/*
 * Exposes the views of activity_add_no_rekening as typed fields, with static factories that either
 * inflate the layout or bind to one already inflated. Each overload without a component argument
 * forwards to its deprecated twin, passing DataBindingUtil's default component. The inflating
 * overloads pass this layout id to ViewDataBinding.inflateInternal, which picks the concrete
 * binding through the mapper chain. The concrete subclass hands every view to the constructor,
 * which only stores them.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

/**
 * Final fields for the views with ids in activity_add_no_rekening that
 * NoRekPageActivity reads, fixed at construction.
 */
public abstract class ActivityAddNoRekeningBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkTC;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNoRek;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout nextConst;

  @NonNull
  public final RelativeLayout rySelectBank;

  @NonNull
  public final TextView tvBankName;

  /**
   * Views arrive by position. The order must match the casts in ActivityAddNoRekeningBindingImpl.
   */
  protected ActivityAddNoRekeningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkTC, EditText etName, EditText etNoRek, ImageView ivBack,
      ConstraintLayout nextConst, RelativeLayout rySelectBank, TextView tvBankName) {
    // _localFieldCount sizes the base class's table of observed fields; for this layout the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkTC = checkTC;
    this.etName = etName;
    this.etNoRek = etNoRek;
    this.ivBack = ivBack;
    this.nextConst = nextConst;
    this.rySelectBank = rySelectBank;
    this.tvBankName = tvBankName;
  }

  @NonNull
  public static ActivityAddNoRekeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; the binding is returned in
    // both cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddNoRekeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNoRekeningBinding>inflateInternal(inflater, R.layout.activity_add_no_rekening, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddNoRekeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and layout parameters on the root element
    // have no parent to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddNoRekeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNoRekeningBinding>inflateInternal(inflater, R.layout.activity_add_no_rekening, null, false, component);
  }

  public static ActivityAddNoRekeningBinding bind(@NonNull View view) {
    // Uses the default component, as the overloads of inflate without a component do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddNoRekeningBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of activity_add_no_rekening.
    return (ActivityAddNoRekeningBinding)bind(component, view, R.layout.activity_add_no_rekening);
  }
}
