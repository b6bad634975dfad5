// Stand-in for androidx.databinding.ObservableInt (databinding-runtime), which no registry serves.
package androidx.databinding;

/** An int that tells its callbacks when it changes. */
public class ObservableInt extends BaseObservable {

    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
