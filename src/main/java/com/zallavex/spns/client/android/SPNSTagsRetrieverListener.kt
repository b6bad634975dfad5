package com.zallavex.spns.client.android

/**
 * Listener to receive result of SPNS tag retriever.
 */
interface SPNSTagsRetrieverListener : SPNSListener<Set<String>> {
}
