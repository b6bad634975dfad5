/*
 * Concrete footer binding whose layout includes the teaser group divider layout as a nested
 * binding. Construction maps four slots: the root FrameLayout at 0, the wrapper LinearLayout at 1,
 * the divider binding at 2 and the button at 3. It then registers the divider as a contained
 * binding. Invalidation, pending checks and the lifecycle owner are all forwarded to the divider.
 * A full refresh sets the divider's negative and highlight flags to false, then runs the divider's
 * own bindings.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.news.BR;
import fi.hs.android.news.ListFooterDelegateData;

public class NewsListFooterBindingImpl extends NewsListFooterBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Registers the news_teaser_group_divider include inside the view at slot 1, with its binding
    // placed at slot 2. The size 4 matches the mapBindings call.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, 
            new String[] {"news_teaser_group_divider"},
            new int[] {2},
            new int[] {R.layout.news_teaser_group_divider});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.listButton, 3);
  }
  public final FrameLayout mboundView0;
  public final NewsTeaserGroupDividerBinding mboundView1;

  public NewsListFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public NewsListFooterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (SnapButton) bindings[3]
        );
    this.layoutWrapper.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (NewsTeaserGroupDividerBinding) bindings[2];
    // Registering ties the divider to this binding, so the divider's rebind requests are routed
    // through here.
    setContainedBinding(this.mboundView1);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit this class uses, and it triggers the constant writes to the divider.
        mDirtyFlags = 0x2L;
    }
    // Invalidates the divider too, so both are fully refreshed on the next pass.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A divider with pending work counts as pending here, because the divider's bindings run
    // inside this executeBindings.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BR.data == variableId) {
        setData((ListFooterDelegateData) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setData(ListFooterDelegateData Data) {
    // Only stores the value, with no dirty bit, notification or rebind, because no expression in
    // this layout reads data.
    this.mData = Data;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included binding observes the same lifecycle as this one.
    mboundView1.setLifecycleOwner(lifecycleOwner);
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
    // The constants are written only after a full invalidation, such as the one in the
    // constructor. Later passes skip them, since nothing else sets 0x2.
    if ((dirtyFlags & 0x2L) != 0) {
        this.mboundView1.setNegative(false);
        this.mboundView1.setHighlight(false);
    }
    // Runs the divider's bindings after its setters, so the false values take effect in the same
    // pass.
    executeBindingsOn(mboundView1);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
