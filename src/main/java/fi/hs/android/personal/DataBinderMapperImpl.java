/*
 * Maps this module's layout resource ids to binding classes for the data binding runtime. A layout
 * id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then compares the root view's tag with the one tag string expected for that layout and builds
 * the matching binding, throwing on a missing or wrong tag. getLayoutId does the reverse, from tag
 * string to layout id, while convertBrIdToString turns variable ids into names and
 * collectDependencies lists the mappers of the libraries this module builds on.
 */
package fi.hs.android.personal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.personal.databinding.PersonalCheckedItemLabelBindingImpl;
import fi.hs.android.personal.databinding.PersonalCheckedItemViewBindingImpl;
import fi.hs.android.personal.databinding.PersonalInterestsActivityBindingImpl;
import fi.hs.android.personal.databinding.PersonalInterestsButtonsBindingImpl;
import fi.hs.android.personal.databinding.PersonalInterestsContainerBindingImpl;
import fi.hs.android.personal.databinding.PersonalInterestsFragmentBindingImpl;
import fi.hs.android.personal.databinding.PersonalInterestsItemBindingImpl;
import fi.hs.android.personal.databinding.PersonalInterestsItemContainerBindingImpl;
import fi.hs.android.personal.databinding.PersonalInterestsItemRowBindingImpl;
import fi.hs.android.personal.databinding.PersonalMoreTagsItemBindingImpl;
import fi.hs.android.personal.databinding.PersonalTagsStripeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, so 0, the value SparseIntArray.get returns for a missing key,
   * means the layout is not from this module.
   */
  private static final int LAYOUT_PERSONALCHECKEDITEMLABEL = 1;

  private static final int LAYOUT_PERSONALCHECKEDITEMVIEW = 2;

  private static final int LAYOUT_PERSONALINTERESTSACTIVITY = 3;

  private static final int LAYOUT_PERSONALINTERESTSBUTTONS = 4;

  private static final int LAYOUT_PERSONALINTERESTSCONTAINER = 5;

  private static final int LAYOUT_PERSONALINTERESTSFRAGMENT = 6;

  private static final int LAYOUT_PERSONALINTERESTSITEM = 7;

  private static final int LAYOUT_PERSONALINTERESTSITEMCONTAINER = 8;

  private static final int LAYOUT_PERSONALINTERESTSITEMROW = 9;

  private static final int LAYOUT_PERSONALMORETAGSITEM = 10;

  private static final int LAYOUT_PERSONALTAGSSTRIPE = 11;

  /**
   * Capacity 11 matches the eleven layouts put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_checked_item_label, LAYOUT_PERSONALCHECKEDITEMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_checked_item_view, LAYOUT_PERSONALCHECKEDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_interests_activity, LAYOUT_PERSONALINTERESTSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_interests_buttons, LAYOUT_PERSONALINTERESTSBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_interests_container, LAYOUT_PERSONALINTERESTSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_interests_fragment, LAYOUT_PERSONALINTERESTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_interests_item, LAYOUT_PERSONALINTERESTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_interests_item_container, LAYOUT_PERSONALINTERESTSITEMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_interests_item_row, LAYOUT_PERSONALINTERESTSITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_more_tags_item, LAYOUT_PERSONALMORETAGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_tags_stripe, LAYOUT_PERSONALTAGSSTRIPE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id reads as 0, skips the switch and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view without a tag cannot be matched to a binding, so this fails instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PERSONALCHECKEDITEMLABEL: {
          // Only the _0 tag is accepted: for R.layout.personal_checked_item_label, local id 1, the
          // tag must equal this string, or an IllegalArgumentException reports the tag received.
          if ("layout/personal_checked_item_label_0".equals(tag)) {
            return new PersonalCheckedItemLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_checked_item_label is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALCHECKEDITEMVIEW: {
          if ("layout/personal_checked_item_view_0".equals(tag)) {
            return new PersonalCheckedItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_checked_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINTERESTSACTIVITY: {
          if ("layout/personal_interests_activity_0".equals(tag)) {
            return new PersonalInterestsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_interests_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINTERESTSBUTTONS: {
          if ("layout/personal_interests_buttons_0".equals(tag)) {
            return new PersonalInterestsButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_interests_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINTERESTSCONTAINER: {
          if ("layout/personal_interests_container_0".equals(tag)) {
            return new PersonalInterestsContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_interests_container is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINTERESTSFRAGMENT: {
          if ("layout/personal_interests_fragment_0".equals(tag)) {
            return new PersonalInterestsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_interests_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINTERESTSITEM: {
          if ("layout/personal_interests_item_0".equals(tag)) {
            return new PersonalInterestsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_interests_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINTERESTSITEMCONTAINER: {
          if ("layout/personal_interests_item_container_0".equals(tag)) {
            return new PersonalInterestsItemContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_interests_item_container is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINTERESTSITEMROW: {
          if ("layout/personal_interests_item_row_0".equals(tag)) {
            return new PersonalInterestsItemRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_interests_item_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALMORETAGSITEM: {
          if ("layout/personal_more_tags_item_0".equals(tag)) {
            return new PersonalMoreTagsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_more_tags_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALTAGSSTRIPE: {
          if ("layout/personal_tags_stripe_0".equals(tag)) {
            return new PersonalTagsStripeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_tags_stripe is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked: a known layout whose first view is untagged throws,
      // and every other path ends in the null return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means not found here, the same value INTERNAL_LAYOUT_ID_LOOKUP gives for unknown ids.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when a mapping exists; for example "layout/personal_tags_stripe_0" gives
    // R.layout.personal_tags_stripe, and any string not in the table gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry in InnerBrLookup, such as 1, yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.checkedimageview.DataBinderMapperImpl());
    result.add(new fi.hs.android.cards.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable names by the app's BR ids, as BR.data (73) is.
   */
  public static class InnerBrLookup {
    /**
     * Keyed by variable id; a lookup of an absent id returns null.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(51, "checkSize");
      sKeys.put(73, "data");
      sKeys.put(135, "imageSize");
      sKeys.put(293, "size");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares, so the two tables must change
     * together; capacity 11 for the eleven layouts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/personal_checked_item_label_0", R.layout.personal_checked_item_label);
      sKeys.put("layout/personal_checked_item_view_0", R.layout.personal_checked_item_view);
      sKeys.put("layout/personal_interests_activity_0", R.layout.personal_interests_activity);
      sKeys.put("layout/personal_interests_buttons_0", R.layout.personal_interests_buttons);
      sKeys.put("layout/personal_interests_container_0", R.layout.personal_interests_container);
      sKeys.put("layout/personal_interests_fragment_0", R.layout.personal_interests_fragment);
      sKeys.put("layout/personal_interests_item_0", R.layout.personal_interests_item);
      sKeys.put("layout/personal_interests_item_container_0", R.layout.personal_interests_item_container);
      sKeys.put("layout/personal_interests_item_row_0", R.layout.personal_interests_item_row);
      sKeys.put("layout/personal_more_tags_item_0", R.layout.personal_more_tags_item);
      sKeys.put("layout/personal_tags_stripe_0", R.layout.personal_tags_stripe);
    }
  }
}
