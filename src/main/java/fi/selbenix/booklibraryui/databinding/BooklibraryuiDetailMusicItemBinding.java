/*
 * Holds typed references to the eleven views of the music item row layout,
 * R.layout.booklibraryui_detail_music_item, and offers static entry points that either inflate
 * that layout or wrap a view already inflated from it. Each overload without a component argument
 * forwards to its component-taking twin with DataBindingUtil.getDefaultComponent(). That twin asks
 * ViewDataBinding to build the instance for the layout id and returns it as this type. The view
 * fields are final and set once in the constructor, so callers read them directly after inflation,
 * while change tracking and styling are left to a subclass, since the class is abstract.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiDetailMusicItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView booklibraryuiDetailMusicItemArtist;

  @NonNull
  public final ImageView booklibraryuiDetailMusicItemCaret;

  @NonNull
  public final ImageView booklibraryuiDetailMusicItemCover;

  @NonNull
  public final FrameLayout booklibraryuiDetailMusicItemCoverContainer;

  @NonNull
  public final LinearLayout booklibraryuiDetailMusicItemDivider;

  @NonNull
  public final ImageView booklibraryuiDetailMusicItemDragHandle;

  @NonNull
  public final ImageView booklibraryuiDetailMusicItemPlay;

  @NonNull
  public final ImageView booklibraryuiDetailMusicItemPlaying;

  @NonNull
  public final ImageView booklibraryuiDetailMusicItemRemove;

  @NonNull
  public final TextView booklibraryuiDetailMusicItemTitle;

  @NonNull
  public final LinearLayout booklibraryuiDetailMusicItemTopDivider;

  /**
   * Receives views already located by the subclass and stores each one; _localFieldCount tells the
   * base class how many observed-object slots to reserve for listener registration.
   */
  public BooklibraryuiDetailMusicItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView booklibraryuiDetailMusicItemArtist,
      ImageView booklibraryuiDetailMusicItemCaret, ImageView booklibraryuiDetailMusicItemCover,
      FrameLayout booklibraryuiDetailMusicItemCoverContainer,
      LinearLayout booklibraryuiDetailMusicItemDivider,
      ImageView booklibraryuiDetailMusicItemDragHandle, ImageView booklibraryuiDetailMusicItemPlay,
      ImageView booklibraryuiDetailMusicItemPlaying, ImageView booklibraryuiDetailMusicItemRemove,
      TextView booklibraryuiDetailMusicItemTitle,
      LinearLayout booklibraryuiDetailMusicItemTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiDetailMusicItemArtist = booklibraryuiDetailMusicItemArtist;
    this.booklibraryuiDetailMusicItemCaret = booklibraryuiDetailMusicItemCaret;
    this.booklibraryuiDetailMusicItemCover = booklibraryuiDetailMusicItemCover;
    this.booklibraryuiDetailMusicItemCoverContainer = booklibraryuiDetailMusicItemCoverContainer;
    this.booklibraryuiDetailMusicItemDivider = booklibraryuiDetailMusicItemDivider;
    this.booklibraryuiDetailMusicItemDragHandle = booklibraryuiDetailMusicItemDragHandle;
    this.booklibraryuiDetailMusicItemPlay = booklibraryuiDetailMusicItemPlay;
    this.booklibraryuiDetailMusicItemPlaying = booklibraryuiDetailMusicItemPlaying;
    this.booklibraryuiDetailMusicItemRemove = booklibraryuiDetailMusicItemRemove;
    this.booklibraryuiDetailMusicItemTitle = booklibraryuiDetailMusicItemTitle;
    this.booklibraryuiDetailMusicItemTopDivider = booklibraryuiDetailMusicItemTopDivider;
  }

  /**
   * Passing a parent lets the inflated root take that parent's layout parameters, and attachToRoot
   * decides whether the root is also added to that parent right away.
   */
  @NonNull
  public static BooklibraryuiDetailMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BooklibraryuiDetailMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding built for it; the
    // explicit type argument fixes the declared result type.
    return ViewDataBinding.<BooklibraryuiDetailMusicItemBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_music_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root receives layout parameters only
   * once a container adds it.
   */
  @NonNull
  public static BooklibraryuiDetailMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BooklibraryuiDetailMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form called with a null root and attachToRoot false.
    return ViewDataBinding.<BooklibraryuiDetailMusicItemBinding>inflateInternal(inflater, R.layout.booklibraryui_detail_music_item, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one; the
   * view passed must be the layout's root.
   */
  public static BooklibraryuiDetailMusicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BooklibraryuiDetailMusicItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here selects which binding is built or looked up for the view, and the
    // cast narrows the result to this type.
    return (BooklibraryuiDetailMusicItemBinding)bind(component, view, R.layout.booklibraryui_detail_music_item);
  }
}
