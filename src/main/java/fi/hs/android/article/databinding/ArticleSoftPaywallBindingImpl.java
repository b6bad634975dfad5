/*
 * Binds the soft paywall layout to an ArticleSoftPaywallHandler, so clicks on the left button go
 * to onClickLogin, the right button to onClickOrder and the close button to onClickCancel.
 * setHandlers stores the handler, sets a dirty bit and asks for a rebind. executeBindings later
 * reads the handler once, loads it into three reusable listener objects and attaches them to the
 * buttons. The dirty-flag word is shared between the setter and the binding pass, and both read
 * and write it only under the object's lock.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.article.ArticleSoftPaywallHandler;
import fi.hs.android.article.BR;

public class ArticleSoftPaywallBindingImpl extends ArticleSoftPaywallBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title and description container is found by resource id. It goes into slot 4 of
        // the five-slot bindings array, after the root at 0 and the three views located by binding
        // tag at 1 to 3.
        sViewsWithIds.put(R.id.titleAndDescriptionContainer, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    public fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl mHandlersOnClickLoginAndroidViewViewOnClickListener;
    /**
     * The three listener fields are created on the first pass that has a non-null handler and are
     * reused after that, so a rebind only changes the handler they forward to.
     */
    public fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl1 mHandlersOnClickOrderAndroidViewViewOnClickListener;
    public fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl2 mHandlersOnClickCancelAndroidViewViewOnClickListener;

    /**
     * Collects the layout's views into a five-slot array and passes it to the array constructor.
     */
    public ArticleSoftPaywallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ArticleSoftPaywallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no views for the third and sixth base-class slots, so those fields get
        // null here.
        super(bindingComponent, root, 0
            , (com.fenravo.snap.button.SnapButton) bindings[1]
            , (com.fenravo.snap.button.SnapButton) bindings[2]
            , null
            , (android.widget.ImageButton) bindings[3]
            , null
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clearing the tags removes the markers used to find these views, so the tags are free for
        // other code.
        this.buttonLeft.setTag(null);
        this.buttonRight.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit set, so the first pass attaches the listeners, or sets
        // them to null, even if no handler is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything. Assigning it drops a pending 0x1, which does
                // no harm because executeBindings tests both bits with the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.handlers. A value of another type under that id fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((ArticleSoftPaywallHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 records a handler change. requestRebind schedules executeBindings rather than
     * running it here.
     */
    @Override
    public void setHandlers(@Nullable ArticleSoftPaywallHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets new bits and starts another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArticleSoftPaywallHandler Handlers = mHandlers;
        fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl handlersOnClickLoginAndroidViewViewOnClickListener = null;
        fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl1 handlersOnClickOrderAndroidViewViewOnClickListener = null;
        fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl2 handlersOnClickCancelAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler the three locals stay null, so the buttons below get null
                // listeners.
                if (Handlers != null) {
                    // read Handlers::onClickLogin
                    {
                        fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl tmpHandlersOnClickLoginAndroidViewViewOnClickListener = mHandlersOnClickLoginAndroidViewViewOnClickListener;
                        if (mHandlersOnClickLoginAndroidViewViewOnClickListener == null) {
                            tmpHandlersOnClickLoginAndroidViewViewOnClickListener = new fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl();
                            mHandlersOnClickLoginAndroidViewViewOnClickListener = tmpHandlersOnClickLoginAndroidViewViewOnClickListener;
                        }
                        // Inside this branch the handler is non-null, so setValue returns the
                        // listener itself.
                        handlersOnClickLoginAndroidViewViewOnClickListener = tmpHandlersOnClickLoginAndroidViewViewOnClickListener.setValue(Handlers);
                    }
                    // read Handlers::onClickOrder and Handlers::onClickCancel
                    {
                        fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl1 tmpHandlersOnClickOrderAndroidViewViewOnClickListener = mHandlersOnClickOrderAndroidViewViewOnClickListener;
                        if (mHandlersOnClickOrderAndroidViewViewOnClickListener == null) {
                            tmpHandlersOnClickOrderAndroidViewViewOnClickListener = new fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl1();
                            mHandlersOnClickOrderAndroidViewViewOnClickListener = tmpHandlersOnClickOrderAndroidViewViewOnClickListener;
                        }
                        handlersOnClickOrderAndroidViewViewOnClickListener = tmpHandlersOnClickOrderAndroidViewViewOnClickListener.setValue(Handlers);
                        fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl2 tmpHandlersOnClickCancelAndroidViewViewOnClickListener = mHandlersOnClickCancelAndroidViewViewOnClickListener;
                        if (mHandlersOnClickCancelAndroidViewViewOnClickListener == null) {
                            tmpHandlersOnClickCancelAndroidViewViewOnClickListener = new fi.hs.android.article.databinding.ArticleSoftPaywallBindingImpl.OnClickListenerImpl2();
                            mHandlersOnClickCancelAndroidViewViewOnClickListener = tmpHandlersOnClickCancelAndroidViewViewOnClickListener;
                        }
                        handlersOnClickCancelAndroidViewViewOnClickListener = tmpHandlersOnClickCancelAndroidViewViewOnClickListener.setValue(Handlers);
                    }
                }
        }
        // Example: after setHandlers(h) the flags are 0x1, and 0x1 & 0x3 is non-zero, so all three
        // buttons get listeners bound to h. With flags 0 the pass changes nothing.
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
            // Passes the clicked view straight to the handler.
            value.onClickLogin(arg0); 
        }

        public OnClickListenerImpl setValue(ArticleSoftPaywallHandler value) {
            this.value = value;
            // Returning null for a null handler means executeBindings never attaches a listener
            // whose click would dereference null.
            return value == null ? null : this;
        }
    }
    /**
     * Uses the same pattern as the login listener and forwards to onClickOrder.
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
     * Uses the same pattern again and forwards close-button clicks to onClickCancel.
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
