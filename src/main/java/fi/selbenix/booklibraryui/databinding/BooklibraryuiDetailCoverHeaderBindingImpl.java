/*
 * Keeps the views of a book-detail header layout styled from the INSTANCE objects of four provider
 * classes (colors, drawables, fonts and color state lists), and drives one included cover-overlay
 * binding along with them. The constructor maps the view tree into a 42-slot array and hands the
 * indexed views to the superclass. It then clears their tags and calls invalidateAll, which sets
 * the full-refresh bit and schedules a rebind. Property change notices come in through
 * onFieldChange, which routes by local field id to a per-provider handler that ORs one bit into
 * mDirtyFlags. executeBindings takes and clears those flags under the object lock, re-reads only
 * the provider properties whose masks match, applies them to views, then runs the overlay's
 * pending bindings.
 */
package fi.selbenix.booklibraryui.databinding;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.selbenix.booklibraryui.BR;
import fi.selbenix.booklibraryui.R;
import fi.selbenix.booklibraryui.binding.BindingStaticProvider;
import fi.selbenix.booklibraryui.binding.ColorProvider;
import fi.selbenix.booklibraryui.binding.ColorStateListProvider;
import fi.selbenix.booklibraryui.binding.DrawableProvider;
import fi.selbenix.booklibraryui.binding.FontProvider;

public class BooklibraryuiDetailCoverHeaderBindingImpl extends BooklibraryuiDetailCoverHeaderBinding  {

