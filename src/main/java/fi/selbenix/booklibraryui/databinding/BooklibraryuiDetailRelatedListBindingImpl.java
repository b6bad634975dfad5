/*
 * Implements the related list binding, which styles only the list title from
 * ColorProvider.INSTANCE and FontProvider.INSTANCE and restyles it when either provider reports a
 * change. The constructor maps the layout's three views, hands them to the parent and calls
 * invalidateAll to schedule a full pass. onFieldChange turns provider notifications into dirty
 * bits, and executeBindings snapshots and clears those bits, registers listeners on the providers
 * and applies the title color and typeface only when their bits are set. The RecyclerView is
 * reached through the parent's field, and nothing in this binding styles it.
 */
package fi.selbenix.booklibraryui.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;
import fi.selbenix.booklibraryui.binding.ColorProvider;
import fi.selbenix.booklibraryui.binding.FontProvider;

public class BooklibraryuiDetailRelatedListBindingImpl extends BooklibraryuiDetailRelatedListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The book list carries no binding expressions, so it is mapped by id into slot 2; slot 1
        // is the title and slot 0 the root.
        sViewsWithIds.put(R.id.booklibraryuiDetailRelatedItemBookList, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BooklibraryuiDetailRelatedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiDetailRelatedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot 0 is ColorProvider and slot 1 is FontProvider, the reverse of the music item
        // row, so the onFieldChange cases must follow this order.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.booklibraryuiDetailRelatedItemTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, since the title is unstyled until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in both masks, so it alone restyles the title fully.
                mDirtyFlags = 0x10L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return from either handler makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 1 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // 0x1 marks any ColorProvider property as changed and 0x4 the composition title color;
        // other property ids return false.
        if (fieldId == fi.selbenix.booklibraryui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.compositionItemTitleColor) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        // 0x2 marks any FontProvider property as changed and 0x8 the composition title font.
        if (fieldId == fi.selbenix.booklibraryui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.compositionItemTitleFont) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during this pass sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorProviderCompositionItemTitleColor = 0;
        Typeface fontProviderCompositionItemTitleFont = null;

        // Only the values whose flags are dirty are read and applied
        if ((dirtyFlags & 0x15L) != 0) {
            // Mask 0x15 is 0x10 | 0x4 | 0x1. For example, a compositionItemTitleColor change sets
            // 0x4, so 0x4 & 0x15 is nonzero and the color is read again, while a font-only change
            // (0x8) skips this block. safeUnbox maps a null color to 0.
            updateRegistration(0, ColorProvider.INSTANCE);
            colorProviderCompositionItemTitleColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getCompositionItemTitleColor());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Mask 0x1a is 0x10 | 0x8 | 0x2, so only font bits or a full rebind reach this read.
            updateRegistration(1, FontProvider.INSTANCE);
            fontProviderCompositionItemTitleFont = FontProvider.INSTANCE.getCompositionItemTitleFont();
        }

        if ((dirtyFlags & 0x15L) != 0) {
            // The color and typeface are applied under the same masks that read them, so neither
            // is overwritten with its unread default.
            this.booklibraryuiDetailRelatedItemTitle.setTextColor(colorProviderCompositionItemTitleColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.booklibraryuiDetailRelatedItemTitle.setTypeface(fontProviderCompositionItemTitleFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
