/*
 * Dialog button callback that makes the held BaseVideoListAdapter rebind all its rows when
 * pressed; the dialog and action arguments are ignored.
 */
package app.course;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class ClearListener implements MaterialDialog.SingleButtonCallback {
    public final BaseVideoListAdapter adapter;

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        this.adapter.notifyDataSetChanged();
    }

    public ClearListener(BaseVideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
