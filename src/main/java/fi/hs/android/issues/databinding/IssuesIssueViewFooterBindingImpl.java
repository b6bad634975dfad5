package fi.hs.android.issues.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.api.issue.IssueLayoutData;
import fi.hs.android.issues.BR;

/**
 * Sets the title (at most titleLines lines), the date and the action label (load, cancel or read)
 * that follows the data's statusStringId.
 */
public class IssuesIssueViewFooterBindingImpl extends IssuesIssueViewFooterBinding {

    @NonNull
    public final View mboundView0;

    @NonNull
    public final TextView mboundView3;

    public IssuesIssueViewFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    public IssuesIssueViewFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.dateView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((IssueLayoutData) variable);
        } else if (BR.titleLines == variableId) {
            setTitleLines((Integer) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.date == variableId) {
            setDate((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setData(@Nullable IssueLayoutData Data) {
        this.mData = Data;
        markDirty(0x2L, BR.data);
    }

    @Override
    public void setTitleLines(@Nullable Integer TitleLines) {
        this.mTitleLines = TitleLines;
        markDirty(0x4L, BR.titleLines);
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        markDirty(0x8L, BR.title);
    }

    @Override
    public void setDate(@Nullable String Date) {
        this.mDate = Date;
        markDirty(0x10L, BR.date);
    }

    private void markDirty(long flag, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x23L) != 0) {
            ObservableField<Integer> dataStatusStringId = mData != null ? mData.getStatusStringId() : null;
            updateRegistration(0, dataStatusStringId);
            Integer label = dataStatusStringId != null ? dataStatusStringId.get() : null;
            TextViewBindingAdapter.setText(this.mboundView3,
                    label != null ? getRoot().getContext().getString(label) : null);
        }
        if ((dirtyFlags & 0x24L) != 0 && mTitleLines != null) {
            this.titleView.setMaxLines(mTitleLines);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, mTitle);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.dateView, mDate);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.statusStringId
        flag 1 (0x2L): data
        flag 2 (0x4L): titleLines
        flag 3 (0x8L): title
        flag 4 (0x10L): date
        flag 5 (0x20L): null
    flag mapping end*/
}
