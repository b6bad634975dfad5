/*
 * Keeps the fonts of the composition item's texts, the colour of its extra info line and the
 * colour of its title separator in step with FontProvider.INSTANCE and ColorProvider.INSTANCE.
 * Provider change callbacks reach onFieldChange, which routes slot 0 to the font handler and slot
 * 1 to the colour handler. Those handlers set one bit per changed field in mDirtyFlags.
 * executeBindings takes and clears those bits, re-reads only the values whose masks match, and
 * then applies each to its views. invalidateAll sets 0x400, which every mask contains, so the
 * first pass after construction sets everything. mDirtyFlags is read and written only under the
 * instance lock.
 */
package fi.selbenix.booklibraryui.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fi.selbenix.booklibraryui.BR;
import fi.selbenix.booklibraryui.R;
import fi.selbenix.booklibraryui.binding.ColorProvider;
import fi.selbenix.booklibraryui.binding.FontProvider;

public class BooklibraryuiCompositionListItemBindingImpl extends BooklibraryuiCompositionListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 all font fields, 0x2 all colour fields, 0x4 small title font, 0x8 title font, 0x10
     * book title font, 0x20 book author font, 0x40 description font, 0x80 episode count font,
     * 0x100 episode count colour, 0x200 border colour, 0x400 full invalidation. The start value of
     * -1 keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compositionListItemBook, 10);
        sViewsWithIds.put(R.id.booklibraryuiCompositionFeatureGradient, 11);
        sViewsWithIds.put(R.id.compositionListItemTopContainer, 12);
        sViewsWithIds.put(R.id.compositionBlurredCover, 13);
        sViewsWithIds.put(R.id.compositionCoverGradient, 14);
        sViewsWithIds.put(R.id.compositionListItemCoverWrapper, 15);
        sViewsWithIds.put(R.id.compositionListItemCover, 16);
        sViewsWithIds.put(R.id.compositionListItemBookListTitleContainer, 17);
        sViewsWithIds.put(R.id.compositionListItemBookList, 18);
    }

    public BooklibraryuiCompositionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the view array: slots 0 to 9 plus the nine id-mapped slots 10 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private BooklibraryuiCompositionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: 0 is FontProvider and 1 is ColorProvider, the same ids used by
        // updateRegistration and onFieldChange. Slot 0 is the root ConstraintLayout.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[13]
                , (FrameLayout) bindings[14]
                , (View) bindings[10]
                , (RecyclerView) bindings[18]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[17]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[16]
                , (CardView) bindings[15]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[12]
        );
        // Tags are cleared only on the ten views in slots 0 to 9. The views in slots 10 to 18,
        // placed through sViewsWithIds, keep theirs.
        this.booklibraryuiCompositionListItemBookAuthor.setTag(null);
        this.booklibraryuiCompositionListItemBookTitle.setTag(null);
        this.compositionListItemBookListTitle.setTag(null);
        this.compositionListItemContainer.setTag(null);
        this.compositionListItemDescriptionContainer.setTag(null);
        this.compositionListItemDescriptionText.setTag(null);
        this.compositionListItemExtraInfo.setTag(null);
        this.compositionListItemTitle.setTag(null);
        this.compositionListItemTitleSeparator.setTag(null);
        this.compositionListItemTitleSmall.setTag(null);
        // Stores this binding on the root so a later bind of the same view finds it. invalidateAll
        // then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x400 is in every mask, so any bits already pending are
            // covered.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is read by executeBindings, so any id and value are accepted and nothing is
     * stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and the cast in each case relies
        // on that pairing.
        switch (localFieldId) {
            case 0:
                return onChangeFontProviderINSTANCE((FontProvider) object, fieldId);
            case 1:
                return onChangeColorProviderINSTANCE((ColorProvider) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFontProviderINSTANCE(FontProvider FontProviderINSTANCE, int fieldId) {
        // BR._all sets the all-fonts bit 0x1, which every font mask includes. Each named font
        // field sets only its own bit, and unknown fields return false so that no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.compositionItemTitleSmallFont) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.compositionItemTitleFont) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.compositionItemBookTitleFont) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.compositionItemBookAuthorFont) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.compositionItemDescriptionFont) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.podcastEpisodeCountFont) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeColorProviderINSTANCE(ColorProvider ColorProviderINSTANCE, int fieldId) {
        // Only two colour fields are tracked. Changes to any other ColorProvider field return
        // false and leave this row as it is.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.compositionItemPodcastEpisodeCountColor) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.backgroundBorderColor) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step lets a change that arrives mid-pass set
        // new bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface CompositionItemBookTitleFontgetCompositionItemBookTitleFont = null;
        Integer BackgroundBorderColorgetBackgroundBorderColor = null;
        Typeface CompositionItemTitleSmallFontgetCompositionItemTitleSmallFont = null;
        Typeface CompositionItemDescriptionFontgetCompositionItemDescriptionFont = null;
        Typeface CompositionItemTitleFontgetCompositionItemTitleFont = null;
        Typeface CompositionItemBookAuthorFontgetCompositionItemBookAuthorFont = null;
        Typeface PodcastEpisodeCountFontgetPodcastEpisodeCountFont = null;
        Integer CompositionItemPodcastEpisodeCountColorgetCompositionItemPodcastEpisodeCountColor = null;
        int compositionItemPodcastEpisodeCountColor = 0;
        FontProvider FontProviderINSTANCE = FontProvider.INSTANCE;
        ColorProvider ColorProviderINSTANCE = ColorProvider.INSTANCE;

        // Each mask pairs one field bit with its provider's all-fields bit and full invalidation.
        // For example, 0x411 is book title font (0x10), all font fields (0x1) or 0x400.
        if ((dirtyFlags & 0x411L) != 0) {
            // read FontProvider.INSTANCE
            updateRegistration(0, FontProviderINSTANCE);
            // read FontProvider.INSTANCE.getCompositionItemBookTitleFont()
            CompositionItemBookTitleFontgetCompositionItemBookTitleFont = FontProviderINSTANCE.getCompositionItemBookTitleFont();
        }
        // 0x602 is border colour (0x200), all colour fields (0x2) or full invalidation (0x400).
        if ((dirtyFlags & 0x602L) != 0) {
            // read ColorProvider.INSTANCE
            updateRegistration(1, ColorProviderINSTANCE);
            // read ColorProvider.INSTANCE.getBackgroundBorderColor()
            BackgroundBorderColorgetBackgroundBorderColor = ColorProviderINSTANCE.getBackgroundBorderColor();
        }
        // 0x405 is small title font (0x4), all fonts (0x1) or full invalidation.
        if ((dirtyFlags & 0x405L) != 0) {
            // read FontProvider.INSTANCE.getCompositionItemTitleSmallFont()
            CompositionItemTitleSmallFontgetCompositionItemTitleSmallFont = FontProviderINSTANCE.getCompositionItemTitleSmallFont();
        }
        if ((dirtyFlags & 0x441L) != 0) {
            // read FontProvider.INSTANCE.getCompositionItemDescriptionFont()
            CompositionItemDescriptionFontgetCompositionItemDescriptionFont = FontProviderINSTANCE.getCompositionItemDescriptionFont();
        }
        // 0x409 is title font (0x8) with 0x1 and 0x400. The same value later goes to two views.
        if ((dirtyFlags & 0x409L) != 0) {
            // read FontProvider.INSTANCE.getCompositionItemTitleFont()
            CompositionItemTitleFontgetCompositionItemTitleFont = FontProviderINSTANCE.getCompositionItemTitleFont();
        }
        if ((dirtyFlags & 0x421L) != 0) {
            // read FontProvider.INSTANCE.getCompositionItemBookAuthorFont()
            CompositionItemBookAuthorFontgetCompositionItemBookAuthorFont = FontProviderINSTANCE.getCompositionItemBookAuthorFont();
        }
        // 0x502 is episode count colour (0x100), all colour fields (0x2) or full invalidation. A
        // null colour unboxes to 0, which is fully transparent.
        if ((dirtyFlags & 0x502L) != 0) {
            // read ColorProvider.INSTANCE.getCompositionItemPodcastEpisodeCountColor()
            CompositionItemPodcastEpisodeCountColorgetCompositionItemPodcastEpisodeCountColor = ColorProviderINSTANCE.getCompositionItemPodcastEpisodeCountColor();

            // read androidx.databinding.ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getCompositionItemPodcastEpisodeCountColor())
            compositionItemPodcastEpisodeCountColor = ViewDataBinding.safeUnbox(CompositionItemPodcastEpisodeCountColorgetCompositionItemPodcastEpisodeCountColor);
        }
        // 0x481 is episode count font (0x80) with 0x1 and 0x400. Example: a change to
        // BR.podcastEpisodeCountFont sets only 0x80, so this mask matches and no other does. Only
        // the extra info line gets a new typeface, and its colour is left alone.
        if ((dirtyFlags & 0x481L) != 0) {
            // read FontProvider.INSTANCE.getPodcastEpisodeCountFont()
            PodcastEpisodeCountFontgetPodcastEpisodeCountFont = FontProviderINSTANCE.getPodcastEpisodeCountFont();
        }
        if ((dirtyFlags & 0x421L) != 0) {
            this.booklibraryuiCompositionListItemBookAuthor.setTypeface(CompositionItemBookAuthorFontgetCompositionItemBookAuthorFont);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            this.booklibraryuiCompositionListItemBookTitle.setTypeface(CompositionItemBookTitleFontgetCompositionItemBookTitleFont);
        }
        // The book list title and the item title share the title font, so one change updates both.
        if ((dirtyFlags & 0x409L) != 0) {
            this.compositionListItemBookListTitle.setTypeface(CompositionItemTitleFontgetCompositionItemTitleFont);
            this.compositionListItemTitle.setTypeface(CompositionItemTitleFontgetCompositionItemTitleFont);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            this.compositionListItemDescriptionText.setTypeface(CompositionItemDescriptionFontgetCompositionItemDescriptionFont);
        }
        // The extra info line's colour and font have separate masks, so either can update without
        // the other.
        if ((dirtyFlags & 0x502L) != 0) {
            this.compositionListItemExtraInfo.setTextColor(compositionItemPodcastEpisodeCountColor);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            this.compositionListItemExtraInfo.setTypeface(PodcastEpisodeCountFontgetPodcastEpisodeCountFont);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // convertColorToDrawable wraps the border colour in a drawable so it can serve as the
            // separator's background.
            ViewBindingAdapter.setBackground(this.compositionListItemTitleSeparator, Converters.convertColorToDrawable(BackgroundBorderColorgetBackgroundBorderColor));
        }
        if ((dirtyFlags & 0x405L) != 0) {
            this.compositionListItemTitleSmall.setTypeface(CompositionItemTitleSmallFontgetCompositionItemTitleSmallFont);
        }
    }
}
