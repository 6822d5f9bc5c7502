/*
 * Shows the message of a failed user node write on the splash status label, reached through the
 * listener chain.
 */
package com.jalnelor.figtreeaccess

import com.google.android.gms.tasks.OnFailureListener

class StatusErrorListener(val deviceWriteListener: DeviceWriteListener) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        deviceWriteListener.signInListener.statusReport.text = exception.message.toString()
    }
}
