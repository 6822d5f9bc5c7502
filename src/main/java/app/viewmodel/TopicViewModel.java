package app.viewmodel;

import app.dto.TopicIndex;

import i.q.a0;
import i.q.r;

/**
 * topics is final, so reassigning topicsData later does not change topics.
 */
public final class TopicViewModel extends a0 {
    public r<TopicIndex> topicsData;
    // Both fields refer to the same live data instance.
    public final r<TopicIndex> topics = topicsData = new r<>();
}
