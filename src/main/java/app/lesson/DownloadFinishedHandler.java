package app.lesson;

import android.widget.Toast;

import app.upload.UploadSuccessListener;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.jalnelor.figtreeaccess.R;

import l.o.c.g_2;
import l.o.c.h_2;

public final class DownloadFinishedHandler extends h_2 implements l.o.b.l_2<LessonActivity, l.j_2> {
    public final SaveVideoAction owner;

    @Override public Object c(Object it) {
        if ((LessonActivity) it != null) {
            i.i.e.j_2 builder = owner.input.progressRef.i;
            builder.g(0, 0, false);
            builder.c("Download Finished");
            owner.input.totalRef.i.notify(owner.input.progressOwner.i, owner.input.progressRef.i
					.a());
            new UploadSuccessListener(owner.input.activity, owner.input.request);
            Toast toast = Toast
                    .makeText(owner.input.activity, owner.input.request.lessonTitle + " download completed", 0);
            toast.show();
            g_2.b(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            owner.input.progressBar.setVisibility(8);
            owner.input.statusIcon.setImageResource(R.drawable.success);
            owner.input.statusText.setText("VIEW VIDEOS");
            owner.input.statusText.setOnClickListener(new ViewLessonClickListener(this));
            return l.j_2.a;
        } else {
            throw new NullPointerException();
        }
    }

    public DownloadFinishedHandler(SaveVideoAction owner) {
        super(1);
	    this.owner = owner;
    }
}
