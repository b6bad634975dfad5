/*
 * Pairs an ad layout view with a no-argument onAttach callback.
 */
package fi.hs.android.common.api.providers

import android.view.View

data class AppNexusAd(val layout: View, val onAttach: () -> Unit)
