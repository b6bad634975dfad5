/*
 * Concrete binding for dialogs_default that tracks changes in a bit mask and copies them into the
 * views in one pass. Each setter stores its value, sets its flag bit under the object lock and
 * requests a rebind. executeBindings later takes and clears the mask, then updates only the views
 * whose inputs changed. Header and description texts are functions of a Context, evaluated against
 * the root view's context each time data is rebound, and the close icon receives the dismiss
 * listener.
 */
package fi.hs.android.dialogs.databinding;

import fi.hs.android.dialogs.R;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.api.providers.NativeDialogConfiguration;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.dialogs.BR;

import kotlin.jvm.functions.Function1;

public class DialogsDefaultBindingImpl extends DialogsDefaultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id and placed at fixed slots 4 to 7 of
        // the bindings array; slots 0 to 3 hold the views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.buttons, 5);
        sViewsWithIds.put(R.id.topShadow, 6);
        sViewsWithIds.put(R.id.bottomShadow, 7);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public DialogsDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root frame, close icon, title, text and the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogsDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[1]
            , (ScrollView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[6]
            );
        // Clears the binding tags that were used to locate these views during mapping.
        this.closeIcon.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root so the runtime can return it for that view later.
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 matches both masks tested in executeBindings (0x5 and 0x6), so both the
                // listener and the texts are refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.dismissListener == variableId) {
            setDismissListener((View.OnClickListener) variable);
        }
        else if (BR.data == variableId) {
            setData((NativeDialogConfiguration) variable);
        }
        else {
            // An unknown id returns false, which tells the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDismissListener(@Nullable View.OnClickListener DismissListener) {
        this.mDismissListener = DismissListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dismissListener);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable NativeDialogConfiguration Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (zero local fields were passed to the superclass), so
        // field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a setter that runs during this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        View.OnClickListener dismissListener = mDismissListener;
        NativeDialogConfiguration data = mData;
        String dataHeaderTextInvoke = null;
        String dataDescriptionTextInvoke = null;
        Function1<Context, String> dataHeaderText = null;
        Function1<Context, String> dataDescriptionText = null;

        // Example: after only setData the mask is 0x2, so 0x2 & 0x6 is nonzero and the texts are
        // recomputed, while 0x2 & 0x5 is zero and the close icon listener is left alone. With null
        // data both strings stay null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                dataDescriptionText = data.getDescriptionText();
                dataHeaderText = data.getHeaderText();
            }
            if (dataDescriptionText != null) {
                dataDescriptionTextInvoke = dataDescriptionText.invoke(getRoot().getContext());
            }
            if (dataHeaderText != null) {
                dataHeaderTextInvoke = dataHeaderText.invoke(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.closeIcon.setOnClickListener(dismissListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtilsKt.textOrGone(this.text, dataDescriptionTextInvoke);
            TextViewBindingAdapter.setText(this.title, dataHeaderTextInvoke);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x4 before any
     * binding pass.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dismissListener
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
