package app.viewmodel;

import i.q.a0;
import i.q.r;

/**
 * Holds no state; the constructor keeps nothing it creates.
 */
public final class StateViewModel
  extends a0
{
  public StateViewModel() {
    // The created live data instance is not kept.
    new r<>();
  }
}
