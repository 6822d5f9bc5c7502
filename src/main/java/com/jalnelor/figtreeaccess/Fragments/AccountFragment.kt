/*
 * Shows the signed-in account's status as one step of a stepper and offers anonymous users a way
 * to register. onCreateView keeps the context and subscribes to the activity-scoped connectivity
 * LiveData, which updates isOnline. Each onResume logs a screen view, re-reads the Firebase user
 * and rewrites the view. Anonymous users get guest text, a shaking button and a click handler that
 * opens LoginActivity when online or shows a toast when offline. Registered users see their name
 * and the button is hidden. onCreateView must run before onResume, because the click handler uses
 * mContext.
 */
package com.jalnelor.figtreeaccess.Fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.jalnelor.figtreeaccess.Activities.LoginActivity
import app.viewmodel.InternetStatusModel
import com.jalnelor.figtreeaccess.R
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.ktx.Firebase

class AccountFragment : Fragment(), Step {
    /**
     * Request code attached to the LoginActivity launch so that its result can be told apart from
     * others.
     */
    private var loginRequestCode = 7542
    /**
     * Read when the fragment is constructed and again on each resume, so a sign-in made later is seen by this
     * instance.
     */
    private var firebaseUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    /**
     * Written only by the connectivity observer, so a click that comes before the first emission
     * is treated as offline.
     */
    private var isOnline = false
    /**
     * Captured once at construction; onResume refreshes firebaseUser but does not reassign this.
     */
    private var anonId: String? = firebaseUser?.uid
    /**
     * activityViewModels gives the host activity's instance, so the connection status is shared
     * with that activity's other fragments.
     */
    val statusModel: InternetStatusModel by activityViewModels()
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString("param1")
            val param2 = it.getString("param2")
        }
    }

    override fun onError(error: VerificationError) {
    }

    /**
     * Returning null lets the stepper move past this step with no checks.
     */
    override fun verifyStep(): VerificationError? {
        return null
    }

    override fun onSelected() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept for the offline toast built later inside the click handler.
        mContext = context as Context
        val view =  inflater.inflate(R.layout.fragment_account, container, false)
        val button: MaterialButton = view.findViewById(R.id.create_account_button)
        // Bound to the view lifecycle, so updates stop after onDestroyView.
        statusModel.connectionStatus.observe(this.viewLifecycleOwner, Observer {
            isOnline = it;
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val firebaseAnalytics =  Firebase.analytics
        val bundle = Bundle()

        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Account Fragment")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        firebaseUser = FirebaseAuth.getInstance().currentUser
        // With no user signed in, the view keeps its layout defaults.
        firebaseUser?.let {
            if (it.isAnonymous){
                requireView().findViewById<TextView>(R.id.account_name).text = "Guest"
                requireView().findViewById<TextView>(R.id.account_status_message).text = "Register for a Figtree Academy account so that we can process your subscription after payment. Click on the button below."

                // Three repeats of a 3000 ms shake draw attention to the register button.
                YoYo.with(Techniques.Shake)
                    .duration(3000)
                    .repeat(3)
                    .playOn(requireView().findViewById<MaterialButton>(R.id.create_account_button))

                // A new listener replaces the previous one on every resume.
                requireView().findViewById<MaterialButton>(R.id.create_account_button).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // isOnline is read at click time, so the latest observed status decides.
                        if (isOnline){
                            val intent = Intent(context, LoginActivity::class.java)
                            intent.putExtra("anonId", anonId)
                            startActivityForResult(intent, loginRequestCode)
                        }
                        else {
                            var toast = Toast.makeText(mContext,  "You are currently offline. Please connect to the internet before proceeding.", Toast.LENGTH_LONG)
                            toast.show();
                            toast.show();

                        }

                    }

                })
            }
            else {
                // A null displayName leaves the name field empty.
                requireView().findViewById<TextView>(R.id.account_name).text = firebaseUser?.displayName

                requireView().findViewById<TextView>(R.id.account_status_message).text = "Your account is registered. Now wait for your account to be activated."
                requireView().findViewById<MaterialButton>(R.id.create_account_button).visibility = View.GONE
            }
        }
    }

    companion object {

    }
}
