/*
 * Signs a user in by phone through FirebaseUI and records the account in the Firebase Realtime
 * Database. onCreate needs an "anonId" extra and launches the sign-in screen. After a successful
 * sign-in, onActivityResult reads the users/<uid> node once: for an existing user it pushes a new
 * entry under accounts that maps anonId to the device's ANDROID_ID, and for a new user it writes
 * the full record. Either way the caller receives the "subscribed" tag, and the activity finishes;
 * a failed or cancelled sign-in shows a toast and finishes with no result set.
 */
package com.jalnelor.figtreeaccess.Activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalnelor.figtreeaccess.R
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class LoginActivity: AppCompatActivity() {

    private var currentUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    /**
     * 7542 is used both as the request code for the sign-in screen and as the result code returned
     * to the caller.
     */
    private var signInRequestCode = 7542
   /**
    * Filled from the "anonId" extra in onCreate, which throws if the extra is absent.
    */
   private var anonId: String? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == signInRequestCode) {
            // The parsed response is discarded; only resultCode decides which branch runs.
            IdpResponse.fromResultIntent(data)

            if (resultCode == Activity.RESULT_OK) {
                // The account the sign-in screen has just signed in (the field above still holds the one before it).
                val currentUser = FirebaseAuth.getInstance().currentUser
                //Get a firebase database reference
                val figtreeDatabase = FirebaseDatabase.getInstance().reference.child("users/"+currentUser?.uid)
                // original pairs the anonymous id with this device's ANDROID_ID. It becomes the
                // "original" field of a new record and the value of each pushed accounts entry.
                val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                val original = hashMapOf<String, String?>(anonId!! to androidId)
                // The cast of phoneNumber to String throws if the user or the number is null. The
                // token is stored as the string "0".
                val userMap = hashMapOf<String, Any?>(
                        "figtreeUserId" to currentUser?.uid.toString(),
                        "phone" to (currentUser?.phoneNumber as String),
                        "anon" to anonId!!,
                        "token" to "0",
                        "original" to original
                )
                // Taken off at its first call, so the writes below do not call it again on a later
                // change under this user node.
                figtreeDatabase.addValueEventListener(object: ValueEventListener {
                    override fun onCancelled(error: DatabaseError) {

                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        figtreeDatabase.removeEventListener(this)
                        val tag = "subscribed"
                        val returnIntent = Intent()

                        returnIntent.putExtra("subscription_tag", tag)
                        // The caller gets signInRequestCode as the result code, not RESULT_OK, along
                        // with the tag "subscribed".
                        setResult(signInRequestCode, returnIntent)
                        // A returning user gets one more accounts child with a generated key on
                        // every sign-in. The activity finishes without waiting for that write.
                        if(dataSnapshot.exists()) {
                            figtreeDatabase.child("accounts").push().setValue(original).addOnSuccessListener {
                                Toast.makeText(this@LoginActivity, "Welcome back!", Toast.LENGTH_SHORT).apply { show() }.show()
                            }
                            finish()
                        }
                        else {
                            // setValue replaces the whole node. finish is called only from the
                            // success listener, so the activity stays open until the write is
                            // confirmed.
                            figtreeDatabase.setValue(userMap).addOnSuccessListener {
                                Toast.makeText(this@LoginActivity, "Account creation successful. You can continue with your download.", Toast.LENGTH_LONG).apply { show() }.show()
                                finish()
                            }
                        }
                    }

                })

            } else {
                // No setResult is called on this path, so the caller receives
                // Activity.RESULT_CANCELED.
                Toast.makeText(this, "Registration process did not complete. Please try again.", Toast.LENGTH_LONG).apply { show() }.show()
                // Sign in failed
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The !! makes a missing extra fail here, at creation, instead of later in
        // onActivityResult.
        anonId = intent.getStringExtra("anonId")!!

        // Choose authentication providers
        val providers = listOf(
            AuthUI.IdpConfig.PhoneBuilder().build())

        // Phone is the only provider. The logo, theme and legal links are set on the builder
        // before build is called.
        val signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
        signInIntent.setLogo(R.mipmap.ic_launcher)
        signInIntent.setTheme(R.style.LoginTheme)
        signInIntent.setAvailableProviders(providers)
        signInIntent.setTosAndPrivacyPolicyUrls("https://legal.example/termsandconditions.html", "https://legal.example/privacypolicy.html")
        // The outcome comes back through onActivityResult under signInRequestCode.
        startActivityForResult(signInIntent.build(), signInRequestCode)
    }

}
