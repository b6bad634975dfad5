package com.zallavex.spns.client.android

/**
 * Abstract implementation for listener which do not require result of the operation.
 */
abstract class SPNSTaskListener : SPNSListener<Any?>
{
    /**
     * The result is discarded; subclasses only implement the no-argument onSuccess.
     */
    override fun onSuccess(result: Any?)
    {
        onSuccess()
    }

    abstract fun onSuccess()
}
