package fi.hs.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.hs.android.library.R;

/**
 * View binding for the library_view layout: the container LibraryFragment shows the library in.
 */
public final class LibraryViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout layout_2;

  private LibraryViewBinding(@NonNull FrameLayout rootView) {
    this.layout_2 = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return layout_2;
  }

  @NonNull
  public static LibraryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LibraryViewBinding((FrameLayout) root);
  }
}
