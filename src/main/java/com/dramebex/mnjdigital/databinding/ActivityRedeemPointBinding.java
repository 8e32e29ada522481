/*
 * Holds typed references to the nineteen views of the activity_redeem_point layout, plus static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with the same layout resource.
 * Both bind overloads end in ViewDataBinding.bind. Either way the concrete subclass's constructor
 * finds the views and passes them to the protected constructor here. Callers then reach views
 * through the public final fields instead of findViewById, and those references never change after
 * construction.
 */
package com.dramebex.mnjdigital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.R;

public abstract class ActivityRedeemPointBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbActiveWhatsapp;

  @NonNull
  public final EditText etJumlahPoint;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final Button finish;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCensor;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabelPoint;

  @NonNull
  public final TextView tvLabelPointTotal;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoRek;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalPoint;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine0;

  /**
   * The view parameters come in the same order as the fields, so a subclass must pass them in
   * exactly this order. _localFieldCount is the number of observable local fields the subclass
   * tracks.
   */
  protected ActivityRedeemPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbActiveWhatsapp, EditText etJumlahPoint, EditText etPhoneNumber, Button finish,
      ImageView ivBack, ImageView ivIcon, ProgressBar progressBar, TextView title,
      TextView tvCensor, TextView tvLabel1, TextView tvLabelPoint, TextView tvLabelPointTotal,
      TextView tvName, TextView tvNoRek, TextView tvPhoneNumber, TextView tvTotal,
      TextView tvTotalPoint, View viewLine, View viewLine0) {
    // Java requires the base call first; it registers the binding component and root view before
    // the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbActiveWhatsapp = cbActiveWhatsapp;
    this.etJumlahPoint = etJumlahPoint;
    this.etPhoneNumber = etPhoneNumber;
    this.finish = finish;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.title = title;
    this.tvCensor = tvCensor;
    this.tvLabel1 = tvLabel1;
    this.tvLabelPoint = tvLabelPoint;
    this.tvLabelPointTotal = tvLabelPointTotal;
    this.tvName = tvName;
    this.tvNoRek = tvNoRek;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTotal = tvTotal;
    this.tvTotalPoint = tvTotalPoint;
    this.viewLine = viewLine;
    this.viewLine0 = viewLine0;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. If attachToRoot is true, the
   * inflated tree is added to root. If false, root only supplies layout parameters, and root may
   * be null.
   */
  @NonNull
  public static ActivityRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_redeem_point and returns the binding tied to its
    // root view.
    return ViewDataBinding.<ActivityRedeemPointBinding>inflateInternal(inflater, R.layout.activity_redeem_point, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned binding's root must be added to
   * a container or content view by the caller.
   */
  @NonNull
  public static ActivityRedeemPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRedeemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRedeemPointBinding>inflateInternal(inflater, R.layout.activity_redeem_point, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from activity_redeem_point, for example by a
   * plain setContentView call.
   */
  public static ActivityRedeemPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRedeemPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the layout ID, so it is narrowed to this
    // type.
    return (ActivityRedeemPointBinding)bind(component, view, R.layout.activity_redeem_point);
  }
}
