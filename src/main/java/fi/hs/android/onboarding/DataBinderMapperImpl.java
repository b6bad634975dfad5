/*
 * Resolves inflated onboarding layouts to their binding classes. getDataBinder turns a layout
 * resource id into a local index from 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the one string expected for that layout and constructs the matching
 * binding. getLayoutId goes the other way, from a tag string to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString names local variable ids through InnerBrLookup.
 * collectDependencies returns a new list of mappers from ten other packages.
 */
package fi.hs.android.onboarding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.onboarding.databinding.OnboardingAccountMigrationBindingImpl;
import fi.hs.android.onboarding.databinding.OnboardingComponentFooterBindingImpl;
import fi.hs.android.onboarding.databinding.OnboardingComponentHeaderBindingImpl;
import fi.hs.android.onboarding.databinding.OnboardingLocationBindingImpl;
import fi.hs.android.onboarding.databinding.OnboardingLoginBindingImpl;
import fi.hs.android.onboarding.databinding.OnboardingNotificationsBindingImpl;
import fi.hs.android.onboarding.databinding.OnboardingPersonalizationBindingImpl;
import fi.hs.android.onboarding.databinding.OnboardingTermsOfUseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local index from 1 to 8. SparseIntArray.get returns 0 for any
   * id not put here, which is why callers test for a value greater than 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_account_migration, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_component_footer, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_component_header, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_location, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_login, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_notifications, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_personalization, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_terms_of_use, 8);
  }

  /**
   * Returns null for layouts outside the table. For a known layout, a missing tag throws
   * RuntimeException and an unexpected tag throws IllegalArgumentException, so a known layout
   * never yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.onboarding_login gives 5, which selects the case expecting the tag
    // "layout/onboarding_login_0".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout with no tag fails here whichever
      // case would apply.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case numbers must match the indices in the static block. Adding a layout needs an entry
      // there, a case here and a tag in InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the constant string makes a tag of any other type compare false, so
          // it falls through to the IllegalArgumentException.
          if("layout/onboarding_account_migration_0".equals(tag)) {
            return new OnboardingAccountMigrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_account_migration is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/onboarding_component_footer_0".equals(tag)) {
            return new OnboardingComponentFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_component_footer is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/onboarding_component_header_0".equals(tag)) {
            return new OnboardingComponentHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_component_header is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/onboarding_location_0".equals(tag)) {
            return new OnboardingLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_location is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/onboarding_login_0".equals(tag)) {
            return new OnboardingLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_login is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/onboarding_notifications_0".equals(tag)) {
            return new OnboardingNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_notifications is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/onboarding_personalization_0".equals(tag)) {
            return new OnboardingPersonalizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_personalization is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/onboarding_terms_of_use_0".equals(tag)) {
            return new OnboardingTermsOfUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_terms_of_use is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP, because every index that table
    // holds has a case that returns or throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null. For a known layout it only requires that
   * the first view has a tag, throwing otherwise, and it then returns null without constructing a
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Reverse lookup from tag to layout resource id. A null or unknown tag gives 0; for example
   * "layout/onboarding_location_0" gives R.layout.onboarding_location.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for ids not in InnerBrLookup; for example 14 gives "title".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on every call, holding one newly constructed mapper from each of ten
   * packages. The capacity of 10 matches the ten entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.consent.DataBinderMapperImpl());
    result.add(new fi.hs.android.dialogs.DataBinderMapperImpl());
    result.add(new fi.hs.android.inapppurchase.ui.DataBinderMapperImpl());
    result.add(new fi.hs.android.notificationsettings.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps local variable ids 0 to 14 to names, sorted by name. The table includes names that BR has
   * no field for, such as clickListener and item.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accept");
      sKeys.put(2, "cancelAction");
      sKeys.put(3, "cancelText");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "complete");
      sKeys.put(6, "data");
      sKeys.put(7, "defaultLook");
      sKeys.put(8, "dismissListener");
      sKeys.put(9, "item");
      sKeys.put(10, "notificationsEnabled");
      sKeys.put(11, "okAction");
      sKeys.put(12, "okText");
      sKeys.put(13, "text");
      sKeys.put(14, "title");
    }
  }

  /**
   * Maps tag strings to layout resource ids for the eight layouts. Each key is the same string
   * getDataBinder compares for that layout, so the two tables must change together.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/onboarding_account_migration_0", R.layout.onboarding_account_migration);
      sKeys.put("layout/onboarding_component_footer_0", R.layout.onboarding_component_footer);
      sKeys.put("layout/onboarding_component_header_0", R.layout.onboarding_component_header);
      sKeys.put("layout/onboarding_location_0", R.layout.onboarding_location);
      sKeys.put("layout/onboarding_login_0", R.layout.onboarding_login);
      sKeys.put("layout/onboarding_notifications_0", R.layout.onboarding_notifications);
      sKeys.put("layout/onboarding_personalization_0", R.layout.onboarding_personalization);
      sKeys.put("layout/onboarding_terms_of_use_0", R.layout.onboarding_terms_of_use);
    }
  }
}
