/*
 * Binds the variant of the soft paywall layout that also has a gradient view and a buttons
 * container to an ArticleSoftPaywallHandler. Clicks on the left button, right button and close
 * button reach onClickLogin, onClickOrder and onClickCancel. setHandlers records the handler and a
 * dirty bit, and the later executeBindings pass fills three cached listeners with that handler and
 * attaches them. Both sides touch the shared dirty-flag word only under the object's lock.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.article.ArticleSoftPaywallHandler;
import fi.hs.android.article.BR;

public class ArticleSoftPaywallBindingSw600dpImpl extends ArticleSoftPaywallBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Three views are found by resource id rather than by binding tag: the gradient in slot 4,
        // the text container in slot 5 and the buttons container in slot 6.
        sViewsWithIds.put(R.id.gradient, 4);
        sViewsWithIds.put(R.id.titleAndDescriptionContainer, 5);
        sViewsWithIds.put(R.id.buttons, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    public fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl mHandlersOnClickLoginAndroidViewViewOnClickListener;
    /**
     * These cached listeners, one per button, are created lazily the first time a non-null handler
     * is bound. After that, every pass reuses them and only replaces the handler they forward to.
     */
    public fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl1 mHandlersOnClickOrderAndroidViewViewOnClickListener;
    public fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl2 mHandlersOnClickCancelAndroidViewViewOnClickListener;

    public ArticleSoftPaywallBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root, the three tagged views and the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ArticleSoftPaywallBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other variant, every base-class view slot is filled here, including the
        // buttons container and the gradient.
        super(bindingComponent, root, 0
            , (com.fenravo.snap.button.SnapButton) bindings[1]
            , (com.fenravo.snap.button.SnapButton) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Only the tagged views get their tags cleared. The views found by id are left as they
        // are.
        this.buttonLeft.setTag(null);
        this.buttonRight.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the full-refresh bit here guarantees one binding pass even if setHandlers is
        // never called. In that case the pass leaves all three buttons with null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than OR-ing. That is harmless because bits 0x1 and 0x2 are
                // handled the same way under the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a pass is still owed, including the all-ones value the field
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true only when the id is BR.handlers. The value must then be an
        // ArticleSoftPaywallHandler or null, or the cast throws.
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((ArticleSoftPaywallHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable ArticleSoftPaywallHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Bit 0x1 marks a handler change. The rebind is only scheduled here, so the listeners
            // change on the next binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered with this binding, so this always reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags atomically ensures that a setHandlers call during the pass
        // leaves its bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler is read once, so all three listeners in one pass share the same instance.
        ArticleSoftPaywallHandler Handlers = mHandlers;
        fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl handlersOnClickLoginAndroidViewViewOnClickListener = null;
        fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl1 handlersOnClickOrderAndroidViewViewOnClickListener = null;
        fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl2 handlersOnClickCancelAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null handler skips listener setup, and the null locals are then attached,
                // which clears the buttons' listeners.
                if (Handlers != null) {
                    // read Handlers::onClickLogin
                    {
                        fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl tmpHandlersOnClickLoginAndroidViewViewOnClickListener = mHandlersOnClickLoginAndroidViewViewOnClickListener;
                        if (mHandlersOnClickLoginAndroidViewViewOnClickListener == null) {
                            tmpHandlersOnClickLoginAndroidViewViewOnClickListener = new fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl();
                            mHandlersOnClickLoginAndroidViewViewOnClickListener = tmpHandlersOnClickLoginAndroidViewViewOnClickListener;
                        }
                        // Because the handler is non-null here, setValue returns the cached
                        // listener rather than null.
                        handlersOnClickLoginAndroidViewViewOnClickListener = tmpHandlersOnClickLoginAndroidViewViewOnClickListener.setValue(Handlers);
                    }
                    // read Handlers::onClickOrder and Handlers::onClickCancel
                    {
                        fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl1 tmpHandlersOnClickOrderAndroidViewViewOnClickListener = mHandlersOnClickOrderAndroidViewViewOnClickListener;
                        if (mHandlersOnClickOrderAndroidViewViewOnClickListener == null) {
                            tmpHandlersOnClickOrderAndroidViewViewOnClickListener = new fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl1();
                            mHandlersOnClickOrderAndroidViewViewOnClickListener = tmpHandlersOnClickOrderAndroidViewViewOnClickListener;
                        }
                        handlersOnClickOrderAndroidViewViewOnClickListener = tmpHandlersOnClickOrderAndroidViewViewOnClickListener.setValue(Handlers);
                        fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl2 tmpHandlersOnClickCancelAndroidViewViewOnClickListener = mHandlersOnClickCancelAndroidViewViewOnClickListener;
                        if (mHandlersOnClickCancelAndroidViewViewOnClickListener == null) {
                            tmpHandlersOnClickCancelAndroidViewViewOnClickListener = new fi.hs.android.article.databinding.ArticleSoftPaywallBindingSw600dpImpl.OnClickListenerImpl2();
                            mHandlersOnClickCancelAndroidViewViewOnClickListener = tmpHandlersOnClickCancelAndroidViewViewOnClickListener;
                        }
                        handlersOnClickCancelAndroidViewViewOnClickListener = tmpHandlersOnClickCancelAndroidViewViewOnClickListener.setValue(Handlers);
                    }
                }
        }
        // Example: flags 0x2 from the constructor and a handler h already set give 0x2 & 0x3 =
        // 0x2, so all three listeners are bound to h.
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonLeft.setOnClickListener(handlersOnClickLoginAndroidViewViewOnClickListener);
            this.buttonRight.setOnClickListener(handlersOnClickOrderAndroidViewViewOnClickListener);
            this.closeButton.setOnClickListener(handlersOnClickCancelAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public ArticleSoftPaywallHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            // The click, with its view, goes to the stored handler.
            value.onClickLogin(arg0); 
        }

        public OnClickListenerImpl setValue(ArticleSoftPaywallHandler value) {
            this.value = value;
            // Null in, null out, so executeBindings never attaches a listener that has no handler
            // to call.
            return value == null ? null : this;
        }
    }
    /**
     * Follows the login listener's pattern, calling onClickOrder.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public ArticleSoftPaywallHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickOrder(arg0); 
        }

        public OnClickListenerImpl1 setValue(ArticleSoftPaywallHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Follows the same pattern, calling onClickCancel for the close button.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public ArticleSoftPaywallHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickCancel(arg0); 
        }

        public OnClickListenerImpl2 setValue(ArticleSoftPaywallHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
