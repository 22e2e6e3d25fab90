/*
 * Holds final, non-null references to the views of the activity_register_info layout and to the
 * binding of its included title bar. It also offers static ways to get an instance. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's id. Each bind overload casts
 * the binding made from an existing view. A concrete subclass fills the fields through the
 * protected constructor, and a missing component argument defaults to
 * DataBindingUtil.getDefaultComponent().
 */
package com.dranerio.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.databinding.IncludeTitlebarBinding;
import com.dranerio.home.R;

public abstract class ActivityRegisterInfoBinding extends ViewDataBinding {

    @NonNull
    public final IncludeTitlebarBinding baseTitleBar;

    @NonNull
    public final ImageView btnSubmit;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final EditText etName;

    @NonNull
    public final FrameLayout flSelect;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView ivBoy;

    @NonNull
    public final ImageView ivGirl;

    @NonNull
    public final TextView spTimeSelect;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView tvBirthdayTitle;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvProtocol;

    @NonNull
    public final TextView tvTime;

    /**
     * Subclasses pass views in this parameter order, which is alphabetical by field name, along
     * with their observed-field count. Each field is assigned once and never changes, so callers
     * may keep references.
     */
    protected ActivityRegisterInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        IncludeTitlebarBinding baseTitleBar, ImageView btnSubmit, AppCompatCheckBox checkBox,
        EditText etName, FrameLayout flSelect, ImageView imageView2, ImageView ivBoy,
        ImageView ivGirl, TextView spTimeSelect, TextView textView7, TextView textView8,
        TextView tvBirthdayTitle, TextView tvEdit, TextView tvNickName, TextView tvProtocol,
        TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseTitleBar = baseTitleBar;
        this.btnSubmit = btnSubmit;
        this.checkBox = checkBox;
        this.etName = etName;
        this.flSelect = flSelect;
        this.imageView2 = imageView2;
        this.ivBoy = ivBoy;
        this.ivGirl = ivGirl;
        this.spTimeSelect = spTimeSelect;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.tvBirthdayTitle = tvBirthdayTitle;
        this.tvEdit = tvEdit;
        this.tvNickName = tvNickName;
        this.tvProtocol = tvProtocol;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is handed on unchanged, and null is allowed here.
        return ViewDataBinding.<ActivityRegisterInfoBinding>inflateInternal(inflater, R.layout.activity_register_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view gets no container layout parameters and is attached
        // nowhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityRegisterInfoBinding>inflateInternal(inflater, R.layout.activity_register_info, null, false, component);
    }

    /**
     * Builds the binding over an already inflated activity_register_info tree instead of inflating
     * a new one.
     */
    public static ActivityRegisterInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRegisterInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the layout id resolves to a subclass of this type.
        return (ActivityRegisterInfoBinding)bind(component, view, R.layout.activity_register_info);
    }
}
