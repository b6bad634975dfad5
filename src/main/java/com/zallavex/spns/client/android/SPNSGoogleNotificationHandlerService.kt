package com.zallavex.spns.client.android

/**
 * The messaging service declared in the manifest; all handling is inherited from the parent
 * service.
 */
class SPNSGoogleNotificationHandlerService : SPNSGoogleNotificationProcessingService()
