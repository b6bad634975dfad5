package fi.hs.android.common.api.providers

/**
 * Hands out ad providers, creating a new provider once the current one has been
 * handed out [maxPendingLoadsPerProvider] times since the last load.
 */
class AdProviderWrapper(
    private val maxPendingLoadsPerProvider: Int,
    private val providerCreator: () -> AdProvider
) {
    private var counter = 0
    private var adProviders: List<AdProvider> = listOf()

    fun load() {
        adProviders.forEach {
            it.load()
        }
        // Resetting after a load makes handing out restart at the first provider; existing
        // providers are reused, not recreated.
        counter = 0
    }

    fun destroy() {
        adProviders.forEach {
            it.destroy()
        }
    }

    fun resume() {
        adProviders.forEach {
            it.resume()
        }
    }

    fun pause() {
        adProviders.forEach {
            it.pause()
        }
    }

    fun getProvider(): AdProvider {
        // maxPendingLoadsPerProvider must be above zero or this divides by zero. With 3, calls 0-2
        // get index 0 and call 3 gets index 1.
        val providerIndex = counter / maxPendingLoadsPerProvider
        // counter rises by one per call, so the index passes the list end by at most one and a
        // single append is enough.
        if (providerIndex >= adProviders.size) {
            adProviders += providerCreator()
        }
        counter++
        return adProviders[providerIndex]
    }
}
