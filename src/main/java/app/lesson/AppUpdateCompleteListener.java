/*
 * Reacts to a Play Core update check by starting an in-app update when one is available. Updates
 * of priority 5 or more that allow the immediate type go through the blocking immediate flow, and
 * all others go through the flexible flow. Both flows start on the activity's own update manager,
 * so their results come back to that activity under the request code passed.
 */
package app.lesson;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import com.jalnelor.figtreeaccess.MainActivity;

public final class AppUpdateCompleteListener implements OnSuccessListener<AppUpdateInfo> {
  public final MainActivity activity;

  @Override
  public void onSuccess(AppUpdateInfo info) {
    try {
      if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
        if (info.updatePriority() >= 5 && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
          AppUpdateManager updateManager = MainActivity.getUpdateManager(this.activity);
          MainActivity mainActivity = this.activity;
          int requestCode = mainActivity.FLEXIBLE_REQUEST_CODE_START_UPDATE;
          updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, mainActivity, requestCode);
        } else {
          // Registered before the flexible flow starts so that install progress of the background
          // update reaches the activity.
          MainActivity.getUpdateManager(this.activity).registerListener(this.activity.updateListener);

          AppUpdateManager updateManager = MainActivity.getUpdateManager(this.activity);
          MainActivity mainActivity = this.activity;
          int requestCode = mainActivity.IMMEDIATE_REQUEST_CODE_START_UPDATE;
          updateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, mainActivity, requestCode);
        }
      }

    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public AppUpdateCompleteListener(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Throws the caught throwable unchanged, checked or not, without wrapping it; the
   * RuntimeException return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
