/*
 * Opens the downloaded lesson's topic pages when the finished-download label is tapped, reaching
 * the activity, topic and status views through the download handler's owning action input.
 */
package app.lesson;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.dto.Topic;
import app.topic.ui.TopicPagerAdapter;

import com.jalnelor.figtreeaccess.LessonActivity;
import com.jalnelor.figtreeaccess.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ViewLessonClickListener implements View.OnClickListener {
  public final DownloadFinishedHandler owner;

  @Override public final void onClick(View view) {
	LessonActivity activity = owner.owner.input.activity;
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
    Topic topic = owner.owner.input.topic;
    // A fresh adapter replaces any earlier one on the activity, and the pager is looked up again
    // on each click so the adapter lands on the current view.
    activity.pagerAdapter = new TopicPagerAdapter(activity, fragmentManager, topic, 1);
    activity.viewPager = activity.findViewById(R.id.view_pager);
    ViewPager pager = activity.viewPager;
    if (pager != null) {
      pager.setAdapter(activity.pagerAdapter);
    }

    ((TabLayout) activity.findViewById(ViewIds.tabs)).setupWithViewPager(activity.viewPager);
    // Hiding the label and icon removes the tap target once the pages are shown.
    owner.owner.input.statusText.setVisibility(View.GONE);
    owner.owner.input.statusIcon.setVisibility(View.GONE);
  }

  public ViewLessonClickListener(DownloadFinishedHandler owner) {
    super();
    this.owner = owner;
  }
}