    /**
     * Describes the one include in this layout: the view in slot 3 hosts the overlay layout, and
     * that layout's binding is stored in slot 27 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 42 matches the slot count passed to mapBindings in the public constructor, so
        // every include and id index must stay below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        // Slot 27 is the value the private constructor casts to
        // BooklibraryuiBookCoverOverlayBinding and later registers with setContainedBinding.
        sIncludes.setIncludes(3, 
            new String[] {"booklibraryui_book_cover_overlay"},
            new int[] {27},
            new int[] {R.layout.booklibraryui_book_cover_overlay});
        // Maps view ids to slots 26 and 28–41 so mapBindings can place views that are found by id.
        // None of these slots are written by executeBindings; they are only handed to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 26 holds a plain view; the private constructor wraps it with
        // BooklibraryuiProgressOverlayBinding.bind, or passes null when mapBindings left that slot
        // empty.
        sViewsWithIds.put(R.id.booklibraryui_progress_overlay, 26);
        sViewsWithIds.put(R.id.bookDetailsBlurredCover, 28);
        sViewsWithIds.put(R.id.booklibraryuiDetailTitleAuthorTopContainer, 29);
        sViewsWithIds.put(R.id.bookDetailsCoverArtContainer, 30);
        sViewsWithIds.put(R.id.booklibraryuiDetailDownloadReviewContainer, 31);
        sViewsWithIds.put(R.id.booklibraryuiDetailSecondaryContainer, 32);
        sViewsWithIds.put(R.id.booklibraryuiDetailSecondaryDownloadButton, 33);
        sViewsWithIds.put(R.id.booklibraryuiDetailSecondaryDownloadButtonBackground, 34);
        sViewsWithIds.put(R.id.booklibraryuiDetailSecondaryReadingListButton, 35);
        sViewsWithIds.put(R.id.booklibraryuiDetailSecondaryReadingListButtonBackground, 36);
        sViewsWithIds.put(R.id.booklibraryuiDetailSecondaryRateButton, 37);
        sViewsWithIds.put(R.id.booklibraryuiDetailSecondaryRateButtonBackground, 38);
        sViewsWithIds.put(R.id.booklibraryuiDetailReviewCountContainer, 39);
        sViewsWithIds.put(R.id.booklibraryuiDetailReviewCountStars, 40);
        sViewsWithIds.put(R.id.booklibraryuiDetailTitleAuthorBottomContainer, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field is read from bindings[N] in the private constructor. These views are
     * styled by executeBindings but are not passed to the superclass.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView9;

    /**
     * mapBindings walks root once and fills a 42-element array, using sIncludes and sViewsWithIds
     * to decide which slot each view or included binding lands in. The private constructor then
     * reads views out of that array by index.
     */
    public BooklibraryuiDetailCoverHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Indices here must agree with sIncludes, sViewsWithIds and the mboundView fields. A wrong
     * index gives a ClassCastException or a view bound to the wrong property.
     */
    private BooklibraryuiDetailCoverHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching localFieldId 0–4 in
        // onFieldChange and the ids passed to updateRegistration. The remaining arguments follow
        // the superclass constructor's parameter order, not slot order.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[29]
            , bindings[26] != null ? fi.selbenix.booklibraryui.databinding.BooklibraryuiProgressOverlayBinding.bind((android.view.View) bindings[26]) : null
            , (android.widget.FrameLayout) bindings[15]
            );
        // Clears the tags that mapBindings used to locate each bound view, for every view this
        // class styles or registers.
        this.bookDetailsCover.setTag(null);
        this.bookDetailsCoverGradient.setTag(null);
        this.bookDetailsEditionButton.setTag(null);
        this.bookDetailsEditionButtonText.setTag(null);
        this.bookDetailsListenButton.setTag(null);
        this.bookDetailsReadButton.setTag(null);
        this.bookDetailsUpcomingTitle.setTag(null);
        // Registers the overlay as a child binding of this one, so its rebinds are tied to this
        // binding and it gets a lifecycle owner from setLifecycleOwner.
        setContainedBinding(this.booklibraryuiCoverOverlay);
        this.booklibraryuiDetailHeaderDescription.setTag(null);
        this.booklibraryuiDetailReviewCount.setTag(null);
        this.booklibraryuiDetailSecondaryDownloadButtonLabel.setTag(null);
        this.booklibraryuiDetailSecondaryProgress.setTag(null);
        this.booklibraryuiDetailSecondaryRateButtonContentLabel.setTag(null);
        this.booklibraryuiDetailSecondaryRateButtonIcon.setTag(null);
        this.booklibraryuiDetailSecondaryRateButtonLabel.setTag(null);
        this.booklibraryuiDetailSecondaryReadingListButtonImage.setTag(null);
        this.booklibraryuiDetailSecondaryReadingListButtonLabel.setTag(null);
        this.booklibraryuiSecondaryGradient.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last, after every field above is assigned, because the rebind it schedules reads
        // all of them.
        invalidateAll();
    }

    /**
     * Makes the next executeBindings refresh every view, not only changed ones. It also schedules
     * that pass and does the same for the overlay.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; nothing is lost because every mask in executeBindings
                // contains 0x8000000, so all read and apply blocks run.
                mDirtyFlags = 0x8000000L;
        }
        // Called outside the lock; the overlay keeps its own dirty state.
        booklibraryuiCoverOverlay.invalidateAll();
        // Schedules executeBindings rather than running it here, so several invalidations before
        // the next frame are applied in one pass.
        requestRebind();
    }

    /**
     * Reports true while any bit is set in mDirtyFlags or the overlay still has work. Both are
     * needed, because the overlay's pending work does not set a bit here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including provider-wide bits such as 0x4 that no single
            // view block is named after.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (booklibraryuiCoverOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts any id and value without storing anything and always returns true; there is no
     * variable for executeBindings to read.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // this layout declares no variables
        return true;
    }

    /**
     * Passes the same owner to the overlay so both bindings observe with one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        booklibraryuiCoverOverlay.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 ColorProvider, 1
     * DrawableProvider, 2 the overlay, 3 FontProvider, 4 ColorStateListProvider. A true return
     * asks the superclass to schedule a rebind. An unknown slot or property returns false and
     * nothing is refreshed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 1 :
                return onChangeDrawableProviderINSTANCE((fi.selbenix.booklibraryui.binding.DrawableProvider) object, fieldId);
            case 2 :
                return onChangeBooklibraryuiCoverOverlay((fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding) object, fieldId);
            case 3 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 4 :
                return onChangeColorStateListProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorStateListProvider) object, fieldId);
        }
        return false;
    }
    /**
     * Known ColorProvider properties each set one of bits 5–12, so only the views using that color
     * are refreshed. An unlisted property id falls through to false.
     */
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // BR._all, meaning the whole object changed, sets only flag 0 (0x1). Every check in
        // executeBindings for a ColorProvider property also tests bit 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORing keeps bits already set by earlier notices, so several changes before
                    // one rebind are merged into a single pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bookCoverLoadingBackgroundColor) {
            synchronized(this) {
                    // bookCoverLoadingBackgroundColor sets 0x20. Together with 0x1 and 0x8000000
                    // that forms the mask 0x8000021 guarding both its read and the cover
                    // background.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.detailUpcomingTitleColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.secondaryButtonTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.secondaryButtonTintUnselectedColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.secondaryButtonTintSelectedColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.detailReviewCountColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.bookDetailsTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.accentColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * DrawableProvider.INSTANCE observed through slot 1: BR._all sets bit 1 (0x2), and each
     * drawable property sets one of bits 13–19.
     */
    private boolean onChangeDrawableProviderINSTANCE(fi.selbenix.booklibraryui.binding.DrawableProvider DrawableProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.detailCoverBackgroundGradient) {
            synchronized(this) {
                    // 0x2000 joins 0x2 and 0x8000000 in mask 0x8002002, which re-reads
                    // detailCoverBackgroundGradient and sets it on bookDetailsCoverGradient.
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.buttonSelector) {
            synchronized(this) {
                    // buttonSelector's 0x4000 forms mask 0x8004002, so one notice refreshes the
                    // backgrounds of all three action buttons.
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.detailSecondaryGradient) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.circleShape) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.circularProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.detailSecondaryDownload) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.detailSecondaryReadingList) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The overlay binding is watched as a whole only; BR._all sets bit 2 (0x4), and any other
     * property id returns false.
     */
    private boolean onChangeBooklibraryuiCoverOverlay(fi.selbenix.booklibraryui.databinding.BooklibraryuiBookCoverOverlayBinding BooklibraryuiBookCoverOverlay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * FontProvider.INSTANCE uses slot 3: BR._all sets 0x8, and each font property sets one of bits
     * 20–25.
     */
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.detailButtonFont) {
            synchronized(this) {
                    // detailButtonFont's 0x100000 gives mask 0x8100008, which re-applies the font
                    // to the three views that share it.
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.detailUpcomingTitleFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.detailSecondaryButtonFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.detailSecondaryButtonContentFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.detailReviewCountFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.detailDescriptionFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * ColorStateListProvider.INSTANCE uses slot 4: BR._all sets 0x10 and buttonTitle sets
     * 0x4000000, together the mask 0xc000010.
     */
    private boolean onChangeColorStateListProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorStateListProvider ColorStateListProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.buttonTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first every needed provider property is read into a local, then each
     * view is updated. A read and its matching apply use the identical mask, so a default null or
     * 0 local is never written to a view.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step. Notices arriving during this pass
        // set fresh bits and trigger another rebind instead of being erased after being read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Defaults only matter when a block is skipped, and then the matching apply block is
        // skipped too.
        RotateDrawable DrawableProviderINSTANCECircularProgress = null;
        Typeface FontProviderINSTANCEDetailReviewCountFont = null;
        int ColorProviderINSTANCEAccentColor = 0;
        Integer ColorProviderINSTANCEBookCoverLoadingBackgroundColor = null;
        Typeface FontProviderINSTANCEDetailSecondaryButtonFont = null;
        StateListDrawable DrawableProviderINSTANCEDetailSecondaryDownload = null;
        Typeface FontProviderINSTANCEDetailUpcomingTitleFont = null;
        int ColorProviderINSTANCESecondaryButtonTintSelectedColor = 0;
        StateListDrawable DrawableProviderINSTANCEDetailSecondaryReadingList = null;
        ColorStateList ColorStateListProviderINSTANCEButtonTitle = null;
        int ColorProviderINSTANCEDetailReviewCountColor = 0;
        int ColorProviderINSTANCESecondaryButtonTintUnselectedColor = 0;
        Typeface FontProviderINSTANCEDetailDescriptionFont = null;
        Typeface FontProviderINSTANCEDetailSecondaryButtonContentFont = null;
        Typeface FontProviderINSTANCEDetailButtonFont = null;
        int ColorProviderINSTANCESecondaryButtonTextColor = 0;
        StateListDrawable DrawableProviderINSTANCEButtonSelector = null;
        GradientDrawable DrawableProviderINSTANCECircleShape = null;
        int ColorProviderINSTANCEDetailUpcomingTitleColor = 0;
        GradientDrawable DrawableProviderINSTANCEDetailSecondaryGradient = null;
        GradientDrawable DrawableProviderINSTANCEDetailCoverBackgroundGradient = null;
        int ColorProviderINSTANCEBookDetailsTextColor = 0;

        // Each mask is the property bit plus its provider's BR._all bit plus the invalidateAll bit.
        // For example, 0x8020002 = 0x20000 (flag 17, circularProgress) + 0x2 (flag 1,
        // DrawableProvider) + 0x8000000 (flag 27).
        if ((dirtyFlags & 0x8020002L) != 0) {
                // read DrawableProvider.INSTANCE
                updateRegistration(1, DrawableProvider.INSTANCE);
                // read DrawableProvider.INSTANCE.circularProgress
                DrawableProviderINSTANCECircularProgress = DrawableProvider.INSTANCE.getCircularProgress();
        }
        // 0x9000008 = 0x1000000 (flag 24, detailReviewCountFont) + 0x8 (flag 3) + 0x8000000.
        if ((dirtyFlags & 0x9000008L) != 0) {
                // read FontProvider.INSTANCE
                updateRegistration(3, FontProvider.INSTANCE);
                // read FontProvider.INSTANCE.detailReviewCountFont
                FontProviderINSTANCEDetailReviewCountFont = FontProvider.INSTANCE.getDetailReviewCountFont();
        }
        // Mask 0x8001001 is 0x1000 (flag 12, accentColor) plus 0x1 plus 0x8000000. This block also
        // registers ColorProvider in slot 0, so the later ColorProvider reads do not repeat it.
        // safeUnbox turns a null Integer into 0.
        if ((dirtyFlags & 0x8001001L) != 0) {
                // read ColorProvider.INSTANCE
                updateRegistration(0, ColorProvider.INSTANCE);
                // read ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.accentColor)
                ColorProviderINSTANCEAccentColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getAccentColor());
        }
        // Kept as a boxed Integer, unlike the other colors, because it is later handed to
        // Converters.convertColorToDrawable.
        if ((dirtyFlags & 0x8000021L) != 0) {
                // read ColorProvider.INSTANCE.bookCoverLoadingBackgroundColor
                ColorProviderINSTANCEBookCoverLoadingBackgroundColor = ColorProvider.INSTANCE.getBookCoverLoadingBackgroundColor();
        }
        // 0x8400008 = 0x400000 (flag 22, detailSecondaryButtonFont) + 0x8 + 0x8000000; the font
        // goes to the three secondary button labels.
        if ((dirtyFlags & 0x8400008L) != 0) {
                // read FontProvider.INSTANCE.detailSecondaryButtonFont
                FontProviderINSTANCEDetailSecondaryButtonFont = FontProvider.INSTANCE.getDetailSecondaryButtonFont();
        }
        // 0x8040002 = 0x40000 (flag 18) + 0x2 + 0x8000000; the drawable becomes the image of
        // mboundView17.
        if ((dirtyFlags & 0x8040002L) != 0) {
                // read DrawableProvider.INSTANCE.detailSecondaryDownload
                DrawableProviderINSTANCEDetailSecondaryDownload = DrawableProvider.INSTANCE.getDetailSecondaryDownload();
        }
        if ((dirtyFlags & 0x8200008L) != 0) {
                // read FontProvider.INSTANCE.detailUpcomingTitleFont
                FontProviderINSTANCEDetailUpcomingTitleFont = FontProvider.INSTANCE.getDetailUpcomingTitleFont();
        }
        // 0x8000201 combines 0x200 (flag 9) with 0x1 and 0x8000000; the selected tint becomes the
        // text color of the rate button's content label.
        if ((dirtyFlags & 0x8000201L) != 0) {
                // read ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.secondaryButtonTintSelectedColor)
                ColorProviderINSTANCESecondaryButtonTintSelectedColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getSecondaryButtonTintSelectedColor());
        }
        if ((dirtyFlags & 0x8080002L) != 0) {
                // read DrawableProvider.INSTANCE.detailSecondaryReadingList
                DrawableProviderINSTANCEDetailSecondaryReadingList = DrawableProvider.INSTANCE.getDetailSecondaryReadingList();
        }
        // 0xc000010 = 0x4000000 (flag 26, buttonTitle) + 0x10 (flag 4) + 0x8000000.
        if ((dirtyFlags & 0xc000010L) != 0) {
                // read ColorStateListProvider.INSTANCE
                updateRegistration(4, ColorStateListProvider.INSTANCE);
                // read ColorStateListProvider.INSTANCE.buttonTitle
                ColorStateListProviderINSTANCEButtonTitle = ColorStateListProvider.INSTANCE.getButtonTitle();
        }
        // 0x8000401 = 0x400 (flag 10) + 0x1 + 0x8000000.
        if ((dirtyFlags & 0x8000401L) != 0) {
                // read ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.detailReviewCountColor)
                ColorProviderINSTANCEDetailReviewCountColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getDetailReviewCountColor());
        }
        // 0x8000101 = 0x100 (flag 8) + 0x1 + 0x8000000; the unselected tint goes only to the rate
        // button icon.
        if ((dirtyFlags & 0x8000101L) != 0) {
                // read ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.secondaryButtonTintUnselectedColor)
                ColorProviderINSTANCESecondaryButtonTintUnselectedColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getSecondaryButtonTintUnselectedColor());
        }
        // 0xa000008 = 0x2000000 (flag 25, detailDescriptionFont) + 0x8 (flag 3) + 0x8000000.
        if ((dirtyFlags & 0xa000008L) != 0) {
                // read FontProvider.INSTANCE.detailDescriptionFont
                FontProviderINSTANCEDetailDescriptionFont = FontProvider.INSTANCE.getDetailDescriptionFont();
        }
        // 0x8800008 = 0x800000 (flag 23) + 0x8 + 0x8000000.
        if ((dirtyFlags & 0x8800008L) != 0) {
                // read FontProvider.INSTANCE.detailSecondaryButtonContentFont
                FontProviderINSTANCEDetailSecondaryButtonContentFont = FontProvider.INSTANCE.getDetailSecondaryButtonContentFont();
        }
        if ((dirtyFlags & 0x8100008L) != 0) {
                // read FontProvider.INSTANCE.detailButtonFont
                FontProviderINSTANCEDetailButtonFont = FontProvider.INSTANCE.getDetailButtonFont();
        }
        // 0x8000081 = 0x80 (flag 7) + 0x1 + 0x8000000; one color is shared by three secondary
        // button labels.
        if ((dirtyFlags & 0x8000081L) != 0) {
                // read ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.secondaryButtonTextColor)
                ColorProviderINSTANCESecondaryButtonTextColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getSecondaryButtonTextColor());
        }
        // 0x8004002 = 0x4000 (flag 14) + 0x2 + 0x8000000.
        if ((dirtyFlags & 0x8004002L) != 0) {
                // read DrawableProvider.INSTANCE.buttonSelector
                DrawableProviderINSTANCEButtonSelector = DrawableProvider.INSTANCE.getButtonSelector();
        }
        // 0x8010002 = 0x10000 (flag 16) + 0x2 + 0x8000000.
        if ((dirtyFlags & 0x8010002L) != 0) {
                // read DrawableProvider.INSTANCE.circleShape
                DrawableProviderINSTANCECircleShape = DrawableProvider.INSTANCE.getCircleShape();
        }
        // 0x8000041 = 0x40 (flag 6) + 0x1 + 0x8000000.
        if ((dirtyFlags & 0x8000041L) != 0) {
                // read ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.detailUpcomingTitleColor)
                ColorProviderINSTANCEDetailUpcomingTitleColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getDetailUpcomingTitleColor());
        }
        // 0x8008002 = 0x8000 (flag 15) + 0x2 + 0x8000000.
        if ((dirtyFlags & 0x8008002L) != 0) {
                // read DrawableProvider.INSTANCE.detailSecondaryGradient
                DrawableProviderINSTANCEDetailSecondaryGradient = DrawableProvider.INSTANCE.getDetailSecondaryGradient();
        }
        if ((dirtyFlags & 0x8002002L) != 0) {
                // read DrawableProvider.INSTANCE.detailCoverBackgroundGradient
                DrawableProviderINSTANCEDetailCoverBackgroundGradient = DrawableProvider.INSTANCE.getDetailCoverBackgroundGradient();
        }
        // 0x8000801 = 0x800 (flag 11) + 0x1 + 0x8000000.
        if ((dirtyFlags & 0x8000801L) != 0) {
                // read ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.bookDetailsTextColor)
                ColorProviderINSTANCEBookDetailsTextColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getBookDetailsTextColor());
        }
        // batch finished
        if ((dirtyFlags & 0x8000021L) != 0) {
                // convertColorToDrawable turns the color into a drawable so it can be set as the
                // cover's background.
                ViewBindingAdapter.setBackground(this.bookDetailsCover, Converters.convertColorToDrawable(ColorProviderINSTANCEBookCoverLoadingBackgroundColor));
        }
        if ((dirtyFlags & 0x8002002L) != 0) {
                ViewBindingAdapter.setBackground(this.bookDetailsCoverGradient, DrawableProviderINSTANCEDetailCoverBackgroundGradient);
        }
        // The same drawable object returned by buttonSelector is set as the background of all
        // three buttons.
        if ((dirtyFlags & 0x8004002L) != 0) {
                ViewBindingAdapter.setBackground(this.bookDetailsEditionButton, DrawableProviderINSTANCEButtonSelector);
                ViewBindingAdapter.setBackground(this.bookDetailsListenButton, DrawableProviderINSTANCEButtonSelector);
                ViewBindingAdapter.setBackground(this.bookDetailsReadButton, DrawableProviderINSTANCEButtonSelector);
        }
        // One color state list styles five views: the text colors of three labels and the state
        // tints of three images, so the text and icons of the primary buttons follow the same
        // states.
        if ((dirtyFlags & 0xc000010L) != 0) {
                this.bookDetailsEditionButtonText.setTextColor(ColorStateListProviderINSTANCEButtonTitle);
                this.mboundView10.setTextColor(ColorStateListProviderINSTANCEButtonTitle);
                BindingStaticProvider.setImageViewStateTint(this.mboundView12, ColorStateListProviderINSTANCEButtonTitle);
                BindingStaticProvider.setImageViewStateTint(this.mboundView6, ColorStateListProviderINSTANCEButtonTitle);
                this.mboundView7.setTextColor(ColorStateListProviderINSTANCEButtonTitle);
                BindingStaticProvider.setImageViewStateTint(this.mboundView9, ColorStateListProviderINSTANCEButtonTitle);
        }
        // The same typeface goes to the three primary button labels.
        if ((dirtyFlags & 0x8100008L) != 0) {
                this.bookDetailsEditionButtonText.setTypeface(FontProviderINSTANCEDetailButtonFont);
                this.mboundView10.setTypeface(FontProviderINSTANCEDetailButtonFont);
                this.mboundView7.setTypeface(FontProviderINSTANCEDetailButtonFont);
        }
        // The upcoming title's color and font are applied in separate blocks, so a change to one
        // does not re-apply the other.
        if ((dirtyFlags & 0x8000041L) != 0) {
                this.bookDetailsUpcomingTitle.setTextColor(ColorProviderINSTANCEDetailUpcomingTitleColor);
        }
        if ((dirtyFlags & 0x8200008L) != 0) {
                this.bookDetailsUpcomingTitle.setTypeface(FontProviderINSTANCEDetailUpcomingTitleFont);
        }
        // The description's text color, link color and font depend on three separate bits. For
        // example, a change to accentColor alone (0x1000) only re-runs setLinkTextColor.
        if ((dirtyFlags & 0x8000801L) != 0) {
                this.booklibraryuiDetailHeaderDescription.setTextColor(ColorProviderINSTANCEBookDetailsTextColor);
        }
        if ((dirtyFlags & 0x8001001L) != 0) {
                // Links in the description use accentColor, not the body text color.
                this.booklibraryuiDetailHeaderDescription.setLinkTextColor(ColorProviderINSTANCEAccentColor);
        }
        if ((dirtyFlags & 0xa000008L) != 0) {
                this.booklibraryuiDetailHeaderDescription.setTypeface(FontProviderINSTANCEDetailDescriptionFont);
        }
        // Review count color and font come from flags 10 and 24 and refresh independently.
        if ((dirtyFlags & 0x8000401L) != 0) {
                this.booklibraryuiDetailReviewCount.setTextColor(ColorProviderINSTANCEDetailReviewCountColor);
        }
        if ((dirtyFlags & 0x9000008L) != 0) {
                this.booklibraryuiDetailReviewCount.setTypeface(FontProviderINSTANCEDetailReviewCountFont);
        }
        // The same int color is set on the three secondary button labels.
        if ((dirtyFlags & 0x8000081L) != 0) {
                this.booklibraryuiDetailSecondaryDownloadButtonLabel.setTextColor(ColorProviderINSTANCESecondaryButtonTextColor);
                this.booklibraryuiDetailSecondaryRateButtonLabel.setTextColor(ColorProviderINSTANCESecondaryButtonTextColor);
                this.booklibraryuiDetailSecondaryReadingListButtonLabel.setTextColor(ColorProviderINSTANCESecondaryButtonTextColor);
        }
        if ((dirtyFlags & 0x8400008L) != 0) {
                this.booklibraryuiDetailSecondaryDownloadButtonLabel.setTypeface(FontProviderINSTANCEDetailSecondaryButtonFont);
                this.booklibraryuiDetailSecondaryRateButtonLabel.setTypeface(FontProviderINSTANCEDetailSecondaryButtonFont);
                this.booklibraryuiDetailSecondaryReadingListButtonLabel.setTypeface(FontProviderINSTANCEDetailSecondaryButtonFont);
        }
        // The secondary progress view gets its background from circleShape and its progress
        // drawable from circularProgress. The two masks differ, so either can change alone.
        if ((dirtyFlags & 0x8010002L) != 0) {
                ViewBindingAdapter.setBackground(this.booklibraryuiDetailSecondaryProgress, DrawableProviderINSTANCECircleShape);
        }
        if ((dirtyFlags & 0x8020002L) != 0) {
                // circularProgress is a RotateDrawable, used here as the bar's progress drawable.
                this.booklibraryuiDetailSecondaryProgress.setProgressDrawable(DrawableProviderINSTANCECircularProgress);
        }
        if ((dirtyFlags & 0x8000201L) != 0) {
                this.booklibraryuiDetailSecondaryRateButtonContentLabel.setTextColor(ColorProviderINSTANCESecondaryButtonTintSelectedColor);
        }
        if ((dirtyFlags & 0x8800008L) != 0) {
                this.booklibraryuiDetailSecondaryRateButtonContentLabel.setTypeface(FontProviderINSTANCEDetailSecondaryButtonContentFont);
        }
        if ((dirtyFlags & 0x8000101L) != 0) {
                // The unselected tint goes to the rate icon only; the selected tint is used as
                // text color on the content label.
                BindingStaticProvider.setImageViewTint(this.booklibraryuiDetailSecondaryRateButtonIcon, ColorProviderINSTANCESecondaryButtonTintUnselectedColor);
        }
        if ((dirtyFlags & 0x8080002L) != 0) {
                // ImageViewBindingAdapter.setImageDrawable replaces the reading-list image with
                // the provider's StateListDrawable.
                ImageViewBindingAdapter.setImageDrawable(this.booklibraryuiDetailSecondaryReadingListButtonImage, DrawableProviderINSTANCEDetailSecondaryReadingList);
        }
        if ((dirtyFlags & 0x8008002L) != 0) {
                // The secondary gradient is set as a background, separate from the cover gradient,
                // which has its own bit.
                ViewBindingAdapter.setBackground(this.booklibraryuiSecondaryGradient, DrawableProviderINSTANCEDetailSecondaryGradient);
        }
        if ((dirtyFlags & 0x8040002L) != 0) {
                // mboundView17 is the image of the secondary download button and shows the
                // detailSecondaryDownload StateListDrawable.
                ImageViewBindingAdapter.setImageDrawable(this.mboundView17, DrawableProviderINSTANCEDetailSecondaryDownload);
        }
        // Runs on every pass, whatever the flags, after this layout's views are updated. The
        // overlay decides from its own dirty state what to refresh.
        executeBindingsOn(booklibraryuiCoverOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ColorProvider.INSTANCE
        flag 1 (0x2L): DrawableProvider.INSTANCE
        flag 2 (0x4L): booklibraryuiCoverOverlay
        flag 3 (0x8L): FontProvider.INSTANCE
        flag 4 (0x10L): ColorStateListProvider.INSTANCE
        flag 5 (0x20L): ColorProvider.INSTANCE.bookCoverLoadingBackgroundColor
        flag 6 (0x40L): ColorProvider.INSTANCE.detailUpcomingTitleColor
        flag 7 (0x80L): ColorProvider.INSTANCE.secondaryButtonTextColor
        flag 8 (0x100L): ColorProvider.INSTANCE.secondaryButtonTintUnselectedColor
        flag 9 (0x200L): ColorProvider.INSTANCE.secondaryButtonTintSelectedColor
        flag 10 (0x400L): ColorProvider.INSTANCE.detailReviewCountColor
        flag 11 (0x800L): ColorProvider.INSTANCE.bookDetailsTextColor
        flag 12 (0x1000L): ColorProvider.INSTANCE.accentColor
        flag 13 (0x2000L): DrawableProvider.INSTANCE.detailCoverBackgroundGradient
        flag 14 (0x4000L): DrawableProvider.INSTANCE.buttonSelector
        flag 15 (0x8000L): DrawableProvider.INSTANCE.detailSecondaryGradient
        flag 16 (0x10000L): DrawableProvider.INSTANCE.circleShape
        flag 17 (0x20000L): DrawableProvider.INSTANCE.circularProgress
        flag 18 (0x40000L): DrawableProvider.INSTANCE.detailSecondaryDownload
        flag 19 (0x80000L): DrawableProvider.INSTANCE.detailSecondaryReadingList
        flag 20 (0x100000L): FontProvider.INSTANCE.detailButtonFont
        flag 21 (0x200000L): FontProvider.INSTANCE.detailUpcomingTitleFont
        flag 22 (0x400000L): FontProvider.INSTANCE.detailSecondaryButtonFont
        flag 23 (0x800000L): FontProvider.INSTANCE.detailSecondaryButtonContentFont
        flag 24 (0x1000000L): FontProvider.INSTANCE.detailReviewCountFont
        flag 25 (0x2000000L): FontProvider.INSTANCE.detailDescriptionFont
        flag 26 (0x4000000L): ColorStateListProvider.INSTANCE.buttonTitle
        flag 27 (0x8000000L): invalidateAll
    flag mapping end*/
}
