// Stand-in for the Facebook SDK's callback manager (see com/facebook/FacebookCallback.kt). No login
// screen runs here, so no activity result is ever one of its own.
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class CallbackManagerImpl : CallbackManager {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    enum class RequestCodeOffset(private val offset: Int) {
        Login(0);

        fun toRequestCode(): Int = REQUEST_CODE_BASE + offset
    }

    private companion object {
        const val REQUEST_CODE_BASE = 0xface
    }
}
