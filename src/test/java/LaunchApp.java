import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solveria.fskstaff.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (not a test: surefire's default run skips it).
 * <pre>mvn test -Dtest=LaunchApp [-Dlogin=PHONE] [-Dlaunch=launcher|ACTIVITY_CLASS] [-Dextras=key=value,...]</pre>
 * It starts the back-end stand-in on a free port of this machine, points the app's environment
 * setting and the SDK's licence server setting at it, starts the launcher and every screen it
 * opens in turn, logging in with PHONE on the login screen when one is given, lets the main looper
 * and the network run, then opens the named activity, if any, prints the view tree of the screen
 * on top and writes it to target/launch.png. A named activity without a login opens alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = AppRun.prepare();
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
        Activity top = AppRun.follow(AppRun.start(first), login, 10);
        if (wanted != null && first != wanted) {
            top = AppRun.follow(AppRun.start(wanted), "", 10);
        }
        System.out.println("Started: " + top.getClass().getName()
                + (top.isFinishing() ? " (finishing)" : ""));
        View root = top.getWindow().getDecorView();
        print(root, "");
        File png = new File("target/launch.png");
        render(root, png);
        System.out.println("Rendering: " + png.getAbsolutePath());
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
