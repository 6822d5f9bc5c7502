/*
 * Lets a user pick one video, upload it to Firebase Storage under a folder built from the topic
 * title, and then add an entry with its position, title and storage reference to the topic's
 * videos list in the Realtime Database. Control starts with a click on the prompt label, which
 * opens a file picker. The result arrives in onActivityResult, which reveals the submit button and
 * wires its handler. Submit checks the fields, starts the upload, shows progress in a notification
 * and an arc view, and writes the entry once the download URL step finishes. The picked file list
 * and the notification objects exist only inside these nested listeners.
 */
package com.jalnelor.figtreeaccess.Activities

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.dto.Topic
import app.upload.UploadFailureListener
import app.upload.UploadSuccessListener
import lib.filepicker.model.PdfDoc
import com.androidbuffer.kotlinfilepicker.KotlinFilePicker
import com.jalnelor.figtreeaccess.R
import com.github.lzyzsd.circleprogress.ArcProgress
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import java.io.File
import java.util.Random

class AddVideoActivity: AppCompatActivity() {
    /**
     * The form views are bound in onCreate and must be set before onActivityResult touches
     * submitButton or uploadLabel.
     */
    lateinit var positionInput: EditText
    lateinit var titleInput: EditText
    lateinit var uploadLabel: TextView
    lateinit var submitButton: MaterialButton
    /**
     * Topic passed in by the launching intent: its title names the storage folder, and its
     * subjectId and topicId locate the database list.
     */
    lateinit var mTopic: Topic

    /** A view of this screen by id (the upload form's reset reads the progress arc through it). */
    fun findViewCached(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle ?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_video)

        mTopic = intent.getParcelableExtra<Topic>("topic")

        positionInput = findViewById(R.id.video_position)
        titleInput = findViewById(R.id.video_title_input)
        uploadLabel = findViewById(R.id.upload_prompt)
        submitButton = findViewById(R.id.submit_video_button)

        // Submit stays hidden until a file has been picked; onActivityResult makes it visible.
        submitButton.visibility = View.INVISIBLE

