/*
 * Keeps the actions menu item's icon tint, title text color and title typeface in step with the
 * ColorProvider and FontProvider singletons. A provider property change reaches onFieldChange,
 * which ORs a bit into mDirtyFlags under the object's lock and returns true so a rebind is
 * scheduled. executeBindings then takes and clears the bits, reads only the values whose masks are
 * hit, renews the listeners on both providers and pushes the values to the views. The constructor
 * ends with invalidateAll, whose rebind-all bit makes the first pass set every view.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;

public class BooklibraryuiBookActionsMenuItemBindingImpl extends BooklibraryuiBookActionsMenuItemBinding {

    /**
     * There are no included layouts and no extra id-mapped views, so mapBindings gets null for
     * both maps.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BooklibraryuiBookActionsMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: index 0 is the root LinearLayout, 1 the icon and 2 the
        // title, as the private constructor's casts expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiBookActionsMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 is ColorProvider.INSTANCE and slot 1 is
        // FontProvider.INSTANCE, matching the cases in onFieldChange and the updateRegistration
        // calls.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags used to find these views during mapping are cleared now that the views
        // are held in fields.
        this.booklibraryuiBookActionsMenuItemIcon.setTag(null);
        this.booklibraryuiBookActionsMenuItemTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root with this binding so a later bind(root) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 is the "rebind all" flag, and it alone
                // satisfies both the 0x15 and 0x1a masks in executeBindings, so every setter runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the rebind-all bit left by invalidateAll, counts as a pending
            // pass.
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
        // localFieldId is the slot given to updateRegistration; any other slot returns false,
        // which schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 1 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // BR._all means the whole ColorProvider changed; bit 0x1 lies in mask 0x15, so the tint
        // color is reread.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bookActionsMenuItemTintColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.bookActionsMenuItemFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Bits are copied and cleared under the lock, so a change that arrives while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer bookActionsMenuItemTintColor = null;
        // Stays 0 when the provider returns null, so both the tint and the text color become 0,
        // which as an ARGB color is fully transparent.
        int bookActionsMenuItemTintColor_ = 0;
        android.graphics.Typeface bookActionsMenuItemFont = null;

        // Example: a font change alone leaves dirtyFlags at 0x8; 0x8 & 0x1a = 0x8 enters this
        // block, while 0x8 & 0x15 = 0 skips the color block. updateRegistration renews the
        // listener on FontProvider as slot 1.
        if ((dirtyFlags & 0x1aL) != 0) {

                    // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE
                    updateRegistration(1, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
                    // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.bookActionsMenuItemFont
                    bookActionsMenuItemFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getBookActionsMenuItemFont();
        }
        if ((dirtyFlags & 0x15L) != 0) {

                    // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE
                    updateRegistration(0, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
                    // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.bookActionsMenuItemTintColor

                    // try-get value for fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.bookActionsMenuItemTintColor
                    bookActionsMenuItemTintColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookActionsMenuItemTintColor();
                if(bookActionsMenuItemTintColor != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(bookActionsMenuItemTintColor)
                    bookActionsMenuItemTintColor_ = androidx.databinding.ViewDataBinding.safeUnbox(bookActionsMenuItemTintColor);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            // The icon tint and the title text color share the same unboxed value.
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.booklibraryuiBookActionsMenuItemIcon, bookActionsMenuItemTintColor_);
            this.booklibraryuiBookActionsMenuItemTitle.setTextColor(bookActionsMenuItemTintColor_);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.booklibraryuiBookActionsMenuItemTitle.setTypeface(bookActionsMenuItemFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE
        flag 1 (0x2L): fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE
        flag 2 (0x4L): bookActionsMenuItemTintColor
        flag 3 (0x8L): bookActionsMenuItemFont
        flag 4 (0x10L): null
    flag mapping end*/
}
