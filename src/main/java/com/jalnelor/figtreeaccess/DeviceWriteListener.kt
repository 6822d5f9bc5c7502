/*
 * Runs after the device id write completes. On success it stores the device map at the user's node
 * and sends the outcome to SubscriptionSuccessListener or StatusErrorListener.
 */
package com.jalnelor.figtreeaccess

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference

class DeviceWriteListener(
    @JvmField val signInListener: SignInCompleteListener,
    val userRef: DatabaseReference,
    val deviceMap: HashMap<String, Any>,
    @JvmField val user: FirebaseUser?) : OnCompleteListener<Void> {

    /**
     * If the device write fails, the chain stops here and the status label is not updated.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            userRef.setValue(deviceMap)
                .addOnSuccessListener(SubscriptionSuccessListener(this))
                .addOnFailureListener(StatusErrorListener(this))
        }
    }
}
