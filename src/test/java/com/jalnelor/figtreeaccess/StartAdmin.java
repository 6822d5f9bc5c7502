package com.jalnelor.figtreeaccess;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The admin's start command (README): runs the content author's part in its host, Robolectric. It launches
 * the manifest's admin launcher entry (AdminMainActivity) with the stand-ins seeded as StartApp seeds them,
 * prints the sign-in that the screen asks for, then, for each of the three tabs, selects it in the bottom
 * navigation, prints the screen's visible texts and writes a PNG of it under target/screens. It drives
 * nothing else. Not a test: surefire runs it only when asked, {@code mvn test -Dtest=StartAdmin}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAdmin {

    @BeforeClass
    public static void seed() throws IOException {
        StartApp.seed();
    }

    @Test
    public void start() throws IOException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent intent = null;
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.endsWith(".AdminMainActivity")) {
                intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        if (intent == null) {
            throw new IllegalStateException("the manifest names no admin launcher entry");
        }
        Activity activity = Robolectric.buildActivity(StartApp.activityClass(intent), intent).setup().get();
        StartApp.settle();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        System.out.println("== " + activity.getClass().getSimpleName() + (signIn == null ? ": signed in"
                : ": asks for sign-in (" + signIn.getAction() + ", providers " + signIn.getStringArrayListExtra("providers") + ")"));
        File screens = new File("target/screens");
        screens.mkdirs();
        BottomNavigationView tabs = activity.findViewById(R.id.nav_view);
        for (int tab = 0; tab < tabs.getMenu().size(); tab++) {
            tabs.setSelectedItemId(tabs.getMenu().getItem(tab).getItemId());
            StartApp.settle();
            String name = "admin-" + (tab + 1) + "-" + tabs.getMenu().getItem(tab).getTitle().toString().replace(' ', '_');
            System.out.println("== " + name);
            View root = activity.getWindow().getDecorView();
            StartApp.printTexts(root);
            File png = new File(screens, name + ".png");
            StartApp.writePng(root, png);
            System.out.println("   (" + png.getPath() + ")");
        }
    }
}
