package com.zallavex.spns.client.android

/**
 * Interface used to provide callbacks to asynchronous method calls.
 *
 * @param <ResultType> Type of the result object that is received on success.
 */
interface SPNSListener<ResultType> {
	/**
	 * Called by the SPNS Client library when the requested asynchronous method has completed successfully.
	 *
	 * @param result Result object that is returned by the requested asynchronous method call.
	 */
	fun onSuccess(result: ResultType)

	/**
	 * Called by the SPNS Client library when the requested asynchronous method has failed.
	 *
	 * @param cause Throwable object that describes the cause of failure.
	 */
	fun onFailure(cause: Throwable)
}
