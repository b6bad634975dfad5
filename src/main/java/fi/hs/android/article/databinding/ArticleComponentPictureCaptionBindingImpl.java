/*
 * Binds a caption and a byline into the two text parts of a single view, and sets its gravity and
 * visibility. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings later reads and clears all bits under the lock and updates only the view
 * properties whose inputs changed. Bit 0x1 is the caption, 0x2 gravity, 0x4 the byline and 0x8 a
 * full refresh. Bits from 0x10 upward exist only in the local copy, where they record which empty
 * or non-empty branch was taken.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;

public class ArticleComponentPictureCaptionBindingImpl extends ArticleComponentPictureCaptionBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with the
   * full-refresh bit.
   */
  public long mDirtyFlags = -1L;

  public ArticleComponentPictureCaptionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ArticleComponentPictureCaptionBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MultiAppearanceTextView) bindings[0]
        );
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 appears in every mask tested by executeBindings, so a full refresh re-applies
        // gravity, both texts and visibility.
        mDirtyFlags = 0x8L;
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
    boolean variableSet = true;
    // Returns false for ids this layout does not declare. Gravity is unboxed, so passing null for
    // it throws NullPointerException.
    if (BR.caption == variableId) {
      setCaption((String) variable);
    }
    else if (BR.gravity == variableId) {
      setGravity((int) variable);
    }
    else if (BR.byline == variableId) {
      setByline((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCaption(@Nullable String Caption) {
    this.mCaption = Caption;
    synchronized(this) {
      // Only marks the change; the view is updated later, when the requested binding pass runs
      // executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.caption);
    super.requestRebind();
  }

  @Override
  public void setGravity(int Gravity) {
    this.mGravity = Gravity;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.gravity);
    super.requestRebind();
  }

  @Override
  public void setByline(@Nullable String Byline) {
    this.mByline = Byline;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.byline);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, since the binding observes no objects.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and clearing under the lock means a setter called during this pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String caption = mCaption;
    int gravity = mGravity;
    String byline = mByline;

    boolean captionEmpty = false;
    boolean bylineEmpty = false;
    String captionText = null;
    String bylineLabelText = null;
    String bylineText = null;
    boolean captionAndBylineEmpty = false;

    // 0xd is caption, byline or full refresh; caption emptiness is needed both for the first text
    // and for the visibility decision.
    if ((dirtyFlags & 0xdL) != 0) {
            captionEmpty = TextUtils.isEmpty(caption);
            if((dirtyFlags & 0xdL) != 0) {
                if(captionEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        if((dirtyFlags & 0x9L) != 0) {
                if(captionEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
    }
    if ((dirtyFlags & 0xcL) != 0) {
            bylineEmpty = TextUtils.isEmpty(byline);
            if((dirtyFlags & 0xcL) != 0) {
                if(bylineEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
    }

    if ((dirtyFlags & 0x100L) != 0) {
        // A non-empty caption gets a trailing space, so "Sunset" followed by a byline reads
        // "Sunset " plus the label text.
        captionText = caption + " ";
    }
    if((dirtyFlags & 0x20L) != 0) {
            // When only the caption changed (dirty 0x1), the 0xc block above was skipped. If the
            // caption is empty, byline emptiness is computed here so that visibility can still be
            // decided.
            bylineEmpty = TextUtils.isEmpty(byline);
            if((dirtyFlags & 0xcL) != 0) {
                if(bylineEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
    }
    // the view is hidden only when both caption and byline are empty
    if ((dirtyFlags & 0xdL) != 0 && captionEmpty) {
        captionAndBylineEmpty = bylineEmpty;
    }
    if ((dirtyFlags & 0x9L) != 0) {
        if (captionEmpty) {
            captionText = "";
        }
    }
    else {
        // Without caption or full-refresh bits, captionText is never used, because setText1 below
        // is skipped.
        captionText = null;
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Builds the labelled byline from a string resource. For byline "Staff" it becomes the
        // label, then ": Staff".
        bylineLabelText = text.getResources().getString(R.string.generic_image_label) + ": " + byline;
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // An empty or null byline clears the second text part rather than showing the label alone.
        bylineText = bylineEmpty ? "" : bylineLabelText;
    }

    if ((dirtyFlags & 0xaL) != 0) {
      // Runs only when gravity was set or on a full refresh (0x2 or 0x8).
      this.text.setGravity(gravity);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.text.setText1(captionText);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      this.text.setText2(bylineText);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // captionAndBylineEmpty stays false whenever the caption is non-empty, so this passes true
      // only when both are empty.
      BindingUtilsKt.viewVisibleUnless(this.text, captionAndBylineEmpty);
    }
  }
}
