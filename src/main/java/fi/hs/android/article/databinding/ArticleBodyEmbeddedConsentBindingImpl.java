/*
 * Binds the embedded-consent layout, a button, an image and two text views under a root
 * LinearLayout, and routes the button's clicks to a replaceable click listener. The constructor
 * captures the views and then calls invalidateAll, which sets flag 0x2 for the first pass.
 * executeBindings attaches the single fixed callback to the button only when that flag is set.
 * setClickListener just stores the listener and raises flag 0x1, since the callback reads
 * mClickListener on every click.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;
import fi.hs.android.article.generated.callback.OnClickListener;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public class ArticleBodyEmbeddedConsentBindingImpl extends ArticleBodyEmbeddedConsentBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array: image to 2, title to 3 and text to 4. Slot 0
     * is the root and slot 1 is the button, which is not in this map.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.embeddedConsentImage, 2);
        sViewsWithIds.put(R.id.embeddedConsentTitle, 3);
        sViewsWithIds.put(R.id.embeddedConsentText, 4);
    }
    // views
    public final LinearLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback2;

    public ArticleBodyEmbeddedConsentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ArticleBodyEmbeddedConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SnapButton) bindings[1]
            , (ImageView) bindings[2]
            , (ExtendedAppearanceTextView) bindings[4]
            , (ExtendedAppearanceTextView) bindings[3]
            );
        this.embeddedConsentButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // invalidateAll runs last so the first pass sees every field already set, including
        // mCallback2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones start value with only the initial-pass
                // bit. Bit 0x1 (clickListener) drives nothing in executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only clickListener is accepted and any other id returns false. A value that is not a
        // View.OnClickListener fails the cast with ClassCastException.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // The bit is raised under the same lock that executeBindings uses to copy and clear
            // the flags, so a set that races a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so the callback is attached. A
        // later setClickListener leaves 0x1, and 0x1 & 0x2 is 0, so the button is untouched
        // because the callback already reads the newest listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.embeddedConsentButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // clickListener
        View.OnClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        // When no listener is set, clicks are dropped. sourceId is never checked because only one
        // callback, with id 1, is registered.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.onClick(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
