/*
 * Concrete binding that styles the spinner dialog from two shared providers. The title's text
 * color comes from primaryDarkColor and the ProgressBar's indeterminate tint from accentColor,
 * both on ColorProvider.INSTANCE. The title's typeface comes from FontProvider.INSTANCE
 * alertMessageFont. ColorProvider is registered in slot 0 and FontProvider in slot 1, and
 * onFieldChange turns their property notifications into dirty bits. executeBindings reads the bits
 * once under the lock, fetches only the values whose masks match, then applies them to the views
 * in a second pass.
 */
package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;

public class BooklibraryuiSpinnerDialogBindingImpl extends BooklibraryuiSpinnerDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The ProgressBar at binding index 2. No public field exposes it, and only executeBindings
     * uses it, to set its tint.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    /**
     * Starts with every bit set, so a binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public BooklibraryuiSpinnerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the LinearLayout root, 1 the title TextView and 2 the ProgressBar,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiSpinnerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable registrations: ColorProvider in slot 0 and
        // FontProvider in slot 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.booklibraryuiModalSpinnerTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the title and spinner are styled without any outside call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every update mask (0x25, 0x29, 0x32), so a full invalidate
                // refreshes the title color, the title font and the spinner tint.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any set bit, including the initial -1, counts as pending work.
     */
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
        // Each slot maps to the provider registered under it in executeBindings. Slot 0 casts to
        // ColorProvider and slot 1 to FontProvider, so the two orders must stay in step.
        switch (localFieldId) {
            case 0 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 1 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The update masks 0x25 and 0x29 test 0x1, so a whole-object change refreshes
                    // the title color and the spinner tint.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.primaryDarkColor) {
            synchronized(this) {
                    // primaryDarkColor only falls in mask 0x25, so it recolors the title without
                    // re-reading the accent color or the font.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.accentColor) {
            synchronized(this) {
                    // accentColor only falls in mask 0x29, which re-reads ColorProvider, registers
                    // it again and re-tints the ProgressBar.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other ColorProvider properties do not reach any view here, so no rebind is requested.
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The update mask 0x32 tests 0x2, so this refreshes the title font.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.alertMessageFont) {
            synchronized(this) {
                    // alertMessageFont only falls in mask 0x32, which re-reads the font and resets
                    // the title typeface.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock lets a change that arrives mid-pass set new
        // bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each default is applied only under the same mask that fills it, so a default never
        // reaches a view.
        android.graphics.Typeface fontProviderAlertMessageFont = null;
        int colorProviderAccentColorGetValue = 0;
        int colorProviderPrimaryDarkColorGetValue = 0;
        java.lang.Integer colorProviderAccentColor = null;
        java.lang.Integer colorProviderPrimaryDarkColor = null;

        // 0x29 = accentColor (0x8) | whole ColorProvider (0x1) | full invalidate (0x20).
        if ((dirtyFlags & 0x29L) != 0) {
                updateRegistration(0, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
                colorProviderAccentColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getAccentColor();

                // A null accent color unboxes to 0 here, so the tint becomes the color int 0,
                // which is fully transparent.
                colorProviderAccentColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(colorProviderAccentColor);
        }
        // 0x32 = alertMessageFont (0x10) | whole FontProvider (0x2) | full invalidate (0x20).
        if ((dirtyFlags & 0x32L) != 0) {
                // Registering FontProvider in slot 1 is what routes its later notifications to
                // onChangeFontProviderINSTANCE.
                updateRegistration(1, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
                fontProviderAlertMessageFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getAlertMessageFont();
        }
        // 0x25 = primaryDarkColor (0x4) | whole ColorProvider (0x1) | full invalidate (0x20). A
        // null color becomes 0 here too.
        if ((dirtyFlags & 0x25L) != 0) {
                colorProviderPrimaryDarkColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPrimaryDarkColor();

                colorProviderPrimaryDarkColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(colorProviderPrimaryDarkColor);
        }
        // Sets the text color only after the same mask has fetched it.
        if ((dirtyFlags & 0x25L) != 0) {
            this.booklibraryuiModalSpinnerTitle.setTextColor(colorProviderPrimaryDarkColorGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.booklibraryuiModalSpinnerTitle.setTypeface(fontProviderAlertMessageFont);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The unboxed accent color goes to the static helper setProgressIndeterminateTint
            // along with the ProgressBar. Because the mask matches the read above, the value
            // passed is the one fetched in this pass.
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setProgressIndeterminateTint(this.mboundView2, colorProviderAccentColorGetValue);
        }
    }
}
