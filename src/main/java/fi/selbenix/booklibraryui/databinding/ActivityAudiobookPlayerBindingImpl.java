/*
 * Pushes styling values from four singleton providers (colors, drawables, fonts and one color
 * state list) onto the views of the audiobook player layout, and repaints only what a provider
 * change touches. The constructor resolves the views into a 32-slot array, keeps them and calls
 * invalidateAll, so the first executeBindings reads every value and registers with each provider.
 * After that, a provider notify arrives through onFieldChange. It dispatches on the local field id
 * to a per-provider method that sets one bit in mDirtyFlags. executeBindings takes and clears
 * those bits under the lock, reads the values whose masks match, then applies them under the same
 * masks.
 */
package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.BR;
import fi.selbenix.booklibraryui.R;

/**
 * setVariable stores nothing, so every bound value comes from a provider's INSTANCE field read
 * inside executeBindings. The four providers hold local field ids 0 to 3 in the order color,
 * drawable, font, color state list, and onFieldChange and the updateRegistration calls must agree
 * on that order.
 */
public class ActivityAudiobookPlayerBindingImpl extends ActivityAudiobookPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that are reached by id are found through this table, which maps each id to its
        // slot in the bindings array. Slots 24 to 31 are filled this way, above the slots 0 to 23
        // used by the other views, so all of them fit the array size of 32 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 24);
        sViewsWithIds.put(R.id.audiobooksTopContainer, 25);
        sViewsWithIds.put(R.id.audiobooksBlurredCover, 26);
        sViewsWithIds.put(R.id.audiobooksCoverImage, 27);
        sViewsWithIds.put(R.id.audiobooksSeekBarContainer, 28);
        sViewsWithIds.put(R.id.audiobooksSleepTimerButton, 29);
        sViewsWithIds.put(R.id.audiobooksSleepTimerIconButton, 30);
        sViewsWithIds.put(R.id.audiobooksTocDrawer, 31);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * scrollView (slot 1) and tintedImageView (slot 18) are kept as private fields here rather
     * than handed to the base constructor. executeBindings sets the scroll view's background and
     * tints the image view.
     */
    @NonNull
    private final android.widget.ImageView tintedImageView;
    // bits 0-3: whole provider changed, bits 4-24: single provider properties, bit 25: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAudiobookPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 32-slot array, indices 0 to 31, which
        // the private constructor then casts into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityAudiobookPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, one per observed provider, and it must cover the ids 0
        // to 3 used by onFieldChange and updateRegistration. Slots 24 to 31, the id-table views,
        // are passed through to the base class but receive no tag reset and no bound values in
        // executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[27]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.Button) bindings[30]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ListView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[24]
            );
        // Every view in slots 0 to 23 gets a null tag once the array is built. The slot 24 to 31
        // views are left as they are.
        this.audiobooksAuthorLabel.setTag(null);
        this.audiobooksBookTitleLabel.setTag(null);
        this.audiobooksCloseButton.setTag(null);
        this.audiobooksCoverGradient.setTag(null);
        this.audiobooksDrawerLayout.setTag(null);
        this.audiobooksForwardButton.setTag(null);
        this.audiobooksNoConnectionContainer.setTag(null);
        this.audiobooksNoConnectionLabel.setTag(null);
        this.audiobooksPlayPauseButton.setTag(null);
        this.audiobooksPositionSeekBar.setTag(null);
        this.audiobooksRewindButton.setTag(null);
        this.audiobooksSeekBarPositionLabel.setTag(null);
        this.audiobooksSeekBarRemainingLabel.setTag(null);
        this.audiobooksSeekBarTotalTimeRemainingLabel.setTag(null);
        this.audiobooksSleepTimerLabel.setTag(null);
        this.audiobooksSpeedButton.setTag(null);
        this.audiobooksTocButton.setTag(null);
        this.audiobooksTocHeader.setTag(null);
        this.audiobooksTocHeaderProgress.setTag(null);
        this.audiobooksTocHeaderRemaining.setTag(null);
        this.audiobooksTocView.setTag(null);
        this.audiobooksTrackTitleLabel.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.tintedImageView = (android.widget.ImageView) bindings[18];
        this.tintedImageView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with bit 25 alone and asks for a
        // rebind. Every registration mask in executeBindings includes 0x2000000, so the first pass
        // reads every value and registers all four providers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 25 alone is enough because every read and apply
                // mask in executeBindings contains 0x2000000, so any bits already pending are
                // covered anyway.
                mDirtyFlags = 0x2000000L;
        }
        // Called after the lock is released. The views change in a later executeBindings pass, not
        // inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. The result stays true from construction until the first
            // executeBindings clears the word, and again after each accepted provider notify until
            // the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any variableId while storing nothing. The views depend only on the
        // provider values read in executeBindings.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration for that provider: 0 color, 1
        // drawable, 2 font, 3 color state list. The returned boolean tells the caller whether a
        // rebind is needed, and an id outside 0 to 3 falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeColorProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorProvider) object, fieldId);
            case 1 :
                return onChangeDrawableProviderINSTANCE((fi.selbenix.booklibraryui.binding.DrawableProvider) object, fieldId);
            case 2 :
                return onChangeFontProviderINSTANCE((fi.selbenix.booklibraryui.binding.FontProvider) object, fieldId);
            case 3 :
                return onChangeColorStateListProviderINSTANCE((fi.selbenix.booklibraryui.binding.ColorStateListProvider) object, fieldId);
        }
        return false;
    }
    /**
     * A recognised property sets exactly one bit and returns true. An unknown fieldId returns
     * false, so no rebind is requested. For example, a playerMainTintColor change sets 0x20, and
     * the mask 0x2000021 in executeBindings then repaints eleven views. BR._all sets 0x1, which
     * every color mask also tests.
     */
    private boolean onChangeColorProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == BR.playerPlayerBackgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                return true;
            }
        }
        else if (fieldId == BR.playerMainTintColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                return true;
            }
        }
        else if (fieldId == BR.playerNoConnectionBackgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                return true;
            }
        }
        else if (fieldId == BR.playerNoConnectionColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                return true;
            }
        }
        else if (fieldId == BR.playerSeekBarThumbTintColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                return true;
            }
        }
        else if (fieldId == BR.playerDarkTintColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                return true;
            }
        }
        else if (fieldId == BR.playerTocBackgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                return true;
            }
        }
        else if (fieldId == BR.playerTocProgressHeaderProgressColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                return true;
            }
        }
        else if (fieldId == BR.playerTocProgressHeaderRemainingColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Drawables use bits 13 and 14. A playerSeekBar change sets 0x4000, which matches only mask
     * 0x2004002, so only the seek bar's progress drawable is replaced. A BR._all notify sets 0x2,
     * which matches both drawable masks, 0x2004002 and 0x2002002.
     */
    private boolean onChangeDrawableProviderINSTANCE(fi.selbenix.booklibraryui.binding.DrawableProvider DrawableProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        else if (fieldId == BR.playerCoverBackgroundGradient) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        else if (fieldId == BR.playerSeekBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Fonts use bits 15-23 (0x8000 through 0x800000). Each bit is tested in executeBindings
     * together with the BR._all bit 0x4 and bit 25.
     */
    private boolean onChangeFontProviderINSTANCE(fi.selbenix.booklibraryui.binding.FontProvider FontProviderINSTANCE, int fieldId) {
        // For example, BR._all sets 0x4, which is in all nine font masks. One notify therefore
        // resets the typeface of eleven text views and touches no colors or drawables.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        else if (fieldId == BR.playerSeekBarPositionFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        else if (fieldId == BR.playerAuthorFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        else if (fieldId == BR.playerTitleFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        else if (fieldId == BR.playerTotalTimeRemainingFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        else if (fieldId == BR.playerSeekBarRemainingFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        else if (fieldId == BR.playerSpeedButtonFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        else if (fieldId == BR.playerSleepTimerFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        else if (fieldId == BR.playerTocProgressHeaderProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        else if (fieldId == BR.playerTocProgressHeaderRemaining) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }
    /**
     * The single color state list property uses bit 24 (0x1000000). It is later tested with mask
     * 0x3000008, which is bit 24 plus the BR._all bit 0x8 plus bit 25.
     */
    private boolean onChangeColorStateListProviderINSTANCE(fi.selbenix.booklibraryui.binding.ColorStateListProvider ColorStateListProviderINSTANCE, int fieldId) {
        // Whether it is BR._all setting 0x8 or the property setting 0x1000000, the result is the
        // same. Both bits match only mask 0x3000008, which repaints the same two labels.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        else if (fieldId == BR.audiobooksTotalTimeRemaining) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The word is copied and zeroed inside one lock. A provider notify that lands while the
        // views are being updated then sets a fresh bit and triggers another pass, instead of
        // being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local is read only when its property bit, its provider's BR._all bit (0x1-0x8) or
        // bit 25 is set. Otherwise it keeps this default, but the default is never applied,
        // because the apply step below tests the same mask.
        int playerBackgroundDrawableDefaultTintColorPlayerTocProgressHeaderRemainingColor = 0;
        android.graphics.Typeface playerAuthorFontPlayerAuthorFont = null;
        int playerBackgroundDrawableDefaultTintColorPlayerDarkTintColor = 0;
        android.graphics.Typeface audiobooksSeekBarRemainingLabelAndroidTypefaceAudiobooksSeekBarRemainingLabelMediumEn = null;
        android.graphics.Typeface audiobooksSeekBarTotalTimeRemainingLabelAndroidTypefaceAudiobooksSeekBarTotalTimeRemainingLabelRegular = null;
        android.graphics.Typeface playerBackgroundDrawableDefaultFontPlayerSleepTimerFont = null;
        android.graphics.Typeface playerBackgroundDrawableDefaultFontPlayerTitleFont = null;
        int playerBackgroundDrawableDefaultTintColorPlayerTocProgressHeaderProgressColor = 0;
        android.graphics.drawable.LayerDrawable playerBackgroundDrawableDefaultGradientPlayerSeekBar = null;
        java.lang.Integer colorConvertColorToDrawablePlayerBackgroundColor = null;
        int colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor = 0;
        android.graphics.Typeface playerBackgroundDrawableDefaultFontPlayerSeekBarPositionFont = null;
        android.graphics.Typeface playerBackgroundDrawableDefaultFontPlayerTocProgressHeaderRemaining = null;
        java.lang.Integer colorConvertColorToDrawablePlayerTocBackgroundColor = null;
        java.lang.Integer colorConvertColorToDrawablePlayerNoConnectionBackgroundColor = null;
        int colorConvertColorToDrawablePlayerNoConnectionBackgroundColorPlayerNoConnectionColor = 0;
        android.content.res.ColorStateList audiobooksTotalTimeRemainingColorDefault = null;
        android.graphics.drawable.GradientDrawable playerBackgroundDrawableDefaultGradientPlayerCoverBackgroundGradient = null;
        android.graphics.Typeface playerBackgroundDrawableDefaultFontPlayerTocProgressHeaderProgress = null;
        int playerBackgroundDrawableDefaultTintColorPlayerSeekBarThumbTintColor = 0;
        android.graphics.Typeface playerBackgroundDrawableDefaultFontPlayerSpeedButtonFont = null;

        // This is the only updateRegistration call for ColorProvider. Mask 0x2001001 contains bit
        // 25, so the first pass always registers it. Later passes repeat the call only on a color
        // BR._all notify, a playerTocProgressHeaderRemainingColor change or a full invalidate.
        // safeUnbox turns a null Integer into 0.
        if ((dirtyFlags & 0x2001001L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE
            updateRegistration(0, fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE);
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerTocProgressHeaderRemainingColor
            playerBackgroundDrawableDefaultTintColorPlayerTocProgressHeaderRemainingColor = ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerTocProgressHeaderRemainingColor());
        }
        // This is the only FontProvider registration, under the author font mask. The other eight
        // font reads below rely on it having run at least once, which bit 25 in every mask ensures
        // after invalidateAll.
        if ((dirtyFlags & 0x2010004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE
            updateRegistration(2, fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE);
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerAuthorFont
            playerAuthorFontPlayerAuthorFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerAuthorFont();
        }
        // Dark tint is used only for the seek bar remaining label's text color. Its bit 0x200
        // appears in no other mask.
        if ((dirtyFlags & 0x2000201L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerDarkTintColor
            playerBackgroundDrawableDefaultTintColorPlayerDarkTintColor = ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerDarkTintColor());
        }
        if ((dirtyFlags & 0x2080004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerSeekBarRemainingFont
            audiobooksSeekBarRemainingLabelAndroidTypefaceAudiobooksSeekBarRemainingLabelMediumEn = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerSeekBarRemainingFont();
        }
        if ((dirtyFlags & 0x2040004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerTotalTimeRemainingFont
            audiobooksSeekBarTotalTimeRemainingLabelAndroidTypefaceAudiobooksSeekBarTotalTimeRemainingLabelRegular = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerTotalTimeRemainingFont();
        }
        if ((dirtyFlags & 0x2200004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerSleepTimerFont
            playerBackgroundDrawableDefaultFontPlayerSleepTimerFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerSleepTimerFont();
        }
        if ((dirtyFlags & 0x2020004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerTitleFont
            playerBackgroundDrawableDefaultFontPlayerTitleFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerTitleFont();
        }
        if ((dirtyFlags & 0x2000801L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerTocProgressHeaderProgressColor
            playerBackgroundDrawableDefaultTintColorPlayerTocProgressHeaderProgressColor = ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerTocProgressHeaderProgressColor());
        }
        // This is the only DrawableProvider registration. It is tied to the seek bar drawable mask
        // 0x2004002, so the cover gradient read under 0x2002002 does not register the provider
        // itself.
        if ((dirtyFlags & 0x2004002L) != 0) {
            // read fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE
            updateRegistration(1, fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE);
            // read fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE.playerSeekBar
            playerBackgroundDrawableDefaultGradientPlayerSeekBar = fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE.getPlayerSeekBar();
        }
        // Left as a boxed Integer. It is unboxed only when handed to convertColorToDrawable for
        // the scroll view background. The toc and no-connection background colors below are
        // handled the same way.
        if ((dirtyFlags & 0x2000011L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerPlayerBackgroundColor
            colorConvertColorToDrawablePlayerBackgroundColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerPlayerBackgroundColor();
        }
        // Main tint is unboxed at once with safeUnbox, so a null from the provider becomes 0. That
        // 0 is what the eleven views in the first apply block receive.
        if ((dirtyFlags & 0x2000021L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerMainTintColor
            colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor = ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerMainTintColor());
        }
        // One font read serves two views. The no-connection label and the seek bar position label
        // both take it in the apply step under 0x2008004.
        if ((dirtyFlags & 0x2008004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerSeekBarPositionFont
            playerBackgroundDrawableDefaultFontPlayerSeekBarPositionFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerSeekBarPositionFont();
        }
        if ((dirtyFlags & 0x2800004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerTocProgressHeaderRemaining
            playerBackgroundDrawableDefaultFontPlayerTocProgressHeaderRemaining = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerTocProgressHeaderRemaining();
        }
        if ((dirtyFlags & 0x2000401L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerTocBackgroundColor
            colorConvertColorToDrawablePlayerTocBackgroundColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerTocBackgroundColor();
        }
        if ((dirtyFlags & 0x2000041L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerNoConnectionBackgroundColor
            colorConvertColorToDrawablePlayerNoConnectionBackgroundColor = fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerNoConnectionBackgroundColor();
        }
        if ((dirtyFlags & 0x2000081L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerNoConnectionColor
            colorConvertColorToDrawablePlayerNoConnectionBackgroundColorPlayerNoConnectionColor = ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerNoConnectionColor());
        }
        // 0x3000008 is the property bit 0x1000000 plus the BR._all bit 0x8 plus the invalidate-all
        // bit 0x2000000.
        if ((dirtyFlags & 0x3000008L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorStateListProvider.INSTANCE
            updateRegistration(3, fi.selbenix.booklibraryui.binding.ColorStateListProvider.INSTANCE);
            // read fi.selbenix.booklibraryui.binding.ColorStateListProvider.INSTANCE.audiobooksTotalTimeRemaining
            audiobooksTotalTimeRemainingColorDefault = fi.selbenix.booklibraryui.binding.ColorStateListProvider.INSTANCE.getAudiobooksTotalTimeRemaining();
        }
        // Read under its own mask but with no registration call. The DrawableProvider listener
        // comes from the playerSeekBar block above, which shares the 0x2 and bit 25 terms with
        // this mask.
        if ((dirtyFlags & 0x2002002L) != 0) {
            // read fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE.playerCoverBackgroundGradient
            playerBackgroundDrawableDefaultGradientPlayerCoverBackgroundGradient = fi.selbenix.booklibraryui.binding.DrawableProvider.INSTANCE.getPlayerCoverBackgroundGradient();
        }
        if ((dirtyFlags & 0x2400004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerTocProgressHeaderProgress
            playerBackgroundDrawableDefaultFontPlayerTocProgressHeaderProgress = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerTocProgressHeaderProgress();
        }
        // The thumb tint goes to the seek bar through BindingStaticProvider.setSeekBarThumbTint
        // rather than a direct setter on the view.
        if ((dirtyFlags & 0x2000101L) != 0) {
            // read fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.playerSeekBarThumbTintColor
            playerBackgroundDrawableDefaultTintColorPlayerSeekBarThumbTintColor = ViewDataBinding.safeUnbox(fi.selbenix.booklibraryui.binding.ColorProvider.INSTANCE.getPlayerSeekBarThumbTintColor());
        }
        if ((dirtyFlags & 0x2100004L) != 0) {
            // read fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.playerSpeedButtonFont
            playerBackgroundDrawableDefaultFontPlayerSpeedButtonFont = fi.selbenix.booklibraryui.binding.FontProvider.INSTANCE.getPlayerSpeedButtonFont();
        }
    // batch finished
        if ((dirtyFlags & 0x2000021L) != 0) {
            // One tint color drives five button tints, five text colors and tintedImageView. For
            // example, only bit 0x20, the ColorProvider BR._all bit 0x1 or a full invalidate
            // reaches this block.
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.audiobooksTocButton, colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.audiobooksCloseButton, colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.audiobooksRewindButton, colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.audiobooksForwardButton, colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.audiobooksPlayPauseButton, colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            this.audiobooksAuthorLabel.setTextColor(colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            this.audiobooksBookTitleLabel.setTextColor(colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            this.audiobooksSeekBarPositionLabel.setTextColor(colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            this.audiobooksSpeedButton.setTextColor(colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            this.audiobooksSleepTimerLabel.setTextColor(colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setImageViewTint(this.tintedImageView, colorConvertColorToDrawablePlayerBackgroundColorPlayerMainTintColor);
        }
        // From here on, each setter runs only under its own mask, so a notify for one property
        // leaves every other view untouched. For example, 0x10000 alone writes only the author
        // label's typeface.
        if ((dirtyFlags & 0x2010004L) != 0) {
            this.audiobooksAuthorLabel.setTypeface(playerAuthorFontPlayerAuthorFont);
        }
        if ((dirtyFlags & 0x2020004L) != 0) {
            this.audiobooksBookTitleLabel.setTypeface(playerBackgroundDrawableDefaultFontPlayerTitleFont);
        }
        // The gradient drawable becomes the background directly, with no color conversion, unlike
        // the three color backgrounds below.
        if ((dirtyFlags & 0x2002002L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.audiobooksCoverGradient, playerBackgroundDrawableDefaultGradientPlayerCoverBackgroundGradient);
        }
        if ((dirtyFlags & 0x2000041L) != 0) {
            // convertColorToDrawable wraps the color in a ColorDrawable before it is set as the
            // container's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.audiobooksNoConnectionContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(colorConvertColorToDrawablePlayerNoConnectionBackgroundColor));
        }
        if ((dirtyFlags & 0x2000081L) != 0) {
            this.audiobooksNoConnectionLabel.setTextColor(colorConvertColorToDrawablePlayerNoConnectionBackgroundColorPlayerNoConnectionColor);
        }
        // Worked example: a playerSeekBarPositionFont change sets 0x8000. Then 0x8000 & 0x2008004
        // is nonzero, so both labels get the new typeface, while 0x8000 misses every other mask in
        // this method.
        if ((dirtyFlags & 0x2008004L) != 0) {
            this.audiobooksNoConnectionLabel.setTypeface(playerBackgroundDrawableDefaultFontPlayerSeekBarPositionFont);
            this.audiobooksSeekBarPositionLabel.setTypeface(playerBackgroundDrawableDefaultFontPlayerSeekBarPositionFont);
        }
        if ((dirtyFlags & 0x2004002L) != 0) {
            // Only the progress drawable changes here. The thumb tint is set in the next block
            // under a ColorProvider mask.
            this.audiobooksPositionSeekBar.setProgressDrawable(playerBackgroundDrawableDefaultGradientPlayerSeekBar);
        }
        if ((dirtyFlags & 0x2000101L) != 0) {
            // The seek bar is styled by two providers: DrawableProvider for its progress drawable
            // (bit 0x4000) and ColorProvider for its thumb (bit 0x100). Each can change without
            // the other.
            fi.selbenix.booklibraryui.binding.BindingStaticProvider.setSeekBarThumbTint(this.audiobooksPositionSeekBar, playerBackgroundDrawableDefaultTintColorPlayerSeekBarThumbTintColor);
        }
        if ((dirtyFlags & 0x2000201L) != 0) {
            this.audiobooksSeekBarRemainingLabel.setTextColor(playerBackgroundDrawableDefaultTintColorPlayerDarkTintColor);
        }
        if ((dirtyFlags & 0x2080004L) != 0) {
            this.audiobooksSeekBarRemainingLabel.setTypeface(audiobooksSeekBarRemainingLabelAndroidTypefaceAudiobooksSeekBarRemainingLabelMediumEn);
        }
        if ((dirtyFlags & 0x3000008L) != 0) {
            // A ColorStateList is passed here instead of an int, so these two labels can change
            // color with view state. Both labels share the single bit 0x1000000.
            this.audiobooksSeekBarTotalTimeRemainingLabel.setTextColor(audiobooksTotalTimeRemainingColorDefault);
            this.audiobooksTrackTitleLabel.setTextColor(audiobooksTotalTimeRemainingColorDefault);
        }
        if ((dirtyFlags & 0x2040004L) != 0) {
            // The total-time font also styles the track title label, pairing with the shared color
            // state list above.
            this.audiobooksSeekBarTotalTimeRemainingLabel.setTypeface(audiobooksSeekBarTotalTimeRemainingLabelAndroidTypefaceAudiobooksSeekBarTotalTimeRemainingLabelRegular);
            this.audiobooksTrackTitleLabel.setTypeface(audiobooksSeekBarTotalTimeRemainingLabelAndroidTypefaceAudiobooksSeekBarTotalTimeRemainingLabelRegular);
        }
        if ((dirtyFlags & 0x2200004L) != 0) {
            this.audiobooksSleepTimerLabel.setTypeface(playerBackgroundDrawableDefaultFontPlayerSleepTimerFont);
        }
        if ((dirtyFlags & 0x2100004L) != 0) {
            this.audiobooksSpeedButton.setTypeface(playerBackgroundDrawableDefaultFontPlayerSpeedButtonFont);
        }
        if ((dirtyFlags & 0x2000401L) != 0) {
            // One toc background color fills both the toc header and the toc list. Each gets its
            // own ColorDrawable from a separate convertColorToDrawable call.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.audiobooksTocHeader, androidx.databinding.adapters.Converters.convertColorToDrawable(colorConvertColorToDrawablePlayerTocBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.audiobooksTocView, androidx.databinding.adapters.Converters.convertColorToDrawable(colorConvertColorToDrawablePlayerTocBackgroundColor));
        }
        if ((dirtyFlags & 0x2000801L) != 0) {
            // The toc header progress and remaining labels each have their own color bit (0x800
            // and 0x1000) and font bit (0x400000 and 0x800000). Either label can therefore be
            // restyled alone.
            this.audiobooksTocHeaderProgress.setTextColor(playerBackgroundDrawableDefaultTintColorPlayerTocProgressHeaderProgressColor);
        }
        if ((dirtyFlags & 0x2400004L) != 0) {
            this.audiobooksTocHeaderProgress.setTypeface(playerBackgroundDrawableDefaultFontPlayerTocProgressHeaderProgress);
        }
        if ((dirtyFlags & 0x2001001L) != 0) {
            this.audiobooksTocHeaderRemaining.setTextColor(playerBackgroundDrawableDefaultTintColorPlayerTocProgressHeaderRemainingColor);
        }
        if ((dirtyFlags & 0x2800004L) != 0) {
            this.audiobooksTocHeaderRemaining.setTypeface(playerBackgroundDrawableDefaultFontPlayerTocProgressHeaderRemaining);
        }
        if ((dirtyFlags & 0x2000011L) != 0) {
            // The player background color becomes the scroll view's background, and this is the
            // only mask that tests bit 0x10.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.scrollView, androidx.databinding.adapters.Converters.convertColorToDrawable(colorConvertColorToDrawablePlayerBackgroundColor));
        }
    }
}
