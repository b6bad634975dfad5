/*
 * Empty abstract base that dialog configurations passed to DialogProvider extend.
 */
package fi.hs.android.common.api.providers

abstract class DialogConfiguration
