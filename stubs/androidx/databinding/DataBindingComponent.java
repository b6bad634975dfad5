// Stand-in for androidx.databinding.DataBindingComponent, the interface the databinding compiler
// generates per app. Its getters (the app's binding-adapter holders) join with the parts that hold
// those types.
package androidx.databinding;

/** Holder of the non-static binding adapters that the generated bindings call. */
public interface DataBindingComponent {

    /** The tag picture loader of com.fenravo.snap.checkedimageview; a component without one gives null. */
    default com.fenravo.snap.checkedimageview.TagPictureLoader getTagPictureLoader() {
        return null;
    }
    /**
     * The picture loading adapters of the issue covers (fi.hs.android.issues). A component that
     * holds none (one that binds no pictures) says so when a binding asks for it.
     */
    default fi.hs.android.common.databinding.PictureLoader getPictureLoader() {
        throw new IllegalStateException(getClass().getName() + " holds no PictureLoader");
    }
}
