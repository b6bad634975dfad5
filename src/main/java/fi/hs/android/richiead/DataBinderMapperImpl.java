/*
 * Maps this module's data binding layouts to their binding classes and tells the data binding
 * framework which other modules' mappers to consult. A layout resource id is first turned into a
 * small local id through INTERNAL_LAYOUT_ID_LOOKUP, and then the view's tag, which must equal the
 * expected layout tag, decides whether the binding class is built. getLayoutId goes the other way,
 * from a tag string to a layout id, and convertBrIdToString names binding variable ids. Only the
 * frontpage ad fragment layout is registered.
 */
package fi.hs.android.richiead;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.richiead.databinding.RichieadFrontpageAdFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_RICHIEADFRONTPAGEADFRAGMENT = 1;

  /**
   * SparseIntArray.get returns 0 for an unknown key, which is why local ids start at 1 and both
   * getDataBinder methods test for values above zero.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.richiead_frontpage_ad_fragment, LAYOUT_RICHIEADFRONTPAGEADFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View view, int layoutId) {
    // Example: an unregistered layout id yields 0, skips the block and returns null, which signals
    // that this mapper has no binding for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RICHIEADFRONTPAGEADFRAGMENT: {
          // The tag must equal the string stored for the layout's root; any other tag throws
          // instead of building a binding over unexpected views.
          if ("layout/richiead_frontpage_ad_fragment_0".equals(tag)) {
            return new RichieadFrontpageAdFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for richiead_frontpage_ad_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    // No layout here is bound over several root views, so after the first view's tag check this
    // method returns null for every layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same value returned for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id other than 0, whose name is _all.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below, which the framework uses to resolve
    // layouts and variable ids declared in those modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new fi.hs.android.appnexus.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This key must stay identical to the tag compared in getDataBinder, or a lookup by tag and
      // the creation of the binding would disagree.
      sKeys.put("layout/richiead_frontpage_ad_fragment_0", R.layout.richiead_frontpage_ad_fragment);
    }
  }
}
