/*
 * Builds data-binding objects for this module's two layouts. A layout resource id is first turned
 * into a local index, 1 or 2, through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against that layout's expected tag string, and the matching binding implementation is
 * constructed. getLayoutId runs the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies returns
 * four further mappers, so lookups for layouts not listed here can be answered by them.
 */
package fi.hs.android.appnexus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.appnexus.databinding.AppnexusAdSegmentBindingImpl;
import fi.hs.android.appnexus.databinding.AppnexusDummyTopViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to this module's local layout indices
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key. Both
        // getDataBinder methods therefore read a result of 0 as "not one of this module's
        // layouts".
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appnexus_ad_segment, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appnexus_dummy_top_view, 2);
    }

    /**
     * Maps binding-variable ids to names. Only id 0, "_all", is registered, so convertBrIdToString
     * returns null for every other id.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys;

        static {
            SparseArray<String> result = new SparseArray<>(1);
            sKeys = result;
            result.put(0, "_all");
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from another module yields 0 here, so the method skips the tag check and
        // returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Both layouts need a tag, so a null tag throws before the switch is reached.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must match exactly. For example, a view tagged
                    // "layout/appnexus_dummy_top_view_0" passed with the appnexus_ad_segment id
                    // throws IllegalArgumentException instead of returning null.
                    if ("layout/appnexus_ad_segment_0".equals(tag)) {
                        return new AppnexusAdSegmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for appnexus_ad_segment is invalid. Received: " + tag);
                case 2:
                    if ("layout/appnexus_dummy_top_view_0".equals(tag)) {
                        return new AppnexusDummyTopViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for appnexus_dummy_top_view is invalid. Received: " + tag);
            }
        }
        // Reached when the lookup returned 0. The switch covers both indices the lookup can hold,
        // so a positive index never falls through to here.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Never builds a binding. It returns null for null or empty views, for a foreign layout
        // id, or when views[0] is tagged. It throws only when the first view of a known layout has
        // no tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both give 0. For example, "layout/appnexus_ad_segment_0"
        // gives the resource id of R.layout.appnexus_ad_segment.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Each call returns a new list holding new instances of the four dependency mappers, so
        // callers do not share them.
        ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.fenravo.android.DataBinderMapperImpl());
        result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
        result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP: maps the tag strings that getDataBinder checks to
     * layout resource ids, and getLayoutId reads it.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<>(2);

        static {
            sKeys.put("layout/appnexus_ad_segment_0", R.layout.appnexus_ad_segment);
            sKeys.put("layout/appnexus_dummy_top_view_0", R.layout.appnexus_dummy_top_view);
        }
    }
}
