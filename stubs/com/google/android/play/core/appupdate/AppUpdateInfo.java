// Stand-in for Play Core's AppUpdateInfo (com.google.android.play.core.appupdate): what the store offers.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int updatePriority;

    /** updateAvailability as Play Core numbers it: 1 no update, 2 update available, 3 an update in progress. */
    public AppUpdateInfo(int updateAvailability, int updatePriority) {
        this.updateAvailability = updateAvailability;
        this.updatePriority = updatePriority;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int updatePriority() {
        return updatePriority;
    }

    /** Both flows (0 flexible, 1 immediate, as AppUpdateType numbers them) are allowed for an update that is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == 2 && (appUpdateType == 0 || appUpdateType == 1);
    }
}