        uploadLabel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Asks the picker for a single file of any video MIME type. The result comes back
                // through onActivityResult under request code 600.
                val intent = Intent(this@AddVideoActivity, KotlinFilePicker::class.java)
                intent.putExtra ("extraFileSelection", "File")
                intent.putExtra ("extraMultipleEnabled", false)
                intent.putExtra ("extraMultipleEnabled", false)
                intent.putExtra ("extraFileMimeType", "video/*")
                startActivityForResult (intent, 600)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result that is not OK falls to the failure toast at the end, whatever its request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            if (600 == requestCode) {
                if (data != null) {
                    submitButton.visibility = View.VISIBLE
                    // Only the first entry of the picked list is used: for the label, the
                    // notification text, the upload path and the storage name.
                    val files = data.getParcelableArrayListExtra<PdfDoc>("extraFileResults")
                    uploadLabel.text = files[0].name
                    // The click handler is set again on every successful pick, so it always holds
                    // the latest files list.
                    submitButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // After a pick the label holds the file name, so comparing it with the
                            // default prompt text rejects a form where no file has replaced the
                            // prompt.
                            if (!positionInput.text.isNullOrEmpty() && !titleInput.text.isNullOrEmpty() && !uploadLabel.text.isNullOrEmpty() && uploadLabel.text.toString().trim() != "Click here to upload video") {

                                //upload video
                                submitButton.visibility = View.INVISIBLE
                                // The arc shows the same percentage as the notification while the
                                // upload runs.
                                val progressView = findViewById<ArcProgress>(R.id.video_upload_progress)
                                progressView.visibility = View.VISIBLE
                                // nextInt(15) returns 0 to 14, so the id falls between 65 and 79.
                                // Every progress update reuses this id, which replaces the one
                                // notification instead of stacking new ones.
                                val notificationId = Random().nextInt(15) + 65
                                val notificationManager =
                                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                val notificationBuilder =
                                    NotificationCompat.Builder(this@AddVideoActivity, "figtreeaccess")
                                notificationBuilder.setContentTitle("Figtree Upload")
                                notificationBuilder.setContentText("Uploading video ${files[0].name}")
                                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                                notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
                                // Only the first notify makes an alert; the progress updates that
                                // follow change the notification silently.
                                notificationBuilder.setOnlyAlertOnce(true)

                                // The picker's path is wrapped as a file Uri so putFile can read
                                // it.
                                val videoUri = Uri.fromFile(File(files[0].path))
                                val storageReference = FirebaseStorage.getInstance().reference
                                val videoRef =
                                    storageReference.child("Zimsec_${mTopic.title}").child(files[0].name as String)
                                val uploadTask = videoRef.putFile(videoUri)

                                uploadTask.addOnProgressListener(object : OnProgressListener<UploadTask.TaskSnapshot> {
                                    override fun onProgress(snapshot: UploadTask.TaskSnapshot) {
                                        // The percentage is computed as a double. For example,
                                        // 2,500,000 of 10,000,000 bytes gives 25.0, which becomes
                                        // 25 for both the notification bar and the arc.
                                        val percent = (snapshot.bytesTransferred * 100.00 / snapshot.totalByteCount)
                                        val progress = percent.toInt()
                                        notificationBuilder.setProgress(100, progress, false)
                                        notificationManager.notify(
                                            notificationId,
                                            notificationBuilder.build()
                                        )
                                        val progressBar =
                                            findViewById<ArcProgress>(R.id.video_upload_progress)
                                        progressBar.setProgress(progress)
                                    }
                                })

                                // On failure the error message is shown in a toast, but the
                                // download URL task is still returned. The completion listener
                                // below then acts on that task's own success.
                                uploadTask.continueWithTask(
                                    object : Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
                                        override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
                                            if (!task.isSuccessful) {
                                                if (task.exception != null) {
                                                    val toast = Toast.makeText(
                                                        this@AddVideoActivity,
                                                        task.exception?.message.toString(),
                                                        Toast.LENGTH_SHORT
                                                    )
                                                    toast.show()
                                                    toast.show()
                                                }
                                            }

                                            // Requesting the download URL fails when the object is
                                            // not in storage, so no entry is written for a missing
                                            // upload.
                                            return videoRef.downloadUrl
                                        }
                                    }).addOnCompleteListener(object : OnCompleteListener<Uri> {
                                    override fun onComplete(task: Task<Uri>) {
                                        if (task.isSuccessful) {
                                            val videoUrl = videoRef.toString()

                                            // Write the meta data to the realtime database
                                            val database = FirebaseDatabase.getInstance()
                                            val videoReference =
                                                database.reference.child("examboards/zimsec/subjects/${mTopic.subjectId}/topics/${mTopic.topicId}/videos")
                                                    .push()
                                            val videoMap = hashMapOf<String, Any>()
                                            videoMap.put(
                                                "position",
                                                positionInput.text.toString().toInt()
                                            )
                                            videoMap.put(
                                                "videoTitle",
                                                titleInput.text.toString().trim()
                                            )
                                            videoMap.put("videoUrl", videoUrl)
                                            val writeVideoTask = videoReference.setValue(videoMap)
                                            // The success listener receives the same notification
                                            // builder, manager and id that the upload used. Both
                                            // listeners also receive this activity.
                                            writeVideoTask
                                                .addOnSuccessListener(
                                                    UploadSuccessListener(
                                                        this@AddVideoActivity,
                                                        notificationBuilder,
                                                        notificationManager,
                                                        notificationId
                                                    )
                                                )
                                                .addOnFailureListener(
                                                    UploadFailureListener(
                                                        this@AddVideoActivity
                                                    )
                                                )
                                        }
                                    }
                                })
                            } else {
                                //Notify user all fields must be filled in
                                val toast = Toast.makeText(
                                    this@AddVideoActivity,
                                    "Please make sure all fields are not empty", Toast.LENGTH_SHORT
                                )
                                toast.show()
                                toast.show()
                            }
                        }

                    })
                }
            }
        } else {
            // Reached for any result that is not OK, including when the user cancels the picker.
            val toast = Toast.makeText(
                this@AddVideoActivity,
                "File choosing operation unsuccessful", Toast.LENGTH_SHORT
            )
            toast.show()
            toast.show()
        }
    }
}
