package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start command (README): runs the app as this machine's Android host does, with the stand-in
 * servers up. Robolectric makes the manifest's Application; then the launcher activity starts, and
 * each screen the app opens by itself follows. For each one it prints the texts on screen and saves a
 * PNG under target/screens/. It ends where the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        PlatformServer.start();
        AggregationServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The loop ends when a screen starts no further activity within its two seconds.
            for (int screen = 1; next != null; screen++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(type, next).setup();
                Waits.until(() -> true);
                String name = "start-" + screen + "-" + type.getSimpleName();
                System.out.println(name + ": " + Screens.texts());
                System.out.println("  saved " + Screens.shot(name));
                // Two seconds of looper time let the screen open the next one by itself.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                next = shadowOf(app).getNextStartedActivity();
                // An intent without a component is resolved through the package manager so that
                // its class can be loaded.
                if (next != null && next.getComponent() == null) {
                    next.setComponent(next.resolveActivity(app.getPackageManager()));
                }
            }
            System.out.println("The app waits for the user.");
        } catch (ClassNotFoundException e) {
            // A started activity class that cannot be loaded stops the run.
            throw new IllegalStateException(e);
        } finally {
            // The servers are stopped even when a screen fails.
            AggregationServer.stop();
            PlatformServer.stop();
        }
    }
}
