package com.zallavex.spns.client.android

/**
 * Interface to access the inbox list.
 */
interface SPNSInboxManager
