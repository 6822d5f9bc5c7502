/*
 * Supplies four fixed tabs for one topic. getItem builds a fresh fragment for each position and
 * passes the topic to it as the parcelable "topic" argument. getPageTitle maps the same positions
 * to titles through pageTitle. The constructor rejects a null context or topic but stores only the
 * topic.
 */
package app.topic.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.download.AssessmentListFragment;
import app.download.ExercisePdfFragment;
import app.download.PdfNotesFragment;
import app.dto.Topic;

import com.jalnelor.figtreeaccess.ui.main.VideoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TopicPagerAdapter extends FragmentPagerAdapter {
    public final Topic topic;

    public TopicPagerAdapter(Context context, FragmentManager manager, Topic topic, int behavior) {
        super(manager, behavior);
        // A null context or topic throws NullPointerException from checkNotNullParameter, and the
        // message names the parameter.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else if (topic == null) {
            Intrinsics.checkNotNullParameter(topic, "topic");
            throw null;
        } else {
            this.topic = topic;
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the four titles returned by pageTitle.
        return 4;
    }

    /**
     * The tabs in title order; each fragment reads the lesson from its "topic" argument.
     */
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, 1 or 2 falls through to AssessmentListFragment.
        Fragment fragment = position == 0 ? new VideoFragment() : position == 1 ? new PdfNotesFragment()
                : position == 2 ? new ExercisePdfFragment() : new AssessmentListFragment();
        Bundle arguments = new Bundle();
        // The topic travels as a Parcelable in the arguments bundle, so each fragment receives its
        // own restored copy rather than this field.
        arguments.putParcelable("topic", topic);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitle(position);
    }

    public CharSequence pageTitle(int position) {
        // Traced: position 0 gives VIDEOS, 1 gives NOTES, 2 gives EXERCISES and 3 gives
        // ASSESSMENT; any other value, such as 5, returns null.
        String title = position != 0 ? null : "VIDEOS";
        if (position == 1) {
            title = "NOTES";
        }
        if (position == 2) {
            title = "EXERCISES";
        }
        return position == 3 ? "ASSESSMENT" : title;
    }
}
