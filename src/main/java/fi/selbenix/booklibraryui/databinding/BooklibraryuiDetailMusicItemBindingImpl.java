/*
 * Implements the music item row binding by styling its views from two shared singletons,
 * FontProvider.INSTANCE and ColorProvider.INSTANCE, and restyling them when either one reports a
 * change. The constructor collects the layout's views into a 12-slot array, hands them to the
 * parent, and calls invalidateAll, which sets the one bit that every mask matches and schedules a
 * rebind. executeBindings later snapshots and clears mDirtyFlags, reads only the provider values
 * whose bits are set, registers listeners on both providers, and applies fonts, text colors, image
 * tints and divider backgrounds. Change notifications arrive in onFieldChange, which maps each
 * property id to a single dirty bit so the next pass touches only the affected views.
 */
package fi.selbenix.booklibraryui.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.selbenix.booklibraryui.R;
import fi.selbenix.booklibraryui.binding.BindingStaticProvider;
import fi.selbenix.booklibraryui.binding.ColorProvider;
import fi.selbenix.booklibraryui.binding.FontProvider;

public class BooklibraryuiDetailMusicItemBindingImpl extends BooklibraryuiDetailMusicItemBinding {

    /**
     * Null because the layout includes no other layouts that need bindings of their own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expressions but must still be reachable to
        // their slots in the bindings array; the lower slots 0 to 7 are filled from the views that
        // do carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.booklibraryui_detail_music_item_cover_container, 8);
        sViewsWithIds.put(R.id.booklibraryui_detail_music_item_cover, 9);
        sViewsWithIds.put(R.id.booklibraryui_detail_music_item_play, 10);
        sViewsWithIds.put(R.id.booklibraryui_detail_music_item_playing, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BooklibraryuiDetailMusicItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering slots 0 to 11, the highest index read in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiDetailMusicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-object slots: 0 for FontProvider and 1 for ColorProvider, as
        // used by updateRegistration and onFieldChange. The array indices must match the
        // sViewsWithIds entries and the layout's own numbering, so for example bindings[9] is the
        // cover and bindings[1] the top divider.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, which frees each view's tag
        // for other code.
        this.booklibraryuiDetailMusicItemArtist.setTag(null);
        this.booklibraryuiDetailMusicItemCaret.setTag(null);
        this.booklibraryuiDetailMusicItemDivider.setTag(null);
        this.booklibraryuiDetailMusicItemDragHandle.setTag(null);
        this.booklibraryuiDetailMusicItemRemove.setTag(null);
        this.booklibraryuiDetailMusicItemTitle.setTag(null);
        this.booklibraryuiDetailMusicItemTopDivider.setTag(null);
        // Slot 0 is the layout's root, kept in a private field because no public field exposes it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so that a later bind or lookup on the same view returns
        // this instance instead of building another one.
        setRootTag(root);
        // Schedules the first full pass; no font or color is applied until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask in executeBindings, so this single bit restyles all
                // views. Assigning instead of OR-ing loses no work, because this bit already
                // covers what any other bit would trigger.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a pass is still owed.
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
        // localFieldId is the slot that was given to updateRegistration: 0 is
        // FontProvider.INSTANCE and 1 is ColorProvider.INSTANCE. Returning true tells the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 1 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        // Bit layout: 0x1 means any font may have changed (BR._all), 0x4 the title font and 0x8
        // the artist font. A property id this row does not use returns false and causes no rebind.
        if (fieldId == fi.selbenix.booklibraryui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.detailSongItemTitleFont) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.detailSongItemArtistFont) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // Bits: 0x2 for BR._all, then 0x10 divider, 0x20 remove tint, 0x40 title color, 0x80
        // artist color, 0x100 caret tint and 0x200 drag handle tint. These do not overlap the font
        // bits, so changes from both providers can be pending at once.
        if (fieldId == fi.selbenix.booklibraryui.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.categoryListDividerColor) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.removeCircleTintColor) {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.musicItemTitleColor) {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.musicItemArtistColor) {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.musicItemCaretColor) {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
        }
        else if (fieldId == fi.selbenix.booklibraryui.BR.dragHandleTintColor) {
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
        // The flags are copied and cleared under the lock, so a change reported while views are
        // being updated sets new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface fontProviderDetailSongItemArtistFont = null;
        Typeface fontProviderDetailSongItemTitleFont = null;
        int colorProviderDragHandleTintColor = 0;
        int colorProviderMusicItemTitleColor = 0;
        int colorProviderMusicItemArtistColor = 0;
        int colorProviderRemoveCircleTintColor = 0;
        Integer colorProviderCategoryListDividerColor = null;
        int colorProviderMusicItemCaretColor = 0;

        // Only the values whose flags are dirty are read and applied
        if ((dirtyFlags & 0x409L) != 0) {
            // Mask 0x409 combines the artist font bit 0x8, FontProvider's _all bit 0x1 and the
            // full-rebind bit 0x400. For example, a change to detailSongItemArtistFont sets 0x8,
            // and 0x8 & 0x409 is nonzero, so this block runs; a title font change alone (0x4)
            // skips it. The registration keeps slot 0 listening to FontProvider.INSTANCE.
            updateRegistration(0, FontProvider.INSTANCE);
            fontProviderDetailSongItemArtistFont = FontProvider.INSTANCE.getDetailSongItemArtistFont();
        }
        if ((dirtyFlags & 0x405L) != 0) {
            // Mask 0x405 pairs the title font bit 0x4 with 0x1 and 0x400.
            fontProviderDetailSongItemTitleFont = FontProvider.INSTANCE.getDetailSongItemTitleFont();
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // Slot 1 is registered under mask 0x602, which holds ColorProvider's _all bit 0x2, the
            // full bit 0x400 and the drag handle bit 0x200.
            updateRegistration(1, ColorProvider.INSTANCE);
            // safeUnbox turns a null Integer from the provider into 0, so the setters below
            // receive a plain int.
            colorProviderDragHandleTintColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getDragHandleTintColor());
        }
        if ((dirtyFlags & 0x442L) != 0) {
            colorProviderMusicItemTitleColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getMusicItemTitleColor());
        }
        if ((dirtyFlags & 0x482L) != 0) {
            colorProviderMusicItemArtistColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getMusicItemArtistColor());
        }
        if ((dirtyFlags & 0x422L) != 0) {
            colorProviderRemoveCircleTintColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getRemoveCircleTintColor());
        }
        if ((dirtyFlags & 0x412L) != 0) {
            colorProviderCategoryListDividerColor = ColorProvider.INSTANCE.getCategoryListDividerColor();
        }
        if ((dirtyFlags & 0x502L) != 0) {
            colorProviderMusicItemCaretColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getMusicItemCaretColor());
        }

        if ((dirtyFlags & 0x482L) != 0) {
            // Each view is updated under the same mask that read its value, so a view is touched
            // only when its value was freshly read; otherwise the local would still hold its 0 or
            // null default.
            this.booklibraryuiDetailMusicItemArtist.setTextColor(colorProviderMusicItemArtistColor);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            this.booklibraryuiDetailMusicItemArtist.setTypeface(fontProviderDetailSongItemArtistFont);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            BindingStaticProvider.setImageViewTint(this.booklibraryuiDetailMusicItemCaret, colorProviderMusicItemCaretColor);
        }
        if ((dirtyFlags & 0x412L) != 0) {
            // The same color feeds both dividers, so a single 0x10 bit restyles the top and bottom
            // lines together.
            ViewBindingAdapter.setBackground(this.booklibraryuiDetailMusicItemDivider, Converters.convertColorToDrawable(colorProviderCategoryListDividerColor));
            ViewBindingAdapter.setBackground(this.booklibraryuiDetailMusicItemTopDivider, Converters.convertColorToDrawable(colorProviderCategoryListDividerColor));
        }
        if ((dirtyFlags & 0x602L) != 0) {
            BindingStaticProvider.setImageViewTint(this.booklibraryuiDetailMusicItemDragHandle, colorProviderDragHandleTintColor);
        }
        if ((dirtyFlags & 0x422L) != 0) {
            BindingStaticProvider.setImageViewTint(this.booklibraryuiDetailMusicItemRemove, colorProviderRemoveCircleTintColor);
        }
        if ((dirtyFlags & 0x442L) != 0) {
            this.booklibraryuiDetailMusicItemTitle.setTextColor(colorProviderMusicItemTitleColor);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            this.booklibraryuiDetailMusicItemTitle.setTypeface(fontProviderDetailSongItemTitleFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
