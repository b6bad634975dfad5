package fi.hs.android.issues.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.issues.BR;
import fi.hs.android.issues.PaperData;
import fi.hs.android.issues.R;

/**
 * Sets the paper title, shows the "show all" link only when the lane offers it, and hands its
 * click to PaperData.showAllClick. The lane's adapter is set by PaperLaneDelegate.
 */
public class PapersLaneLayoutBindingImpl extends PapersLaneLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public PapersLaneLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public PapersLaneLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        this.showAll.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
            setData((PaperData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable PaperData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaperData data = mData;
        String dataPaperTitle = null;
        View.OnClickListener dataShowAllClick = null;
        boolean dataShowShowAll = false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataPaperTitle = data.getPaperTitle();
                dataShowAllClick = data.getShowAllClick();
                dataShowShowAll = data.getShowShowAll() && data.getCollection() != null;
            }
            TextViewBindingAdapter.setText(this.title, dataPaperTitle);
            this.showAll.setOnClickListener(dataShowAllClick);
            this.showAll.setVisibility(dataShowShowAll ? View.VISIBLE : View.GONE);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
