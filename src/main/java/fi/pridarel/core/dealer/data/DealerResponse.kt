/*
 * Declares an empty sealed base class, so subclasses cannot be added outside this module.
 */
package fi.pridarel.core.dealer.data

sealed class DealerResponse
