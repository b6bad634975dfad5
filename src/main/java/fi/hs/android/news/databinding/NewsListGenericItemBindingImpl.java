/*
 * Binds a GenericListItemDelegate.Data and an optional showPicture flag onto a news list row: a
 * three-part title, a picture loaded through the binding component's PictureLoader, a video marker
 * and a nested premium-and-live indicator. Each setter stores its value, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock
 * and updates only the views whose inputs changed. Bit 0x1 marks data, 0x2 marks showPicture and
 * 0x4 marks a full invalidation. The included indicator binding is invalidated, queried, given the
 * lifecycle owner and executed along with this one.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewsListGenericItemBindingImpl extends NewsListGenericItemBinding {

    /**
     * Describes the one included layout: slot 6 of the bindings array holds the indicator binding
     * placed inside the view in slot 1.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are found by id rather than by binding tag; layoutWrapper lands in slot 7.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all: 0 to 5 are tagged views, 6 is the included binding and 7 is the
        // id-mapped wrapper.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"news_premium_and_live_indicator"},
            new int[] {6},
            new int[] {fi.hs.android.news.R.layout.news_premium_and_live_indicator});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.news.R.id.layoutWrapper, 7);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final fi.hs.android.news.databinding.NewsPremiumAndLiveIndicatorBinding mboundView1;
    /**
     * Receives the teaser picture through the PictureLoader.
     */
    @NonNull
    public final android.widget.ImageView mboundView4;
    /**
     * Shown only when the teaser has video.
     */
    @NonNull
    public final android.widget.ImageView mboundView5;

    /**
     * Walks the inflated view tree once through mapBindings to fill the eight-slot array, then
     * hands that array to the main constructor.
     */
    public NewsListGenericItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public NewsListGenericItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix which slot is which view: slot 1 is content, 7 is layoutWrapper, 3 is
        // picture and 2 is title. If a slot holds another view type, the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[2]
            );
        // Requires a binding component that provides a PictureLoader, since executeBindings loads
        // the picture through it; construction fails here rather than at the first bind.
        ensureBindingComponentIsNotNull(fi.hs.android.common.databinding.PictureLoader.class);
        // Clears the binding tags that mapBindings matched, now that the views are held in fields.
        this.content.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.news.databinding.NewsPremiumAndLiveIndicatorBinding) bindings[6];
        setContainedBinding(this.mboundView1);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.picture.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits with 0x4, which satisfies
                // both the 0x5 and 0x7 guards in executeBindings, so every view still refreshes.
                mDirtyFlags = 0x4L;
        }
        // The indicator keeps its own dirty state, so it is invalidated separately.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if either this binding or the included indicator still has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so callers can tell the value was
        // ignored. A value of the wrong type for a known id throws ClassCastException on the cast.
        boolean variableSet = true;
        if (fi.hs.android.news.BR.data == variableId) {
            setData((fi.hs.android.news.segment.GenericListItemDelegate.Data) variable);
        }
        else if (fi.hs.android.news.BR.showPicture == variableId) {
            setShowPicture((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which makes executeBindings refresh the title, indicator, picture, video
     * marker and picture visibility.
     */
    public void setData(@Nullable fi.hs.android.news.segment.GenericListItemDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fi.hs.android.news.BR.data);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which reaches only the picture visibility; a null value counts as false when
     * bound.
     */
    public void setShowPicture(@Nullable Boolean ShowPicture) {
        this.mShowPicture = ShowPicture;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(fi.hs.android.news.BR.showPicture);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are tracked (the local field count is 0), so there is no field change
     * to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter called during binding
        // leaves fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.news.segment.GenericListItemDelegate.Data data = mData;
        java.lang.Boolean showPicture = mShowPicture;
        boolean teaserHasVideo = false;
        java.lang.String teaserStoryLogo = null;
        boolean teaserShowDiamond = false;
        fi.hs.android.common.api.model.BoaPicture teaserPicture = null;
        boolean pictureVisible = false;
        java.lang.String teaserMainHeader = null;
        java.lang.String titleSeparatorText = null;
        fi.hs.android.common.api.model.Teaser teaser = null;
        boolean teaserPictureNotNull = false;
        boolean showPictureBoolean = false;

        // 0x5 means data changed or everything was invalidated. When data or its teaser is null,
        // every teaser-derived value keeps its null or false default.
        if ((dirtyFlags & 0x5L) != 0) {

                if (data != null) {
                    // read data.teaser
                    teaser = data.getTeaser();
                }
                if (teaser != null) {
                    // read data.teaser.hasVideo
                    teaserHasVideo = teaser.getHasVideo();
                    // read data.teaser.storyLogo
                    teaserStoryLogo = teaser.getStoryLogo();
                    // read data.teaser.showDiamond
                    teaserShowDiamond = teaser.getShowDiamond();
                    // read data.teaser.mainHeader
                    teaserMainHeader = teaser.getMainHeader();
                    // read data.teaser.picture
                    teaserPicture = teaser.getPicture();
                }

                boolean teaserStoryLogoEmpty = android.text.TextUtils.isEmpty(teaserStoryLogo);
                if((dirtyFlags & 0x5L) != 0) {
                    // Records which branch was taken: 0x40 for an empty or null story logo, 0x20
                    // otherwise.
                    dirtyFlags |= teaserStoryLogoEmpty ? 0x40L : 0x20L;
                }
                // the separator is only shown after a story logo
                titleSeparatorText = teaserStoryLogoEmpty ? "" : title.getResources().getString(fi.hs.android.news.R.string.news_title_separator);
        }
        // 0x7 also includes showPicture, because picture visibility depends on both variables.
        if ((dirtyFlags & 0x7L) != 0) {

                // read showPicture?.booleanValue()
                showPictureBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showPicture);
                if((dirtyFlags & 0x7L) != 0) {
                    // Sets 0x10 when the picture is wanted and 0x8 when not; only 0x10 opens the
                    // next block.
                    dirtyFlags |= showPictureBoolean ? 0x10L : 0x8L;
                }
        }
        // The picture is read again here because this block can run when only showPicture changed;
        // in that case the 0x5 block was skipped and teaserPicture is still null.
        if ((dirtyFlags & 0x10L) != 0) {

                if (data != null) {
                    // read data.teaser
                    teaser = data.getTeaser();
                }
                if (teaser != null) {
                    // read data.teaser.picture
                    teaserPicture = teaser.getPicture();
                }

                // read data.teaser.picture != null
                teaserPictureNotNull = (teaserPicture != null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // read showPicture?.booleanValue() ? data.teaser.picture != null : false
                pictureVisible = (showPictureBoolean) ? (teaserPictureNotNull) : (false);
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // The indicator gets the diamond flag and the whole data object. The picture loader is
            // called even when teaserPicture is null.
            this.mboundView1.setShowDiamond(teaserShowDiamond);
            this.mboundView1.setData(data);
            this.mBindingComponent.getPictureLoader().loadPicture(this.mboundView4, teaserPicture);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView5, teaserHasVideo);
            // Title parts go in order: story logo, separator, main header. With no logo the
            // separator is an empty string, so only the header shows text.
            this.title.setText1(teaserStoryLogo);
            this.title.setText2(titleSeparatorText);
            this.title.setText3(teaserMainHeader);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.picture, pictureVisible);
        }
        // Runs the indicator's pending bindings after its variables were set above, so it shows
        // the new data in the same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
