package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds no state; the constructor keeps nothing it creates.
 */
public final class StateViewModel
  extends ViewModel
{
  public StateViewModel() {
    // The created live data instance is not kept.
    new MutableLiveData<>();
  }
}
