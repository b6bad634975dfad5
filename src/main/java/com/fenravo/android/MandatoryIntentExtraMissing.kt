/*
 * Thrown when a required Intent extra is absent; the message names its key.
 */
package com.fenravo.android

class MandatoryIntentExtraMissing(name: String) :
    IllegalStateException("Mandatory Intent extra <$name> has not been set")
