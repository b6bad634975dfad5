/*
 * Keeps the cover overlay's background color, its title and description text colors and its title
 * and description typefaces in step with the FontProvider and ColorProvider singletons.
 * onFieldChange maps each provider property to its own bit in mDirtyFlags under the object's lock.
 * executeBindings takes and clears the bits, then checks each of the five view properties against
 * a mask made of that property's bit, its provider's BR._all bit and the rebind-all bit 0x80, and
 * reads and applies only what changed. The constructor's invalidateAll sets 0x80, so the first
 * pass fills every view.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;

public class BooklibraryuiBookCoverOverlayBindingImpl extends BooklibraryuiBookCoverOverlayBinding {

    /**
     * There are neither included layouts nor extra id-mapped views, so both maps stay null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public BooklibraryuiBookCoverOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3-slot array holds the root container at 0, the title at 1 and the description at 2;
        // the superclass constructor takes the description before the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiBookCoverOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is FontProvider.INSTANCE and slot 1 is ColorProvider.INSTANCE, the reverse of the
        // actions menu item binding.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The container is also the root, so its tag is cleared here and setRootTag then marks
        // that same view with this binding.
        this.booklibraryuiBookListItemCoverOverlayContainer.setTag(null);
        this.booklibraryuiBookListItemCoverOverlayDescription.setTag(null);
        this.booklibraryuiBookListItemCoverOverlayTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is present in all five masks in executeBindings, so every getter and setter
                // runs on the next pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bits, including 0x80 after invalidateAll, mean a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and reports true for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown slots return false and schedule no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 1 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        // BR._all sets 0x1, which is in both 0x85 and 0x89, so both typefaces are reread.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemCoverOverlayTitleFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemCoverOverlayDescriptionFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // BR._all sets 0x2, which is found in 0x92, 0xa2 and 0xc2, so the background, the title
        // color and the description color are all reread.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemCoverOverlayBackgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemCoverOverlayTitleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemCoverOverlayDescriptionColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that lands while the views
        // are being set marks a new pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer bookListItemCoverOverlayBackgroundColor = null;
        android.graphics.Typeface bookListItemCoverOverlayTitleFont = null;
        java.lang.Integer bookListItemCoverOverlayTitleColor = null;
        // The unboxed colors default to 0 and keep that value when a getter returns null, which
        // gives a transparent text color.
        int bookListItemCoverOverlayTitleColor_ = 0;
        int bookListItemCoverOverlayDescriptionColor_ = 0;
        android.graphics.Typeface bookListItemCoverOverlayDescriptionFont1 = null;
        java.lang.Integer bookListItemCoverOverlayDescriptionColor = null;

        // Each provider getter is called only when its own flag, its provider's BR._all flag (0x1
        // fonts, 0x2 colors) or the rebind-all flag 0x80 is set. A single font change therefore
        // leaves colors and background untouched.
        if ((dirtyFlags & 0x85L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE
            updateRegistration(0, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);




                    // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.bookListItemCoverOverlayTitleFont
                    bookListItemCoverOverlayTitleFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getBookListItemCoverOverlayTitleFont();
        }
        // Example: a description font change alone leaves 0x8; 0x8 & 0x89 = 0x8 enters here, 0x8 &
        // 0x85 = 0 skips the title font block, and no color mask holds 0x8.
        if ((dirtyFlags & 0x89L) != 0) {



                    // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.bookListItemCoverOverlayDescriptionFont
                    bookListItemCoverOverlayDescriptionFont1 = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getBookListItemCoverOverlayDescriptionFont();
        }
        // ColorProvider is renewed as slot 1 in this block; a background change alone (0x10) hits
        // only 0x92 among the three color masks.
        if ((dirtyFlags & 0x92L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE
            updateRegistration(1, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);



                    // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.bookListItemCoverOverlayBackgroundColor
                    bookListItemCoverOverlayBackgroundColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookListItemCoverOverlayBackgroundColor();
        }
        // Mask 0xa2 is 0x80 | 0x20 | 0x2: the rebind-all bit, the title color bit or any
        // ColorProvider change.
        if ((dirtyFlags & 0xa2L) != 0) {

                    // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.bookListItemCoverOverlayTitleColor

                    // try-get value for fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.bookListItemCoverOverlayTitleColor
                    bookListItemCoverOverlayTitleColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookListItemCoverOverlayTitleColor();
                if(bookListItemCoverOverlayTitleColor != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(bookListItemCoverOverlayTitleColor)
                    bookListItemCoverOverlayTitleColor_ = androidx.databinding.ViewDataBinding.safeUnbox(bookListItemCoverOverlayTitleColor);
                }
        }
        // Mask 0xc2 is 0x80 | 0x40 | 0x2, the same pattern for the description color.
        if ((dirtyFlags & 0xc2L) != 0) {

                    // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.bookListItemCoverOverlayDescriptionColor

                    // try-get value for fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.bookListItemCoverOverlayDescriptionColor
                    bookListItemCoverOverlayDescriptionColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookListItemCoverOverlayDescriptionColor();
                if(bookListItemCoverOverlayDescriptionColor != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(bookListItemCoverOverlayDescriptionColor)
                    bookListItemCoverOverlayDescriptionColor_ = androidx.databinding.ViewDataBinding.safeUnbox(bookListItemCoverOverlayDescriptionColor);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x92L) != 0) {

            // The boxed background color is turned into a color drawable and set as the
            // container's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.booklibraryuiBookListItemCoverOverlayContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(bookListItemCoverOverlayBackgroundColor));
        }
        // The setters reuse the same masks as the reads above, so a view is touched only when its
        // value was read in this pass.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.booklibraryuiBookListItemCoverOverlayDescription.setTextColor(bookListItemCoverOverlayDescriptionColor_);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.booklibraryuiBookListItemCoverOverlayDescription.setTypeface(bookListItemCoverOverlayDescriptionFont1);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            this.booklibraryuiBookListItemCoverOverlayTitle.setTextColor(bookListItemCoverOverlayTitleColor_);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.booklibraryuiBookListItemCoverOverlayTitle.setTypeface(bookListItemCoverOverlayTitleFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE
        flag 1 (0x2L): fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE
        flag 2 (0x4L): bookListItemCoverOverlayTitleFont
        flag 3 (0x8L): bookListItemCoverOverlayDescriptionFont
        flag 4 (0x10L): bookListItemCoverOverlayBackgroundColor
        flag 5 (0x20L): bookListItemCoverOverlayTitleColor
        flag 6 (0x40L): bookListItemCoverOverlayDescriptionColor
        flag 7 (0x80L): null
    flag mapping end*/
}
