package app.lesson;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

import com.jalnelor.figtreeaccess.MainActivity;

public final class AppUpdateCompleteListener implements OnSuccessListener<AppUpdateInfo> {
  public final MainActivity activity;

  @Override
  public void onSuccess(AppUpdateInfo info) {
    try {
      if (info.updateAvailability() == 2) {
        if (info.updatePriority() >= 5 && info.isUpdateTypeAllowed(1)) {
          AppUpdateManager updateManager = MainActivity.getUpdateManager(this.activity);
          MainActivity mainActivity = this.activity;
          int requestCode = mainActivity.FLEXIBLE_REQUEST_CODE_START_UPDATE;
          updateManager.startUpdateFlowForResult(info, 1, mainActivity, requestCode);
        } else {
          MainActivity.getUpdateManager(this.activity).registerListener(this.activity.updateListener);

          AppUpdateManager updateManager = MainActivity.getUpdateManager(this.activity);
          MainActivity mainActivity = this.activity;
          int requestCode = mainActivity.IMMEDIATE_REQUEST_CODE_START_UPDATE;
          updateManager.startUpdateFlowForResult(info, 0, mainActivity, requestCode);
        }
      }

    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public AppUpdateCompleteListener(MainActivity activity) {
    this.activity = activity;
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
