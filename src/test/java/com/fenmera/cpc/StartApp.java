package com.fenmera.cpc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContextWrapper;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.backend.Backend;

/**
 * The start command: runs the app under Robolectric as a device starts it (the Application from the
 * manifest, then the launcher intent), prints the screen it reaches and writes a PNG under
 * target/screens/. Steps, given as -Dsteps="a;b;...", act as a user does, each followed by a print
 * and a screenshot: tap:ID_NAME_OR_TEXT or tap:X,Y (a touch at the view's centre or at that point of the
 * screenshot), type:ID_NAME=TEXT, swipe:PAGER_ID_NAME (to its next page), scroll:ID_NAME_OR_TEXT (a drag up
 * by a screen of the scrolling view that is or holds it), back, wait:MS, open:URL_OR_ACTION,
 * allow / deny (the answer in the system's permission dialog).
 * It starts the backend in stubs/ first and points the app at it.
 * Not matched by surefire's default includes: run it with  mvn -q test -Dtest=StartApp [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Kept in start order, like a back stack, and never shrunk; destroyed entries stay and are
     * skipped by index walks.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private ActivityController<? extends Activity> resumed;   // the activity in front
    /**
     * Controllers stopped under an opaque activity, so returnToTop restarts them before it resumes
     * them.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * Number of the next screenshot file.
     */
    private int shot;
    /**
     * How many of the app's toasts have already been printed.
     */
    private int toasts;
    private Activity asking;   // the activity whose permission request the system's dialog shows

    /** The app's servers are the backend in stubs/, on this machine; the setting points the app at it. */
    @BeforeClass
    public static void startBackend() throws IOException {
        System.setProperty("app.base.url", new Backend().start());
        System.setProperty("robolectric.bindRealServices", "true");   // a bind reaches the service the manifest names
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        // Gives the launcher activity time to load and to start whatever comes after it.
        settle(2500);
        show("start");
        String steps = System.getProperty("steps", "");
        // Splitting the default "" gives one blank step, which is skipped.
        for (String step : steps.split(";")) {
            if (step.isBlank()) continue;
            step(step.trim());
            show(step.trim());
        }
    }

    private void step(String step) {
        // Only the first colon splits, so an argument such as a URL keeps its own colons.
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "tap": {
                View root = root();
                float[] at = new float[2];
                // Only plain digits such as "120,400" are a point; anything else is looked up as
                // an id name or a text.
                if (arg.matches("\\d+,\\d+")) {
                    String[] point = arg.split(",");
                    at[0] = Float.parseFloat(point[0]);
                    at[1] = Float.parseFloat(point[1]);
                } else {
                    View v = find(arg);
                    if (v == null) throw new IllegalArgumentException("no view " + arg);
                    int[] xy = new int[2];
                    v.getLocationInWindow(xy);
                    // Centre in window coordinates, which is what the decor view's touch events
                    // use.
                    at[0] = xy[0] + v.getWidth() / 2f;
                    at[1] = xy[1] + v.getHeight() / 2f;
                }
                // A finger: down, a moment, up, at one point of the window (a pager's centre is on the page it shows).
                long down = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
                // 80 ms between down and up, well under the long-press timeout, so this counts as
                // a plain tap.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
                break;
            }
            case "swipe": {
                View v = find(arg);
                // ViewPager clamps an index past the last page, so swiping on the last page leaves
                // it there.
                if (!(v instanceof ViewPager)) throw new IllegalArgumentException("no pager " + arg);
                ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1);
                break;
            }
            case "scroll": {
                View v = find(arg);
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                while (!scrolls(v) && v.getParent() instanceof View) v = (View) v.getParent();
                if (!scrolls(v)) throw new IllegalArgumentException("nothing to scroll at " + arg);
                // A finger drags the scrolling view up by its height on the screen, in steps a frame apart.
                Rect shown = new Rect();
                v.getGlobalVisibleRect(shown);
                // One pixel inside the visible rect keeps every touch on the view. For a rect from
                // 100 to 1180 the drag runs from 1179 to 101, about 108 px per move.
                float x = shown.exactCenterX(), from = shown.bottom - 1, to = shown.top + 1;
                View root = root();
                long down = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
                // Ten moves a frame apart let the view's velocity tracking see a drag rather than
                // a jump.
                for (int i = 1; i <= 10; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
                }
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
                break;
            }
            case "type": {
                // A limit of 2 keeps any '=' inside the text. "name" with no '=' types an empty
                // string.
                String[] kv = arg.split("=", 2);
                View v = find(kv[0]);
                if (!(v instanceof EditText)) throw new IllegalArgumentException("no field " + kv[0]);
                ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
                break;
            }
            case "back": {
                // Back goes to a dialog showing over the top activity before it goes to the
                // activity.
                Dialog dialog = shownDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            }
            case "allow":
            case "deny": {
                // the user's answer in the system's permission dialog
                ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
                // A new int array holds 0, which is PERMISSION_GRANTED, so "allow" needs only the
                // grant below.
                int[] results = new int[request.requestedPermissions.length];
                // Granting in the app's shadow makes later permission checks see the permission as
                // held.
                if (verb.equals("allow")) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                Activity a = asking;
                // Cleared before the callback, so a request made inside the callback sets asking
                // afresh rather than being wiped.
                asking = null;
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            }
            case "wait":
                // Returns here to skip the extra settle(1000) that other steps get.
                settle(Long.parseLong(arg));
                return;
            case "open": {
                // A colon marks a URI, which is viewed; anything else is taken as an action. The
                // package limits resolution to the app.
                Intent intent = arg.contains(":") ? new Intent(Intent.ACTION_VIEW, Uri.parse(arg)) : new Intent(arg);
                intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
                launch(intent);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(1000);
    }

    /**
     * Starts the activity that the intent resolves to, as the system would: the one in front pauses, and those
     * below an opaque activity stop; for a singleTask activity already running, its instance takes the intent
     * and those above it finish.
     */
    private void launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // A permission request starts no activity; it waits for an allow or deny step.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            asking = top();   // the system's permission dialog, answered by allow or deny
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("(no activity for " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        // A finishing activity is not paused again.
        if (resumed != null && !resumed.get().isFinishing()) resumed.pause();
        resumed = null;   // settle resumes the activity then on top
        for (int i = 0; i < started.size(); i++) {
            Activity a = started.get(i).get();
            if (a.getClass().getName().equals(component.getClassName()) && !a.isFinishing() && !a.isDestroyed()
                    && launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                // The activities above are only marked finishing here; returnToTop closes them and
                // resumes this instance during settle.
                for (ActivityController<? extends Activity> above : started.subList(i + 1, started.size())) above.get().finish();
                started.get(i).newIntent(intent);
                return;
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            // setup runs create, start and resume, so the new activity is in front at once.
            started.add(resumed = Robolectric.buildActivity(type, intent).setup());
            TypedArray theme = resumed.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            // A translucent activity leaves those below it started, because they still show.
            boolean opaque = !theme.getBoolean(0, false);
            theme.recycle();
            for (ActivityController<? extends Activity> c : started) {
                Activity a = c.get();
                // stopped.add is false for an activity already stopped, so stop runs once until a
                // restart.
                if (opaque && c != resumed && !a.isFinishing() && !a.isDestroyed() && stopped.add(c)) c.stop();
            }
        } catch (ClassNotFoundException e) {
            System.out.println("(activity " + component.getClassName() + " is not in the build)");
        }
    }

    /** Runs a service the app started, as the system would: created, then given the intent. */
    private void startService(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null && intent.getComponent() == null) {
            System.out.println("(no service for " + intent + ")");
            return;
        }
        String name = info != null ? info.serviceInfo.name : intent.getComponent().getClassName();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
            // No flags, start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            System.out.println("(service " + name + " is not in the build)");
        }
    }

    /** Runs the main looper forward for ms, starting each activity and service the app asks for on the way. */
    private void settle(long ms) {
        long start = System.nanoTime();
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // real time keeps pace with the looper's, as on a device: the app's background threads
                // (network, timers on other schedulers) answer within the time the screen waits
                Thread.sleep(Math.max(5, t + 50 - (System.nanoTime() - start) / 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Intent next;
            // Each slice drains every intent the app started, so chains such as a splash screen
            // handing off to another activity play out in order.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(next);
            }
            returnToTop();
        }
    }

    /** Destroys each activity that finished; the one now on top is resumed, as on return to it. */
    private void returnToTop() {
        for (ActivityController<? extends Activity> c : started) {
            // close destroys activities that have already finished, so top and returnToTop skip
            // them.
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.close();
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).get().isDestroyed()) continue;
            // The top activity is already the resumed one, so it is left alone.
            if (started.get(i) == resumed) return;
            resumed = started.get(i);
            if (stopped.remove(resumed)) resumed.restart();   // onRestart, onStart
            resumed.resume();
            return;
        }
    }

    private static int launchMode(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown activity is treated as the standard mode, which always starts a new
            // instance.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        // When every activity is finishing, the last one started is taken.
        return started.get(started.size() - 1).get();
    }

    private View root() {
        Dialog dialog = shownDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The latest dialog that shows over the top activity; those of an activity below it are hidden. */
    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            Context c = dialog.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c == top()) return dialog;
        }
        return null;
    }

    private View find(String idOrText) {
        View root = root();
        // getIdentifier returns 0 for a name that is no id, and then only text can match.
        int id = root.getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        return find(root, id, idOrText);
    }

    /** The first view that shows (as print counts it) with that id name or that text. */
    private static View find(View v, int id, String text) {
        if (!TestViews.showsItself(v)) return null;
        // && binds tighter than ||: an id match, or else a TextView whose text equals the
        // argument.
        if (id != 0 && v.getId() == id || v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (offPage(g, g.getChildAt(i))) continue;
                View found = find(g.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String label) throws IOException {
        Activity activity = top();
        System.out.println("=== " + label + ": " + activity.getClass().getName() + " ===");
        View root = root();
        if (root != activity.getWindow().getDecorView()) System.out.println("(dialog on top)");
        if (asking != null) {
            System.out.println("(permission dialog: "
                    + String.join(", ", shadowOf(asking).getLastRequestedPermission().requestedPermissions) + ")");
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only toasts shown since the last print are printed.
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        // 720 x 1280 px is the configured 360 x 640 dp at xhdpi, a scale of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // The activity is drawn first and a dialog over it, as on screen.
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        if (root != activity.getWindow().getDecorView()) root.draw(new Canvas(bitmap));
        print(root, "");   // after drawing, which moves a pager's smooth scroll to the page it turned to
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are numbered 00, 01 and so on; 00 is the start screen.
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath());
    }

    /**
     * Prints the views that show (TestViews.showsItself) and, of a pager, the pages on the screen,
     * each with its id, text, list size or page.
     */
    private static void print(View v, String indent) {
        if (!TestViews.showsItself(v)) return;
        StringBuilder line = new StringBuilder();
        if (v.getId() != View.NO_ID) {
            try {
                // Ids made at run time have no entry name, and the lookup throws.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id that is no resource
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            line.append(" (").append(((RecyclerView) v).getAdapter().getItemCount()).append(" items)");
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            // Page numbers are printed starting from 1.
            line.append(" (page ").append(((ViewPager) v).getCurrentItem() + 1).append('/')
                    .append(((ViewPager) v).getAdapter().getCount()).append(')');
        }
        if (line.length() > 0) System.out.println(indent + v.getClass().getSimpleName() + line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!offPage(g, g.getChildAt(i))) print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static boolean scrolls(View v) {
        return v.canScrollVertically(1) || v.canScrollVertically(-1);
    }

    /** A pager's page off the screen: not printed, and no step finds its views. */
    private static boolean offPage(ViewGroup g, View child) {
        // A child outside the range from scrollX to scrollX plus width is off screen. At a width
        // of 720 with scrollX 720, page 0 spans 0 to 720 and its right edge of 720 is not past
        // 720, so it is off.
        return g instanceof ViewPager && (child.getRight() <= g.getScrollX() || child.getLeft() >= g.getScrollX() + g.getWidth());
    }
}
