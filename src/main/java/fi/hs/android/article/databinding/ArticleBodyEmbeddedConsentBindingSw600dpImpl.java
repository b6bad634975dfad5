/*
 * Binds a consent layout with the same shape as ArticleBodyEmbeddedConsentBindingImpl: the button
 * in slot 1, and the image, title and text in slots 2 to 4 under a root LinearLayout. mCallback1
 * forwards button clicks to whatever listener is stored when the click happens. Setting a listener
 * raises only bit 0x1 and causes no view change. The first pass, marked by bit 0x2, is the one
 * pass that wires the callback to the button.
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

public class ArticleBodyEmbeddedConsentBindingSw600dpImpl extends ArticleBodyEmbeddedConsentBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2, 3 and 4 are located by id. Slot 0 (root) and slot 1 (button) are filled without
     * this map.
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
    public final View.OnClickListener mCallback1;

    public ArticleBodyEmbeddedConsentBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots hold the root, the button and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ArticleBodyEmbeddedConsentBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        mCallback1 = new OnClickListener(this, 1);
        // Called after mCallback1 exists, because the pass it schedules hands that callback to the
        // button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The start value of all ones is overwritten with just 0x2, the bit
                // executeBindings checks.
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
        // Returns false for any id but clickListener, so callers can tell when this layout has no
        // such variable.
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
            // Callers may set the listener before or after the first pass: the callback
            // dereferences mClickListener only at click time.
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
            // The flags are copied and zeroed in one locked step, so hasPendingBindings turns
            // false and a concurrent setter marks a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After setClickListener alone, the flags are 0x1 and 0x1 & 0x2 is 0, so nothing is
        // re-attached. The initial 0x2 is what wires the button.
        if ((dirtyFlags & 0x2L) != 0) {
            this.embeddedConsentButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // clickListener
        View.OnClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        // A null listener makes the click a no-op instead of throwing.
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
