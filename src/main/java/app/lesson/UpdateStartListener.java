package app.lesson;

import dialog.list.b_2;
import dialog.list.g_2;
import b.j.a.d.a.a.e;
import b.j.a.d.a.a.h_2;
import b.j.a.d.a.a.l_2;
import b.j.a.d.a.h.k_2;

import com.jalnelor.figtreeaccess.MainActivity;

public final class UpdateStartListener implements g_2.j_2 {

    public final MainActivity.InstallStateListener owner;

    public UpdateStartListener(MainActivity.InstallStateListener activity) {
        this.owner = activity;
    }

    /**
     * Runs when the dialog action fires and requests completeUpdate for this app's own package
     * name.
     */
    @Override
    public final void a(g_2 dialogInterface, b_2 which) {
        e updateManager = (e) MainActivity.getUpdateManager(this.owner.activity);
        l_2 updateService = updateManager.a;
        String appPackageName = updateManager.c_3.getPackageName();
        // Without updateService.a, no request is made and l_2.b() runs instead.
        if (updateService.a != null) {
            l_2.e.a(4, "completeUpdate(%s)", new Object[]{appPackageName});
            k_2 completeUpdateTaskSource = new k_2<>();
            updateService.a.b(new h_2(updateService, completeUpdateTaskSource, completeUpdateTaskSource, appPackageName));
        } else {
            l_2.b();
        }
    }


}
