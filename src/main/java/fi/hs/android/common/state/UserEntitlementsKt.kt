/*
 * Turns an analytics user info parameter into its enum ordinal as a decimal string.
 */
@file:JvmName("UserEntitlementsKt")

package fi.hs.android.common.state

import fi.fenravo.kit.sanomakit_analytics_base.events.UserInfoParameter

fun UserInfoParameter.toNumberString(): String =
    ordinal.toString()
