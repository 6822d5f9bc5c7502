/*
 * Starts a lesson video's download when the user taps a row that has no stored copy. onClick
 * checks the URL and picks the target and temp files, and only then detaches the row's tap. The
 * notification builder, manager and id are held in Ref holders, so the progress lambda and
 * VideoDownloadSuccessListener share the same objects. Progress updates both the notification and
 * the row's ring. A failure undoes the row's state and gives the row this listener back.
 */
package app.course;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.dto.Video;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.jalnelor.figtreeaccess.R;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Random;

import kotlin.jvm.internal.Ref;

/**
 * Tap on a video row with no stored copy: downloads the lesson's video from storage into a cache
 * temp file, with the row's progress ring and a notification (id 65..79), then VideoDownloadSuccessListener
 * encrypts it into filesDir under the last segment of its URL. The row takes no further taps
 * until the download ends.
 */
public final class VideoDownloadClickListener extends VideoClickHandler implements View.OnClickListener {
    /**
     * The row whose tap is detached during the download and restored on failure. Its progressbar
     * view is cast to CircleProgress in onClick.
     */
    public final BaseVideoListAdapter.LessonViewHolder holder;

    public VideoDownloadClickListener(BaseVideoListAdapter adapter, BaseVideoListAdapter.LessonViewHolder holder, Video lesson) {
        super(adapter, lesson);
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.getContext();
        String url = video.videoUrl;
        // A video without a URL (the text "null" as read from the database) cannot be fetched.
        if (url == null || url.equals("null")) {
            Toast.makeText(context, "Video is not available currently. Please contact Brightleaf support.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The target name is the URL's last "/" segment, e.g. ".../videos/l1.mp4" gives "l1.mp4".
        // A URL with no "/" is used whole.
        String[] segments = url.split("/");
        File encryptedFile = new File(context.getFilesDir(), segments[segments.length - 1]);
        File tempFile;
        try {
            // The temp file is created before the row is detached, so if this step fails the row
            // stays tappable.
            tempFile = File.createTempFile("figtree", null, context.getCacheDir());
        } catch (IOException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // Until the download succeeds or fails, row taps go to the shared no-op listener, so a
        // second tap cannot start a second download.
        holder.actionView.setOnClickListener(NoOpButtonClickListener.instance);

        Ref.ObjectRef<NotificationCompat.Builder> builder = new Ref.ObjectRef<>();
        builder.element = new NotificationCompat.Builder(context, "figtreeaccess")
                .setContentTitle("Figtree Download")
                .setContentText("Downloading " + video.lessonTitle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true);
        Ref.ObjectRef<NotificationManager> manager = new Ref.ObjectRef<>();
        manager.element = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Ref.IntRef notificationId = new Ref.IntRef();
        // nextInt(15) yields 0 to 14, so the id falls between 65 and 79.
        notificationId.element = new Random().nextInt(15) + 65;

        CircleProgress ring = (CircleProgress) holder.progressbar;
        ring.setProgress(0);
        ring.setVisibility(View.VISIBLE);
        FileDownloadTask task;
        try {
            // The URL is percent-decoded as UTF-8 first. The JVM always supports UTF-8, so the
            // checked exception is rethrown unchecked.
            task = FirebaseStorage.getInstance().getReferenceFromUrl(URLDecoder.decode(url, "utf-8")).getFile(tempFile);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        task.addOnProgressListener(snapshot -> {
            // The percent of bytes received so far, e.g. 3 MB of 12 MB gives 25.
            int percent = (int) (snapshot.getBytesTransferred() * 100.0 / snapshot.getTotalByteCount());
            builder.element.setProgress(100, percent, false);
            manager.element.notify(notificationId.element, builder.element.build());
            ring.setProgress(percent);
        });
        task.addOnSuccessListener(new VideoDownloadSuccessListener(this, builder, manager, notificationId, tempFile, encryptedFile));
        task.addOnFailureListener(e -> {
            // The partial temp file is removed and the ring hidden. Setting this listener back on
            // the row lets the user retry.
            tempFile.delete();
            ring.setVisibility(View.GONE);
            holder.actionView.setOnClickListener(this);
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        });
    }
}
