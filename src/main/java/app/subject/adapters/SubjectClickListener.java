/*
 * Opens the PDF list screen for the tapped subject, passing its title, documents and description
 * in one map.
 */
package app.subject.adapters;

import android.content.Intent;
import android.view.View;

import app.dto.Subject;

import com.jalnelor.figtreeaccess.AdminAdapters.PdfListActivity;

import java.util.HashMap;

public class SubjectClickListener implements View.OnClickListener {
    private final Subject subject;
    private final SubjectAdapter adapter;

    public SubjectClickListener(SubjectAdapter adapter, Subject subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View it) {
        // The map travels as the Serializable "subject_map" extra under the keys subName, papers
        // and ref, and the description is stored under ref.
        HashMap subjectMap = new HashMap();
        subjectMap.put("subName", this.subject.title);
        subjectMap.put("papers", this.subject.docs);
        subjectMap.put("ref", this.subject.description);
        Intent intent = new Intent(this.adapter.context, PdfListActivity.class);
        intent.putExtra("subject_map", subjectMap);
        this.adapter.context.startActivity(intent);
    }
}
