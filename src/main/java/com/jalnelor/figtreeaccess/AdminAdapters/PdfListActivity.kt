/*
 * Shows a subject's past exam papers in a two-column grid and lets the user pick one PDF, give it
 * a title and year, and upload it. onCreate builds a Subject from the "subject_map" extra and
 * fills the grid. The floating button opens the file picker, and its result comes back to
 * onActivityResult, which shows the upload dialog and attaches UploadClickListener to its submit
 * button. On submit the file goes to Firebase Storage, progress updates a notification and the
 * dialog's arc, and once a download URL is fetched a new record is pushed under the subject's
 * "papers" database node.
 */
package com.jalnelor.figtreeaccess.AdminAdapters

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.GridLayoutManager

import app.content.adapters.UploadCompleteListener
import app.content.adapters.UploadFailureListener
import app.course.PepPaperAdapter
import app.download.SubjectPapersFragment
import app.dto.DocRecord
import app.dto.Subject

import lib.filepicker.model.PdfDoc

import com.androidbuffer.kotlinfilepicker.KotlinFilePicker
import com.jalnelor.figtreeaccess.Activities.ViewPdfActivity
import com.jalnelor.figtreeaccess.R
import com.github.lzyzsd.circleprogress.ArcProgress
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import kotlinx.android.synthetic.main.activity_pdf_list.*

import java.io.File
import java.util.Random

class PdfListActivity : AppCompatActivity(), SubjectPapersFragment.PaperClickListener {


    /**
     * Set in onCreate before any click can happen. The upload listeners read its title to build
     * the storage path and its description to find the database node.
     */
    lateinit var subject:Subject


    /**
     * Passes the tapped record to ViewPdfActivity under the "past_paper" key.
     */
    override fun onPaperClick(pdf: DocRecord) {
        val intent = Intent(this, ViewPdfActivity::class.java)
        intent.putExtra("past_paper", pdf)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK gets this toast, whatever the request code, including a
        // cancelled pick.
        if (resultCode != Activity.RESULT_OK) {
            val toast = Toast.makeText(this, "Operation unsuccessful", Toast.LENGTH_SHORT)
            toast.show()
            toast.show()
        } else {
            // 569 must match the request code that the floating button's picker launch uses in
            // onCreate; other request codes are ignored.
            if (569 == requestCode && null != data) {
                // Only the first entry is used below. The picker is launched with multiple
                // selection disabled, so one file is expected.
                val pdfArrayList : ArrayList<PdfDoc> = data.getParcelableArrayListExtra("extraFileResults")
                val dialogView: View = LayoutInflater.from(this).inflate(R.layout.add_past_paper_dialog, null, false)
                val titleInput : EditText = dialogView.findViewById(R.id.paper_title_input)
                val yearInput : EditText = dialogView.findViewById(R.id.paper_year_input)
                val uploadPrompt : TextView = dialogView.findViewById(R.id.paper_upload_prompt)
                val uploadProgress : ArcProgress = dialogView.findViewById<ArcProgress>(R.id.upload_paper_progress)
                uploadPrompt.text = pdfArrayList[0].name
                dialogView.findViewById<MaterialButton>(R.id.submit_paper_button).setOnClickListener(
                        UploadClickListener(pdfArrayList, yearInput, titleInput, uploadProgress)
                )

                //AlertDialogBuilder
                val dialogBuilder = AlertDialog.Builder(this, R.style.AppTheme_NoActionBar)
                        .setTitle("Upload past paper")
                        .setView(dialogView)
                        .setIcon(R.drawable.paper_icon);
                dialogBuilder.create();
                //show dialog
                dialogBuilder.show();
            }
        }

    }

