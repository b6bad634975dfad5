/*
 * Concrete binding for the video activity layout, with no binding variables. Construction maps the
 * view tree once into an array indexed through sViewsWithIds, then passes those views to the
 * parent. It then clears the root's tag, links the root to this binding and marks everything
 * dirty. With no expressions to evaluate, executeBindings only clears mDirtyFlags.
 */
package fi.hs.android.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import fi.hs.android.video.R;
import fi.pridarel.player2.fragments.playerfragment.PridarelPlayerView;

public class VideoActivityBindingImpl extends VideoActivityBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so every bit reads as dirty; 0 means nothing is pending.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 belongs to the root, which has no entry here, so the ids start at 1 and the mapped
    // array holds 5 entries.
    sViewsWithIds.put(R.id.playerView, 1);
    sViewsWithIds.put(R.id.controlsFragment, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.cast, 4);
  }

  public VideoActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public VideoActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (MediaRouteButton) bindings[4]
        , (FrameLayout) bindings[2]
        , (PridarelPlayerView) bindings[1]
        , (FrameLayout) bindings[0]
        , (Toolbar) bindings[3]
        );
    // The root's layout tag was only needed by the mapper, so it is cleared before setRootTag
    // links the root to this binding.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough, since the layout has no variables to track separately.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id while storing nothing, because no variables are declared for this
    // layout.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
