// Stand-in for the Kotlin extensions of Firebase Remote Config (firebase-config-ktx, not served):
// `remoteConfig[key]` reads one value with its source.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)
