package fi.hs.android.common

import android.content.Context

/**
 * Any configuration where the phone bool resource is false counts as a tablet.
 */
val Context.deviceType
    get() =
        if (resources.getBoolean(R.bool.phone)) DeviceType.PHONE
        else DeviceType.TABLET

enum class DeviceType {
    PHONE,
    TABLET
}

/**
 * The value for this device type: [phone] on phones, [tablet] on tablets.
 */
fun <T> DeviceType.let(phone: () -> T, tablet: () -> T): T = when (this) {
    DeviceType.PHONE -> phone()
    DeviceType.TABLET -> tablet()
}
