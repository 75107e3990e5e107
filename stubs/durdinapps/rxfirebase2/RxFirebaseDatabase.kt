// Stand-in for RxFirebase2's RxFirebaseDatabase: wraps one addListenerForSingleValueEvent call of
// the Realtime Database stand-in in an RxJava 2 Maybe. Not the real library.
package durdinapps.rxfirebase2

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import io.reactivex.Maybe

/**
 * Emits every snapshot through onSuccess, even one for a missing node, whereas RxFirebase2
 * completes empty when the snapshot doesn't exist.
 */
object RxFirebaseDatabase {

    // The read happens on subscription; the snapshot goes to onSuccess, a failed read to onError.
    @JvmStatic
    fun observeSingleValueEvent(reference: DatabaseReference): Maybe<DataSnapshot> = Maybe.create { emitter ->
        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                emitter.onSuccess(snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                emitter.onError(error.toException())
            }
        })
    }
}
