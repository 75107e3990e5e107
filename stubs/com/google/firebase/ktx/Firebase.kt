// Stand-in for the Firebase KTX entry point: the receiver of the ktx extension properties
// (Firebase.remoteConfig, Firebase.dynamicLinks). Not the real SDK.
package com.google.firebase.ktx

object Firebase
