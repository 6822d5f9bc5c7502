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
        // The three values travel together under the subject_map extra. Renaming a key changes
        // what the next screen receives.
        HashMap hashMap = new HashMap();
        hashMap.put("subName", this.subject.title);
        hashMap.put("papers", this.subject.docs);
        hashMap.put("ref", this.subject.description);
        Intent intents2 = new Intent(this.adapter.context, PdfListActivity.class);
        intents2.putExtra("subject_map", hashMap);
        this.adapter.context.startActivity(intents2);
    }
}
