package com.solveria.fskbaselibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskbaselibrary.databinding.BaseTitlebarActivityBindingImpl;
import com.solveria.fskbaselibrary.databinding.BaseTitlebarBindingImpl;
import com.solveria.fskbaselibrary.databinding.ItemEmptyBindingImpl;
import com.solveria.fskbaselibrary.databinding.ItemErrorBindingImpl;
import com.solveria.fskbaselibrary.databinding.ItemLoadingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the base library's binding layouts (R.layout id and root tag "layout/<name>_0") to their
 * binding classes; the app's mapper names this one in its collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_BASETITLEBAR = 1;
    private static final int LAYOUT_BASETITLEBARACTIVITY = 2;
    private static final int LAYOUT_ITEMEMPTY = 3;
    private static final int LAYOUT_ITEMERROR = 4;
    private static final int LAYOUT_ITEMLOADING = 5;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_titlebar, LAYOUT_BASETITLEBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_titlebar_activity, LAYOUT_BASETITLEBARACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty, LAYOUT_ITEMEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_error, LAYOUT_ITEMERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BASETITLEBAR: {
                    if ("layout/base_titlebar_0".equals(tag)) {
                        return new BaseTitlebarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for base_titlebar is invalid. Received: " + tag);
                }
                case  LAYOUT_BASETITLEBARACTIVITY: {
                    if ("layout/base_titlebar_activity_0".equals(tag)) {
                        return new BaseTitlebarActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for base_titlebar_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMEMPTY: {
                    if ("layout/item_empty_0".equals(tag)) {
                        return new ItemEmptyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMERROR: {
                    if ("layout/item_error_0".equals(tag)) {
                        return new ItemErrorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_error is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLOADING: {
                    if ("layout/item_loading_0".equals(tag)) {
                        return new ItemLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/base_titlebar_0", R.layout.base_titlebar);
            sKeys.put("layout/base_titlebar_activity_0", R.layout.base_titlebar_activity);
            sKeys.put("layout/item_empty_0", R.layout.item_empty);
            sKeys.put("layout/item_error_0", R.layout.item_error);
            sKeys.put("layout/item_loading_0", R.layout.item_loading);
        }
    }
}
