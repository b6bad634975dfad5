// Stand-in for androidx.databinding.ObservableField (databinding-runtime), which no registry serves.
package androidx.databinding;

/** A value that tells its callbacks when a different one is set. */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue && (value == null || !value.equals(mValue))) {
            mValue = value;
            notifyChange();
        }
    }
}
