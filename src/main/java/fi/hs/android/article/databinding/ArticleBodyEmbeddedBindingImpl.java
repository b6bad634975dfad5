/*
 * Concrete embedded binding that combines two child bindings from included layouts with a
 * FrameLayout found by id. Invalidation, pending-binding checks and lifecycle owner updates are
 * all forwarded to both children, and executeBindings runs each child's pending bindings after
 * clearing its own flags. The children are handled as local fields 0 (error) and 1 (consent),
 * whose change reports set dirty bits 0x1 and 0x2.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;

public class ArticleBodyEmbeddedBindingImpl extends ArticleBodyEmbeddedBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 the root, 1 and 2 the included layouts, 3 the FrameLayout; setIncludes
        // ties the two layout names and resource ids to slots 1 and 2 under root index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"article_body_embedded_consent", "article_body_embedded_error"},
            new int[] {1, 2},
            new int[] {R.layout.article_body_embedded_consent,
                R.layout.article_body_embedded_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bodyFrameLayout, 3);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ArticleBodyEmbeddedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ArticleBodyEmbeddedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the included child bindings.
        super(bindingComponent, root, 2
            , (ArticleBodyEmbeddedConsentBinding) bindings[1]
            , (ArticleBodyEmbeddedErrorBinding) bindings[2]
            , (FrameLayout) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of each child, so a rebind requested by a child runs as
        // part of this one.
        setContainedBinding(this.bodyEmbeddedConsent);
        setContainedBinding(this.bodyEmbeddedError);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so a full refresh also covers the views owned by the
        // included layouts.
        bodyEmbeddedConsent.invalidateAll();
        bodyEmbeddedError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, even when this binding's own flags
        // are 0.
        if (bodyEmbeddedConsent.hasPendingBindings()) {
            return true;
        }
        if (bodyEmbeddedError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner keeps the children's lifecycle-aware observation tied to this
        // binding's owner.
        bodyEmbeddedConsent.setLifecycleOwner(lifecycleOwner);
        bodyEmbeddedError.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Dispatch by local field index: 0 is the error binding and 1 the consent binding; any
            // other index returns false.
            case 0 :
                return onChangeBodyEmbeddedError((ArticleBodyEmbeddedErrorBinding) object, fieldId);
            case 1 :
                return onChangeBodyEmbeddedConsent((ArticleBodyEmbeddedConsentBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBodyEmbeddedError(ArticleBodyEmbeddedErrorBinding BodyEmbeddedError, int fieldId) {
        switch (fieldId) {
            // Any property change (BR._all) sets bit 0x1 and returns true, which asks the base
            // class for a rebind; other ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeBodyEmbeddedConsent(ArticleBodyEmbeddedConsentBinding BodyEmbeddedConsent, int fieldId) {
        switch (fieldId) {
            // Same handling as for the error binding, but with bit 0x2.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared first; executeBindingsOn then runs each child's pending bindings,
        // consent before error.
        executeBindingsOn(bodyEmbeddedConsent);
        executeBindingsOn(bodyEmbeddedError);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bodyEmbeddedError
        flag 1 (0x2L): bodyEmbeddedConsent
        flag 2 (0x4L): null
    flag mapping end*/
}
