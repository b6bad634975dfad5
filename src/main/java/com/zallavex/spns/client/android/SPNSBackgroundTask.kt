package com.zallavex.spns.client.android

import android.content.Context
import java.util.concurrent.Callable

/**
 * A unit of SDK work that runs on the [SPNSExecutor] thread.
 */
abstract class SPNSBackgroundTask<ResultType>(
    val context: Context,
    open val preferences: SPNSGlobalPreferences
) : Callable<ResultType> {

    /**
     * Name used in log messages.
     */
    abstract val name: String

    @Throws(SPNSException::class)
    abstract override fun call(): ResultType?
}
