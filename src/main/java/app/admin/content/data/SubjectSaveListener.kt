/*
 * Saves one trimmed text value from a dialog field to a single database location when the dialog
 * button is clicked, then reports the write's outcome in a toast. The field sits in a
 * Ref.ObjectRef, which the secondary constructor builds around a plain EditText. onClick reads the
 * field only at click time, so whatever was typed by then is what gets written.
 */
package app.admin.content.data

import android.widget.EditText
import android.widget.Toast
import com.jalnelor.figtreeaccess.AdminActivities.ui.content.ContentFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DatabaseReference
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class SubjectSaveListener(
    private val fragment: ContentFragment,
    private val editText: Ref.ObjectRef<EditText?>,
    private val reference: DatabaseReference
) : MaterialDialog.SingleButtonCallback {
    /** The dialog's field as ContentFragment hands it over. */
    constructor(fragment: ContentFragment, editText: EditText, reference: DatabaseReference) :
        this(fragment, Ref.ObjectRef<EditText?>().apply { element = editText }, reference)

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // Blank or whitespace-only input returns without writing. The check uses the untrimmed
        // text while the stored value is trimmed, so "  Math " is saved as "Math".
        if (!editText.element!!.text.isBlank()) {
            reference.setValue(editText.element!!.text.toString().trim())
                .addOnSuccessListener(object : OnSuccessListener<Void> {
                    override fun onSuccess(unused: Void?) {
                        // The toast runs only while the fragment still has a context; if the
                        // fragment has been detached, the result is not shown.
                        fragment.context?.apply {
                            // The message reads the field again when the write completes and does
                            // not trim it, so it can differ from the value that was stored.
                            Toast.makeText(
                                this,
                                "${editText.element!!.text} saved successfully.",
                                Toast.LENGTH_SHORT
                            ).apply { show() }.show()
                        }
                    }
                }).addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(exception: Exception) {
                        fragment.context?.apply {
                            Toast.makeText(
                                this,
                                exception.message.toString(),
                                Toast.LENGTH_SHORT
                            ).apply { show() }.show()
                        }
                    }
                })
        }
    }
}
