// Stand-in for Play Core's AppUpdateManager (an app store): no update is available unless a test calls offerUpdate.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppUpdateManager {
    /** The store's offer: null means no update. Only a test sets it. */
    private static volatile AppUpdateInfo offered;

    private final List<InstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
    private boolean downloaded;

    /** For tests: the store offers an update of this priority (0 to 5); null priority withdraws it. */
    public static void offerUpdate(Integer priority) {
        offered = priority == null ? null : new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, priority);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        AppUpdateInfo info = offered;
        return new Task<>(info != null ? info : new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0));
    }

    /** Starts the flow when the update is offered; a flexible update then downloads and its listeners hear of it. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        if (appUpdateType == AppUpdateType.FLEXIBLE) {
            downloaded = true;
            notifyListeners(InstallStatus.DOWNLOADED);
        }
        return true;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Installs a downloaded update: the offer is then used up. */
    public Task<Void> completeUpdate() {
        if (downloaded) {
            downloaded = false;
            offered = null;
            notifyListeners(InstallStatus.INSTALLED);
        }
        return new Task<>(null);
    }

    private void notifyListeners(int status) {
        InstallState state = new InstallState(status);
        for (InstallStateUpdatedListener listener : listeners) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateUpdate(state));
        }
    }
}
