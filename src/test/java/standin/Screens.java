package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks at what the app shows, as a person would: the windows on screen, their views by id name,
 * their texts, and a PNG of each under target/screens/.
 */
public final class Screens {

    private Screens() {
    }

    /** The root view of every window on screen, the top one last: activities' windows under the rest. */
    public static List<View> roots() {
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        List<View> out = new ArrayList<View>();
        for (String name : g.getViewRootNames()) {
            View v = g.getRootView(name);
            // Windows that are not shown, such as a closed dialog's, are left out.
            if (v != null && v.isShown()) {
                out.add(v);
            }
        }
        // List.sort is stable. Activity windows, whose key is false, go first and the rest after,
        // and each group keeps the window manager's order.
        out.sort((a, b) -> Boolean.compare(!isActivityWindow(a), !isActivityWindow(b)));
        return out;
    }

    private static boolean isActivityWindow(View root) {
        // TYPE_BASE_APPLICATION is the type of an activity's own window; dialogs and popups have
        // other types.
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    public static int id(String name) {
        Context c = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 when the app's package defines no id of that name.
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /** The shown view with this id name in the top-most window that has one, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(String name) {
        List<View> roots = roots();
        // Searches from the top-most window down, so a dialog's view wins over a view with the
        // same name under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id(name));
            // A view that exists but is hidden, or sits under a hidden parent, does not count.
            if (v != null && v.isShown()) {
                return (T) v;
            }
        }
        return null;
    }

    /** Clicks the shown view with this id name; fails when there is none. */
    public static void click(String name) {
        View v = find(name);
        if (v == null) {
            throw new AssertionError("no view " + name + " on screen; texts: " + texts());
        }
        // performClick calls the click listener directly, with no touch events.
        v.performClick();
    }

    /** Taps the shown text with exactly this text, in the top-most window that has one: the tap goes to it or the nearest clickable view around it. */
    public static void clickText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = withText(roots.get(i), text);
            // Climbs to the nearest clickable ancestor. When none is clickable, the window's root
            // view gets the click, since the root's parent is not a View.
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v != null) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen; texts: " + texts());
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        // Matches only the whole text, case included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(String name, String text) {
        // The result is cast to TextView here, so an id name on another kind of view throws
        // ClassCastException.
        TextView v = find(name);
        if (v == null) {
            throw new AssertionError("no field " + name + " on screen; texts: " + texts());
        }
        // Sets the text directly, without focus or key events.
        v.setText(text);
    }

    /** The texts of every shown text view and hint, top window last. */
    public static String texts() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            collect(root, sb);
            // Each window's texts end with " | ", for example "[Login][Password] | [OK] | ".
            sb.append(" | ");
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field shows its hint instead, as a person would see it.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                sb.append('[').append(text).append(']');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Saves a PNG of the windows on screen, drawn one over the other, as target/screens/name.png. */
    public static File shot(String name) {
        List<View> roots = roots();
        android.util.DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = m.widthPixels, h = m.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF202830);
        for (View root : roots) {
            // A window that is not laid out yet reports a size of 0 and is drawn at screen size.
            int vw = root.getWidth() > 0 ? root.getWidth() : w;
            int vh = root.getHeight() > 0 ? root.getHeight() : h;
            // save and restore undo each window's translate before the next window is drawn.
            canvas.save();
            // Smaller windows are centred: a 600-pixel-wide dialog on a 1080-pixel screen moves
            // right by 240.
            canvas.translate(Math.max(0, (w - vw) / 2f), Math.max(0, (h - vh) / 2f));
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
