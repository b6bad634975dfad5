package com.zallavex.spns.client.android

import android.content.Context
import java.io.IOException
import java.lang.reflect.Modifier
import java.util.Date

/**
 * SPNS inbox preferences.
 */
class SPNSInboxPreferences private constructor(context: Context) : SPNSGlobalPreferences(context) {

	val lastInboxUpdateTime: Date?
		get() = getDate("lastInboxUpdateTime", null)

	var inboxItems: List<SPNSInboxItem>
		get() {
			// A missing key yields the empty default list, and a stored value that is not a List
			// also yields an empty list.
			val inboxItems = getSerializable("inboxItems", ArrayList<SPNSInboxItem>())
			return if (inboxItems is List<*>) {
				inboxItems as List<SPNSInboxItem>
			} else ArrayList()
		}
		set(value) {
			try {
				// The items are copied into an ArrayList because it is Serializable, which an
				// arbitrary List implementation need not be.
				val inboxItems = ArrayList(value)
				putSerializable("inboxItems", inboxItems)
				apply()
			} catch (exception: IOException) {
				// Stored items stay unchanged when the new ones cannot be serialized.
			}
		}

	// Getter which calculates the difference from the saved time stamp and current time in milliseconds.
	val lastInboxUpdateAge: Long?
		get() {
			val lastInboxUpdateTime = lastInboxUpdateTime ?: return null
			// For example, a stored time of 10:00:00.000 and a current time of 10:05:00.000 give
			// 300000. The result is negative if the device clock is set earlier than the stored
			// time.
			return Date().time - lastInboxUpdateTime.time
		}

	val inboxManagerListener: SPNSInboxManagerListener?
		/**
		 * This method validates the inbox manager listener and makes new instance from it if it passes validation.
		 * Class of listener must be:
		 * 1. Found
		 * 2. Its nullary constructor must be accessible.
		 * 3. Must have implemented the SPNSInboxManagerListener.
		 * 4. Must not be abstract.
		 *
		 * @return SPNSInboxManagerListener object or null.
		 */
		get() {
			val className = getString("inboxManagerListener", null)
			// An absent or empty class name means no listener is configured.
			if (className == null || className.isEmpty()) {
				return null
			}
			try {
				val foundClass = Class.forName(className)
				val classToLoad = validateInboxManagerListener(foundClass)
				// The class is instantiated through its nullary constructor, so a class without
				// one ends in InstantiationException.
				val inboxManagerListener = classToLoad?.newInstance()
				if (inboxManagerListener != null) {
					return inboxManagerListener
				}
				if (SPNSLog.LOG_ENABLED) {
					String.format("Inbox manager listener class is invalid: %s", className)
				}
				return null
			} catch (e: ClassNotFoundException) {
				if (SPNSLog.LOG_ENABLED) {
					String.format("Inbox manager listener class not found: %s", className)
				}
				return null
			} catch (e: IllegalAccessException) {
				if (SPNSLog.LOG_ENABLED) {
					String.format("Inbox manager listener class or its nullary constructor is not accessible.: %s", className)
				}
				return null
			} catch (e: InstantiationException) {
				if (SPNSLog.LOG_ENABLED) {
					String.format("Failed to instantiate inbox manager listener class: %s", className)
				}
				return null
			}

		}

	/**
	 * Method to validate the class which must implement SPNSInboxManagerListener and must not be abstract.
	 *
	 * @param classToTest to be validated.
	 * @return given class as an implementation of SPNSInboxManagerListener or null.
	 */
	fun validateInboxManagerListener(classToTest: Class<*>): Class<out SPNSInboxManagerListener>? {
		// Interfaces carry the abstract modifier, so they are rejected here as well.
		return if (SPNSInboxManagerListener::class.java.isAssignableFrom(classToTest) && !Modifier.isAbstract(classToTest.modifiers)) classToTest as Class<out SPNSInboxManagerListener> else null
	}

	fun setLastInboxUpdateTime() {
		// This timestamp is what lastInboxUpdateAge measures from.
		putCurrentDate("lastInboxUpdateTime")
		apply()
	}

	companion object {
		@JvmField
		var sInstance: SPNSInboxPreferences? = null

		/**
		 * Get instance of this class.
		 */
		@Synchronized
		fun getInstance(context: Context): SPNSInboxPreferences {
			// The context passed on the first call builds the only instance, and contexts passed
			// later are ignored.
			if (sInstance == null) {
				synchronized(this) {
					if (sInstance == null) {
						sInstance = SPNSInboxPreferences(context)
					}
				}
			}

			return sInstance!!
		}
	}
}