    /**
     * Holds the picked files and the dialog's own views, so each dialog's submit uploads with that
     * dialog's inputs. The listeners nested inside it are inner classes, so they reach these
     * inputs, progressView and the activity's subject.
     */
    inner class UploadClickListener(private val papers: ArrayList<PdfDoc>, private val yearInput: EditText, private val titleInput: EditText, private val progressView: ArcProgress) : View.OnClickListener{
        override fun onClick(view: View) {
            //Notification
            val random = Random()
            // Random notification id from 65 to 79
            val notificationId: Int = random.nextInt(15) + 'A'.toInt()
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val builder = NotificationCompat.Builder(this@PdfListActivity, "figtreeaccess")
                    .setContentTitle("Figtree Upload")
                    .setContentText("Uploading ${papers[0].name} pdf")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOnlyAlertOnce(true)

            val file = File(papers[0].path)
            val uri = Uri.fromFile(file)
            // Both fields must be non-blank after trimming before anything is uploaded; otherwise
            // the dialog stays as it is.
            if (yearInput.text.toString().trim().isNullOrBlank() || titleInput.text.toString().trim().isNullOrBlank()) {
                val toast = Toast.makeText(this@PdfListActivity, "Make sure all fields are not empty", Toast.LENGTH_SHORT)
                toast.show()
                toast.show()
            } else {
                // Hiding the submit button while the arc shows stops a second upload from this
                // dialog.
                progressView.visibility = View.VISIBLE
                view.visibility = View.GONE

                val storageReference = FirebaseStorage.getInstance().reference.child( "Zimsec_Past_Papers").child(subject.title).child(papers[0].name as String)
                // Order matters: progress events come from the upload task, while the complete
                // listener is attached to the download-URL task the continuation returns, so it
                // fires only after that lookup finishes.
                storageReference
                        .putFile(uri)
                        .addOnProgressListener(UploadProgressListener(builder, notificationManager, notificationId))
                        .continueWithTask(UploadErrorContinuation(storageReference))
                        .addOnCompleteListener(UploadSuccessListener(storageReference, builder, notificationManager, notificationId))

            }
        }

        /**
         * The same builder and notification id are passed to the completion listener, so progress
         * and completion update one notification.
         */
        inner class UploadProgressListener<ProgressT>(private val builder: NotificationCompat.Builder, private val notificationManager: NotificationManager, private val notificationId: Int) :
            OnProgressListener<ProgressT> {
            override fun onProgress(snapshot: ProgressT) {
                val taskSnapshot: UploadTask.TaskSnapshot = snapshot as UploadTask.TaskSnapshot
                // Percentage of bytes sent, for example 512 of 2048 bytes gives 25.0, truncated to
                // 25 for the notification bar (max 100) and the arc.
                val progress: Double = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
                val currentProgress = progress.toInt()
                builder.setProgress(100, currentProgress, false)
                notificationManager.notify(notificationId, builder.build())

                progressView.progress = currentProgress
            }
        }

        /**
         * Runs on the download-URL task. Nothing is written to the database unless that task
         * succeeded.
         */
        inner class UploadSuccessListener(private val uploadRef: StorageReference, private val builder: NotificationCompat.Builder, private val notificationManager: NotificationManager, private val notificationId: Int) : OnCompleteListener<Uri> {
            private var downloadUri: Uri? = null
            override fun onComplete(task: Task<Uri>) {
                if (task.isSuccessful){
                    downloadUri = task.result
                    // The stored docUrl is the storage reference's string form, not the fetched
                    // download URI.
                    val docUrl = uploadRef.toString()
                    // The subject's description holds the "ref" value from the extras and is read
                    // as a full database URL.
                    val referencePath = subject.description as String
                    // push() creates a new child with a generated key under "papers", so each
                    // upload adds a record and never replaces one.
                    val paperDb: DatabaseReference = FirebaseDatabase.getInstance().getReferenceFromUrl(referencePath).child("papers").push()
                    val paperMap = HashMap<String, Any>()
                    // The year is parsed from the trimmed text and stored as a Long. The title is
                    // stored as trimmed text.
                    paperMap["year"] = yearInput.text.toString().trim().toLong()
                    paperMap["title"] = titleInput.text.toString().trim()
                    paperMap["docUrl"] = docUrl
                    paperDb.setValue(paperMap)
                        .addOnSuccessListener(
                            UploadCompleteListener(
                                this@PdfListActivity,
                                builder,
                                notificationManager,
                                notificationId
                            )
                        )
                        .addOnFailureListener(UploadFailureListener(this@PdfListActivity))
                }

            }
        }

        /**
         * Turns the finished upload into a request for the object's download URL, so the next
         * listener receives a Uri.
         */
        inner class UploadErrorContinuation(private val uploadRef: StorageReference) : Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
            override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
                if (!task.isSuccessful) {
                    task.exception?.let { ex ->
                        val toast = Toast.makeText(this@PdfListActivity,
                            ex.message.toString(), Toast.LENGTH_SHORT)
                        toast.show()
                        toast.show()
                    }
                }
                // Returned whether or not the upload succeeded. On failure the toast above has
                // already shown the error, and the next listener sees only the outcome of this
                // lookup.
                return uploadRef.downloadUrl
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_list)
        setSupportActionBar(toolbar)
        // The extra is expected to carry "subName", "ref" and "papers" keys, and "papers" must be
        // a list of DocRecord.
        val subjectMap = intent.getSerializableExtra("subject_map") as HashMap<String,Any>
        subject  =  Subject().apply {
            title = subjectMap["subName"].toString()
            // The "ref" value is kept in description, and the upload code later uses it as the
            // database URL.
            description = subjectMap["ref"].toString()
            docs = subjectMap["papers"] as ArrayList<DocRecord>
        }
        val ab = supportActionBar
        if (ab != null) ab.setTitle(subject.title + " " + "Past Exam Papers")

        pdf_recyclerview.setLayoutManager(GridLayoutManager(this, 2))
        // The adapter takes the same papers list that was put into subject.docs.
        pdf_recyclerview.setAdapter(PepPaperAdapter(subject.title, subjectMap["papers"] as ArrayList<DocRecord>, this, false))

        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Asks the picker for a single file of type application/pdf; the selection comes
                // back in onActivityResult under "extraFileResults".
                val pickerIntent = Intent(this@PdfListActivity, KotlinFilePicker::class.java)
                pickerIntent.putExtra("extraFileSelection", "File")
                pickerIntent.putExtra("extraMultipleEnabled", false)
                pickerIntent.putExtra("extraMultipleEnabled", false)
                pickerIntent.putExtra("extraFileMimeType", "application/pdf")
                startActivityForResult(pickerIntent, 569)

            }
        })
    }



}
