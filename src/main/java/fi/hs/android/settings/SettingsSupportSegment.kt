/*
 * Adds a support section to the settings list: a header, a customer-service link and, while the
 * user is logged in, a delete-account link. The segment's view state carries no data. Rows are
 * instead written through the transaction captured by update, so update must run before the
 * segment is attached. Until then, every add is skipped through the null-safe calls. Link URLs
 * come from the remote config's current value, passed through the cookie-consent helper.
 */
package fi.hs.android.settings

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.immutableObservable
import mu.KotlinLogging

class SettingsSupportSegment(
    private val remoteConfigComponent: Observable<out RemoteConfig>,
    private val userIsLoggedInObservable: Observable<Boolean>,
    private val urlUtils: UrlUtils,
) : Segment<SettingsSupportSegment.SupportViewState>() {

    /**
     * Set on the first attach that has an activity, so the header and links are added only once
     * across repeated attaches.
     */
    private var alreadyUpdated = false

    /**
     * The state is a fixed, empty instance and never changes, so it never drives the rows itself.
     */
    override val observable = immutableObservable(SupportViewState())

    class SupportViewState()

    private var currentSegmentTransaction: SegmentTransaction? = null

    /**
     * Keeps the transaction so that later adds and removals can reach this segment's rows from
     * outside update.
     */
    override val update: SegmentTransaction.(SupportViewState) -> Unit = {
        currentSegmentTransaction = this
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val activity = activity
        if (activity != null && !alreadyUpdated) {
            alreadyUpdated = true
            currentSegmentTransaction?.addHeader(R.string.settings_header_support)
            addSupportLinks(activity)
            adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addSupportLinks(activity: Activity) {
        currentSegmentTransaction?.addUrlLink(
            text = R.string.settings_customer_service_label,
            description = R.string.settings_customer_service_description
        ) {
            // The lambda reads remoteConfigComponent.value whenever addUrlLink invokes it, instead
            // of fixing one URL when the row is added.
            urlUtils.addCookieConsent(
                remoteConfigComponent.value.settingUrls.customService,
            )
        }
        // The subscription is closed when the activity is destroyed, which needs a LifecycleOwner;
        // for other activities the delete link is never added.
        if (activity is LifecycleOwner) {
            userIsLoggedInObservable
                .runAndOnChange { isUserLoggedIn ->
                    if (isUserLoggedIn) {
                        currentSegmentTransaction?.addUrlLink(
                            text = R.string.settings_delete_fenravo_account_label,
                        ) {
                            urlUtils.addCookieConsent(
                                remoteConfigComponent.value.settingUrls.deleteFenravoAccount
                            )
                        }
                        // The whole adapter is refreshed because the added row's position in the
                        // adapter is not computed here.
                        adapter?.notifyDataSetChanged()
                    } else if (!isUserLoggedIn) {
                        /*
                        * Since we don't have the offset of the delete-link from this segment, this is a
                        * dirty way to find it
                        */
                        val indexOfLink = indexOfDeleteLink
                        // Removal happens only for a positive index; -1 means no matching row was
                        // found.
                        if (indexOfLink > 0) currentSegmentTransaction?.let {
                            it.remove(indexOfLink)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                .closeOnDestroy(activity)
        }
    }

    /**
     * Scans the rows this segment added, starting at its topIndex in the adapter, for a LinkData
     * whose text is the delete-account label. Returns that row's position relative to topIndex;
     * for example, topIndex 5 with the link at adapter position 8 gives 3. Returns -1 when nothing
     * matches, topIndex or addedCount is 0, or the lookup throws.
     */
    val indexOfDeleteLink: Int
        get() {
            return try {
                val offset = currentSegmentTransaction?.topIndex ?: 0
                val indexCount = currentSegmentTransaction?.addedCount ?: 0
                if (offset > 0 && indexCount > 0) {
                    for (i in 0 until indexCount) {
                        if ((adapter?.dataAt(offset + i) as? LinkData)?.text?.get() == R.string.settings_delete_fenravo_account_label) {
                            return i
                        }
                    }
                }
                -1
            } catch (ex: Exception) {
                // Failures are only logged, and the -1 result makes the caller skip removal.
                logger.warn { "Could not get index of delete fenravo-account-field: ${ex.message}" }
                -1
            }
        }
}

private val logger = KotlinLogging.logger {}
