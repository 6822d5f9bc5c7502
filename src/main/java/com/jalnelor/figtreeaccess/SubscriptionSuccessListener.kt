/*
 * Runs after the user node is written. It adds another 33 to the shared progress (66 after
 * sign-in) and updates the arc. It then reads the subscription node once and passes the result to
 * GuestSubscriptionHandler.
 */
package com.jalnelor.figtreeaccess

import app.lesson.GuestSubscriptionHandler
import com.github.lzyzsd.circleprogress.ArcProgress
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.FirebaseDatabase

class SubscriptionSuccessListener(@JvmField val deviceWriteListener: DeviceWriteListener) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        deviceWriteListener.signInListener.progressRef.element += 33
        val progress = deviceWriteListener.signInListener.activity.findViewById<ArcProgress>(R.id.setup_progress)
        progress.progress = deviceWriteListener.signInListener.progressRef.element

        // A single-value read calls back once and does not keep listening for changes.
        FirebaseDatabase.getInstance().reference.child("subscription")
            .addListenerForSingleValueEvent(GuestSubscriptionHandler(this))
    }
}
