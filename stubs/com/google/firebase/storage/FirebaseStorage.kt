// Stand-in for Firebase Storage: the app only injects it, so it is a plain object with no
// operations. Not the real SDK.
package com.google.firebase.storage

/**
 * Offers no operations, unlike the real SDK.
 */
class FirebaseStorage private constructor() {

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
