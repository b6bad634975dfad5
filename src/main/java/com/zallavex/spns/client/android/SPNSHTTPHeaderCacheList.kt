package com.zallavex.spns.client.android

import androidx.annotation.Keep

/**
 * List of [SPNSHTTPHeaderCache] entries.
 *
 * @constructor Creates a new instance of SPNSHTTPHeaderCacheList.
 *
 */
@Keep
class SPNSHTTPHeaderCacheList : ArrayList<SPNSHTTPHeaderCache>() {

    /**
     * A fixed serialVersionUID keeps previously serialized lists readable after compatible
     * changes.
     */
    companion object {

        /**
         * Unique identifier for this serializable object.
         */
        private const val serialVersionUID = -5251845405705240967L
    }
}
