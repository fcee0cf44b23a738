/*
 * Drives the whole app under Robolectric, as the host would. Session keeps the started activities
 * in three parallel lists indexed by start order: the activity, the activity that started it and
 * its intent. It also keeps the controller currently resumed. follow() alternates idling the main
 * looper, drawing a frame and starting whatever the app queued, then moves the lifecycle when the
 * top activity finishes. The static helpers (findText, fileNames, frame, shot, launcherIntent,
 * viewIntent) are public so other tests can drive screens with a Session as well.
 */
package com.privenex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.privenex.common.constants.EStorageType;
import com.privenex.service.activity.ActNHome;
import com.word.office.document.word.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: does the host's part under Robolectric. It sends the launcher intent (or, with
 * -Dstart.file=PATH, a VIEW intent with a file:// URI as another app would) to the activity the
 * manifest names for it, runs the main looper, starts every activity the app starts, hands results
 * back to the activity that asked for them, and writes a PNG of each screen to target/screens/.
 * -Dstart.storage=DIR first puts DIR's files on the device's storage, then opens that storage from the navigator.
 *     mvn -B test -Dtest=Start [-Dstart.file=PATH] [-Dstart.storage=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Each idle advances the main looper's clock by 2.5 s, so delayed posts up to that long run
     * within one step. Longer delays need several rounds of follow.
     */
    private static final Duration STEP = Duration.ofMillis(2500);

    @Test
    public void start() throws Exception {
        // Empty defaults mean the option was not given.
        String file = System.getProperty("start.file", "");
        String storage = System.getProperty("start.storage", "");
        if (!storage.isEmpty())
            copyInto(new File(storage), Environment.getExternalStorageDirectory());
        Session session = new Session();
        // Only this run writes screens; other users of Session leave shots off.
        session.shots = true;
        Activity top = session.send(file.isEmpty() ? launcherIntent() : viewIntent(new File(file)));
        // The navigator is only driven when the screen reached is the home activity.
        if (!storage.isEmpty() && top instanceof ActNHome) {
            // as a user: the home button opens the navigator, a tap on the internal storage lists its files
            shadowOf(top).clickMenuItem(android.R.id.home);
            session.follow();
            ((View) findText(top.findViewById(R.id.navigator), top.getString(EStorageType.SDCard.getResId())).getParent()).performClick();
            session.follow();
            // The number continues after the screens already written, keeping file names in order.
            shot(top, session.shown.size() + "-ActNHome-storage");
        }
        System.out.println("START screens: " + session.shown);
    }

    /** Puts the files of a folder on the device's storage, as a user would have them there. */
    private static void copyInto(File from, File to) throws Exception {
        for (File f : from.listFiles()) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                target.mkdirs();
                copyInto(f, target);
            } else {
                // Replacing existing files lets a repeated run copy over what an earlier run left.
                Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The names the home screen's file list shows, laid out tall enough for every row. */
    public static List<String> fileNames(Activity home) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.lvFileList);
        // Exact measure specs of 1080 by 40000 pixels make the RecyclerView lay out as many rows
        // as fit in that height, so a normal-length list is bound without scrolling. Rows beyond
        // 40000 pixels would not be attached and so not listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a file-name view, such as other row kinds, are skipped.
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvFileName);
            if (name != null)
                names.add(name.getText().toString());
        }
        return names;
    }

    /** The view under a root that shows the given text. */
    public static View findText(View view, String text) {
        // contentEquals compares the text by characters, so a styled CharSequence with the same
        // text matches. The search is depth-first and returns the first match in child order, or
        // null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    public static Intent launcherIntent() {
        // Limiting the intent to the app's own package makes resolution pick the manifest's
        // launcher activity.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    public static Intent viewIntent(File file) {
        String name = file.getName();
        // The extension is the text after the last dot, in lower case; a name without a dot uses
        // the whole name, since lastIndexOf gives -1. For example, "Report.DOCX" is looked up as
        // "docx".
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        // An unknown extension falls back to the generic binary type, so the intent still carries
        // a type.
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime != null ? mime : "application/octet-stream");
    }

    /**
     * The activities of one run, in the order they were started. As the system does, a new activity
     * pauses and stops the one it covers (each screen the runs start has a full-screen theme), and
     * when the one on top finishes, it pauses, the one under it restarts, gets its result and
     * resumes, then the finished one stops.
     */
    public static class Session {
        /**
         * Activities in start order; starters and intents hold, at the same index, the activity
         * that started each one and its intent.
         */
        public final List<Activity> shown = new ArrayList<>();
        /** Whether each screen is written as a PNG. */
        public boolean shots;
        /** Which started activities are built; the others are kept in notStarted. */
        public Predicate<Intent> build = intent -> true;
        /**
         * Intents refused by build, in the order the app started them, for tests to inspect.
         */
        public final List<Intent> notStarted = new ArrayList<>();
        /**
         * An entry is null for an intent sent from outside, and is set to null once a result has
         * been handed back, so each result goes back at most once.
         */
        private final List<Activity> starters = new ArrayList<>();
        private final List<Intent> intents = new ArrayList<>();
        private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
        /**
         * The controller of the activity last resumed. follow compares it with top() to see that
         * the activity on top has finished.
         */
        private ActivityController<? extends Activity> resumed;
        private final Application app = RuntimeEnvironment.getApplication();

        public Session() {
            // The user allows the storage access the app asks for.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The storage is mounted, and StatFs on it answers what its folder on this machine holds and has free, as on a device.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File storage = Environment.getExternalStorageDirectory();
            // The totals come from the host folder behind the storage, so free-space checks in the
            // app see real numbers.
            ShadowStatFs.registerStats(storage, blocks(storage.getTotalSpace()), blocks(storage.getFreeSpace()), blocks(storage.getUsableSpace()));
        }

        private static int blocks(long bytes) {
            // The division gives a count of the shadow's blocks. It is capped at Integer.MAX_VALUE
            // because the count is passed as an int, so a large disk does not wrap to a negative
            // number.
            return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
        }

        /** Sends an intent from outside the app, then follows what it leads to. */
        public Activity send(Intent intent) throws Exception {
            // Resolution uses the manifest through the package manager. Setting the found class on
            // the intent lets start load it by name.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null)
                throw new IllegalStateException("no activity of the manifest takes " + intent);
            start(null, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
            return follow();
        }

        /** Runs the looper, starts what was started and hands back results, until nothing moves. */
        public Activity follow() throws Exception {
            // A round that starts, finishes or resumes nothing ends the loop. The cap of 20 rounds
            // stops a screen that keeps starting activities from looping forever.
            for (int round = 0; round < 20; round++) {
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
                // Drawing first lets animations finish, and any activity they start is queued
                // before the check below.
                frame(top());
                boolean moved = false;
                Intent next;
                // Every intent the app started since the last check is taken in order. Each one
                // built is started over the current top, which becomes its starter.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (build.test(next)) {
                        start(top(), next);
                        moved = true;
                    } else {
                        notStarted.add(next);
                    }
                }
                // The resumed controller counts as gone when its activity is no longer top(),
                // which happens when it has finished.
                ActivityController<? extends Activity> gone = resumed != null && resumed.get() != top() ? resumed : null;
                if (gone != null) {
                    gone.pause();
                    // The activity now on top restarts before results are delivered, and resumes
                    // only after, matching the order in the class comment.
                    resumed = controllers.get(top());
                    if (resumed != null)
                        resumed.restart();
                }
                for (int i = 0; i < shown.size(); i++) {
                    Activity a = shown.get(i);
                    Activity starter = starters.get(i);
                    // A result goes back only when the finished activity still has its starter
                    // recorded and that starter is itself still alive.
                    if (a.isFinishing() && starter != null && !starter.isFinishing()) {
                        starters.set(i, null);
                        deliverResult(starter, intents.get(i), a);
                        moved = true;
                    }
                }
                if (gone != null) {
                    if (resumed != null)
                        resumed.resume();
                    // The finished activity stops only after the one beneath it has resumed.
                    gone.stop();
                    moved = true;
                }
                if (!moved)
                    break;
            }
            return top();
        }

        /** The activity on top: the last one started that is not finishing. */
        public Activity top() {
            // Scanning from the newest activity, the first one not finishing is on top. When every
            // activity is finishing, the result is null.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (!shown.get(i).isFinishing())
                    return shown.get(i);
            }
            return null;
        }

        private void deliverResult(Activity starter, Intent request, Activity finished) {
            try {
                // The finished activity's result code and intent are handed to its starter
                // together with the original request intent.
                shadowOf(starter).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a request code: nothing to hand back
            }
        }

        private void start(Activity starter, Intent intent) throws Exception {
            // The component comes from send or from the explicit intent the app started, and is
            // loaded by name in the test's class loader.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The covered activity pauses before the new one is created, as on a device.
            if (resumed != null)
                resumed.pause();
            // as the system does: create, start, resume, then the window's surfaces, then show it
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
            Activity activity = controller.get();
            // Surfaces are raised after resume, so callbacks that SurfaceViews registered during
            // creation receive them.
            raiseSurfaces(activity.getWindow().getDecorView());
            // Work posted by the surface callbacks runs before the window becomes visible.
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            controller.visible();
            // The covered activity stops only after the new one is visible.
            if (resumed != null)
                resumed.stop();
            resumed = controller;
            controllers.put(activity, controller);
            shown.add(activity);
            starters.add(starter);
            // The three lists are appended together so their indexes stay aligned.
            intents.add(intent);
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            frame(activity);
            if (shots)
                shot(activity, shown.size() + "-" + cls.getSimpleName());
        }
    }

    /** The window system gives each SurfaceView of the window its surface. */
    private static void raiseSurfaces(View view) {
        if (view instanceof SurfaceView) {
            // Robolectric's fake holder keeps the callbacks that the view's users added. Each gets
            // surfaceCreated, then a size change to 720 by 1280 in RGBA_8888.
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((SurfaceView) view)).getFakeSurfaceHolder();
            holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 720, 1280);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                raiseSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Draws one frame of the window: views that animate (a drawer sliding) finish their move when
     * drawn, as on a screen; the looper then runs what that triggered.
     */
    public static void frame(Activity activity) {
        if (activity == null)
            return;
        // The 1 by 1 bitmap only takes the draw pass for its side effects; the pixels are thrown
        // away.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the activity's window as a PNG. */
    public static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not laid out yet has no size, so no PNG is written for it.
        if (root.getWidth() == 0 || root.getHeight() == 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir property can point the output elsewhere; otherwise the folder is
        // target/screens, created when missing.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
