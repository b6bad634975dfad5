/*
 * Pairs an observable boolean with an ObservableBoolean for data binding, built from either a
 * fixed value or an existing observable.
 */
package fi.hs.android.recyclerviewsegment

import androidx.databinding.ObservableBoolean
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.android.primitive

/**
 * Convenience interface to support data-binding a boolean to a visibility element.
 */
interface Visibility {
    /**
     * Both factories derive this from visibilityObservable through primitive(), so layouts bind to
     * the same source.
     */
    val visibilityField: ObservableBoolean
    val visibilityObservable: Observable<Boolean>

    companion object {
        fun create(isVisible: Boolean): Visibility =
                object : Visibility {
                    // The fixed flag is wrapped as an immutable observable so that both factories
                    // produce the same shape.
                    override val visibilityObservable: Observable<Boolean> = isVisible.immutableObservable()

                    override val visibilityField =
                            visibilityObservable.primitive()
                }

        fun create(isVisibleObservable: Observable<Boolean>): Visibility =
                object : Visibility {
                    override val visibilityObservable: Observable<Boolean> = isVisibleObservable

                    override val visibilityField =
                            visibilityObservable.primitive()
                }
    }
}
