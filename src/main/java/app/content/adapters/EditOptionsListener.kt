/*
 * Shows a dialog of topic edit options when a view is clicked, and sends the chosen entry to a
 * screen for that topic. Each choice first reports the topic to the adapter's listener. It then
 * either starts an activity that carries the topic as the "topic" extra, or opens a PDF file
 * picker whose result goes back to the hosting activity. The topic is read from the reference only
 * when an entry is picked, so the value it holds at that moment is the one passed on.
 */
package app.content.adapters

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.dto.Topic

import com.androidbuffer.kotlinfilepicker.KotlinFilePicker
import com.jalnelor.figtreeaccess.Activities.AddVideoActivity
import com.jalnelor.figtreeaccess.AdminActivities.AdminAssessment
import com.jalnelor.figtreeaccess.R

import kotlin.jvm.internal.Ref

/**
 * The topic sits in a Ref.ObjectRef, and its element is read inside the dialog callback, so any
 * change made to it after this listener is built is still seen.
 */
class EditOptionsListener(val adapter: TopicAdapter, val topicRef: Ref.ObjectRef<Topic>) :
    View.OnClickListener
{
    override fun onClick(view: View?) {
        val dialog = AlertDialog.Builder(adapter.requireContext())
        dialog.setTitle("Choose Edit Options")
        dialog.setItems(
            R.array.topic_edit_options,
            DialogInterface.OnClickListener { _, which ->
                adapter.listener.onTopicSelected(topicRef.element)
                // Positions follow the entries of R.array.topic_edit_options
                when(which) {
                    // Opens the video screen for this topic.
                    0 -> {
                        val intent = Intent(adapter.requireContext(), AddVideoActivity::class.java)
                        intent.putExtra("topic", topicRef.element)
                        adapter.requireContext().startActivity(intent)
                    }
                    1 -> {
                        // The cast needs the context to be an Activity, because
                        // startActivityForResult is called on it; any other context throws
                        // ClassCastException.
                        val activity = adapter.requireContext() as Activity
                        val pdfPicker = Intent(
                            activity,
                            KotlinFilePicker::class.java
                        )
                        with(pdfPicker)
                        {
                            putExtra("extraFileSelection", "File")
                            putExtra("extraMultipleEnabled", false)
                            putExtra("extraMultipleEnabled", false)
                            // Limits the picker to PDF files.
                            putExtra("extraFileMimeType", "application/pdf")
                            // The result is delivered to the activity under request code 567
                            activity.startActivityForResult(
                                pdfPicker,
                                567
                            )
                        }
                    }
                    // Same picker setup as option 1, and only the request code differs, so the two
                    // PDF results can be told apart by code.
                    2 -> {
                        val activity = adapter.requireContext() as Activity
                        val pdfPicker = Intent(
                            activity,
                            KotlinFilePicker::class.java
                        )
                        with(pdfPicker)
                        {
                            putExtra("extraFileSelection", "File")
                            putExtra("extraMultipleEnabled", false)
                            putExtra("extraMultipleEnabled", false)
                            putExtra("extraFileMimeType", "application/pdf")
                            // The result is delivered to the activity under request code 568
                            activity.startActivityForResult(
                                pdfPicker,
                                568
                            )
                        }
                    }
                    // Opens the assessment screen for this topic, in the same way as option 0.
                    3 -> {
                        val intent = Intent(adapter.requireContext(), AdminAssessment::class.java)
                        intent.putExtra("topic", topicRef.element)
                        adapter.requireContext().startActivity(intent)
                    }
                }
            }
        )
        // show() only displays the dialog; the item callback runs later, when the user taps an
        // entry.
        dialog.show()
    }
}
