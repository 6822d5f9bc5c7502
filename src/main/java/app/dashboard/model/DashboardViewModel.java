/*
 * Holds the dashboard's text as LiveData, starting with a fixed placeholder string so an observer
 * receives it at once.
 */
package app.dashboard.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DashboardViewModel extends ViewModel {
    public final MutableLiveData<String> text;

    public DashboardViewModel() {
        MutableLiveData<String> liveText = new MutableLiveData<>();
        liveText.setValue("This is dashboard Fragment");
        this.text = liveText;
    }
}
