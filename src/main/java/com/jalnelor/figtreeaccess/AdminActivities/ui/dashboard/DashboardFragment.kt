/*
 * Shows the admin dashboard: it inflates the layout, puts a NotificationFragment into a child
 * container, and wires a button that opens a dialog for writing a notification. When submit is
 * tapped, the title and message must both be non-empty. Their trimmed text and the device time are
 * then written under a new push key in the "notifications" node. A progress bar shows while the
 * write runs, and toasts report the result. Each dialog keeps its state in its own views, and the
 * fragment holds no fields between clicks.
 */
package com.jalnelor.figtreeaccess.AdminActivities.ui.dashboard

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.dashboard.model.DashboardViewModel
import app.download.NotificationFragment
import app.lesson.ViewIds
import com.jalnelor.figtreeaccess.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.FirebaseDatabase

class DashboardFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // A new instance with its two string arguments is built on every call. It is used only
        // when the check below finds the container empty.
        val fragment: Fragment = NotificationFragment()
        val data = Bundle()
        data.putString("param1", "Not")
        data.putString("param2", "Frag")
        fragment.arguments = data
        // A child of this fragment, so each new view gets it back; it is added only the first time.
        if (childFragmentManager.findFragmentById(R.id.nest_fragment_container) == null) {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            // A fragment that has not been added has a null tag, so this one is added without a
            // tag and is found later by its container id.
            transaction.add(R.id.nest_fragment_container, fragment, fragment.tag)
            transaction.commit()
        }
        // Adding a new notification
        root.findViewById<FloatingActionButton>(ViewIds.add_notification)
            .setOnClickListener { _ ->
                val builder = AlertDialog.Builder(requireContext(), R.style.AppTheme_NoActionBar)
                val dialogView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.notification_dialog, null)
                val progressBar = dialogView.findViewById<ProgressBar>(R.id.notification_progress)
                val title = dialogView.findViewById<TextView>(R.id.notification_title_input)
                val message = dialogView.findViewById<TextView>(R.id.notification_message_input)
                val submit = dialogView.findViewById<TextView>(R.id.submit_notification_button)
                builder.setCancelable(true)
                // The check uses the untrimmed text. A field of only spaces passes and is stored
                // as an empty string after trim.
                submit.setOnClickListener { button: View ->
                    if (title.text.toString().isNotEmpty() && message.text.toString()
                            .isNotEmpty()
                    ) {
                        // Show progress bar
                        progressBar.visibility = View.VISIBLE
                        // Create a bundle of data to send to firebase
                        val notification: HashMap<String, Any?> = hashMapOf()
                        notification["message"] = message.text.toString().trim()
                        notification["title"] = title.text.toString().trim()
                        // Milliseconds since the epoch from the device clock, not server time.
                        notification["timestamp"] = System.currentTimeMillis()
                        // Create an open ref
                        val database = FirebaseDatabase.getInstance()
                        // push() makes a new key on the client that sorts by creation time, so
                        // every submit adds a node and none overwrites another.
                        val reference = database.reference.child("notifications").push()
                        // Set a value in the database
                        reference.setValue(notification)
                            .addOnSuccessListener {
                                // The write can finish after the fragment has detached, when
                                // context is null. In that case the toast is skipped, but the
                                // progress bar is still hidden.
                                context?.let { ctx ->
                                    Toast.makeText(
                                        ctx,
                                        "Notification served",
                                        Toast.LENGTH_SHORT
                                    )
                                        .apply { show() }
                                        .show()
                                }
                                // Hide the progress bar here
                                progressBar.visibility = View.GONE
                            }
                            .addOnFailureListener {
                                // Shows the database error text. The submit button was already
                                // hidden, so this dialog cannot resend.
                                context?.let { ctx ->
                                    Toast.makeText(
                                        ctx,
                                        it.message.toString(),
                                        Toast.LENGTH_SHORT
                                    )
                                        .apply { show() }
                                        .show()
                                }
                            }
                        // This runs as soon as the write starts, before its result arrives, so one
                        // dialog sends at most one valid notification.
                        button.visibility = View.GONE
                    } else {
                        context?.let { ctx ->
                            Toast.makeText(
                                ctx,
                                "Make sure no fields are left blank",
                                Toast.LENGTH_SHORT
                            )
                                .apply { show() }
                                .show()
                        }

                        // Here you hide the progress bar
                        progressBar.visibility = View.GONE
                        // Submit stays shown here, so the fields can be filled in and sent from the
                        // same dialog.
                        button.visibility = View.VISIBLE
                    }
                }
                // The dialog has no builder buttons, and submitting does not dismiss it. It closes
                // only by cancelling, which setCancelable(true) above allows.
                builder
                    .setView(dialogView)
                    .create()
                    .show()
            }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
