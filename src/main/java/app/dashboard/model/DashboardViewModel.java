package app.dashboard.model;

import i.q.a0;
import i.q.r;

public final class DashboardViewModel extends a0 {
    public final r<String> text;

    public DashboardViewModel() {
        // The text starts with a fixed string set at construction.
        r<String> liveText = new r<>();
        liveText.i("This is dashboard Fragment");
        this.text = liveText;
    }
}
