/*
 * Keeps one book list row styled from shared providers. Title and author colors and typefaces come
 * from ColorProvider.INSTANCE and FontProvider.INSTANCE, the selected-cover overlay background
 * comes from a provider color, and the row frame comes from a DrawableProvider.INSTANCE drawable.
 * Provider notifications reach onFieldChange and become bits in mDirtyFlags. executeBindings
 * snapshots and clears those bits under the object lock, re-reads only the affected properties,
 * writes them to the views, and then runs the included cover overlay binding. Invalidation,
 * pending checks and the lifecycle owner are all passed on to that cover overlay.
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

public class BooklibraryuiBookListItemBindingImpl extends BooklibraryuiBookListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the size of the bindings array. The include entry says that the view in slot 2,
        // the cover ConstraintLayout, includes booklibraryui_book_cover_overlay, whose nested
        // binding goes into slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(2, new String[] {"booklibraryui_book_cover_overlay"},
            new int[] {7},
            new int[] { R.layout.booklibraryui_book_cover_overlay});
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress overlay is found by id only, so slot 6 holds its View and the constructor
        // wraps it with BooklibraryuiProgressOverlayBinding.bind. It is not set as a contained
        // binding, so invalidateAll and executeBindings here do not reach it.
        sViewsWithIds.put(R.id.booklibraryui_progress_overlay, 6);
        sViewsWithIds.put(R.id.booklibraryuiBookListItemCoverPositioningContainer, 8);
        sViewsWithIds.put(R.id.bookListItemCover, 9);
        sViewsWithIds.put(R.id.bookListTitleContainer, 10);
        sViewsWithIds.put(R.id.bookListReadButton, 11);
        sViewsWithIds.put(R.id.bookListReadDiskButton, 12);
        sViewsWithIds.put(R.id.bookListListenButton, 13);
        sViewsWithIds.put(R.id.bookListListenDiskButton, 14);
        sViewsWithIds.put(R.id.booklibraryuiBookListItemRatingContainer, 15);
        sViewsWithIds.put(R.id.booklibraryuiBookListItemRatingLabel, 16);
        sViewsWithIds.put(R.id.booklibraryuiBookListItemRatingIcon, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Kept only to receive the border drawable as its background.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public BooklibraryuiBookListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiBookListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable fields: 0 for FontProvider, 1 for the cover overlay
        // binding, 2 for ColorProvider and 3 for DrawableProvider.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , bindings[6] != null ? fi.selbenix.booklibraryui.databinding.BooklibraryuiProgressOverlayBinding.bind((android.view.View) bindings[6]) : null
            );
        this.bookListItemAuthor.setTag(null);
        this.bookListItemTitle.setTag(null);
        // Registers the cover overlay as a child of this binding, so its rebind requests are
        // routed through this one.
        setContainedBinding(this.booklibraryBookCoverOverlay);
        this.booklibraryuiBookListItemCoverContainer.setTag(null);
        this.booklibraryuiBookListItemCoverSelectedOverlay.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, because it also invalidates the cover overlay
        // through its field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-rebind bit, and every mask in executeBindings contains it. The
                // child is invalidated as well, so both refresh in the same pass.
                mDirtyFlags = 0x400L;
        }
        booklibraryBookCoverOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A row with no dirty bits still reports pending work while its cover overlay has any.
        if (booklibraryBookCoverOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the cover overlay uses the same owner as the row; the progress overlay
        // gets no owner from here.
        booklibraryBookCoverOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or set for the child. Unknown
        // slots, and unknown property ids inside the handlers, return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((FontProvider) object, fieldId);
            case 1 :
                return onChangeBooklibraryBookCoverOverlay((fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding) object, fieldId);
            case 2 :
                return onChangeColorProviderINSTANCE((ColorProvider) object, fieldId);
            case 3 :
                return onChangeDrawableProviderINSTANCE((DrawableProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(FontProvider FontProviderINSTANCE, int fieldId) {
        // Bits 0x1 (fonts), 0x2 (cover overlay), 0x4 (colors) and 0x8 (drawables) mean a whole
        // source changed. Bits 0x10 (title font), 0x20 (author font), 0x40 (selected overlay
        // color), 0x80 (title color), 0x100 (author color) and 0x200 (border) each name one
        // property. Bit 0x400 is the full rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemTitleFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemAuthorFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooklibraryBookCoverOverlay(BooklibraryuiBookCoverOverlayBinding BooklibraryuiBookCoverOverlayBinding, int fieldId) {
        // No mask in executeBindings tests bit 0x2, so it only keeps hasPendingBindings true until
        // the next pass clears it. The overlay's own values are applied by executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.librarySelectedItemOverlayBackgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemTitleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.bookListItemAuthorColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrawableProviderINSTANCE(DrawableProvider DrawableProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.borderBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The change handlers lock on the same object, so a change during the pass sets new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int booklibraryBookListItemTitleColor = 0;
        java.lang.Integer librarySelectedItemOverlayBackgroundColor = null;
        int booklibraryBookListItemAuthorColor = 0;
        android.graphics.Typeface bookListItemAuthorFont = null;
        android.graphics.drawable.GradientDrawable borderBackground = null;
        android.graphics.Typeface booklibraryBookListItemTitleFont = null;

        // Each mask is one property bit plus its provider's BR._all bit plus 0x400. For example,
        // 0x484 = title color (0x80) | all colors (0x4) | full rebind (0x400).
        if ((dirtyFlags & 0x484L) != 0) {
            // read ColorProvider.INSTANCE
            updateRegistration(2, ColorProvider.INSTANCE);
            // read ColorProvider.INSTANCE.bookListItemTitleColor
            booklibraryBookListItemTitleColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getBookListItemTitleColor());
        }
        // The mask 0x444 combines selected overlay color 0x40, all colors 0x4 and 0x400.
        if ((dirtyFlags & 0x444L) != 0) {
            // read ColorProvider.INSTANCE.librarySelectedItemOverlayBackgroundColor
            librarySelectedItemOverlayBackgroundColor = ColorProvider.INSTANCE.getLibrarySelectedItemOverlayBackgroundColor();
        }
        // For example, an author color change sets 0x100. That bit matches 0x504 and no other
        // mask, so only this read and the author setTextColor run. safeUnbox maps a null color to
        // 0.
        if ((dirtyFlags & 0x504L) != 0) {
            // read ColorProvider.INSTANCE.bookListItemAuthorColor
            booklibraryBookListItemAuthorColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getBookListItemAuthorColor());
        }
        // The mask 0x421 combines author font 0x20, all fonts 0x1 and 0x400.
        if ((dirtyFlags & 0x421L) != 0) {
            // read FontProvider.INSTANCE
            updateRegistration(0, FontProvider.INSTANCE);
            // read FontProvider.INSTANCE.bookListItemAuthorFont
            bookListItemAuthorFont = FontProvider.INSTANCE.getBookListItemAuthorFont();
        }
        // The mask 0x608 combines border 0x200, all drawables 0x8 and 0x400.
        if ((dirtyFlags & 0x608L) != 0) {
            // read DrawableProvider.INSTANCE
            updateRegistration(3, DrawableProvider.INSTANCE);
            // read DrawableProvider.INSTANCE.borderBackground
            borderBackground = DrawableProvider.INSTANCE.getBorderBackground();
        }
        if ((dirtyFlags & 0x411L) != 0) {
            // read FontProvider.INSTANCE.bookListItemTitleFont
            booklibraryBookListItemTitleFont = FontProvider.INSTANCE.getBookListItemTitleFont();
        }
        // All reads finish before any view is written.
        if ((dirtyFlags & 0x504L) != 0) {
            this.bookListItemAuthor.setTextColor(booklibraryBookListItemAuthorColor);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            this.bookListItemAuthor.setTypeface(bookListItemAuthorFont);
        }
        if ((dirtyFlags & 0x484L) != 0) {
            this.bookListItemTitle.setTextColor(booklibraryBookListItemTitleColor);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            this.bookListItemTitle.setTypeface(booklibraryBookListItemTitleFont);
        }
        if ((dirtyFlags & 0x444L) != 0) {
            // The color is converted to a drawable because setBackground takes a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.booklibraryuiBookListItemCoverSelectedOverlay, androidx.databinding.adapters.Converters.convertColorToDrawable(librarySelectedItemOverlayBackgroundColor));
        }
        if ((dirtyFlags & 0x608L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, borderBackground);
        }
        // Runs on every pass, even when none of this row's bits are set, so the cover overlay
        // applies its own pending changes after the row's.
        executeBindingsOn(booklibraryBookCoverOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
