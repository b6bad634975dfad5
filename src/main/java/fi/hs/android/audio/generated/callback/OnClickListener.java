package fi.hs.android.audio.generated.callback;

/**
 * Sends every click to one shared Listener along with mSourceId, so a single listener can tell
 * which view fired.
 */
public final class OnClickListener implements android.view.View.OnClickListener{


    public interface Listener {


        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }

    // callback source (information holder)
    public final Listener mListener;
    // source id
    public final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View arg0) {
        // when listener is invoked, it calls an internal method with this type
        // and the data it holds
        this.mListener._internalCallbackOnClick(this.mSourceId , arg0);
    }
}
