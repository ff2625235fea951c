import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.solveria.fskbaselibrary.enviroment.EnviromentManager;

import fenrorex.HostResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (not a test: surefire's default run skips it).
 * <pre>mvn test -Dtest=LaunchApp [-Dlogin=PHONE] [-Dlaunch=launcher|ACTIVITY_CLASS] [-Dextras=key=value,...]</pre>
 * It starts the back-end stand-in on a free port of this machine, points the app's environment
 * setting and the SDK's licence server setting at it, starts the launcher and every screen it opens in turn, logging in with PHONE on
 * the login screen when one is given, lets the main looper and the network run, then opens the
 * named activity, if any, prints the view tree of the screen on top and writes it to
 * target/launch.png. A named activity without a login opens alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start(0);
        System.out.println("Back-end stand-in: " + server.baseUrl());
        EnviromentManager.Instance().setBaseHostUrl(server.baseUrl());
        System.setProperty(HostResolver.LICENCE_URL_PROPERTY, server.baseUrl() + "webapi/");
        String launch = System.getProperty("launch", "launcher");
        String login = System.getProperty("login", "");
        Intent wanted = null;
        if (!launch.isEmpty() && !launch.equals("launcher")) {
            wanted = new Intent(app, Class.forName(launch));
            for (String extra : System.getProperty("extras", "").split(",")) {
                int eq = extra.indexOf('=');
                if (eq > 0) {
                    wanted.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
                }
            }
        }
        Intent first = wanted != null && login.isEmpty()
                ? wanted : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = follow(app, start(first), login);
        if (wanted != null && first != wanted) {
            top = follow(app, start(wanted), "");
        }
        System.out.println("Started: " + top.getClass().getName()
                + (top.isFinishing() ? " (finishing)" : ""));
        View root = top.getWindow().getDecorView();
        print(root, "");
        File png = new File("target/launch.png");
        render(root, png);
        System.out.println("Rendering: " + png.getAbsolutePath());
        server.stop();
    }

    /** Runs the app for 10 s, starting each screen it opens and logging in on the login screen. */
    private static Activity follow(Application app, Activity top, String phone) throws Exception {
        boolean loggedIn = phone.isEmpty();
        for (int i = 0; i < 10; i++) {
            run(Duration.ofSeconds(1));
            if (!loggedIn && top.getClass().getSimpleName().equals("FSKLoginActivity")) {
                logIn(top, phone);
                loggedIn = true;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = start(next);
            }
        }
        return top;
    }

    /**
     * Logs in as a person would: accepts the agreement dialog, asks for an SMS code, reads it from
     * the back-end stand-in's log (it stands in for the SMS gateway) and logs in with it.
     */
    private static void logIn(Activity login, String phone) throws Exception {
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

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start(Intent intent) throws Exception {
        System.out.println("Starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /** Lets the main looper, its delayed messages and the background threads that post to it run. */
    private static void run(Duration time) throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void render(View root, File png) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
