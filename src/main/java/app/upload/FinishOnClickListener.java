/*
 * Dialog button handler. It dismisses the dialog when one is given, then finishes the activity
 * held by the owning UploadSuccessListener.
 */
package app.upload;

import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final UploadSuccessListener owner;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }

        this.owner.activity.finish();
    }

    public FinishOnClickListener(UploadSuccessListener owner) {
        this.owner = owner;
    }
}
