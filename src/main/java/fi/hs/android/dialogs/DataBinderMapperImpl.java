/*
 * Resolves the inflated dialog layouts to their binding classes for the data binding library. A
 * view's layout resource ID is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * code. The view's tag must then equal the tag expected for that layout before the matching
 * binding is built. InnerLayoutIdLookup works the other way, from tag to resource ID, and
 * InnerBrLookup turns local variable IDs into names. collectDependencies returns mapper instances
 * from six other packages as this mapper's dependencies.
 */
package fi.hs.android.dialogs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.dialogs.databinding.DialogsBottomDialogBindingImpl;
import fi.hs.android.dialogs.databinding.DialogsBottomDialogButtonBindingImpl;
import fi.hs.android.dialogs.databinding.DialogsButtonBindingImpl;
import fi.hs.android.dialogs.databinding.DialogsDefaultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_DIALOGSBOTTOMDIALOG = 1;
  
  private static final int LAYOUT_DIALOGSBOTTOMDIALOGBUTTON = 2;
  
  private static final int LAYOUT_DIALOGSBUTTON = 3;
  
  private static final int LAYOUT_DIALOGSDEFAULT = 4;
  
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
  
  static {
    INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogs_bottom_dialog, LAYOUT_DIALOGSBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogs_bottom_dialog_button, LAYOUT_DIALOGSBOTTOMDIALOGBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogs_button, LAYOUT_DIALOGSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialogs_default, LAYOUT_DIALOGSDEFAULT);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout ID missing from the table yields 0, skips the whole block and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag is rejected with a RuntimeException instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout. A tag belonging to any
      // other layout, even a known one, throws IllegalArgumentException with the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGSBOTTOMDIALOG: {
          if("layout/dialogs_bottom_dialog_0".equals(tag)) {
            return new DialogsBottomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogs_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSBOTTOMDIALOGBUTTON: {
          if("layout/dialogs_bottom_dialog_button_0".equals(tag)) {
            return new DialogsBottomDialogButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogs_bottom_dialog_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSBUTTON: {
          if("layout/dialogs_button_0".equals(tag)) {
            return new DialogsButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogs_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSDEFAULT: {
          if("layout/dialogs_default_0".equals(tag)) {
            return new DialogsDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialogs_default is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked. For a known layout a missing tag throws, and every
    // path that does not throw ends in null.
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
    // A null tag and an unknown tag both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any ID outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.android.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.api.DataBinderMapperImpl());
    result.add(new fi.hs.android.common.databinding.DataBinderMapperImpl());
    result.add(new fi.hs.android.recyclerviewsegment.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Maps local variable IDs 0 to 5 to their names, with 0 mapped to "_all".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);
    
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "data");
      sKeys.put(3, "defaultLook");
      sKeys.put(4, "dismissListener");
      sKeys.put(5, "text");
    }
  }
  
  /**
   * Each key is the tag string that a layout's root carries, as checked in getDataBinder, and the
   * value is that layout's resource ID.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);
    
    static {
      sKeys.put("layout/dialogs_bottom_dialog_0", R.layout.dialogs_bottom_dialog);
      sKeys.put("layout/dialogs_bottom_dialog_button_0", R.layout.dialogs_bottom_dialog_button);
      sKeys.put("layout/dialogs_button_0", R.layout.dialogs_button);
      sKeys.put("layout/dialogs_default_0", R.layout.dialogs_default);
    }
  }
}
