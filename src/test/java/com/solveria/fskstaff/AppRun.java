package com.solveria.fskstaff;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import backend.SignedIn;

import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app run as a person runs it, for the start command and the job tests: the back-end
 * stand-in, mounted storage, a camera, an AMR-WB encoder, the launcher and each screen it opens, the login screen filled in
 * with the SMS code from the stand-in's log.
 */
public final class AppRun {
    /** The staff members of the stand-in's seed: a manager, a care giver and a nurse. */
    public static final String MANAGER = "13800000001", CARE_GIVER = "13800000002", NURSE = "13800000003";

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AppRun() {
    }

    /** Points the app at the back-end stand-in and mounts the phone's external storage, in a new process. */
    public static Application prepare() {
        STARTED.clear(); // screens of an earlier test that did not close its run: that process is gone
        reset();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Back-end stand-in: " + SignedIn.baseUrl());
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        layOutStorage(app.getPackageName());
        ShadowStatFs.registerStats(app.getExternalFilesDir(""), 100000, 100000, 100000);
        // the phone's back camera, for the QR scan and the photo screens
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // the phone's AMR-WB encoder, a pass-through stand-in (no served package encodes AMR-WB): its
        // buffers hold the SDK's 640-byte chunks
        ShadowMediaCodec.addEncoder("audio/amr-wb", new ShadowMediaCodec.CodecConfig(640, 640, (pcm, amr) -> amr.put(pcm)));
        return app;
    }

    /**
     * Lays out external storage as the phone has it, as a new install finds it: the app's fixed paths
     * under /storage/emulated/0 and the folders Android hands out name the same folders. Robolectric
     * names getExternalFilesDir(type) {public folder}/Android/data/{package}/{type} and the external
     * cache {storage}/{package}-cache; links join them to the phone's .../files and .../cache.
     */
    private static void layOutStorage(String pkg) {
        Path phone = Paths.get("/storage/emulated/0"), folder = phone.resolve("Android/data/" + pkg);
        try {
            if (Files.exists(folder)) {
                try (Stream<Path> old = Files.walk(folder)) {
                    old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            Files.createDirectories(folder.resolve("cache"));
            Files.createDirectories(folder.resolve("files"));
            Path cache = phone.resolve(pkg + "-cache");
            Files.deleteIfExists(cache);
            Files.createSymbolicLink(cache, folder.resolve("cache"));
            ShadowEnvironment.setExternalStorageDirectory(phone);
            Path files = RuntimeEnvironment.getTempDirectory().create("phone-files");
            Files.createDirectories(files.resolve("Android/data"));
            Files.createSymbolicLink(files.resolve("Android/data/" + pkg), folder.resolve("files"));
            ShadowEnvironment.setExternalStoragePublicDirectory(files);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the launcher; with a phone, logs in on the login screen; returns the screen on top. */
    public static Activity launch(String phone) throws Exception {
        Application app = prepare();
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), phone, 10);
    }

    /** Starts the launcher with the staff member's login saved (logged in over HTTP); returns the screen on top. */
    public static Activity launchSignedIn(String phone) throws Exception {
        Application app = prepare();
        User user = SignedIn.staff(phone);
        user.setLoginIn(true);
        UserHelper.getInstance().setUser(user);
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), "", 3);
    }

    public static Activity start(Intent intent) throws Exception {
        System.out.println("Starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /**
     * Ends the run as the process would end: destroys every screen started (so none stays on the
     * event bus) and drops the app's singletons, which Robolectric keeps from test to test.
     */
    public static void close() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        reset();
    }

    private static void reset() {
        try {
            for (String[] f : new String[][]{{"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                    {"com.solveria.fskbaselibrary.user.UserHelper", "instance"},
                    {"com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager", "instance"},
                    {"com.solveria.fskstaff.ui.oss.RecordSingleton2", "instance"},
                    {"com.solveria.fskbaselibrary.Utils.FSKClickUtil", "lastFastClick"},
                    {"com.solveria.fskbaselibrary.Utils.FSKClickUtil", "lastWaitClick"}}) {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, field.getType() == long.class ? (Object) 0L : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app for the given seconds, starting each screen it opens, logging in with phone. */
    public static Activity follow(Activity top, String phone, int seconds) throws Exception {
        boolean loggedIn = phone == null || phone.isEmpty();
        for (int i = 0; i < seconds; i++) {
            run(Duration.ofSeconds(1));
            if (!loggedIn && top.getClass().getSimpleName().equals("FSKLoginActivity")) {
                logIn(top, phone);
                loggedIn = true;
            }
            top = next(top);
        }
        return top;
    }

    /** Starts the screen the app opened last, if any; else returns top. */
    public static Activity next(Activity top) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && next.getComponent() != null ? start(next) : top;
    }

    /** Lets the main looper, its delayed messages and the background threads that post to it run. */
    public static void run(Duration time) throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Runs the app until the condition holds, for 20 s at most; returns whether it holds. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(Duration.ofMillis(200));
        }
        return condition.getAsBoolean();
    }

    /**
     * Logs in as a person would: accepts the agreement dialog, asks for an SMS code, reads it from
     * the back-end stand-in's log (it stands in for the SMS gateway) and logs in with it.
     */
    public static void logIn(Activity login, String phone) throws Exception {
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            click(agreement.findViewById(id(login, "submitTv")));
        }
        ((TextView) login.findViewById(id(login, "phoneEt"))).setText(phone);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(login.findViewById(id(login, "codeTv")));
            run(Duration.ofSeconds(2));
        } finally {
            System.setOut(out);
        }
        out.print(log);
        Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log.toString());
        if (!code.find()) {
            throw new IllegalStateException("no SMS code was sent to " + phone);
        }
        System.out.println("Logging in as " + phone + " with code " + code.group(1));
        ((TextView) login.findViewById(id(login, "verificationCode"))).setText(code.group(1));
        click(login.findViewById(id(login, "loginBtn")));
    }

    public static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
