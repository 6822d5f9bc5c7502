package com.jalnelor.figtreeaccess;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host, Robolectric. It launches the manifest's launcher
 * activity in FigtreeAccessApp, with the stand-ins seeded from stubs/seed, follows each activity a screen
 * starts, and for each screen prints its visible texts and writes a PNG of it under target/screens. It drives
 * nothing else. Not a test: surefire runs it only when asked, {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void seed() throws IOException {
        if (System.getProperty("figtree.database.seed") == null) {
            System.setProperty("figtree.database.seed", new File("stubs/seed/database.json").getAbsolutePath());
        }
        if (System.getProperty("figtree.storage.dir") == null) {
            // a copy, so that what the app writes stays out of the seed
            Path from = Paths.get("stubs/seed/storage");
            Path to = Paths.get("target/storage");
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            System.setProperty("figtree.storage.dir", to.toAbsolutePath().toString());
        }
    }

    @Test
    public void start() throws IOException, PackageManager.NameNotFoundException {
        // androidx.startup's provider, as the merged manifest would start it: it initialises WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.jalnelor.figtreeaccess.androidx-startup");
        Intent intent = launchIntent();
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int screen = 1; intent != null && screen <= 20; screen++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
            Activity activity = controller.get();
            settle();
            System.out.println("== " + screen + ": " + activity.getClass().getSimpleName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            File png = new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png");
            writePng(root, png);
            System.out.println("   (" + png.getPath() + ")");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * The launcher's intent for the app: as Android's getLaunchIntentForPackage, the first launcher entry in the
     * manifest (SplashActivity; the admin's own entry comes later).
     */
    private static Intent launchIntent() throws PackageManager.NameNotFoundException {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name);
        Set<String> entries = new HashSet<>();
        for (ResolveInfo entry : packages.queryIntentActivities(main, 0)) {
            entries.add(entry.activityInfo.name);
        }
        for (ActivityInfo activity : packages.getPackageInfo(name, PackageManager.GET_ACTIVITIES).activities) {
            if (entries.contains(activity.name)) {
                return new Intent(main).setClassName(name, activity.name);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // lets the stand-ins' background work and main-looper callbacks run out
    static void settle() {
        for (int i = 0; i < 3; i++) {
            AppTestSupport.settle();
        }
    }

    static void printTexts(View view) {
        for (String text : AppTestSupport.texts(view)) {
            System.out.println("   " + text);
        }
    }

    static void writePng(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
