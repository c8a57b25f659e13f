/*
 * Polls a condition for up to 15 seconds, idling the main looper and destroying finished
 * activities between checks; checked exceptions from the condition surface as AssertionError,
 * unchecked ones pass through.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the main looper, as the app's host would, until a condition holds.
 */
public final class Waits {

    private Waits() {
    }

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Channel.destroyFinished();
                Thread.sleep(10);
            }
            // One more round after success, so until(() -> true) still runs queued work and
            // finishes teardown.
            shadowOf(Looper.getMainLooper()).idle();
            Channel.destroyFinished();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
