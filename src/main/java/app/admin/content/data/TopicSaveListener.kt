/*
 * Writes a topic's title, position and description from three dialog fields to one database
 * location as a single map when the dialog button is clicked, then toasts the outcome. The
 * secondary constructor wraps the plain EditTexts in Ref.ObjectRef holders, and onClick reads them
 * at click time. setValue replaces whatever is stored at the reference with exactly these three
 * keys.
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

class TopicSaveListener(
    private val fragment: ContentFragment,
    private val topicEditText: Ref.ObjectRef<EditText?>,
    private val positionEditText: Ref.ObjectRef<EditText?>,
    private val descriptionEditText: Ref.ObjectRef<EditText?>,
    private val reference: DatabaseReference
) : MaterialDialog.SingleButtonCallback {
    /** The dialog's fields as ContentFragment hands them over. */
    constructor(
        fragment: ContentFragment,
        topicEditText: EditText,
        positionEditText: EditText,
        descriptionEditText: EditText,
        reference: DatabaseReference
    ) : this(
        fragment,
        Ref.ObjectRef<EditText?>().apply { element = topicEditText },
        Ref.ObjectRef<EditText?>().apply { element = positionEditText },
        Ref.ObjectRef<EditText?>().apply { element = descriptionEditText },
        reference
    )

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // If any field is blank, the save is cancelled silently: nothing is written and no toast
        // appears.
        if (topicEditText.element!!.text.isBlank() || positionEditText.element!!.text.isBlank() || descriptionEditText.element!!.text.isBlank()) {
            return
        }
        val map = Ref.ObjectRef<HashMap<String, Any>?>()
        map.element = HashMap()
        map.element!!["title"] = "${topicEditText.element!!.text}".trim()
        // The position is stored as an Int, which matches the integer parse in
        // SubjectsLoadListener. Text such as "2a" throws NumberFormatException here, before any
        // write.
        map.element!!["topicPosition"] = "${positionEditText.element!!.text}".trim().toInt()
        map.element!!["description"] = "${descriptionEditText.element!!.text}".trim()
        reference.setValue(map.element!!)
            .addOnSuccessListener(object : OnSuccessListener<Void> {
                override fun onSuccess(unused: Void?) {
                    // The toast is skipped once the fragment has no context.
                    fragment.context?.apply {
                        Toast.makeText(
                            this,
                            "${map.element!!["title"]} saved successfully.",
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
