package fi.selbenix.common

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where downloaded content is stored.
 */
enum class StorageOption {
    INTERNAL,
    EXTERNAL;

    companion object {
        /**
         * The app's files folder on removable storage, or null when no such storage is mounted.
         */
        @JvmStatic
        fun sdCardFilesDir(context: Context): File? =
            context.getExternalFilesDirs(null).drop(1).firstOrNull {
                it != null && Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
            }
    }
}
