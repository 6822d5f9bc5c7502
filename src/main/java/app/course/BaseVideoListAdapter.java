package app.course;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dto.Video;
import app.lesson.ViewIds;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The lesson video list as its row steps see it (LessonSyncHandler and LessonBindHandler on each
 * bind, VideoDownloadClickListener, VideoClickListener, RemoveLessonListener, ClearListener):
 * VideoListAdapter is this list. A tap on a stored video goes to the list's LessonClickListener.
 */
public abstract class BaseVideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public final ArrayList<Video> lessons;
    /** Sizes are shown in MB with two decimals: "12.4" gives "12.40 MB". */
    public final DecimalFormat sizeFormat = new DecimalFormat("0.00");
    public final VideoListener videoListener;

    protected BaseVideoListAdapter(ArrayList<Video> lessons, VideoListAdapter.LessonClickListener lessonListener) {
        this.lessons = lessons;
        this.videoListener = lessonListener::onLessonClick;
    }

    public abstract Context getContext();

    /** Told which stored video the user picked. */
    public interface VideoListener {
        void onVideoSelected(Video video);
    }

    /**
     * The views of a row of video_item that the row steps set: the status icon (download or play),
     * the size and duration labels, the download progress ring; the whole row takes the taps.
     */
    public static final class LessonViewHolder {
        public final ImageView status;
        public final TextView videoSize;
        public final TextView videoDuration;
        public final View actionView;
        public final View progressbar;

        public LessonViewHolder(View view) {
            status = view.findViewById(ViewIds.status_label);
            videoSize = view.findViewById(ViewIds.video_size);
            videoDuration = view.findViewById(ViewIds.video_duration);
            actionView = view;
            progressbar = view.findViewById(ViewIds.download_progress);
        }
    }
}
