/*
 * Answers the data-binding framework's lookups for a module that declares no bound layouts and
 * only the _all variable id. Both lookup tables are empty, so getDataBinder and getLayoutId always
 * return null or 0. collectDependencies hands over six other mappers whose tables can hold the
 * answers instead.
 */
package fi.hs.android.inapppurchase.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Static final, so it must be assigned exactly once, which the static block does before any
     * method can run.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for a missing key, and the table is empty, so every layoutId
        // lands in the null branch below.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        } else {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            // With an empty table localizedLayoutId is always 0, so this never throws.
            if (localizedLayoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // The map has no entries, so any non-null tag also yields 0.
            Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 is present: 0 gives "_all", and any other id gives null.
        String name = InnerBrLookup.sKeys.get(id);
        return name;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.fenravo.android.DataBinderMapperImpl());
        result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
        result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
        result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
        result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
        return result;
    }

    static {
        // Capacity 0 matches the table holding no entries.
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<>(0);
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }
    }
}
