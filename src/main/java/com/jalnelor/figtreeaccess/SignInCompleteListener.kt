/*
 * Handles a completed anonymous sign-in. On success it moves the shared progress forward, writes
 * this device's id into the devices list, and gives the per-user map to DeviceWriteListener for
 * the next step.
 */
package com.jalnelor.figtreeaccess

import android.provider.Settings
import android.widget.TextView
import com.github.lzyzsd.circleprogress.ArcProgress
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlin.jvm.internal.Ref

class SignInCompleteListener(@JvmField val activity: SplashActivity, @JvmField val progressRef: Ref.IntRef, val statusReport: TextView) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            //Add the device id to the guest account
            progressRef.element += 33
            var progress = activity.findViewById<ArcProgress>(R.id.setup_progress)
            progress.progress = progressRef.element

            val auth = FirebaseAuth.getInstance()
            val user = auth.currentUser
            val database = FirebaseDatabase.getInstance()
            val userRef = database.reference.child("users/${user?.uid}")
            val deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)
            // The cast throws if no user is signed in, so the map always carries a real uid.
            val uid = user?.uid as String
            val deviceMap = hashMapOf<String, Any>()
            deviceMap.put("figtreeUserId", uid)
            deviceMap.put("token", "0")
            deviceMap.put("device", deviceId)

            // push() creates a unique key, and a child named by the current time in milliseconds
            // under it holds the device id.
            val deviceWriteTask = FirebaseDatabase.getInstance().getReference().child("devices").push().child(System.currentTimeMillis().toString()).setValue(deviceId)

            deviceWriteTask.addOnCompleteListener (DeviceWriteListener(this, userRef, deviceMap, user))
        }
    }
}
