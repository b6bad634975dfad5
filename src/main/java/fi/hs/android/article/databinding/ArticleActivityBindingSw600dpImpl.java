/*
 * Binds the article layout variant rooted at a TransparentStatusBarFrameLayout, using the same two
 * variables, dirty-bit scheme and included bindings as ArticleActivityBindingImpl. Only the slot
 * layout and the full pass differ. Both the content and soft paywall layouts hang off the root,
 * and the toolbar row sits in a RelativeLayout at slot 2. No view maps to contentWrapper or
 * layoutFrame, so those stay null. Setters and onFieldChange set bits under a lock and request a
 * rebind. executeBindings clears the mask, sets the app bar margin, hands the variables on and
 * runs each included binding.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;

import fi.hs.android.article.BR;
import fi.hs.android.common.ScreenUtils;
import fi.hs.android.common.databinding.BindingUtilsKt;

public class ArticleActivityBindingSw600dpImpl extends ArticleActivityBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes the content layout into slot 3 and the soft paywall into slot
        // 4. The RelativeLayout at slot 2 includes the back button, toolbar items and subscribe
        // widget into slots 5 to 7.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"article_activity_content", "article_soft_paywall"},
            new int[] {3, 4},
            new int[] {R.layout.article_activity_content,
                R.layout.article_soft_paywall});
        sIncludes.setIncludes(2, 
            new String[] {"article_back_button", "article_toolbar_items", "front_top_center_widget"},
            new int[] {5, 6, 7},
            new int[] {R.layout.article_back_button,
                R.layout.article_toolbar_items,
                R.layout.front_top_center_widget});
        // Toolbar and status bar background are found by id in slots 8 and 9. Slot 1 is
        // appBarLayout, which makes ten slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.articleStatusBarBackground, 9);
    }
    // views
    @NonNull
    public final fi.hs.android.article.ui.TransparentStatusBarFrameLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout mboundView2;

    public ArticleActivityBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 must cover every slot index used above, because the constructor below reads
        // indexes up to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ArticleActivityBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // contentWrapper and layoutFrame receive null here, so code reaching them through the base
        // type must expect null with this variant. The 5 matches the local field ids 0 to 4.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[1]
            , (fi.hs.android.common.ui.StatusBarBackgroundView) bindings[9]
            , (fi.hs.android.article.databinding.ArticleBackButtonBinding) bindings[5]
            , (fi.hs.android.article.databinding.ArticleActivityContentBinding) bindings[3]
            , null
            , null
            , (fi.hs.android.article.databinding.ArticleSoftPaywallBinding) bindings[4]
            , (fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (fi.hs.android.article.databinding.ArticleToolbarItemsBinding) bindings[6]
            );
        // Tags used to find views are cleared once mapping is done. Each included binding is tied
        // to this one, so its rebind requests route through here.
        this.appBarLayout.setTag(null);
        setContainedBinding(this.backButtonLayout);
        setContainedBinding(this.content);
        this.mboundView0 = (fi.hs.android.article.ui.TransparentStatusBarFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.softPaywall);
        setContainedBinding(this.subscribeButtonLayout);
        setContainedBinding(this.toolbarItemLayout);
        // Stores this binding on the root view for later lookup. invalidateAll then schedules the
        // first pass with only 0x80 set, replacing the all-ones initial mask.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone reaches every branch of executeBindings, since both masks 0xa0 and
                // 0xc0 contain it. Any other pending bits are dropped by the assignment.
                mDirtyFlags = 0x80L;
        }
        // Each included binding has its own dirty state, so each is invalidated before the single
        // rebind request.
        content.invalidateAll();
        softPaywall.invalidateAll();
        backButtonLayout.invalidateAll();
        toolbarItemLayout.invalidateAll();
        subscribeButtonLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any bit is set here or any included binding has its own. The
        // lock covers only this binding's mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (softPaywall.hasPendingBindings()) {
            return true;
        }
        if (backButtonLayout.hasPendingBindings()) {
            return true;
        }
        if (toolbarItemLayout.hasPendingBindings()) {
            return true;
        }
        if (subscribeButtonLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing. A value of the wrong type fails the
        // cast.
        if (BR.articleSoftPaywallHandlers == variableId) {
            setArticleSoftPaywallHandlers((fi.hs.android.article.ArticleSoftPaywallHandler) variable);
        }
        else if (BR.subscribeButtonData == variableId) {
            setSubscribeButtonData((fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticleSoftPaywallHandlers(@Nullable fi.hs.android.article.ArticleSoftPaywallHandler ArticleSoftPaywallHandlers) {
        this.mArticleSoftPaywallHandlers = ArticleSoftPaywallHandlers;
        synchronized(this) {
            // With only 0x20 set, the next pass runs setHandlers (0x20 & 0xa0 is non-zero) and
            // skips the margin and setData branches.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.articleSoftPaywallHandlers);
        super.requestRebind();
    }
    public void setSubscribeButtonData(@Nullable fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData SubscribeButtonData) {
        this.mSubscribeButtonData = SubscribeButtonData;
        synchronized(this) {
            // 0x40 matches 0xc0 but not 0xa0, so only the subscribe widget's data is reapplied.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.subscribeButtonData);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed down to every included binding, so their lifecycle-aware observation
        // follows the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
        softPaywall.setLifecycleOwner(lifecycleOwner);
        backButtonLayout.setLifecycleOwner(lifecycleOwner);
        toolbarItemLayout.setLifecycleOwner(lifecycleOwner);
        subscribeButtonLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id 0 to 4 belongs to one included binding. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((fi.hs.android.article.databinding.ArticleActivityContentBinding) object, fieldId);
            case 1 :
                return onChangeToolbarItemLayout((fi.hs.android.article.databinding.ArticleToolbarItemsBinding) object, fieldId);
            case 2 :
                return onChangeSubscribeButtonLayout((fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding) object, fieldId);
            case 3 :
                return onChangeSoftPaywall((fi.hs.android.article.databinding.ArticleSoftPaywallBinding) object, fieldId);
            case 4 :
                return onChangeBackButtonLayout((fi.hs.android.article.databinding.ArticleBackButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(fi.hs.android.article.databinding.ArticleActivityContentBinding ContentParam, int fieldId) {
        // Only a change to the whole included binding (BR._all) sets bit 0x1. Narrower field ids
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarItemLayout(fi.hs.android.article.databinding.ArticleToolbarItemsBinding ToolbarItemLayoutParam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscribeButtonLayout(fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBinding SubscribeButtonLayoutParam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSoftPaywall(fi.hs.android.article.databinding.ArticleSoftPaywallBinding SoftPaywallParam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackButtonLayout(fi.hs.android.article.databinding.ArticleBackButtonBinding BackButtonLayoutParam, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the mask under the lock means a setter called during this pass
        // leaves a fresh bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.article.ArticleSoftPaywallHandler articleSoftPaywallHandlers = mArticleSoftPaywallHandlers;
        fi.hs.android.fronttopcenterwidget.FrontTopCenterWidgetData subscribeButtonData = mSubscribeButtonData;

        // Runs only after a full invalidation and requires slot 1 to be an AppBarLayout. With a
        // status bar height of 60, the app bar gets top margin 60. No wrapper margins are set,
        // because contentWrapper is null in this variant.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingUtilsKt.setLayoutMarginTop((AppBarLayout) this.appBarLayout, ScreenUtils.getStatusBarHeight(getRoot().getContext()));
        }
        // A null handler value is passed on to softPaywall as is.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.softPaywall.setHandlers(articleSoftPaywallHandlers);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.subscribeButtonLayout.setData(subscribeButtonData);
        }
        // Included bindings run after receiving the handlers and data, so those values take effect
        // in this same pass. Bits 0x1 to 0x10 select no branch and are only cleared.
        executeBindingsOn(content);
        executeBindingsOn(softPaywall);
        executeBindingsOn(backButtonLayout);
        executeBindingsOn(toolbarItemLayout);
        executeBindingsOn(subscribeButtonLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): toolbarItemLayout
        flag 2 (0x4L): subscribeButtonLayout
        flag 3 (0x8L): softPaywall
        flag 4 (0x10L): backButtonLayout
        flag 5 (0x20L): articleSoftPaywallHandlers
        flag 6 (0x40L): subscribeButtonData
        flag 7 (0x80L): null
    flag mapping end*/
}
