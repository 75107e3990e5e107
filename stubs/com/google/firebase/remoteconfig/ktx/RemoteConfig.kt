// Stand-in for the Firebase Remote Config KTX extensions (Firebase.remoteConfig and the
// remoteConfigSettings { } builder). Not the real SDK.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

// Like the real one, it needs FirebaseApp.initializeApp to have run.
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() {
        FirebaseApp.getInstance()
        return FirebaseRemoteConfig.instance
    }

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
