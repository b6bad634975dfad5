/*
 * Keeps a two-column book detail row in step with shared style providers. The title and
 * description text in both columns take colors and typefaces from ColorProvider.INSTANCE and
 * FontProvider.INSTANCE, and two inner containers take a divider drawable from
 * DrawableProvider.INSTANCE. Provider notifications reach onFieldChange, which turns each property
 * id into a bit in mDirtyFlags. executeBindings later snapshots and clears those bits under the
 * object lock, reads only the affected values and writes them to the views. invalidateAll sets a
 * bit that every mask includes, so the first pass after construction writes every property.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;
import fi.selbenix.booklibraryui.R;
import fi.selbenix.booklibraryui.binding.ColorProvider;
import fi.selbenix.booklibraryui.binding.DrawableProvider;
import fi.selbenix.booklibraryui.binding.FontProvider;

public class BooklibraryuiBookDetailItemBindingImpl extends BooklibraryuiBookDetailItemBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to slots 7 and 8 of the bindings array, and mapBindings fills slots
        // 0 to 6 for the other views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bookDetailContainerLeft, 7);
        sViewsWithIds.put(R.id.bookDetailContainerRight, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView3 and mboundView6 have no public fields; executeBindings uses them only to receive
     * the divider drawable as their background.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    public BooklibraryuiBookDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, with one slot for each index from 0 to 8 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiBookDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable fields. It matches the three ids that onFieldChange
        // dispatches on and updateRegistration uses: 0 for fonts, 1 for colors and 2 for
        // drawables.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Each view's tag is reset to null once the view has been placed in its slot.
        this.bookDetailLeftDescription.setTag(null);
        this.bookDetailLeftTitle.setTag(null);
        this.bookDetailRightDescription.setTag(null);
        this.bookDetailRightTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Must run last, because it sets the full-rebind bit and schedules the first
        // executeBindings, which needs every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending per-property bits are dropped. This loses nothing,
        // because every mask in executeBindings contains 0x100 and so every block runs.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit 0x100 on its own.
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
        // localFieldId is the slot that was passed to updateRegistration. An unknown slot, or an
        // unknown property id inside a handler, returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((FontProvider) object, fieldId);
            case 1 :
                return onChangeColorProviderINSTANCE((ColorProvider) object, fieldId);
            case 2 :
                return onChangeDrawableProviderINSTANCE((DrawableProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(FontProvider FontProviderINSTANCE, int fieldId) {
        // Bits 0x1, 0x2 and 0x4 mean a whole provider changed (BR._all). Bits 0x8 (title font),
        // 0x10 (text font), 0x20 (title color), 0x40 (detail color) and 0x80 (divider) each name
        // one property. Bit 0x100 is the full rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.detailBottomDetailTitleFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.detailBottomDetailTextFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.bookDetailTitleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.bookDetailDetailColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawableProviderINSTANCE(DrawableProvider DrawableProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.detailItemDivider) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The change handlers lock on the same object. A change that arrives during a pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults never reach a view on their own, because each value is written only under
        // the same mask that reads it.
        int booklibrayBookDetailTitleColor = 0;
        android.graphics.drawable.GradientDrawable detailItemDivider = null;
        int booklibrayBookDetailDetailColor = 0;
        android.graphics.Typeface detailBottomDetailTitleFont = null;
        android.graphics.Typeface detailBottomDetailTextFont = null;

        // Each mask is one property bit plus its provider's BR._all bit plus 0x100. For example,
        // 0x184 = 0x80 (divider changed) | 0x4 (all drawables changed) | 0x100 (full rebind).
        if ((dirtyFlags & 0x184L) != 0) {
            // read DrawableProvider.INSTANCE
            updateRegistration(2, DrawableProvider.INSTANCE);
            // read DrawableProvider.INSTANCE.detailItemDivider
            detailItemDivider = DrawableProvider.INSTANCE.getDetailItemDivider();
        }
        // For example, a ColorProvider notification for bookDetailTitleColor sets 0x20. Since 0x20
        // & 0x122 is nonzero, only this read and the two title setTextColor calls run. safeUnbox
        // turns a null Integer into 0.
        if ((dirtyFlags & 0x122L) != 0) {
            // read ColorProvider.INSTANCE
            updateRegistration(1, ColorProvider.INSTANCE);
            // read ColorProvider.INSTANCE.bookDetailTitleColor
            booklibrayBookDetailTitleColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getBookDetailTitleColor());
        }
        // The mask 0x109 combines title font 0x8, all fonts 0x1 and full rebind 0x100.
        if ((dirtyFlags & 0x109L) != 0) {
            // read FontProvider.INSTANCE
            updateRegistration(0, FontProvider.INSTANCE);
            // read FontProvider.INSTANCE.detailBottomDetailTitleFont
            detailBottomDetailTitleFont = FontProvider.INSTANCE.getDetailBottomDetailTitleFont();
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // read FontProvider.INSTANCE.detailBottomDetailTextFont
            detailBottomDetailTextFont = FontProvider.INSTANCE.getDetailBottomDetailTextFont();
        }
        // The mask 0x142 combines detail color 0x40, all colors 0x2 and 0x100. A null color
        // unboxes to 0, which setTextColor treats as fully transparent.
        if ((dirtyFlags & 0x142L) != 0) {
            // read ColorProvider.INSTANCE.bookDetailDetailColor
            booklibrayBookDetailDetailColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getBookDetailDetailColor());
        }
        // All reads finish before any view is written. Each left/right pair is set from one local
        // value, so both columns get identical styling.
        if ((dirtyFlags & 0x142L) != 0) {
            this.bookDetailLeftDescription.setTextColor(booklibrayBookDetailDetailColor);
            this.bookDetailRightDescription.setTextColor(booklibrayBookDetailDetailColor);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.bookDetailLeftDescription.setTypeface(detailBottomDetailTextFont);
            this.bookDetailRightDescription.setTypeface(detailBottomDetailTextFont);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            this.bookDetailLeftTitle.setTextColor(booklibrayBookDetailTitleColor);
            this.bookDetailRightTitle.setTextColor(booklibrayBookDetailTitleColor);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.bookDetailLeftTitle.setTypeface(detailBottomDetailTitleFont);
            this.bookDetailRightTitle.setTypeface(detailBottomDetailTitleFont);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Both inner containers receive the same drawable instance as their background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, detailItemDivider);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, detailItemDivider);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
