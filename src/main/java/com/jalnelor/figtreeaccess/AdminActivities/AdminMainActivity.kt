/*
 * Hosts the admin screens behind a bottom navigation bar, sends a user who is not signed in to an
 * email sign-in flow, and uploads a picked PDF for the currently selected topic. A fragment
 * reports the topic through onTopicSelected, and that has to happen before a file-picker result
 * arrives, because mTopic is lateinit. onActivityResult asks the user to confirm the first picked
 * document. PdfUploadListener then uploads it to Firebase Storage, and UploadProgressListener
 * updates a notification as it goes. When the download-URL task succeeds, saveDocUrl writes the
 * reference under the topic's notesUrl or exerciseUrl key and marks the notification finished.
 */
package com.jalnelor.figtreeaccess.AdminActivities

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.download.NotificationFragment
import app.dto.Topic
import lib.filepicker.model.PdfDoc
import com.jalnelor.figtreeaccess.AdminActivities.ui.content.ContentFragment
import com.jalnelor.figtreeaccess.AdminActivities.ui.exam.PastPaperSubjectAdminFragment
import com.jalnelor.figtreeaccess.R
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.File
import java.util.Arrays
import java.util.Random
import kotlin.jvm.internal.Ref

class AdminMainActivity : AppCompatActivity(), ContentFragment.OnEditTopicListener,
    NotificationFragment.OnFragmentInteractionListener,
    PastPaperSubjectAdminFragment.SubjectLoadCallback {

    /**
     * Set only by onTopicSelected. The upload click and saveDocUrl both read it, so reaching them
     * before a topic is chosen throws UninitializedPropertyAccessException.
     */
    lateinit var mTopic: Topic

    override fun onActionSelected(position: Int) {

    }

    override fun onTopicSelected(topic: Topic) {
        mTopic = topic
    }

    /**
     * Any non-OK result shows the failure toast and returns, including the sign-in result sent
     * with code 943. Only 567, 568 and 600 open the confirmation dialog. For 600 the file is
     * uploaded, but nothing is written to the database, because PdfUploadListener saves only for
     * 567 and 568.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            Toast.makeText(this, "Operation unsuccessful", Toast.LENGTH_SHORT).apply { show() }.show()
            return
        }
        // picked files; 567 uploads notes, 568 uploads exercises
        if (568 == requestCode
            || 567 == requestCode
            || 600 == requestCode
        ) {
            data?.let {
                // Only the first picked document is named here and uploaded later. A null or empty
                // list throws at pickedDocs!![0].
                val pickedDocs: ArrayList<PdfDoc>? = it.getParcelableArrayListExtra("extraFileResults")
                AlertDialog.Builder(this@AdminMainActivity).setTitle("Upload Pdf")
                    .setMessage(pickedDocs!![0].name)
                    .setPositiveButton("Continue", PdfUploadListener(this, pickedDocs, requestCode))
                    .setNegativeButton("CANCEL", DismissClickListener).create().show()
            }
        }
    }

    fun saveDocUrl(
        uploadedUrl: String,
        builder: NotificationCompat.Builder,
        notificationManager: NotificationManager,
        notificationId: Int,
        docType: String
    ) {
        // Picks the topic field that receives the reference. The only callers pass NOTES or
        // EXERCISES.
        val docUrl = when (docType) {
            "EXERCISES" -> "exerciseUrl"
            "NOTES" -> "notesUrl"
            else -> ""
        }
        // mTopic is read when the upload completes, not when it starts. If the admin selects
        // another topic mid-upload, the reference is saved under the new topic even though the
        // storage path used the old title.
        val urlRef = FirebaseDatabase.getInstance().reference.child("examboards/zimsec/subjects/${mTopic.subjectId}/topics/${mTopic.topicId}/$docUrl")
        urlRef.setValue(uploadedUrl)
            .addOnSuccessListener {
                // Clearing the progress values removes the bar. Reusing notificationId replaces
                // the progress notification with the finished one instead of adding a second.
                builder.setProgress(0, 0, false)
                builder.setContentText("Upload Finished")
                notificationManager.notify(notificationId, builder.build())
                Toast.makeText(this, "Uploaded successfully.", Toast.LENGTH_LONG).apply { show() }.show()
            }
            .addOnFailureListener {
                Toast.makeText(this, it.message.toString(), Toast.LENGTH_LONG).apply { show() }.show()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment_admin)
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_admin_content,
                R.id.navigation_admin_notifications,
                R.id.navigation_admin_past_papers
            )
        )

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        val auth = FirebaseAuth.getInstance()
        // With no signed-in user, launches FirebaseUI email sign-in. Its result returns to
        // onActivityResult with code 943, and only a non-OK outcome has a visible effect there.
        if (auth.currentUser == null) {
            val providers = Arrays.asList(
                AuthUI.IdpConfig.EmailBuilder().build()
            )
            val signInIntentBuilder = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setLogo(R.mipmap.ic_launcher)
                .setTheme(R.style.LoginTheme)
                .setTosAndPrivacyPolicyUrls(
                    "https://legal.example/termsandconditions.html",
                    "https://legal.example/privacypolicy.html"
                )
            startActivityForResult(signInIntentBuilder.build(), 943)
        }
    }

    /**
     * Runs when Continue is pressed. It owns the notification builder and id for this one upload
     * and passes them to the progress listener and to saveDocUrl.
     */
    internal class PdfUploadListener(
        val activity: AdminMainActivity,
        val pickedDocs: ArrayList<PdfDoc>?,
        val requestCode: Int
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            val random = Random()
            // Gives an id from 65 to 79. Two uploads that draw the same id update the same
            // notification.
            val notificationId = 65 + random.nextInt(15)
            val notificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = NotificationCompat.Builder(activity, "figtreeaccess")
            builder.setContentTitle("Figtree Upload")
            builder.setContentText("Uploading" + " ${activity.mTopic.title} pdf")
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            builder.setOnlyAlertOnce(true) //to prevent sound or vibrate repeatedly when updating
            val downloadUriRef: Ref.ObjectRef<Uri?> = Ref.ObjectRef()
            // The picker's local path is wrapped as a file URI for putFile.
            val file = File(pickedDocs!![0].path)
            val uri: Uri = Uri.fromFile(file)
            // Objects land at Zimsec_<topic title>/<doc name>. Uploading a file with the same name
            // for the same topic replaces the stored object.
            val uploadRef = FirebaseStorage.getInstance()
                .reference
                .child("Zimsec_${activity.mTopic.title}")
                .child(pickedDocs[0].name as String)
            val uploadTask = uploadRef.putFile(uri)
            uploadTask.addOnProgressListener(UploadProgressListener(builder, notificationManager, notificationId))
            // The continuation runs whether or not the upload succeeded, and it always chains to
            // the download-URL request. The completion handler below acts only when that final
            // task succeeds.
            val downloadUrlTask = uploadTask.continueWithTask(UploadResultHandler(this, uploadRef))
            downloadUrlTask.addOnCompleteListener(object : OnCompleteListener<Uri> {
                override fun onComplete(task: Task<Uri>) {
                    if (task.isSuccessful) {
                        downloadUriRef.element = task.result
                        // Saves the storage reference's string form, not the download URI held in
                        // task.result. Code 567 saves it as notes and 568 as exercises.
                        if (567 == requestCode) {
                            activity.saveDocUrl(
                                uploadRef.toString(),
                                builder,
                                notificationManager,
                                notificationId,
                                "NOTES"
                            )
                        }
                        if (568 == requestCode) {
                            activity.saveDocUrl(
                                uploadRef.toString(),
                                builder,
                                notificationManager,
                                notificationId,
                                "EXERCISES"
                            )
                        }
                    }
                }
            })
        }

        internal class UploadResultHandler(
            internal val uploadListener: PdfUploadListener,
            private val uploadRef: StorageReference
        ) : Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
            /**
             * Reports an upload error as a toast but still returns the downloadUrl task, so the
             * chain always continues to the completion handler.
             */
            override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
                if (!task.isSuccessful) {
                    val e = task.exception
                    e?.let {
                        Toast.makeText(uploadListener.activity, it.message.toString(), Toast.LENGTH_SHORT).apply { show() }.show()
                    }
                }
                return uploadRef.downloadUrl
            }

        }

        internal class UploadProgressListener(
            private val builder: NotificationCompat.Builder,
            private val notificationManager: NotificationManager,
            private val notificationId: Int
        ) : OnProgressListener<UploadTask.TaskSnapshot> {
            override fun onProgress(taskSnapshot: UploadTask.TaskSnapshot) {
                // Computes the percentage in floating point to avoid integer truncation. For
                // example, 250000 of 1000000 bytes gives 25.0, which draws a bar at 25 of 100.
                val progressPercent =
                    taskSnapshot.bytesTransferred * 100.0 / taskSnapshot.totalByteCount
                builder.setProgress(100, progressPercent.toInt(), false)
                // Each progress event re-posts under the same id. setOnlyAlertOnce on the builder
                // keeps these updates silent after the first one.
                notificationManager.notify(notificationId, builder.build())
            }

        }

    }

    /**
     * A single stateless instance shared by every Cancel button. Dismissing here leaves the picked
     * file unuploaded.
     */
    internal object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }
}
