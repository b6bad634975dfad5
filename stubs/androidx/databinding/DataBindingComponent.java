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
    /** The picture loader of the issue covers (fi.hs.android.issues); a component without one gives null. */
    default fi.hs.android.common.databinding.PictureLoader getPictureLoader() {
        return null;
    }
    /** The click and embed adapters of the news feed's teasers (fi.hs.android.news); a component without them gives null. */
    default fi.hs.android.news.NewsBindingUtils getNewsBindingUtils() {
        return null;
    }
}
