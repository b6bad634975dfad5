/*
 * Decides which indicator views are visible from two inputs: the showDiamond flag and the live
 * article of the row data's teaser. setShowDiamond, setData and invalidateAll each set one dirty
 * bit and request a rebind. executeBindings turns those bits, plus derived bits, into three
 * outcomes. The icon shows when showDiamond is true, and the live title and animated image show
 * when the teaser has a live article that is live. The text shows when showDiamond is true and no
 * live article is currently live.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.api.model.LiveArticle;
import fi.hs.android.common.api.model.Teaser;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.ui.AnimatedImageView;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.BR;
import fi.hs.android.news.segment.GenericListItemDelegate;

public class NewsPremiumAndLiveIndicatorBindingImpl extends NewsPremiumAndLiveIndicatorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found only by id, so all 5 views come from
        // the bindings array.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final AnimatedImageView mboundView3;
    public long mDirtyFlags;

    public NewsPremiumAndLiveIndicatorBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public NewsPremiumAndLiveIndicatorBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Slots 0, 1, 4 and 2 become container, icon, liveText and text; slot 3 is kept here as
        // the animated image.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (ExtendedAppearanceTextView) bindings[4], (ExtendedAppearanceTextView) bindings[2]);
        mDirtyFlags = -1L;
        this.hardpaywallLive.setTag(null);
        this.icon.setTag(null);
        this.liveText.setTag(null);
        this.mboundView3 = (AnimatedImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 reaches every branch of executeBindings, since each mask tested there
            // includes it.
            mDirtyFlags = 4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.showDiamond == variableId) {
            setShowDiamond((boolean) variable);
        } else if (BR.data == variableId) {
            setData((GenericListItemDelegate.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowDiamond(boolean ShowDiamond) {
        this.mShowDiamond = ShowDiamond;
        synchronized (this) {
            // Bit 0x1 affects the icon and the text, not the live views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showDiamond);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable GenericListItemDelegate.Data Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 0x2 affects the live views and the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter called during this pass sets a
            // new bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showDiamond = mShowDiamond;
        GenericListItemDelegate.Data data = mData;
        Teaser dataTeaser = null;
        LiveArticle dataTeaserLiveArticle = null;
        java.lang.String dataTeaserLiveArticleLiveTitle = null;
        boolean dataTeaserLiveArticleNotNull = false;
        boolean dataTeaserLiveArticleIsNull = false;
        boolean dataTeaserLiveArticleIsLive = false;
        boolean dataTeaserLiveArticleIsNotLive = false;
        boolean showLive = false;
        boolean showTextCandidate = true;
        boolean showText = false;

        // Derived bit 0x100 records showDiamond as true and 0x80 as false; later steps test 0x100
        // instead of the variable.
        if ((dirtyFlags & 0x7L) != 0) {
            if (showDiamond) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                // read data.teaser
                dataTeaser = data.getTeaser();
            }
            if (dataTeaser != null) {
                // read data.teaser.liveArticle
                dataTeaserLiveArticle = dataTeaser.getLiveArticle();
            }
            dataTeaserLiveArticleNotNull = dataTeaserLiveArticle != null;
            // Derived bit 0x40 records that a live article exists and 0x20 that it does not;
            // liveTitle stays null when there is none.
            if ((dirtyFlags & 0x6L) != 0) {
                if (dataTeaserLiveArticleNotNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if (dataTeaserLiveArticle != null) {
                // read data.teaser.liveArticle.liveTitle
                dataTeaserLiveArticleLiveTitle = dataTeaserLiveArticle.getLiveTitle();
            }
        }

        // Teaser and live article are read again here because, when only bit 0x1 is set, the block
        // above is skipped and these locals would still be null.
        if ((dirtyFlags & 0x140L) != 0) {
            if (data != null) {
                // read data.teaser
                dataTeaser = data.getTeaser();
            }
            if (dataTeaser != null) {
                // read data.teaser.liveArticle
                dataTeaserLiveArticle = dataTeaser.getLiveArticle();
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (dataTeaserLiveArticle != null) {
                    // read data.teaser.liveArticle.isLive
                    dataTeaserLiveArticleIsLive = dataTeaserLiveArticle.isLive();
                }
            }
            // Derived bit 0x10 means showDiamond with no live article, and 0x8 means showDiamond
            // with one.
            if ((dirtyFlags & 0x100L) != 0) {
                dataTeaserLiveArticleIsNull = dataTeaserLiveArticle == null;
                if (dataTeaserLiveArticleIsNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        // the live indicator is shown only for a live article that is currently live
        if ((dirtyFlags & 0x6L) != 0 && dataTeaserLiveArticleNotNull) {
            showLive = dataTeaserLiveArticleIsLive;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // isLive is read straight from the article when it exists, which covers a pass where
            // only showDiamond changed and isLive was not read above.
            dataTeaserLiveArticleIsNotLive = !(dataTeaserLiveArticle != null ? dataTeaserLiveArticle.isLive() : dataTeaserLiveArticleIsLive);
        }

        // the premium text is hidden while the teaser's live article is live
        if ((dirtyFlags & 0x100L) != 0) {
            // With showDiamond true: no live article keeps the candidate true, an article with
            // isLive false gives true, and isLive true gives false. With showDiamond false the
            // candidate is false.
            if (!dataTeaserLiveArticleIsNull) {
                showTextCandidate = dataTeaserLiveArticleIsNotLive;
            }
        } else {
            showTextCandidate = false;
        }

        // When showDiamond is false, showText stays false whatever the live article says.
        if ((dirtyFlags & 0x7L) != 0 && showDiamond) {
            showText = showTextCandidate;
        }

        // Mask 0x5 updates the icon only when showDiamond changed or on a full refresh; a data
        // change alone leaves it as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtilsKt.viewVisibleIf(this.icon, showDiamond);
        }

        // The live title and animated image share one flag, so they are always shown or hidden
        // together.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.liveText, dataTeaserLiveArticleLiveTitle);
            BindingUtilsKt.viewVisibleIf(this.liveText, showLive);
            BindingUtilsKt.viewVisibleIf(this.mboundView3, showLive);
        }

        // Text visibility depends on both inputs, so it is refreshed on any change.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingUtilsKt.viewVisibleIf(this.text, showText);
        }
    }
}
