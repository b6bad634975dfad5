/*
 * Binds a live-notification layout from a single LiveArticle. The title goes into the text view,
 * and the root CustomStateLinearLayout is shown only when the article is live and its title is
 * non-empty. setLiveArticle stores the value, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits, then picks bit 0x8 or 0x4
 * from isLive for that pass. No observable field is registered, so onFieldChange reports nothing.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.article.BR;

public class ArticleHeadLiveNotificationBindingImpl extends ArticleHeadLiveNotificationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, both views are located through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;

    public ArticleHeadLiveNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadLiveNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this layout is observed for changes.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside every 0x3 mask below, so the first pass after construction binds
                // both views.
                mDirtyFlags = 0x2L;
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
        if (BR.liveArticle == variableId) {
            setLiveArticle((fi.hs.android.common.api.model.LiveArticle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveArticle(@Nullable fi.hs.android.common.api.model.LiveArticle LiveArticle) {
        this.mLiveArticle = LiveArticle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liveArticle);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no callback can be handled.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.model.LiveArticle liveArticle = mLiveArticle;
        java.lang.String liveArticleLiveTitle = null;
        boolean liveArticleLiveTitleIsTextNotEmpty = false;
        boolean liveArticleIsLiveAndLiveTitleNotEmpty = false;
        boolean liveArticleIsLive = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null liveArticle leaves isLive false and the title null, so false is passed
                // for the root and null for the text.
                if (liveArticle != null) {
                    // read liveArticle.isLive
                    liveArticleIsLive = liveArticle.isLive();
                    // read liveArticle.liveTitle
                    liveArticleLiveTitle = liveArticle.getLiveTitle();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    // The true branch sets bit 0x8, which alone enables the title emptiness check
                    // below.
                    if(liveArticleIsLive) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // Skipped when not live, since the combined condition is false whatever the title holds.
        if ((dirtyFlags & 0x8L) != 0) {
                // read !TextUtils.isEmpty(liveArticle.liveTitle)
                liveArticleLiveTitleIsTextNotEmpty = !android.text.TextUtils.isEmpty(liveArticleLiveTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // read (liveArticle.isLive()) && (!TextUtils.isEmpty(liveArticle.liveTitle))
                liveArticleIsLiveAndLiveTitleNotEmpty = ((liveArticleIsLive) ? (liveArticleLiveTitleIsTextNotEmpty) : (false));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, liveArticleIsLiveAndLiveTitleNotEmpty);
            // The title is written even when the root ends up hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, liveArticleLiveTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveArticle
        flag 1 (0x2L): null
        flag 2 (0x4L): liveArticle.isLive() == false
        flag 3 (0x8L): liveArticle.isLive() == true
    flag mapping end*/
}
