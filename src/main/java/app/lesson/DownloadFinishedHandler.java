package app.lesson;

import android.widget.Toast;

import app.upload.UploadSuccessListener;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.jalnelor.figtreeaccess.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadFinishedHandler extends Lambda implements kotlin.jvm.functions.Function1<LessonActivity, kotlin.Unit> {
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
            Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
            owner.input.progressBar.setVisibility(8);
            owner.input.statusIcon.setImageResource(R.drawable.success);
            owner.input.statusText.setText("VIEW VIDEOS");
            owner.input.statusText.setOnClickListener(new ViewLessonClickListener(this));
            return kotlin.Unit.INSTANCE;
        } else {
            throw new NullPointerException();
        }
    }

    public DownloadFinishedHandler(SaveVideoAction owner) {
        super(1);
	    this.owner = owner;
    }
}
