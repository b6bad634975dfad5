/*
 * Binds the book-details screen. It maps seventeen view slots, five of them included sub-layouts,
 * and pushes fonts, colours, a colour-state list and a drawable from four singleton providers onto
 * those views. A provider change reaches onFieldChange, which ORs one bit into mDirtyFlags, while
 * invalidateAll replaces the flags with the full-rebind bit. executeBindings then takes and clears
 * the flags, reads only the values whose masks match, applies them and finally runs each included
 * binding. mDirtyFlags is the state these methods share, and it is only read or written inside
 * synchronized(this).
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.selbenix.booklibraryui.BR;

public class BooklibraryuiFragmentBookDetailsBindingImpl extends BooklibraryuiFragmentBookDetailsBinding  {

    /**
     * Include table for mapBindings: slot 0, the root, holds three included layouts at binding
     * indices 9, 12 and 13, and slot 1 holds two at indices 10 and 11. The count 17 must equal the
     * array size passed to mapBindings in the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"booklibraryui_custom_action_bar", "booklibraryui_loading_spinner_overlay", "booklibraryui_loading_error_overlay"},
            new int[] {9, 12, 13},
            new int[] {fi.selbenix.booklibraryui.R.layout.booklibraryui_custom_action_bar,
                fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_spinner_overlay,
                fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_error_overlay});
        sIncludes.setIncludes(1, 
            new String[] {"booklibraryui_detail_cover_header", "booklibraryui_loading_spinner"},
            new int[] {10, 11},
            new int[] {fi.selbenix.booklibraryui.R.layout.booklibraryui_detail_cover_header,
                fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_spinner});
        // Views that have ids but no bound expressions are placed at fixed indices 14 to 16 of the
        // bindings array, where the private constructor picks them up.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.selbenix.booklibraryui.R.id.booklibraryui_detail_scroll_view, 14);
        sViewsWithIds.put(fi.selbenix.booklibraryui.R.id.bookDetailsSongsContainer, 15);
        sViewsWithIds.put(fi.selbenix.booklibraryui.R.id.bookDetailsRelatedContainer, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Unnamed LinearLayout at slot 1; executeBindings gives it the top background colour.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Unnamed TextView at slot 5; it gets the details text colour and the review-title font.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * mapBindings walks the inflated tree once and fills a 17-entry array, using sIncludes and
     * sViewsWithIds to put included bindings and id-only views at their indices.
     */
    public BooklibraryuiFragmentBookDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each array slot to its view or included binding type, so the indices must match the
     * tables above, for example the scroll view at 14 and the related container at 16. It then
     * clears the tags that marked the bound views, registers the five included bindings as
     * contained bindings and tags the root with this binding. It ends with invalidateAll so that
     * the first pass applies every value.
     */
    private BooklibraryuiFragmentBookDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local field ids this binding observes, the cases 0 to 8 handled in
        // onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerBinding) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiCustomActionBarBinding) bindings[9]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding) bindings[12]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding) bindings[13]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding) bindings[10]
            , (android.widget.ScrollView) bindings[14]
            );
        this.bookDetailDescriptionReviewButton.setTag(null);
        this.bookDetailReviewReviewButton.setTag(null);
        this.bookDetailsDescription.setTag(null);
        this.bookDetailsDetailContainer.setTag(null);
        setContainedBinding(this.bookDetailsRelatedSpinner);
        this.bookDetailsReview.setTag(null);
        this.bookDetailsReviewContainer.setTag(null);
        setContainedBinding(this.booklibraryCustomActionBar);
        setContainedBinding(this.booklibraryuiBookDetailLoading);
        setContainedBinding(this.booklibraryuiBookDetailLoadingError);
        setContainedBinding(this.booklibraryuiDetailCoverHeaderContainer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending property bits are dropped. Nothing is lost, because
        // bit 19 (0x80000) is part of every read and apply mask in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // Each included binding is invalidated as well, and then requestRebind schedules the pass.
        booklibraryCustomActionBar.invalidateAll();
        booklibraryuiDetailCoverHeaderContainer.invalidateAll();
        bookDetailsRelatedSpinner.invalidateAll();
        booklibraryuiBookDetailLoading.invalidateAll();
        booklibraryuiBookDetailLoadingError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, under the lock, then each included binding, and returns true
        // as soon as one of them has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (booklibraryCustomActionBar.hasPendingBindings()) {
            return true;
        }
        if (booklibraryuiDetailCoverHeaderContainer.hasPendingBindings()) {
            return true;
        }
        if (bookDetailsRelatedSpinner.hasPendingBindings()) {
            return true;
        }
        if (booklibraryuiBookDetailLoading.hasPendingBindings()) {
            return true;
        }
        if (booklibraryuiBookDetailLoadingError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to all five included bindings so that they observe under the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        booklibraryCustomActionBar.setLifecycleOwner(lifecycleOwner);
        booklibraryuiDetailCoverHeaderContainer.setLifecycleOwner(lifecycleOwner);
        bookDetailsRelatedSpinner.setLifecycleOwner(lifecycleOwner);
        booklibraryuiBookDetailLoading.setLifecycleOwner(lifecycleOwner);
        booklibraryuiBookDetailLoadingError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 1 :
                return onChangeBooklibraryuiDetailCoverHeaderContainer((fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding) object, fieldId);
            case 2 :
                return onChangeColorStateListProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorStateListProvider) object, fieldId);
            case 3 :
                return onChangeBooklibraryuiBookDetailLoading((fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding) object, fieldId);
            case 4 :
                return onChangeBookDetailsRelatedSpinner((fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerBinding) object, fieldId);
            case 5 :
                return onChangeBooklibraryCustomActionBar((fi.selbenix.booklibraryui.databinding.BooklibraryuiCustomActionBarBinding) object, fieldId);
            case 6 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 7 :
                return onChangeBooklibraryuiBookDetailLoadingError((fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding) object, fieldId);
            case 8 :
                return onChangeDrawableProviderINSTANCE((fi.selbenix.booklibraryui.binding.DrawableProvider) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets provider bit 0x1, which is in all three font masks, while a single property
     * sets only its own bit. For example, a change to detailReviewFont sets 0x800; only mask
     * 0x80801 contains that bit, so the next pass reapplies just the review typeface.
     */
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.detailDescriptionFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.detailReviewTitleFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.detailReviewFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Included bindings record only BR._all. The bit keeps hasPendingBindings true until the next
     * executeBindings clears it, and that pass rebinds the include through executeBindingsOn.
     */
    private boolean onChangeBooklibraryuiDetailCoverHeaderContainer(fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding BooklibraryuiDetailCoverHeaderContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * reviewButtonTitle sets 0x1000. Only mask 0x81004 contains that bit, and it redoes the text
     * colour of both review buttons.
     */
    private boolean onChangeColorStateListProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorStateListProvider ColorStateListProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.reviewButtonTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooklibraryuiBookDetailLoading(fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding BooklibraryuiBookDetailLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookDetailsRelatedSpinner(fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerBinding BookDetailsRelatedSpinner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooklibraryCustomActionBar(fi.selbenix.booklibraryui.databinding.BooklibraryuiCustomActionBarBinding BooklibraryCustomActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The five colour properties map to bits 13 to 17. For example,
     * bookDetailsReviewBackgroundColor sets 0x10000; only mask 0x90040 contains it, so only the
     * review container background is rebuilt. A BR._all change sets 0x40, which hits all five
     * colour masks.
     */
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.bookDetailsBackgroundTopColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.bookDetailsTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.accentColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.bookDetailsReviewBackgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.bookDetailsBackgroundBottomColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooklibraryuiBookDetailLoadingError(fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding BooklibraryuiBookDetailLoadingError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * buttonSelectorSmall sets 0x40000, and mask 0xc0100 then reapplies the background of both
     * review buttons.
     */
    private boolean onChangeDrawableProviderINSTANCE(fi.selbenix.booklibraryui.binding.DrawableProvider DrawableProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.buttonSelectorSmall) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means that a change recorded while this
        // pass runs sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep null or 0 unless their read block runs. Each apply block below repeats
        // the mask of its read block, and every read mask lies inside 0xfff45, so a default is
        // never written to a view.
        java.lang.Integer bookDetailsTextColor = null;
        android.graphics.Typeface detailReviewFont = null;
        android.content.res.ColorStateList reviewButtonTitle = null;
        java.lang.Integer bookDetailsReviewBackgroundColor = null;
        android.graphics.Typeface detailDescriptionFont = null;
        java.lang.Integer bookDetailsBackgroundTopColor = null;
        android.graphics.Typeface detailReviewTitleFont = null;
        int accentColorSafeUnboxd = 0;
        java.lang.Integer bookDetailsBackgroundBottomColor = null;
        android.graphics.drawable.StateListDrawable buttonSelectorSmall = null;
        int bookDetailsTextColorSafeUnboxd = 0;

        // 0xfff45 covers bits 9 to 19, i.e. the property bits plus full rebind, and the BR._all
        // bits of the four providers (0x1, 0x4, 0x40, 0x100). The bits of the included layouts
        // (0x2, 0x8, 0x10, 0x20, 0x80) are outside this mask.
        if ((dirtyFlags & 0xfff45L) != 0) {


            // Each mask is one property bit plus its provider's BR._all bit plus the full-rebind
            // bit. For example, 0x88040 = 0x8000 (accentColor) | 0x40 (ColorProvider) | 0x80000, so
            // the value is read when that property or the whole ColorProvider changed or a full
            // rebind is pending.
            if ((dirtyFlags & 0x88040L) != 0) {

                    // read ColorProvider.INSTANCE
                    updateRegistration(6, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
                    // read ColorProvider.INSTANCE.accentColor
                    accentColorSafeUnboxd = androidx.databinding.ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getAccentColor());
            }
            // ColorProvider.INSTANCE is registered only in the accentColor block above; this read
            // and the other colour reads do not register it again.
            if ((dirtyFlags & 0x90040L) != 0) {

                    // read ColorProvider.INSTANCE.bookDetailsReviewBackgroundColor
                    bookDetailsReviewBackgroundColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookDetailsReviewBackgroundColor();
            }
            // Registering at slot 2 is what routes ColorStateListProvider changes to case 2 of
            // onFieldChange.
            if ((dirtyFlags & 0x81004L) != 0) {

                    // read ColorStateListProvider.INSTANCE
                    updateRegistration(2, fi.selbenix.booklibraryui.binding.ColorStateListProvider.INSTANCE);
                    // read ColorStateListProvider.INSTANCE.reviewButtonTitle
                    reviewButtonTitle = fi.selbenix.booklibraryui.binding.ColorStateListProvider.INSTANCE.getReviewButtonTitle();
            }
            // FontProvider is registered here at slot 0; the description and review-title font
            // reads below do not register it again.
            if ((dirtyFlags & 0x80801L) != 0) {

                    // read FontProvider.INSTANCE
                    updateRegistration(0, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
                    // read FontProvider.INSTANCE.detailReviewFont
                    detailReviewFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getDetailReviewFont();
            }
            if ((dirtyFlags & 0x80201L) != 0) {

                    // read FontProvider.INSTANCE.detailDescriptionFont
                    detailDescriptionFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getDetailDescriptionFont();
            }
            // DrawableProvider is registered at slot 8, which matches case 8 of onFieldChange.
            if ((dirtyFlags & 0xc0100L) != 0) {

                    // read DrawableProvider.INSTANCE
                    updateRegistration(8, fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE);
                    // read DrawableProvider.INSTANCE.buttonSelectorSmall
                    buttonSelectorSmall = fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE.getButtonSelectorSmall();
            }
            if ((dirtyFlags & 0x80401L) != 0) {

                    // read FontProvider.INSTANCE.detailReviewTitleFont
                    detailReviewTitleFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getDetailReviewTitleFont();
            }
            if ((dirtyFlags & 0xa0040L) != 0) {

                    // read ColorProvider.INSTANCE.bookDetailsBackgroundBottomColor
                    bookDetailsBackgroundBottomColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookDetailsBackgroundBottomColor();
            }
            if ((dirtyFlags & 0x82040L) != 0) {

                    // read ColorProvider.INSTANCE.bookDetailsBackgroundTopColor
                    bookDetailsBackgroundTopColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookDetailsBackgroundTopColor();
            }
            // The boxed value only feeds safeUnbox, which turns null into 0 so that setTextColor
            // gets a plain int.
            if ((dirtyFlags & 0x84040L) != 0) {

                    // read ColorProvider.INSTANCE.bookDetailsTextColor
                    bookDetailsTextColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getBookDetailsTextColor();


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.bookDetailsTextColor)
                    bookDetailsTextColorSafeUnboxd = androidx.databinding.ViewDataBinding.safeUnbox(bookDetailsTextColor);
            }
        }
        // Apply phase: each block writes the values fetched by the read block with the same mask.
        if ((dirtyFlags & 0xc0100L) != 0) {

            ViewBindingAdapter.setBackground(this.bookDetailDescriptionReviewButton, buttonSelectorSmall);
            ViewBindingAdapter.setBackground(this.bookDetailReviewReviewButton, buttonSelectorSmall);
        }
        if ((dirtyFlags & 0x81004L) != 0) {

            this.bookDetailDescriptionReviewButton.setTextColor(reviewButtonTitle);
            this.bookDetailReviewReviewButton.setTextColor(reviewButtonTitle);
        }
        if ((dirtyFlags & 0x84040L) != 0) {

            // One text colour goes to the description, the review and the unnamed TextView at slot
            // 5.
            this.bookDetailsDescription.setTextColor(bookDetailsTextColorSafeUnboxd);
            this.bookDetailsReview.setTextColor(bookDetailsTextColorSafeUnboxd);
            this.mboundView5.setTextColor(bookDetailsTextColorSafeUnboxd);
        }
        if ((dirtyFlags & 0x88040L) != 0) {

            // The accent colour is applied to links inside the description text.
            this.bookDetailsDescription.setLinkTextColor(accentColorSafeUnboxd);
        }
        if ((dirtyFlags & 0x80201L) != 0) {

            this.bookDetailsDescription.setTypeface(detailDescriptionFont);
        }
        if ((dirtyFlags & 0xa0040L) != 0) {

            // convertColorToDrawable wraps the colour in a ColorDrawable so that it can serve as a
            // background.
            ViewBindingAdapter.setBackground(this.bookDetailsDetailContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(bookDetailsBackgroundBottomColor));
        }
        if ((dirtyFlags & 0x80801L) != 0) {

            this.bookDetailsReview.setTypeface(detailReviewFont);
        }
        if ((dirtyFlags & 0x90040L) != 0) {

            ViewBindingAdapter.setBackground(this.bookDetailsReviewContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(bookDetailsReviewBackgroundColor));
        }
        if ((dirtyFlags & 0x82040L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(bookDetailsBackgroundTopColor));
        }
        if ((dirtyFlags & 0x80401L) != 0) {

            this.mboundView5.setTypeface(detailReviewTitleFont);
        }
        // Included bindings run last on every pass, whatever bits were set, after this layout's
        // own views have been updated.
        executeBindingsOn(booklibraryCustomActionBar);
        executeBindingsOn(booklibraryuiDetailCoverHeaderContainer);
        executeBindingsOn(bookDetailsRelatedSpinner);
        executeBindingsOn(booklibraryuiBookDetailLoading);
        executeBindingsOn(booklibraryuiBookDetailLoadingError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FontProvider.INSTANCE
        flag 1 (0x2L): booklibraryuiDetailCoverHeaderContainer
        flag 2 (0x4L): ColorStateListProvider.INSTANCE
        flag 3 (0x8L): booklibraryuiBookDetailLoading
        flag 4 (0x10L): bookDetailsRelatedSpinner
        flag 5 (0x20L): booklibraryCustomActionBar
        flag 6 (0x40L): ColorProvider.INSTANCE
        flag 7 (0x80L): booklibraryuiBookDetailLoadingError
        flag 8 (0x100L): DrawableProvider.INSTANCE
        flag 9 (0x200L): FontProvider.INSTANCE.detailDescriptionFont
        flag 10 (0x400L): FontProvider.INSTANCE.detailReviewTitleFont
        flag 11 (0x800L): FontProvider.INSTANCE.detailReviewFont
        flag 12 (0x1000L): ColorStateListProvider.INSTANCE.reviewButtonTitle
        flag 13 (0x2000L): ColorProvider.INSTANCE.bookDetailsBackgroundTopColor
        flag 14 (0x4000L): ColorProvider.INSTANCE.bookDetailsTextColor
        flag 15 (0x8000L): ColorProvider.INSTANCE.accentColor
        flag 16 (0x10000L): ColorProvider.INSTANCE.bookDetailsReviewBackgroundColor
        flag 17 (0x20000L): ColorProvider.INSTANCE.bookDetailsBackgroundBottomColor
        flag 18 (0x40000L): DrawableProvider.INSTANCE.buttonSelectorSmall
        flag 19 (0x80000L): full rebind
    flag mapping end*/
}
