/*
 * Maps a layout id and its root view's tag to a generated binding, for the include_titlebar layout
 * only. Any other layout id gets null from getDataBinder and 0 from getLayoutId, so data binding
 * can look for it elsewhere. This mapper reports no multi-root layouts, no BR names and no
 * dependent mappers.
 */
package com.dranerio.common;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dranerio.common.databinding.IncludeTitlebarBindingImpl;
import java.util.ArrayList;
import java.util.List;

/**
 * The data-binding mapper of the common module: it binds the module's one layout, include_titlebar
 * (com.dranerio.common.databinding.IncludeTitlebarBinding); the app's mapper lists it among its
 * dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that is not this mapper's returns null rather than failing.
        if (layoutId != com.dranerio.home.R.layout.include_titlebar) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag shows which layout variant the root came from. A missing tag throws above, and
        // an unknown tag throws below.
        if ("layout/include_titlebar_0".equals(tag)) {
            return new IncludeTitlebarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_titlebar is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/include_titlebar_0".equals(tag) ? com.dranerio.home.R.layout.include_titlebar : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<DataBinderMapper>(0);
    }
}
