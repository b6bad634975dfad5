/*
 * Concrete binding for the media gallery activity layout that fills the view fields from a slot
 * array and tracks rebinding with a dirty flag. The first constructor has mapBindings walk the
 * root into ten slots, using sViewsWithIds to place views that have ids. It passes the array to
 * the second constructor, which casts each slot into the matching superclass field. This class
 * binds no variables or observed fields, so a rebind only clears the flags.
 */
package fi.hs.android.mediagallery.databinding;

import fi.hs.android.mediagallery.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public class MediaGalleryActivityBindingImpl extends MediaGalleryActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids use slots 1 through 9 and the array needs ten entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.captionFlipper, 2);
        sViewsWithIds.put(R.id.captionContainer, 3);
        sViewsWithIds.put(R.id.caption, 4);
        sViewsWithIds.put(R.id.photographer, 5);
        sViewsWithIds.put(R.id.moveButtons, 6);
        sViewsWithIds.put(R.id.previousIcon, 7);
        sViewsWithIds.put(R.id.count, 8);
        sViewsWithIds.put(R.id.nextIcon, 9);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public MediaGalleryActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public MediaGalleryActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with sViewsWithIds. For example, R.id.caption was put at 4, so
        // bindings[4] becomes the caption field; a mismatch gives a ClassCastException or the
        // wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ViewFlipper) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (fi.hs.android.mediagallery.CustomViewPager) bindings[1]
            );
        // The root FrameLayout sits in slot 0; its tag is cleared and the binding is then
        // registered on the root through setRootTag.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x1 is the only flag and stands for a full
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only clears the flags; hasPendingBindings then stays
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
