/*
 * Row click handler for PepSubjectAdapter. On click it passes the Subject captured at bind time to
 * the adapter's SubjectSelectListener, read at click time; a null listener throws
 * NullPointerException.
 */
package app.course;

import android.view.View;

import app.download.PastPapersFragment.SubjectSelectListener;
import app.dto.Subject;

public class SubjectClickListener implements View.OnClickListener {
    public final PepSubjectAdapter adapter;
    public final Subject subject;

    public SubjectClickListener(PepSubjectAdapter adapter, Subject subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        PepSubjectAdapter owner = adapter;
        SubjectSelectListener listener = owner.listener;
        listener.onSubjectSelected(this.subject);
    }
}
