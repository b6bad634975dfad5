/*
 * Holds the sender id, secret and debug switch read from a properties file in the app's assets.
 * fromProperties opens and loads the file, and createConfigurationFromProperties maps the keys and
 * rejects a configuration that has no secret.
 */
package com.zallavex.spns.client.android

import android.content.Context
import java.io.Serializable
import java.util.Properties

data class SPNSConfiguration(
    var fcmSender: String? = null,
    var spnsSecret: String? = null,
    var isDebug: Boolean = false
) : Serializable{

    companion object {
        /**
         * A fixed version id keeps the serialized form stable across builds.
         */
        private const val serialVersionUID = -5521236030365168785L

        @Synchronized
        @Throws(SPNSConfigurationException::class)
        fun fromProperties(context: Context, propertyFileName: String): SPNSConfiguration = try {
            context.assets.open(propertyFileName).use { inputStream ->
                val spnsProperties = Properties()
                spnsProperties.load(inputStream)

                createConfigurationFromProperties(spnsProperties)
            }
        } catch (e: Exception) {
            throw SPNSConfigurationException(
                String.format("The configuration file %s is missing or invalid", propertyFileName),
                e
            )
        }

        @Throws(SPNSConfigurationException::class)
        fun createConfigurationFromProperties(spnsProperties: Properties): SPNSConfiguration {
            val configuration = SPNSConfiguration()
            configuration.fcmSender = spnsProperties.getProperty("fcmSender", null)
            if (configuration.fcmSender == null) {
                // The older "gcmSender" key is read only when "fcmSender" is absent.
                configuration.fcmSender = spnsProperties.getProperty("gcmSender", null)
            }
            configuration.spnsSecret = spnsProperties.getProperty("spnsSecret", null)
            // parseBoolean gives false for a missing key or any text other than "true", ignoring
            // case.
            configuration.isDebug = java.lang.Boolean.parseBoolean(spnsProperties.getProperty("debug"))

            val spnsSecret = configuration.spnsSecret

            // A null secret gives null here and an empty one gives true; both throw, so only a
            // non-empty secret returns the configuration.
            return if (spnsSecret?.isEmpty() != false) {
                throw SPNSConfigurationException("Property file does not contain the SPNS Secret!")
            } else configuration
        }
    }
}
