package com.ef.newlead.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's host: boots the app under Robolectric the way a launcher does, then reads commands on
 * standard input, one a line, and prints the screen after each. Started by {@link AppHostMain}; the
 * tests drive the same class through {@link #command(String)}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private final Deque<Entry> stack = new ArrayDeque<>();
    private final PrintStream out;

    public AppHost() {
        this(System.out);
    }

    private AppHost(PrintStream out) {
        this.out = out;
    }

    /** A host for a test, printing its screens to the given stream. */
    public static AppHost printingTo(PrintStream out) {
        return new AppHost(out);
    }

    /** One running activity and the request code it was started with (-1 for none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void run() throws Exception {
        // The person at the host answers "Allow" to the app's permission requests, and media files
        // play for a second (Robolectric's player has no decoder).
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        out.println("READY");
        dump();
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) {
                break;
            }
            try {
                command(line);
            } catch (RuntimeException e) {
                out.println("ERROR " + e);
            }
            dump();
        }
    }

    /** Starts the activity that the manifest's launcher intent resolves to. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent, -1);
        // A person reads the first screen before touching it: the app's click debouncing counts
        // from the device clock, which starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs one command line; returns false for an unknown command. */
    public boolean command(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "dump":
                return true;
            case "click":
                View view = find(line.trim().substring(6).trim());
                if (view == null) {
                    out.println("NOT FOUND");
                } else if (!clickRow(view)) {
                    clickable(view).performClick();
                }
                break;
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                if (current() != null) {
                    current().onBackPressed();
                }
                break;
            case "wait":
                waitFor(Long.parseLong(words[1]));
                break;
            case "start":
                start(intentOf(line.trim().substring(6).trim()), -1);
                break;
            case "shot":
                shot(words[1]);
                break;
            case "": 
                break;
            default:
                out.println("UNKNOWN " + words[0]);
                return false;
        }
        settle();
        return true;
    }

    /** Lets the main looper and background work run for the given time. */
    public void waitFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** Runs what is queued on the main looper and follows started and finished activities. */
    public void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!follow()) {
                break;
            }
        }
    }

    private boolean follow() {
        boolean changed = false;
        Entry top = stack.peek();
        // Each start is recorded twice: with its request code for the activity, and plainly.
        ShadowActivity.IntentForResult forResult = top == null ? null
                : shadowOf(top.controller.get()).getNextStartedActivityForResult();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            start(next, forResult != null ? forResult.requestCode : -1);
            changed = true;
        }
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            startService(service);
            changed = true;
        }
        for (Entry e : stack.toArray(new Entry[0])) {
            if (e.controller.get().isFinishing()) {
                finish(e);
                changed = true;
            }
        }
        return changed;
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (info == null) {
                out.println("EXTERNAL " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("EXTERNAL " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (Entry e : stack) {
                if (e.controller.get().getClass() == cls) {
                    while (stack.peek() != e) {
                        stack.peek().controller.get().finish();
                        finish(stack.peek());
                    }
                    e.controller.get().finish();
                    finish(e);
                    break;
                }
            }
        }
        Entry below = stack.peek();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause().stop();
        }
        stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        out.println("STARTED " + cls.getName());
    }

    /** Runs a service the app starts as the system does: created and handed the intent. */
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            out.println("SERVICE " + cls.getName());
        } catch (ClassNotFoundException e) {
            out.println("EXTERNAL " + intent);
        }
    }

    private void finish(Entry entry) {
        Activity activity = entry.controller.get();
        boolean wasTop = stack.peek() == entry;
        stack.remove(entry);
        entry.controller.pause().stop().destroy();
        out.println("FINISHED " + activity.getClass().getName());
        Entry top = stack.peek();
        if (top != null && wasTop) {
            if (entry.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(top.controller.get()).receiveResult(
                        activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!top.controller.get().isFinishing()) {
                top.controller.restart().resume();
            }
        }
    }

    /** {@code class key=value ...}; a key may carry a type: key:b (boolean), key:i (int), key:l (long). */
    private Intent intentOf(String spec) throws ClassNotFoundException {
        String[] words = spec.split("\\s+");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(words[0]));
        for (int i = 1; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            String[] key = kv[0].split(":", 2);
            String type = key.length > 1 ? key[1] : "s";
            if (type.equals("b")) {
                intent.putExtra(key[0], Boolean.parseBoolean(kv[1]));
            } else if (type.equals("i")) {
                intent.putExtra(key[0], Integer.parseInt(kv[1]));
            } else if (type.equals("l")) {
                intent.putExtra(key[0], Long.parseLong(kv[1]));
            } else {
                intent.putExtra(key[0], kv[1]);
            }
        }
        return intent;
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** A visible view whose id name or text is the given word(s). */
    public View find(String key) {
        View root = root();
        return root == null ? null : find(root, key);
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(view))
                || (view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A row of a list with nothing clickable in it is tapped as the list reports it: an item click. */
    private static boolean clickRow(View view) {
        View row = view;
        while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.isClickable() || !(row.getParent() instanceof AdapterView)) {
            return false;
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        return list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static View clickable(View view) {
        View v = view;
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? view : v;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Prints the current activity and its visible view tree. */
    public void dump() {
        Activity activity = current();
        out.println("SCREEN " + (activity == null ? "none" : activity.getClass().getName()));
        View root = root();
        if (root != null) {
            dump(root, 1);
        }
        out.println("END");
    }

    private void dump(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append(" checked");
        }
        if (!view.isEnabled()) {
            line.append(" disabled");
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("SHOT " + file);
    }
}
