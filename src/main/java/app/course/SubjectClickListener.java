package app.course;

import android.view.View;

import app.download.ExploreFragment2.SubjectSelectListener;
import app.dto.Subject;

/**
 * Forwards a click to the adapter's listener with the subject captured at bind time. A null
 * listener would throw NullPointerException.
 */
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
        SubjectSelectListener modalListener = owner.listener;
        modalListener.onSubjectSelected(this.subject);
    }
}
