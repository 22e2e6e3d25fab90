/*
 * Holds final, non-null references to the views of the activity_renewal layout and offers static
 * factories that inflate that layout or bind an existing copy of it. It contains no included
 * binding: all 17 fields are plain views, among them a ShapeableImageView, a check box, the
 * ConstraintLayout named main, and one field typed only as View. Every inflate path ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_renewal, and a concrete subclass supplies
 * the views through the protected constructor.
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dranerio.home.R;

public abstract class ActivityRenewalBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnRenewalOk;

    @NonNull
    public final AppCompatCheckBox cbAgree;

    @NonNull
    public final ShapeableImageView ivRenewalAvatar;

    @NonNull
    public final ImageView ivRenewalPrice;

    @NonNull
    public final LinearLayout llRenewalNotice;

    @NonNull
    public final ConstraintLayout main;

    /**
     * Typed only as View, so callers get nothing beyond View's own methods without a cast.
     */
    @NonNull
    public final View renewalTop;

    @NonNull
    public final TextView tvRenewalConnect;

    @NonNull
    public final TextView tvRenewalMessage;

    @NonNull
    public final TextView tvRenewalName;

    @NonNull
    public final TextView tvRenewalOnly;

    @NonNull
    public final TextView tvRenewalOriginPrice;

    @NonNull
    public final TextView tvRenewalPrice;

    @NonNull
    public final TextView tvRenewalPrivate;

    @NonNull
    public final TextView tvRenewalProtocol;

    @NonNull
    public final TextView tvRenewalTips;

    @NonNull
    public final TextView tvY;

    /**
     * Views arrive in this parameter order, which is alphabetical by field name, and each is
     * stored once in a final field; _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ActivityRenewalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnRenewalOk, AppCompatCheckBox cbAgree, ShapeableImageView ivRenewalAvatar,
        ImageView ivRenewalPrice, LinearLayout llRenewalNotice, ConstraintLayout main,
        View renewalTop, TextView tvRenewalConnect, TextView tvRenewalMessage,
        TextView tvRenewalName, TextView tvRenewalOnly, TextView tvRenewalOriginPrice,
        TextView tvRenewalPrice, TextView tvRenewalPrivate, TextView tvRenewalProtocol,
        TextView tvRenewalTips, TextView tvY) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRenewalOk = btnRenewalOk;
        this.cbAgree = cbAgree;
        this.ivRenewalAvatar = ivRenewalAvatar;
        this.ivRenewalPrice = ivRenewalPrice;
        this.llRenewalNotice = llRenewalNotice;
        this.main = main;
        this.renewalTop = renewalTop;
        this.tvRenewalConnect = tvRenewalConnect;
        this.tvRenewalMessage = tvRenewalMessage;
        this.tvRenewalName = tvRenewalName;
        this.tvRenewalOnly = tvRenewalOnly;
        this.tvRenewalOriginPrice = tvRenewalOriginPrice;
        this.tvRenewalPrice = tvRenewalPrice;
        this.tvRenewalPrivate = tvRenewalPrivate;
        this.tvRenewalProtocol = tvRenewalProtocol;
        this.tvRenewalTips = tvRenewalTips;
        this.tvY = tvY;
    }

    @NonNull
    public static ActivityRenewalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only supplies layout
        // parameters and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRenewalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is passed through unchanged and may be null.
        return ViewDataBinding.<ActivityRenewalBinding>inflateInternal(inflater, R.layout.activity_renewal, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRenewalBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless variant, which forwards to the overload below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRenewalBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the inflated root has no container layout parameters
        // and is attached nowhere.
        return ViewDataBinding.<ActivityRenewalBinding>inflateInternal(inflater, R.layout.activity_renewal, null, false, component);
    }

    public static ActivityRenewalBinding bind(@NonNull View view) {
        // Binds an already inflated activity_renewal tree instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRenewalBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to a subclass of ActivityRenewalBinding.
        return (ActivityRenewalBinding)bind(component, view, R.layout.activity_renewal);
    }
}
