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
    Topic topic = owner.owner.input.topicRef;
    activity.pagerAdapter = new TopicPagerAdapter(activity, fragmentManager, topic, 1);
    LessonActivity activity2 = owner.owner.input.activity;
    activity2.viewPager = activity2.findViewById(R.id.view_pager);
    LessonActivity activity3 = owner.owner.input.activity;
    ViewPager pager = activity3.viewPager;
    if (pager != null) {
      pager.setAdapter(activity3.pagerAdapter);
    }

    ((TabLayout) owner.owner.input.activity.findViewById(ViewIds.tabs)).setupWithViewPager(owner.owner.input.activity.viewPager);
    owner.owner.input.statusText.setVisibility(8);
    owner.owner.input.statusIcon.setVisibility(8);
  }

  public ViewLessonClickListener(DownloadFinishedHandler owner) {
    super();
    this.owner = owner;
  }
}
