package app.lesson;

import android.view.View;

import app.topic.ui.TopicPagerAdapter;

import com.jalnelor.figtreeaccess.LessonActivity;

/**
 * " VIEW NOTES" / " VIEW EXERCISES" on the lesson banner (kind 0 the label, 1 the icon): rebuilds
 * the lesson's tabs, so the notes or exercise tab reads the file just stored, and shows that tab.
 */
public final class ViewDownloadClickListener implements View.OnClickListener {
    public final int kind;
    public final DocDownloadFinishedHandler holder;

    public ViewDownloadClickListener(int kind, DocDownloadFinishedHandler holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        DownloadSuccessListener input = holder.holder.input;
        LessonActivity activity = input.activity;
        activity.pagerAdapter = new TopicPagerAdapter(activity, activity.getSupportFragmentManager(), input.topic, 1);
        if (activity.viewPager != null) {
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem("EXERCISES".equals(input.type) ? 2 : 1);
        }
    }
}
