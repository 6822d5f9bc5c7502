package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * connectionStatus is public and not final, so callers can replace the instance itself, not just its
 * value.
 */
public final class InternetStatusModel extends ViewModel {
    public MutableLiveData<Boolean> connectionStatus = new MutableLiveData<>();
}
