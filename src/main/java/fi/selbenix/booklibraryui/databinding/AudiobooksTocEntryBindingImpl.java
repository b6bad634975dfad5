/*
 * Keeps a table-of-contents row's fonts and progress-bar tints in step with FontProvider.INSTANCE
 * and ColorProvider.INSTANCE. Observed changes arrive in onFieldChange, which sets bits in
 * mDirtyFlags and returns true. executeBindings then snapshots and clears those bits, reads only
 * the provider values whose masks match, and pushes them into the title label, duration label and
 * progress bar. invalidateAll, run at the end of construction, makes the first pass apply every
 * value and, through updateRegistration, start observing both providers.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;
import fi.selbenix.booklibraryui.R;

public class AudiobooksTocEntryBindingImpl extends AudiobooksTocEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three views that are found by id alone to slots 4 to 6 of the bindings array; slots
     * 0 to 3 hold the root and the views that carry binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.audiobooksTocEntryIcon, 4);
        sViewsWithIds.put(R.id.audiobooksTocEntryProgressBarContainer, 5);
        sViewsWithIds.put(R.id.audiobooksTocEntryDivider, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AudiobooksTocEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 7-slot array, and the private
        // constructor below casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AudiobooksTocEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 reserves id 0 for FontProvider.INSTANCE and id 1 for
        // ColorProvider.INSTANCE, the same ids passed to updateRegistration and switched on in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views, now that direct references
        // are held.
        this.audiobooksTocEntryDurationLabel.setTag(null);
        this.audiobooksTocEntryProgressBar.setTag(null);
        this.audiobooksTocEntryTitleLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every executeBindings mask (0x45, 0x49, 0x52, 0x62), so the next
                // pass re-applies all four values.
                mDirtyFlags = 0x40L;
        }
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

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which registered object changed: 0 is the font provider and 1 the
        // color provider. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 1 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        // A BR._all change sets only 0x1, which is part of both font masks, so both labels get
        // their fonts again. A named property sets just its own bit, so only that label is
        // touched. Other properties return false and leave the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.playerTocEntryTitleFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.playerTocEntryDurationFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        // The color provider follows the same scheme: 0x2 is in both tint masks, while 0x10
        // selects only the progress tint and 0x20 only the background tint.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.playerTocEntryProgressBarTintColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.playerTocEntryProgressBarBackgroundTintColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset under the lock, so a change reported while this pass runs
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer playerTocEntryProgressBarTintColorColorProviderCom = null;
        android.graphics.Typeface playerTocEntryTitleFontFontProviderComp = null;
        int playerTocEntryProgressBarBackgroundTintColorColorProviderCom = 0;
        android.graphics.Typeface playerTocEntryDurationFontFontProviderCo = null;

        // Example: a title font change sets 0x4, so only the two 0x45 blocks run. A FontProvider
        // BR._all (0x1) runs the 0x45 and 0x49 blocks, a ColorProvider one (0x2) the 0x52 and 0x62
        // blocks. After invalidateAll (0x40), all of them run.
        if ((dirtyFlags & 0x52L) != 0) {

                // read ColorProvider.INSTANCE
                updateRegistration(1, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
                // read ColorProvider.INSTANCE.playerTocEntryProgressBarTintColor
                playerTocEntryProgressBarTintColorColorProviderCom = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerTocEntryProgressBarTintColor();
        }
        // The font provider is registered here, and the duration-font block below reads it without
        // registering again. Masks 0x45 and 0x49 share 0x1 and 0x40, so a provider-wide or full
        // pass runs both.
        if ((dirtyFlags & 0x45L) != 0) {

                // read FontProvider.INSTANCE
                updateRegistration(0, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
                // read FontProvider.INSTANCE.playerTocEntryTitleFont
                playerTocEntryTitleFontFontProviderComp = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerTocEntryTitleFont();
        }
        // safeUnbox turns a null background tint into 0 before it reaches
        // setProgressBackgroundTint.
        if ((dirtyFlags & 0x62L) != 0) {

                // read ColorProvider.INSTANCE.playerTocEntryProgressBarBackgroundTintColor
                playerTocEntryProgressBarBackgroundTintColorColorProviderCom = safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerTocEntryProgressBarBackgroundTintColor());
        }
        if ((dirtyFlags & 0x49L) != 0) {

                // read FontProvider.INSTANCE.playerTocEntryDurationFont
                playerTocEntryDurationFontFontProviderCo = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerTocEntryDurationFont();
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.audiobooksTocEntryDurationLabel.setTypeface(playerTocEntryDurationFontFontProviderCo);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // setProgressTintList exists only from API 21, so on older builds the progress tint is
            // read but never applied.
            if (getBuildSdkInt() >= 21) {
                this.audiobooksTocEntryProgressBar.setProgressTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(playerTocEntryProgressBarTintColorColorProviderCom));
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The background tint goes through BindingStaticProvider.setProgressBackgroundTint,
            // using the unboxed int read above.
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setProgressBackgroundTint(this.audiobooksTocEntryProgressBar, playerTocEntryProgressBarBackgroundTintColorColorProviderCom);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.audiobooksTocEntryTitleLabel.setTypeface(playerTocEntryTitleFontFontProviderComp);
        }
    }
    // dirty flag
    // 0x1 font provider, 0x2 color provider, 0x4 title font, 0x8 duration font,
    // 0x10 progress tint color, 0x20 progress background tint color, 0x40 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
