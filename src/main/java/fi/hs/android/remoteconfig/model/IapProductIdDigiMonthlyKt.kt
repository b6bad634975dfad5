/*
 * Reads the string stored under IAP_PRODUCT_ID_DIGI_MONTHLY and wraps it in
 * IapProductIdDigiMonthly.
 */
@file:JvmName("IapProductIdDigiMonthlyKt")

package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

fun Parser.iapDigiMonthly(): RemoteConfig.IapProductIdDigiMonthly =
    IapProductIdDigiMonthly(
        value = parseString(Key.IAP_PRODUCT_ID_DIGI_MONTHLY)
    )
