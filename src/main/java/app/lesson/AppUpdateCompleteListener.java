package app.lesson;

import b.j.a.c.f0.d;
import b.j.a.d.a.a.a;
import b.j.a.d.a.a.e;
import b.j.a.d.a.d.c;
import b.j.a.d.a.h.b_2;

import com.jalnelor.figtreeaccess.MainActivity;

public final class AppUpdateCompleteListener<ResultT> implements b_2 {
  public final MainActivity activity;

  @Override
  public void b(Object result) {
    try {
      a info = (a) result;
      b.j.a.d.a.a.m_2 updateInfo = (b.j.a.d.a.a.m_2) info;
      if (updateInfo.c == 2) {
        if (updateInfo.f >= 5 && info.c(1)) {
          b.j.a.d.a.a.b_2 updateManager = MainActivity.getUpdateManager(this.activity);
          MainActivity mainActivity = this.activity;
          int requestCode = mainActivity.flexibleUpdateRequestCode;
          e appUpdateManager = (e) updateManager;
          appUpdateManager.b(info, 1, mainActivity, requestCode);
        } else {
          e registeringManager = (e) MainActivity.getUpdateManager(this.activity);
          c listener = this.activity.updateListener;
          synchronized (registeringManager) {
            b.j.a.d.a.f.c registry = registeringManager.b_4;
            synchronized (registry) {
              registry.a.a( 4, "registerListener", new Object[0]);
              d.k(listener, "Registered Play Core listener should not be null.");
              registry.d.add(listener);
              registry.c();
			}

          }

          b.j.a.d.a.a.b_2 updateManager = MainActivity.getUpdateManager(this.activity);
          MainActivity mainActivity = this.activity;
          int requestCode = mainActivity.immediateUpdateRequestCode;
          e appUpdateManager = (e) updateManager;
          appUpdateManager.b(info, 0, mainActivity, requestCode);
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
