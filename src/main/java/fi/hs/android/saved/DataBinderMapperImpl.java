package fi.hs.android.saved;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.saved.databinding.SavedArticleToastBindingImpl;
import fi.hs.android.saved.databinding.SavedNoContentFragmentBindingImpl;
import fi.hs.android.saved.databinding.SavedNotLoggedInFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This module's binder mapper, which the app's merged mapper collects: the binding of each of the
 * saved layouts, found by layout id and checked against the root's "layout/name_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SAVEDARTICLETOAST = 1;

  private static final int LAYOUT_SAVEDNOCONTENTFRAGMENT = 2;

  private static final int LAYOUT_SAVEDNOTLOGGEDINFRAGMENT = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_article_toast, LAYOUT_SAVEDARTICLETOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_no_content_fragment, LAYOUT_SAVEDNOCONTENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_not_logged_in_fragment, LAYOUT_SAVEDNOTLOGGEDINFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_SAVEDARTICLETOAST:
          if ("layout/saved_article_toast_0".equals(tag)) {
            return new SavedArticleToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for saved_article_toast is invalid. Received: " + tag);
        case LAYOUT_SAVEDNOCONTENTFRAGMENT:
          if ("layout/saved_no_content_fragment_0".equals(tag)) {
            return new SavedNoContentFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for saved_no_content_fragment is invalid. Received: " + tag);
        case LAYOUT_SAVEDNOTLOGGEDINFRAGMENT:
          if ("layout/saved_not_logged_in_fragment_0".equals(tag)) {
            return new SavedNotLoggedInFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for saved_not_logged_in_fragment is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenravo.snap.button.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.noSavedArticles, "noSavedArticles");
      sKeys.put(BR.showIcon, "showIcon");
      sKeys.put(BR.showLogin, "showLogin");
      sKeys.put(BR.text, "text");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/saved_article_toast_0", R.layout.saved_article_toast);
      sKeys.put("layout/saved_no_content_fragment_0", R.layout.saved_no_content_fragment);
      sKeys.put("layout/saved_not_logged_in_fragment_0", R.layout.saved_not_logged_in_fragment);
    }
  }
}
