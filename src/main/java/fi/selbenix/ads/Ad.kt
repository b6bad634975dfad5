package fi.selbenix.ads

/**
 * One loaded ad that the ad manager hands out for showing. Ads are a plain stand-in here: the
 * ad manager loads none, so no Ad is ever made.
 */
class Ad internal constructor(val identifier: String)
