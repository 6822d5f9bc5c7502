/*
 * Entry screen. It stops on rooted devices. Otherwise it signs in anonymously when there is no
 * current user, or forwards to the legal or main screen based on a stored acceptance flag.
 */
package com.jalnelor.figtreeaccess

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.FirebaseException
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.jalnelor.figtreeaccess.Activities.LegalActivity
import com.google.firebase.auth.FirebaseAuth
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.alert

class SplashActivity : AppCompatActivity() {

    /**
     * A case-insensitive match on "accepted" opens MainActivity. Any other value opens
     * LegalActivity, including the "denied" default used when the key is missing. In both cases
     * finish() removes the splash from the back stack.
     */
    fun navigateToNext() {
        //Load and go directly to home activity if we have already accepted
        val sharedPreferences = getSharedPreferences("legal", Context.MODE_PRIVATE)
        val accepted = sharedPreferences.getString("legal_status", "denied")
        if (accepted!!.equals("accepted", true)) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, LegalActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle ?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)

        // On a rooted device only the alert appears; no sign-in or navigation happens.
        if (CommonUtils.isRooted(applicationContext)) {
            alert {
                message = "Hie. Thank you for taking time to use our app. \n\n We have detected that your phone is rooted and for your security, Figtree Access will not open on this device."
                title = "Can not open app"
                positiveButton("OK") { dialog -> dialog.dismiss() }
            }.show()
        } else {
            val preferences = getSharedPreferences("com.boxoftechnology.figtree.preferences", Context.MODE_PRIVATE)
            val firstTime = preferences.getString("is_first_time", null)

            //Sign in silently
            val auth = FirebaseAuth.getInstance()
            // Only a missing current user starts the setup chain; an existing session goes
            // straight to navigateToNext.
            if (auth.currentUser == null) {
                val statusReportLabel = findViewById<TextView>(R.id.status_report)
                statusReportLabel.text = "Setting up first time configurations. Please wait ..."
                // IntRef lets the chain of listeners share and increase one counter, starting at
                // 0.
                val progressRef = Ref.IntRef()
                progressRef.element = 0
                val signInTask = auth.signInAnonymously()
                // The completion listener also runs on failure but acts only on success. Failures
                // are reported by the failure listener below.
                signInTask.addOnCompleteListener(SignInCompleteListener(this, progressRef, statusReportLabel))
                signInTask.addOnFailureListener {
                    try {
                        // Rethrowing lets the catch clauses pick a message by exception type. Any
                        // type other than FirebaseException gets the network message.
                        throw (it)
                    } catch (e: FirebaseException) {
                        // A Firebase error shows its own message in a toast and also on the status
                        // label.
                        val toast = Toast.makeText(this, e.message.toString(), Toast.LENGTH_LONG)
                        toast.show()
                        toast.show()
                        statusReportLabel.text = e.message.toString()
                    } catch (e: Exception) {
                        // Any other exception type shows a fixed connectivity message on the label
                        // only.
                        statusReportLabel.text = "Please check your network connections. Make sure you are connected to the internet"
                    }
                }
            } else {
                navigateToNext()
            }
        }
    }
}
