/*
 * Runs the app once under Robolectric with native graphics. AppHost.start brings up the portal
 * stub server and points the app at it, then the login activity is built from a launcher intent.
 * Each activity the current screen starts is built in turn, for up to five hops. After a final
 * settle, the last screen's view tree is drawn into a 1080x1920 bitmap and saved as a PNG.
 * tearDown stops the server and resets the shared state that AppHost set.
 */
package de.obvitix.mobile.android.spedionportalapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.ui.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the app as Android would, through its application class and the
 * launcher activity of the manifest, against the stand-in web service on this machine, follows the
 * screens the app opens and writes the last one to target/start/screen.png. Given -Dstart.user and
 * -Dstart.password, they go to the launcher intent as the app's own username/password extras.
 * Not part of the test run (surefire excludes it): mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void start() throws Exception {
        String portal = AppHost.start().baseUrl();
        System.out.println("stand-in web service at " + portal);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The credentials are added only when both properties are non-empty; otherwise the login
        // starts without extras.
        String user = System.getProperty("start.user", "");
        String password = System.getProperty("start.password", "");
        if (!user.isEmpty() && !password.isEmpty()) {
            launcher.putExtra("username", user).putExtra("password", password);
        }
        Activity screen = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // follow what the app starts, as the system would (login -> vehicle overview ...)
        for (int hops = 0; hops < 5; hops++) {
            long settle = System.currentTimeMillis() + 3000;
            // The condition becomes true only after 3 s, so this just runs the main looper for
            // that long, letting network answers and UI updates arrive. The 10 s timeout is not
            // reached.
            AppHost.waitUntil(() -> System.currentTimeMillis() > settle, 10000);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The walk ends when no further activity was started, or when the started intent names
            // no component.
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        long settle = System.currentTimeMillis() + 3000;
        // One more settle lets the last screen finish loading before it is drawn.
        AppHost.waitUntil(() -> System.currentTimeMillis() > settle, 10000);

        File png = new File("target/start/screen.png");
        writePng(screen, png);
        System.out.println(screen.getClass().getSimpleName() + " shown: " + png.getAbsolutePath());
    }

    static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view gets an exact measure and layout at 1080x1920 before drawing, so the
        // picture always has that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/start if it is missing, since FileOutputStream cannot create directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
