package app.viewmodel;

import i.q.a0;
import i.q.r;

/**
 * visibility is public and not final, so callers can replace the instance itself, not just its
 * value.
 */
public final class VisibilityViewModel extends a0 {
    public r<Boolean> visibility = new r<>();
}
