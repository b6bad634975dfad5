/*
 * Concrete data binding for the library screen: it unpacks the inflated view tree into its
 * parent's fields, then styles the edit-mode buttons and the empty-library button and text from
 * four singleton providers. Provider changes arrive in onFieldChange, which sets bits in
 * mDirtyFlags. executeBindings takes and clears those bits, re-reads only the properties whose
 * bits are set, pushes them to the views, and then runs the included layouts' bindings.
 * invalidateAll marks everything dirty and ends the constructor, so the first pass applies every
 * value. Each handler and pass touches mDirtyFlags only inside synchronized(this).
 */
package fi.selbenix.booklibraryui.databinding;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.selbenix.booklibraryui.BR;
import fi.selbenix.booklibraryui.binding.ColorProvider;
import fi.selbenix.booklibraryui.binding.ColorStateListProvider;
import fi.selbenix.booklibraryui.binding.DrawableProvider;
import fi.selbenix.booklibraryui.binding.FontProvider;

public class BooklibraryuiFragmentLibraryBindingImpl extends BooklibraryuiFragmentLibraryBinding {

    /**
     * Tells mapBindings which include layouts sit where in the bindings array, so it creates their
     * binding objects while walking the tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 matches the slot count passed to mapBindings, and the constructor reads every
        // slot from 0 to 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // All four includes hang off the view in slot 0 and take slots 8 to 11 in the order of the
        // names, so slot 8 holds the action bar binding and slot 11 the error overlay binding.
        sIncludes.setIncludes(0, 
            new String[] {"booklibraryui_custom_action_bar", "booklibraryui_media_filter_picker_item", "booklibraryui_loading_spinner_overlay", "booklibraryui_loading_error_overlay"},
            new int[] {8, 9, 10, 11},
            new int[] {fi.selbenix.booklibraryui.R.layout.booklibraryui_custom_action_bar,
                fi.selbenix.booklibraryui.R.layout.booklibraryui_media_filter_picker_item,
                fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_spinner_overlay,
                fi.selbenix.booklibraryui.R.layout.booklibraryui_loading_error_overlay});
        // These views are found by id rather than by binding tag: the book list view goes to slot
        // 7, the empty container to slot 12 and the edit-mode button container to slot 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.selbenix.booklibraryui.R.id.booklibrary_book_list_view, 7);
        sViewsWithIds.put(fi.selbenix.booklibraryui.R.id.booklibraryuiLibraryEmptyContainer, 12);
        sViewsWithIds.put(fi.selbenix.booklibraryui.R.id.booklibraryui_edit_mode_button_container, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Null when slot 6 held no view.
     */
    @Nullable
    private final fi.selbenix.booklibraryui.databinding.BooklibraryuiLibrarySegmentedControlBinding mboundView6;
    /**
     * Filter picker include from slot 9; it has no public field, so this class alone invalidates
     * it, forwards the lifecycle owner to it and executes its bindings.
     */
    @NonNull
    private final fi.selbenix.booklibraryui.databinding.BooklibraryuiMediaFilterPickerItemBinding mContentFilterPicker;
    // binding state tracking object
    private long mDirtyFlags = -1L;

    public BooklibraryuiFragmentLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the 14-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiFragmentLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 local fields are the observable slots 0 to 6 dispatched in onFieldChange. Slots 6
        // and 7 hold plain views that are wrapped with bind here, while slots 8 to 11 already hold
        // binding objects.
        super(bindingComponent, root, 7
            , bindings[7] != null ? fi.selbenix.booklibraryui.databinding.BooklibraryuiBookListViewBinding.bind((View) bindings[7]) : null
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiCustomActionBarBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding) bindings[10]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding) bindings[11]
            );
        // Registering an include as contained routes a rebind it requests through this binding, so
        // both run in one pass.
        setContainedBinding(this.booklibraryCustomActionBar);
        // Clearing the tags drops the binding markers that mapBindings used to find these views.
        this.booklibraryuiEditModeDeleteButton.setTag(null);
        this.booklibraryuiEditModeSelectAllButton.setTag(null);
        this.booklibraryuiLibraryContent.setTag(null);
        this.booklibraryuiLibraryEmptyButton.setTag(null);
        this.booklibraryuiLibraryEmptyDescription.setTag(null);
        setContainedBinding(this.booklibraryuiLibraryLoading);
        setContainedBinding(this.booklibraryuiLibraryLoadingError);
        // Slot 0 is the layout root, the view under which the includes were mapped.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView6 = bindings[6] != null ? fi.selbenix.booklibraryui.databinding.BooklibraryuiLibrarySegmentedControlBinding.bind((View) bindings[6]) : null;
        this.mContentFilterPicker = (fi.selbenix.booklibraryui.databinding.BooklibraryuiMediaFilterPickerItemBinding) bindings[9];
        setContainedBinding(this.mContentFilterPicker);
        // setRootTag stores this binding on root, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Replaces the -1L start value with the single everything flag and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because every mask in executeBindings
                // contains 0x20000, so flag 17 alone covers any bits that were set before.
                mDirtyFlags = 0x20000L;
        }
        // The includes keep their own dirty flags, so each one is invalidated separately.
        booklibraryCustomActionBar.invalidateAll();
        mContentFilterPicker.invalidateAll();
        booklibraryuiLibraryLoading.invalidateAll();
        booklibraryuiLibraryLoadingError.invalidateAll();
        // requestRebind schedules a later executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even flags 1, 3 and 4, which no mask in
            // executeBindings tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only the four contained includes are consulted; the book list and segmented control
        // bindings are not.
        if (booklibraryCustomActionBar.hasPendingBindings()) {
            return true;
        }
        if (mContentFilterPicker.hasPendingBindings()) {
            return true;
        }
        if (booklibraryuiLibraryLoading.hasPendingBindings()) {
            return true;
        }
        if (booklibraryuiLibraryLoadingError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner gives each include the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        booklibraryCustomActionBar.setLifecycleOwner(lifecycleOwner);
        mContentFilterPicker.setLifecycleOwner(lifecycleOwner);
        booklibraryuiLibraryLoading.setLifecycleOwner(lifecycleOwner);
        booklibraryuiLibraryLoadingError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used: 0, 2, 5 and 6 are the providers
        // registered in executeBindings, and 1, 3 and 4 cast object to the included bindings. A
        // true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 1 :
                return onChangeBooklibraryuiLibraryLoadingError((fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding) object, fieldId);
            case 2 :
                return onChangeColorStateListProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorStateListProvider) object, fieldId);
            case 3 :
                return onChangeBooklibraryuiLibraryLoading((fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding) object, fieldId);
            case 4 :
                return onChangeBooklibraryCustomActionBar((fi.selbenix.booklibraryui.databinding.BooklibraryuiCustomActionBarBinding) object, fieldId);
            case 5 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 6 :
                return onChangeDrawableProviderINSTANCE((fi.selbenix.booklibraryui.binding.DrawableProvider) object, fieldId);
        }
        // Any other slot is ignored and reports no change.
        return false;
    }
    /**
     * Each property id sets its own bit, which executeBindings tests together with flag 0 (set by
     * BR._all) and flag 17. An id not listed here leaves the flags unchanged.
     */
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.libraryEmptyLibraryDescriptionFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.libraryEmptyLibraryButtonFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.editModeButtonFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * An include reports only whole-object changes. Flag 1 appears in no mask in executeBindings,
     * so it can schedule a pass but restyles no view here.
     */
    private boolean onChangeBooklibraryuiLibraryLoadingError(fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingErrorOverlayBinding BooklibraryuiLibraryLoadingError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each property id maps to one of flags 10, 11 and 12, while BR._all sets flag 2, which is in
     * all three of their masks.
     */
    private boolean onChangeColorStateListProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorStateListProvider ColorStateListProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.emptyLibraryTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.editModeSelectAll) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.editModeDelete) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the error overlay, with flag 3, which no mask tests either.
     */
    private boolean onChangeBooklibraryuiLibraryLoading(fi.selbenix.booklibraryui.databinding.BooklibraryuiLoadingSpinnerOverlayBinding BooklibraryuiLibraryLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 4 is likewise absent from every mask, so only the action bar's own bindings react to
     * it.
     */
    private boolean onChangeBooklibraryCustomActionBar(fi.selbenix.booklibraryui.databinding.BooklibraryuiCustomActionBarBinding BooklibraryCustomActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only one color is tracked, so BR._all (flag 5) and emptyLibraryDescriptionColor (flag 13)
     * both end in the same setTextColor.
     */
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.emptyLibraryDescriptionColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 6 refreshes all three selectors at once, while flags 14, 15 and 16 each refresh one
     * button background.
     */
    private boolean onChangeDrawableProviderINSTANCE(fi.selbenix.booklibraryui.binding.DrawableProvider DrawableProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.buttonSelectorEmptyLibrary) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.editModeSelectAllSelector) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.editModeDeleteSelector) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change reported during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start null or 0 and are filled only when their mask matches; views are written
        // under the same masks, so a default is applied only when the getter itself returned it.
        Typeface fontProviderINSTANCEEditModeButtonFont = null;
        ColorStateList colorStateListProviderINSTANCEEmptyLibraryTitle = null;
        StateListDrawable drawableProviderINSTANCEEditModeSelectAllSelector = null;
        StateListDrawable drawableProviderINSTANCEButtonSelectorEmptyLibrary = null;
        ColorStateList colorStateListProviderINSTANCEEditModeSelectAll = null;
        Typeface fontProviderINSTANCELibraryEmptyLibraryButtonFont = null;
        Typeface fontProviderINSTANCELibraryEmptyLibraryDescriptionFont = null;
        int colorProviderINSTANCEEmptyLibraryDescriptionColor = 0;
        StateListDrawable drawableProviderINSTANCEEditModeDeleteSelector = null;
        ColorStateList colorStateListProviderINSTANCEEditModeDelete = null;

        // A property is read only when its own bit, its provider's BR._all flag or flag 17 is set.
        // For example, 0x20201 is flag 17 (0x20000) plus flag 9 (0x200, editModeButtonFont) plus
        // flag 0 (0x1, FontProvider).
        if ((dirtyFlags & 0x20201L) != 0) {
            // updateRegistration attaches a listener so later FontProvider changes come back
            // through onFieldChange slot 0; the two other font getters below share it.
            updateRegistration(0, FontProvider.INSTANCE);
            fontProviderINSTANCEEditModeButtonFont = FontProvider.INSTANCE.getEditModeButtonFont();
        }
        if ((dirtyFlags & 0x20404L) != 0) {
            updateRegistration(2, ColorStateListProvider.INSTANCE);
            colorStateListProviderINSTANCEEmptyLibraryTitle = ColorStateListProvider.INSTANCE.getEmptyLibraryTitle();
        }
        if ((dirtyFlags & 0x28040L) != 0) {
            // DrawableProvider is registered only in this branch, whose mask holds flag 6 and flag
            // 17, so the first pass and any whole-provider change refresh the listener.
            updateRegistration(6, DrawableProvider.INSTANCE);
            drawableProviderINSTANCEEditModeSelectAllSelector = DrawableProvider.INSTANCE.getEditModeSelectAllSelector();
        }
        if ((dirtyFlags & 0x24040L) != 0) {
            // Like the next two getters, this read has no registration call of its own and relies
            // on the one made in an earlier branch for the same provider.
            drawableProviderINSTANCEButtonSelectorEmptyLibrary = DrawableProvider.INSTANCE.getButtonSelectorEmptyLibrary();
        }
        if ((dirtyFlags & 0x20804L) != 0) {
            colorStateListProviderINSTANCEEditModeSelectAll = ColorStateListProvider.INSTANCE.getEditModeSelectAll();
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            fontProviderINSTANCELibraryEmptyLibraryButtonFont = FontProvider.INSTANCE.getLibraryEmptyLibraryButtonFont();
        }
        if ((dirtyFlags & 0x20081L) != 0) {
            fontProviderINSTANCELibraryEmptyLibraryDescriptionFont = FontProvider.INSTANCE.getLibraryEmptyLibraryDescriptionFont();
        }
        if ((dirtyFlags & 0x22020L) != 0) {
            updateRegistration(5, ColorProvider.INSTANCE);
            // safeUnbox turns a null color into 0. For example, a change to
            // emptyLibraryDescriptionColor sets 0x2000, and 0x2000 & 0x22020 is nonzero, so only
            // this color is read and applied, while every other mask gives 0.
            colorProviderINSTANCEEmptyLibraryDescriptionColor = ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getEmptyLibraryDescriptionColor());
        }
        // 0x30040 is flag 17 plus flag 16 (editModeDeleteSelector) plus flag 6 (DrawableProvider).
        if ((dirtyFlags & 0x30040L) != 0) {
            drawableProviderINSTANCEEditModeDeleteSelector = DrawableProvider.INSTANCE.getEditModeDeleteSelector();
        }
        if ((dirtyFlags & 0x21004L) != 0) {
            colorStateListProviderINSTANCEEditModeDelete = ColorStateListProvider.INSTANCE.getEditModeDelete();
        }

        if ((dirtyFlags & 0x30040L) != 0) {
            // The write phase repeats each read mask, so a view is touched only when its value was
            // refreshed in this pass.
            ViewBindingAdapter.setBackground(this.booklibraryuiEditModeDeleteButton, drawableProviderINSTANCEEditModeDeleteSelector);
        }
        if ((dirtyFlags & 0x21004L) != 0) {
            this.booklibraryuiEditModeDeleteButton.setTextColor(colorStateListProviderINSTANCEEditModeDelete);
        }
        // One font property styles both edit-mode buttons, so one flag restyles both.
        if ((dirtyFlags & 0x20201L) != 0) {
            this.booklibraryuiEditModeDeleteButton.setTypeface(fontProviderINSTANCEEditModeButtonFont);
            this.booklibraryuiEditModeSelectAllButton.setTypeface(fontProviderINSTANCEEditModeButtonFont);
        }
        if ((dirtyFlags & 0x28040L) != 0) {
            ViewBindingAdapter.setBackground(this.booklibraryuiEditModeSelectAllButton, drawableProviderINSTANCEEditModeSelectAllSelector);
        }
        if ((dirtyFlags & 0x20804L) != 0) {
            this.booklibraryuiEditModeSelectAllButton.setTextColor(colorStateListProviderINSTANCEEditModeSelectAll);
        }
        if ((dirtyFlags & 0x24040L) != 0) {
            ViewBindingAdapter.setBackground(this.booklibraryuiLibraryEmptyButton, drawableProviderINSTANCEButtonSelectorEmptyLibrary);
        }
        if ((dirtyFlags & 0x20404L) != 0) {
            this.booklibraryuiLibraryEmptyButton.setTextColor(colorStateListProviderINSTANCEEmptyLibraryTitle);
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            this.booklibraryuiLibraryEmptyButton.setTypeface(fontProviderINSTANCELibraryEmptyLibraryButtonFont);
        }
        if ((dirtyFlags & 0x22020L) != 0) {
            // An int color, not a state list, is applied here, so the description uses one color
            // for all states.
            this.booklibraryuiLibraryEmptyDescription.setTextColor(colorProviderINSTANCEEmptyLibraryDescriptionColor);
        }
        if ((dirtyFlags & 0x20081L) != 0) {
            this.booklibraryuiLibraryEmptyDescription.setTypeface(fontProviderINSTANCELibraryEmptyLibraryDescriptionFont);
        }
        // The includes run their own pending bindings after this layout is styled, each deciding
        // from its own flags whether there is work.
        executeBindingsOn(booklibraryCustomActionBar);
        executeBindingsOn(mContentFilterPicker);
        executeBindingsOn(booklibraryuiLibraryLoading);
        executeBindingsOn(booklibraryuiLibraryLoadingError);
    }

    /* flag mapping
        flag 0 (0x1L): FontProvider.INSTANCE
        flag 1 (0x2L): booklibraryuiLibraryLoadingError
        flag 2 (0x4L): ColorStateListProvider.INSTANCE
        flag 3 (0x8L): booklibraryuiLibraryLoading
        flag 4 (0x10L): booklibraryCustomActionBar
        flag 5 (0x20L): ColorProvider.INSTANCE
        flag 6 (0x40L): DrawableProvider.INSTANCE
        flag 7 (0x80L): FontProvider.INSTANCE.libraryEmptyLibraryDescriptionFont
        flag 8 (0x100L): FontProvider.INSTANCE.libraryEmptyLibraryButtonFont
        flag 9 (0x200L): FontProvider.INSTANCE.editModeButtonFont
        flag 10 (0x400L): ColorStateListProvider.INSTANCE.emptyLibraryTitle
        flag 11 (0x800L): ColorStateListProvider.INSTANCE.editModeSelectAll
        flag 12 (0x1000L): ColorStateListProvider.INSTANCE.editModeDelete
        flag 13 (0x2000L): ColorProvider.INSTANCE.emptyLibraryDescriptionColor
        flag 14 (0x4000L): DrawableProvider.INSTANCE.buttonSelectorEmptyLibrary
        flag 15 (0x8000L): DrawableProvider.INSTANCE.editModeSelectAllSelector
        flag 16 (0x10000L): DrawableProvider.INSTANCE.editModeDeleteSelector
        flag 17 (0x20000L): everything, set by invalidateAll
    */
}
