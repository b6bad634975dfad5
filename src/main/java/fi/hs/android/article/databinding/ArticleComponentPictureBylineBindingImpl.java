/*
 * Shows a picture's photographer and agency as a labelled caption in a single text view, aligned
 * by the bound gravity. setGravity and setPicture each set a dirty bit and schedule a rebind.
 * executeBindings then reads the credit, decides whether it is empty and builds the caption. It
 * applies gravity, text and visibility only for the bits that changed.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;

public class ArticleComponentPictureBylineBindingImpl extends ArticleComponentPictureBylineBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public ArticleComponentPictureBylineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The single binding slot is the root itself, which is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ArticleComponentPictureBylineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[0]
            );
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks 0x5 and 0x6, so a full rebind applies gravity and the
                // caption.
                mDirtyFlags = 0x4L;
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
        if (BR.gravity == variableId) {
            setGravity((java.lang.Integer) variable);
        }
        else if (BR.picture == variableId) {
            setPicture((fi.hs.android.common.api.model.BoaPicture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGravity(int Gravity) {
        this.mGravity = Gravity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gravity);
        super.requestRebind();
    }
    @Override
    public void setPicture(@Nullable fi.hs.android.common.api.model.BoaPicture Picture) {
        this.mPicture = Picture;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.picture);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int gravity = mGravity;
        fi.hs.android.common.api.model.BoaPicture picture = mPicture;
        java.lang.String photographerAndAgency = null;
        boolean photographerAndAgencyEmpty = false;
        java.lang.String labeledPhotographerAndAgency = null;
        java.lang.String caption = null;

        // Mask 0x6 is picture or full rebind. A null picture leaves the credit null, which
        // TextUtils.isEmpty treats as empty.
        if ((dirtyFlags & 0x6L) != 0) {
                if (picture != null) {
                    // read picture.getPhotographerAndAgency()
                    photographerAndAgency = picture.getPhotographerAndAgency();
                }

                // read TextUtils.isEmpty(picture.getPhotographerAndAgency())
                photographerAndAgencyEmpty = android.text.TextUtils.isEmpty(photographerAndAgency);
            // Bits 0x8 and 0x10 are set only in the local copy, never in mDirtyFlags. They pick
            // which caption branch to compute, so the label string is looked up only when there is
            // a credit to show.
            if ((dirtyFlags & 0x6L) != 0) {
                if(photographerAndAgencyEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Example: a credit of "X" gives the text of the generic_image_label string
                // followed by ": X".
                labeledPhotographerAndAgency = text.getResources().getString(R.string.generic_image_label) + ": " + photographerAndAgency;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // An empty or null credit yields an empty caption, and
                // labeledPhotographerAndAgency stays null because 0x8 was not set.
                caption = photographerAndAgencyEmpty ? "" : labeledPhotographerAndAgency;
        }
        // Mask 0x5 is gravity or full rebind; a picture change alone (0x2) leaves gravity
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            this.text.setGravity(gravity);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.text.setText1(caption);
            // Visibility is judged from the raw credit passed here, not from the caption, which
            // includes the label whenever the credit is non-empty.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIfNotBlank(this.text, photographerAndAgency);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gravity
        flag 1 (0x2L): picture
        flag 2 (0x4L): null
        flag 3 (0x8L): photographer and agency not empty
        flag 4 (0x10L): photographer and agency empty
    flag mapping end*/
}
