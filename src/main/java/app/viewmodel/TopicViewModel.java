package app.viewmodel;

import app.dto.TopicIndex;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * topics is final, so reassigning mutableTopics later does not change topics.
 */
public final class TopicViewModel extends ViewModel {
    public MutableLiveData<TopicIndex> mutableTopics;
    // Both fields refer to the same live data instance.
    public final MutableLiveData<TopicIndex> topics = mutableTopics = new MutableLiveData<>();
}
