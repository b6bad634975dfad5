/*
 * Fragment base that routes view-bound subscriptions into an RxLifecyclable and disposes them when
 * the view is destroyed; pause is forwarded as well.
 */
package fi.pridarel.core.base.rx2

import android.view.View

import androidx.fragment.app.Fragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

open class RxFragment : Fragment() {

    private val rxLifecyclable = RxLifecyclable()

    override fun onPause() {
        rxLifecyclable.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        rxLifecyclable.onDestroyView()
        super.onDestroyView()
    }

    fun <T : Disposable> unsubscribeOnDestroyView(subscription: T): T =
            rxLifecyclable.unsubscribeOnDestroyView(subscription)

    /**
     * Switches to the main thread before touching the view, and registers the subscription for
     * disposal so it stops updating once the view is destroyed.
     */
    fun subscribeToggleVisibility(observable: Observable<Boolean>, view: View) {
        unsubscribeOnDestroyView(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { visible -> view.setVisibility(if (visible) View.VISIBLE else View.GONE) })
    }
}
