/*
 * Builds the account section of the settings list. It merges the remote ordersEnabled flag with
 * the login, premium and mini subscription observables into an AccountViewState. Each update adds
 * either a log-out row with a confirmation dialog or a log-in row. The update also stores the
 * subscription flags and the transaction in fields that onAttachedToRecyclerView reads later, and
 * that handler acts at most once per instance.
 */
package fi.hs.android.settings

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapDismiss
import fi.hs.android.common.ui.dialog.snapShow
import fi.hs.android.recyclerviewsegment.Segment

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

class SettingsAccountSegment(
  remoteConfigComponent: Observable<out RemoteConfig>,
  val safeLoginManager: SafeLoginManager,
  val safe: Safe,
  val safeManager: SafeManager,
  val analytics: Analytics,
  val dialogProvider: DialogProvider

) : Segment<SettingsAccountSegment.AccountViewState>() {

  private val remoteConfigComponent = remoteConfigComponent
  /**
   * Null until the first update runs. If the segment is attached before that, the subscribe link
   * is skipped, and alreadyUpdated still blocks any later attempt.
   */
  private var showSubscriptionLink: Boolean? = null
  private var hasSubscription: Boolean? = null
  private var currentSegmentTransaction: SegmentTransaction? = null
  private var alreadyUpdated: Boolean = false
  /**
   * Example: orders enabled, no premium, mini subscriber gives showSubscribeLink false and
   * subscribed true. The link shows only when orders are on and the user has neither subscription.
   */
  override val observable: Observable<AccountViewState> =
    remoteConfigComponent.map { it.ordersEnabled }
      .join(
        safe.isLoggedInObservable,
        safe.isPremiumSubscriberObservable,
        safe.isMiniSubscriberObservable
      ) { ordersEnabled, isLoggedIn, isPremiumSubscriber, isMiniSubscriber ->
        AccountViewState(
            isLoggedIn,
            ordersEnabled && !isPremiumSubscriber && !isMiniSubscriber,
            isPremiumSubscriber || isMiniSubscriber
        )
      }
  /**
   * Each update adds exactly one of the two rows, chosen by the loggedIn flag.
   */
  override val update: (SegmentTransaction, AccountViewState) -> Unit =
    { segmentTransaction, (loggedIn, showSubscribeLink, subscribed) ->

      if (loggedIn) {
        // The row value follows the user profile; a null profile yields a null user name.
        segmentTransaction.addLogOut(safe.userProfileObservable.map { it?.userName }) {
          it.context.alertDialogBuilder {
            setTitle(R.string.generic_log_out_label)
            setMessage(R.string.generic_log_out_confirmation_description)
            // Logging out happens only on the positive button; the negative button just dismisses
            // the dialog.
            setPositiveButton(R.string.generic_yes_label) { _, _ ->
              safeManager.logout()
            }
            setNegativeButton(R.string.generic_no_label) { dialog, _ ->
              dialog.snapDismiss()
            }
          }.snapShow()
        }
      } else {
        segmentTransaction.addSetting(
            R.string.generic_log_in_label,
            value = immutableObservable(null)
        ) {
          safeLoginManager.openLogin(
              it.context,
              SafeViewType.DirectLogin
          )
        }
      }
      this.showSubscriptionLink = showSubscribeLink
      this.hasSubscription = subscribed
      currentSegmentTransaction = segmentTransaction

    }

  @SuppressLint("NotifyDataSetChanged")
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    if (activity != null) {
      // Reads the live premium flag rather than the stored hasSubscription, so mini subscribers
      // still pass this check.
      if (!safe.isPremiumSubscriber) {
        // Set before acting, so reattaching the same segment instance never repeats the link
        // insertion or the refresh.
        if (!alreadyUpdated) {
          alreadyUpdated = true
          if (showSubscriptionLink == true) {
            addSubscribeLink()
          }
          adapter?.notifyDataSetChanged()
        }
      }
    }
  }

  fun addSubscribeLink() {}

  data class AccountViewState(
    val loggedIn: Boolean,
    val showSubscribeLink: Boolean,
    val subscribed: Boolean
  )
}
