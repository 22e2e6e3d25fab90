package com.dranerio.common;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dranerio.common.databinding.IncludeTitlebarBindingImpl;
import java.util.ArrayList;
import java.util.List;

/**
 * The data-binding mapper of the common module, which binds its one layout, include_titlebar;
 * the app's mapper lists it among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_INCLUDE_TITLEBAR = "layout/include_titlebar_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == com.dranerio.home.R.layout.include_titlebar) {
            if (TAG_INCLUDE_TITLEBAR.equals(view.getTag())) {
                return new IncludeTitlebarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for include_titlebar is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_INCLUDE_TITLEBAR.equals(tag) ? com.dranerio.home.R.layout.include_titlebar : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<DataBinderMapper>(0);
    }
}
