package fi.selbenix.common.appconfig

/**
 * Marks a configuration that the app config delivers to one of the SDK's services.
 */
interface SdkConfig
