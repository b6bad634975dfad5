/*
 * Binds the sheet list item's text to two singleton providers: its text color from ColorProvider
 * and its typeface from FontProvider. The constructor fills two view slots from the root and calls
 * invalidateAll, whose bit 0x10 makes the first executeBindings read both values and register with
 * both providers. Later, a property or BR._all notify from either provider reaches onFieldChange
 * and sets one bit. The next executeBindings then reapplies only the value whose mask contains
 * that bit.
 */
package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;

public class AudiobooksSheetListItemBindingImpl extends AudiobooksSheetListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, both views are located without id lookups, filling slots 0 and 1.
        sViewsWithIds = null;
    }
    // bits 0-1: whole provider changed, bits 2-3: single provider properties, bit 4: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AudiobooksSheetListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the size of the bindings array, slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AudiobooksSheetListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 2 is the local field count: id 0 for ColorProvider and id 1 for FontProvider, the
        // same ids used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.sheetListItem.setTag(null);
        this.sheetListItemText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with bit 4 alone and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) is part of both masks, 0x15 and 0x1a, so a full invalidate rebinds
                // both the color and the font.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true from construction until the first executeBindings, and again
            // after any accepted notify until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and stores nothing. The row's values come only from the
        // providers.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 1 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // BR._all sets 0x1, while playerSheetText sets 0x4. Both are tested by mask 0x15.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == BR.playerSheetText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        // BR._all sets 0x2, while playerSheetListItemFont sets 0x8. Either one matches mask 0x1a,
        // which runs only setTypeface and leaves the color as it is.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        else if (fieldId == BR.playerSheetListItemFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock keeps a notify that arrives during the view updates
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int playerBackgroundDrawableDefaultTintColorPlayerSheetText = 0;
        android.graphics.Typeface playerBackgroundDrawableDefaultFontPlayerSheetListItemFont = null;

        // 0x15 is the playerSheetText bit 0x4 plus the BR._all bit 0x1 plus 0x10. safeUnbox maps a
        // null color to 0, which is transparent.
        if ((dirtyFlags & 0x15L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE
            updateRegistration(0, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerSheetText
            playerBackgroundDrawableDefaultTintColorPlayerSheetText = ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerSheetText());
        }
        // 0x1a is 0x2 plus 0x8 plus 0x10. For example, a playerSheetListItemFont notify leaves
        // only 0x8 set, and 0x8 & 0x15 is 0, so the color read above is skipped and only the
        // typeface is read here.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE
            updateRegistration(1, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerSheetListItemFont
            playerBackgroundDrawableDefaultFontPlayerSheetListItemFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerSheetListItemFont();
        }
    // batch finished
        if ((dirtyFlags & 0x15L) != 0) {
            // This runs under the same 0x15 mask as the read, so the default 0 left when the read
            // is skipped never reaches the view.
            this.sheetListItemText.setTextColor(playerBackgroundDrawableDefaultTintColorPlayerSheetText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.sheetListItemText.setTypeface(playerBackgroundDrawableDefaultFontPlayerSheetListItemFont);
        }
    }
}
