/*
 * Keeps a dialog's input state in step with its text. On every change it disables the positive
 * button while the text is empty, unless empty input is allowed. It then updates the input counter
 * with the new length and the empty flag, and finally passes the text to the builder's input
 * callback when hasInputCallback is set.
 */
package com.afollestad.materialdialogs;

import android.text.Editable;
import android.text.TextWatcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class InputTextWatcher implements TextWatcher {
    public final MaterialDialog dialog;

    public InputTextWatcher(MaterialDialog listDialog) {
        this.dialog = listDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int length = charSequence.toString().length();
        // Stays false whenever allowEmptyInput is set, so the counter is never told the input is
        // empty in that case.
        boolean emptyInput = false;
        if (!this.dialog.builder.allowEmptyInput) {
            if (length == 0) {
                emptyInput = true;
            }
            this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!emptyInput);
        }
        this.dialog.updateInputCounter(length, emptyInput);
        MaterialDialog listDialog = this.dialog;
        MaterialDialog.Builder builder = listDialog.builder;
        if (builder.hasInputCallback) {
            builder.inputCallback.onInput(listDialog, charSequence);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
