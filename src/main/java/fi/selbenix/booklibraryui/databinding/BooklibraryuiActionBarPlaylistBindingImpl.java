/*
 * Applies the shared font and colors to the playlist action bar and drives the nested title
 * binding alongside it. FontProvider.INSTANCE, ColorProvider.INSTANCE and the title binding occupy
 * local fields 0, 1 and 2. Their changes arrive in onFieldChange and become bits in mDirtyFlags.
 * executeBindings applies just the values whose masks match, then runs the title binding's own
 * pass. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the title binding,
 * so the two stay in step.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;

public class BooklibraryuiActionBarPlaylistBindingImpl extends BooklibraryuiActionBarPlaylistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count 5 matches the bindings array. The include sits inside the view at index
        // 0, the root bar, and its binding goes to index 4. sViewsWithIds is null because every
        // other view is located by its tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"booklibraryui_action_bar_title"}
            , new int[] {4}
            , new int[] {fi.selbenix.booklibraryui.R.layout.booklibraryui_action_bar_title});
        sViewsWithIds = null;
    }

    public BooklibraryuiActionBarPlaylistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiActionBarPlaylistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 covers the two providers and the included title binding, which are
        // the ids switched on in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.backButton.setTag(null);
        this.booklibraryActionBarPlaylist.setTag(null);
        setContainedBinding(this.booklibraryActionBarTitle);
        this.booklibraryuiActionBarPlaylistCancelButton.setTag(null);
        this.booklibraryuiActionBarPlaylistEditButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in all three masks (0x49, 0x52, 0x62), so the next pass re-applies the
                // font, the label color and the tint. The title binding is invalidated separately
                // just after.
                mDirtyFlags = 0x40L;
        }
        booklibraryActionBarTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title counts as pending here too, since executeBindings
        // runs its pass.
        if (booklibraryActionBarTitle.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        booklibraryActionBarTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 1 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 2 :
                return onChangeBooklibraryActionBarTitle((fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        // A provider-wide change sets 0x1 and actionBarLabelButtonFont sets 0x8, and both bits are
        // in mask 0x49. Either way, both labels get the font again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.actionBarLabelButtonFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // 0x2 is in both color masks, so a provider-wide change recolors the labels and re-tints
        // the back button. 0x10 reaches only the label color block, and 0x20 only the tint block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.actionBarLabelButtonColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.actionBarButtonTintColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooklibraryActionBarTitle(fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding BooklibraryActionBarTitle, int fieldId) {
        // 0x4 is in no mask of executeBindings, so it only keeps hasPendingBindings true until the
        // next pass; the title's own values are applied by executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The snapshot and reset happen under the lock, so a change reported mid-pass sets bits
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface actionBarLabelButtonFontFontProviderCom = null;
        int actionBarLabelButtonColorColorProviderCom = 0;
        int actionBarButtonTintColorColorProviderCom = 0;

        // Example: a tint change sets 0x20, so only the 0x62 blocks run and only the back button
        // is re-tinted.
        if ((dirtyFlags & 0x52L) != 0) {

                // read ColorProvider.INSTANCE
                updateRegistration(1, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
                // read ColorProvider.INSTANCE.actionBarLabelButtonColor
                actionBarLabelButtonColorColorProviderCom = safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getActionBarLabelButtonColor());
        }
        // This block reads ColorProvider.INSTANCE without registering it; the registration happens
        // in the 0x52 block above, and the two masks share 0x2 and 0x40.
        if ((dirtyFlags & 0x62L) != 0) {

                // read ColorProvider.INSTANCE.actionBarButtonTintColor
                actionBarButtonTintColorColorProviderCom = safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getActionBarButtonTintColor());
        }
        if ((dirtyFlags & 0x49L) != 0) {

                // read FontProvider.INSTANCE
                updateRegistration(0, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
                // read FontProvider.INSTANCE.actionBarLabelButtonFont
                actionBarLabelButtonFontFontProviderCom = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getActionBarLabelButtonFont();
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // safeUnbox above maps a null tint to 0 before it reaches setImageViewTint.
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.backButton, actionBarButtonTintColorColorProviderCom);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The cancel and edit labels share one color and one font, so they are always updated
            // together.
            this.booklibraryuiActionBarPlaylistCancelButton.setTextColor(actionBarLabelButtonColorColorProviderCom);
            this.booklibraryuiActionBarPlaylistEditButton.setTextColor(actionBarLabelButtonColorColorProviderCom);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.booklibraryuiActionBarPlaylistCancelButton.setTypeface(actionBarLabelButtonFontFontProviderCom);
            this.booklibraryuiActionBarPlaylistEditButton.setTypeface(actionBarLabelButtonFontFontProviderCom);
        }
        // Runs the included title's pending bindings after this bar's own, whatever the dirty bits
        // were.
        executeBindingsOn(booklibraryActionBarTitle);
    }
    // dirty flag
    // 0x1 font provider, 0x2 color provider, 0x4 title binding, 0x8 label button font,
    // 0x10 label button color, 0x20 button tint color, 0x40 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
