/*
 * Concrete binding that keeps the typeface of both segmented-control radio buttons in step with
 * FontProvider.INSTANCE. A long of dirty bits is the shared state. invalidateAll sets the
 * full-invalidate bit, and onFieldChange sets a bit when the registered provider reports a change.
 * executeBindings takes and clears the bits under the object lock before it touches any view. Each
 * pass re-registers the provider in slot 0 while it reads the font, and that registration is what
 * routes later FontProvider notifications to onFieldChange.
 */
package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;

/**
 * Dirty bits: 0x1 means the whole FontProvider changed, 0x2 means segmentedControlFont changed,
 * and 0x4 means a full invalidate. executeBindings reacts to any of the three.
 */
public class BooklibraryuiSegmentedControlBookTypeSegmentsBindingImpl extends BooklibraryuiSegmentedControlBookTypeSegmentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1 with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public BooklibraryuiSegmentedControlBookTypeSegmentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings collects the bound views into a two-element array, indexed as the private
        // constructor reads them: 0 is the all-books button and 1 is the filtered button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiSegmentedControlBookTypeSegmentsBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 1
            , (android.widget.RadioButton) bindings[0]
            , (android.widget.RadioButton) bindings[1]
            );
        // The tags used to find the buttons are cleared once they are found. setRootTag then
        // records this binding on the root views.
        this.segmentedControlButtonAllBooks.setTag(null);
        this.segmentedControlButtonAllBooksFiltered.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the buttons get the provider's font without any call from
        // outside.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it inline, so several changes
        // before the next pass are handled together.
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
        // Slot 0 is the only registration this binding makes, so any other slot falls through and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // executeBindings tests 0x7, so this bit on its own re-applies the font.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.segmentedControlFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other FontProvider properties do not affect these buttons, so false tells the caller
        // that nothing needs rebinding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits inside the lock means a change arriving during the view
        // updates sets fresh bits and requests another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface fontProviderSegmentedControlFont = null;
        // 0x7 = 0x1 | 0x2 | 0x4: a whole-FontProvider change, a font change or a full invalidate.
        // Both buttons get the same typeface.
        if ((dirtyFlags & 0x7L) != 0) {
                updateRegistration(0, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
                fontProviderSegmentedControlFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getSegmentedControlFont();
        }
        // Tests the same mask as the read above, so the typeface is only set after it has been
        // fetched and never from the null default.
        if ((dirtyFlags & 0x7L) != 0) {
            this.segmentedControlButtonAllBooks.setTypeface(fontProviderSegmentedControlFont);
            this.segmentedControlButtonAllBooksFiltered.setTypeface(fontProviderSegmentedControlFont);
        }
    }
}
