package app.viewmodel;

import app.dto.PricePlan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * topics is final, so reassigning mutableTopics later does not change topics.
 */
public final class PriceModel extends ViewModel {
    public MutableLiveData<PricePlan> mutableTopics;
    // Both fields refer to the same live data instance.
    public final MutableLiveData<PricePlan> topics = mutableTopics = new MutableLiveData<>();
}
