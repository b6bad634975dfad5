/*
 * View binding for a layout whose root is a single Space view, with no observable state. inflate
 * inflates the layout and passes the root to bind, which rejects null and wraps the view.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.booklibraryui.R;

public final class BooklibraryuiTopTabBarPaddingBinding {
  @NonNull
  private final Space rootView;

  private BooklibraryuiTopTabBarPaddingBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklibraryuiTopTabBarPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklibraryuiTopTabBarPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses the parent to build layout params. The view is then added by
    // hand when asked, so attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.booklibraryui_top_tab_bar_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooklibraryuiTopTabBarPaddingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a Space. Any other view type throws
    // ClassCastException.
    return new BooklibraryuiTopTabBarPaddingBinding((Space) rootView);
  }
}
