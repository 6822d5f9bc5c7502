package com.jalnelor.figtreeaccess.AdminActivities

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface

/**
 * The answer to "add another assessment?" after a submit. kind 0 (YES) closes the prompt and lets
 * the submit button send again; kind 1 (NO) closes the assessment screen. holder is the submit's
 * success listener that asked.
 */
class UploadPromptClickListener(
    @JvmField val kind: Int,
    @JvmField val holder: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The prompt is built on the assessment screen, whose context its dialog wraps.
        var context: Context? = (dialog as Dialog).context
        while (context !is AdminAssessment && context is ContextWrapper) {
            context = context.baseContext
        }
        val assessment = context as AdminAssessment
        when (kind) {
            0 -> assessment.resumeSubmit()
            1 -> assessment.finish()
        }
    }
}
