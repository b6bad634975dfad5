package fi.hs.android.fronttopcenterwidget

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import com.fenravo.android.extensions.activity
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.inapppurchase.ui.InAppPurchaseUtils
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive

/**
 * What the centre of the top bar shows: a text, the subscribe button or one of the three logos.
 * Each flag is true exactly while the observed type is its own, so one thing shows at a time.
 */
class FrontTopCenterWidgetData(
    val showText: ObservableBoolean,
    val showSubscribeButton: ObservableBoolean,
    val showHsNytLogo: ObservableBoolean,
    val showHsPremiumLogo: ObservableBoolean,
    val showHsVisioLogo: ObservableBoolean,
    val text: ObservableField<String?>,
    val clickListener: View.OnClickListener?,
) {

    enum class Type {
        TEXT,
        SUBSCRIBE_BUTTON,
        HS_NYT_LOGO,
        HS_PREMIUM_LOGO,
        HS_VISIO_LOGO,
    }

    companion object {

        /**
         * The subscribe button starts the in-app purchase; [onSubscribeClick] runs first. The
         * component provider is taken for the callers' shape; the purchase flow does not need it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun create(
            componentProvider: ComponentProvider,
            analytics: Analytics,
            remoteConfigComponent: Observable<out RemoteConfig>,
            dialogProvider: DialogProvider,
            safeLoginManager: SafeLoginManager,
            typeObservable: Observable<out Type>,
            textObservable: Observable<out String?>,
            onSubscribeClick: (() -> Unit)? = null,
        ) = FrontTopCenterWidgetData(
            showText = typeObservable.primitiveFor(Type.TEXT),
            showSubscribeButton = typeObservable.primitiveFor(Type.SUBSCRIBE_BUTTON),
            showHsNytLogo = typeObservable.primitiveFor(Type.HS_NYT_LOGO),
            showHsPremiumLogo = typeObservable.primitiveFor(Type.HS_PREMIUM_LOGO),
            showHsVisioLogo = typeObservable.primitiveFor(Type.HS_VISIO_LOGO),
            text = textObservable.map { it }.observableField(),
            clickListener = View.OnClickListener { view ->
                onSubscribeClick?.invoke()
                analytics.sendEvent("subscribe_button", "click")
                // The purchase flow needs a FragmentActivity; from any other context nothing
                // starts.
                (view.activity as? FragmentActivity)?.let { activity ->
                    InAppPurchaseUtils.startInAppPurchaseProcess(
                        activity,
                        null,
                        dialogProvider,
                        safeLoginManager,
                        remoteConfigComponent.value.externalTransactionTokenEnabled
                    )
                }
            },
        )

        /**
         * The subscribe button is offered while ordering is enabled and the user is not a premium
         * subscriber.
         */
        fun shouldBeShown(remoteConfigComponent: Observable<out RemoteConfig>, safe: Safe): Observable<Boolean> =
            remoteConfigComponent.map { it.ordersEnabled }
                .join(safe.isPremiumSubscriberObservable) { ordersEnabled, isPremiumSubscriber ->
                    ordersEnabled && !isPremiumSubscriber
                }
    }
}

/**
 * Yields a binding-friendly flag that is true exactly while the observed type equals the given
 * one.
 */
fun Observable<out FrontTopCenterWidgetData.Type>.primitiveFor(type: FrontTopCenterWidgetData.Type): ObservableBoolean =
    map { it == type }.primitive()
