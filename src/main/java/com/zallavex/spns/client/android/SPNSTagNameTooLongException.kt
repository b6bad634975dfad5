package com.zallavex.spns.client.android

import java.util.Locale

/**
 * Exception for tag names that exceed the SPNS tag name length limit.
 */
class SPNSTagNameTooLongException(tag: String, val tagNameLengthLimit: Int) : SPNSRegistrationDataException(java.lang.String.format(Locale.ROOT, "Tag name too long: \"%s\" shouldn't exceed %d characters", tag, tagNameLengthLimit)) {

}
