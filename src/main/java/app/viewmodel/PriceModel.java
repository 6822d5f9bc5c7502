package app.viewmodel;

import app.dto.PricePlan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * plan is final, so reassigning mutablePlan later does not change plan.
 */
public final class PriceModel extends ViewModel {
    public MutableLiveData<PricePlan> mutablePlan;
    // Both fields refer to the same live data instance.
    public final MutableLiveData<PricePlan> plan = mutablePlan = new MutableLiveData<>();
}
