package com.ef.newlead.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host: boots the app under Robolectric the way a launcher does, then reads commands on
 * standard input, one a line, and prints the screen after each. Started by {@link AppHostMain}; the
 * tests drive the same class through {@link #command(String)}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppHost {

    private final Deque<Entry> stack = new ArrayDeque<>();
    /** Services that run; one that stops itself is destroyed, as the system does. */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Each web view's loaded address and the text of its page. */
    private final Map<WebView, String[]> pages = new WeakHashMap<>();
    private final PrintStream out;
    /** The device's position as the person set it (command location), reported to the app's location requests. */
    private Location position;
    /** Toasts shown so far, and until when the last one stays on screen. */
    private int toasts;
    private long toastUntil;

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
        /** Covered by another activity (onStop has run). */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void run() throws Exception {
        // The device starts in the language and region the person gives (-Dhost.qualifiers=en-rHK), on the phone's screen.
        if (System.getProperty("host.qualifiers") != null) {
            RuntimeEnvironment.setQualifiers("+" + System.getProperty("host.qualifiers"));
        }
        // The person at the host answers "Allow" to the app's permission requests, and media files
        // play for six seconds, or -Dhost.media.ms (Robolectric's player has no decoder): as long as
        // the data set's lessons need (a role play's lines end at 1, 3 and 5 s, an audio guide's at 6).
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        int mediaMillis = Integer.getInteger("host.media.ms", 6000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(mediaMillis, 0));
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
        ShadowAudioRecord.setSourceProvider(AppHost::microphone);
        // A launch is a new process: FileProvider's static roots would still hold the data folder
        // of the test before.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        installMapApps();
        installShareApps();
        start(intent, -1);
        // A person reads the first screen before touching it: the app's click debouncing counts
        // from the device clock, which starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        return current();
    }

    /** The device has the map apps the app hands directions to, reached by their deep links (see README). */
    private static void installMapApps() {
        String[][] apps = {{"com.baidu.BaiduMap", "Baidu Maps", "baidumap"},
                {"com.autonavi.minimap", "AMap", "androidamap"}, {"com.google.android.apps.maps", "Google Maps", "geo"}};
        for (String[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            ComponentName map = new ComponentName(app[0], app[0] + ".MapActivity");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(map)
                    .applicationInfo = info.applicationInfo;
            for (String scheme : new String[]{"geo", app[2]}) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addDataScheme(scheme);
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(map, filter);
            }
        }
    }

    /** The device has a notes app that takes a text share, Weibo, and WeChat, signed as WeChat's SDK checks it (see README). */
    private static void installShareApps() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        try {
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        packages.installPackage(wechat);
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        packages.installPackage(weibo);
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.NewNoteActivity");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(notes);
        packages.addIntentFilterForActivity(notes, filter);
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
                // A device draws a frame before a finger reaches it: a scroll under way (a banner
                // paging itself) has moved on.
                computeScrolls(root());
                String key = line.trim().substring(6).trim();
                View view = find(key);
                // `click <id-name> <n>`: the n-th of the view's children (a rating bar's stars have no id or text).
                if (view == null && words.length > 2 && words[2].matches("\\d+") && find(words[1]) instanceof ViewGroup) {
                    view = ((ViewGroup) find(words[1])).getChildAt(Integer.parseInt(words[2]) - 1);
                }
                if (view == null) {
                    out.println("NOT FOUND");
                } else if (link(view, key) != null) {
                    link(view, key).onClick(view);
                } else {
                    // A finger on a view that is not enabled, or on nothing clickable, does nothing.
                    View target = clickable(view);
                    if (target != null && target.isEnabled()) {
                        target.performClick();
                    }
                }
                break;
            case "type":
                View field = find(words[1]);
                if (field == null) {
                    out.println("NOT FOUND");
                } else {
                    ((EditText) field).setText(words.length > 2 ? words[2] : "");
                }
                break;
            case "scroll":
                // The list shows that row, as a person's swipe brings it on screen.
                View list = find(words[1]);
                if (list instanceof android.support.v7.widget.RecyclerView) {
                    ((android.support.v7.widget.RecyclerView) list).scrollToPosition(Integer.parseInt(words[2]));
                } else if (list instanceof AdapterView) {
                    ((AdapterView<?>) list).setSelection(Integer.parseInt(words[2]));
                } else {
                    out.println("NOT FOUND");
                }
                break;
            case "back":
                // The key goes to the window on top (a dialog, else the activity), down and up.
                if (root() != null) {
                    root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                waitFor(Long.parseLong(words[1]));
                break;
            case "start":
                start(intentOf(line.trim().substring(6).trim()), -1);
                break;
            case "location":
                position = new Location(LocationManager.GPS_PROVIDER);
                position.setLatitude(Double.parseDouble(words[1]));
                position.setLongitude(Double.parseDouble(words[2]));
                position.setAccuracy(10);
                break;
            case "later":
                java.net.HttpURLConnection clock = (java.net.HttpURLConnection)
                        new java.net.URL("http://127.0.0.1/clock?days=" + Long.parseLong(words[1])).openConnection();
                clock.setRequestMethod("POST");
                out.println("CLOCK " + clock.getResponseCode());
                break;
            case "shot":
                shot(words[1]);
                break;
            case "say":
                // What the microphone hears; pocketsphinx's stand-in recognizes it when the take ends.
                System.setProperty("microphone.speech", line.trim().substring(3).trim());
                break;
            case "picture":
                picture(words[1]);
                break;
            case "wechat":
                wechat(Integer.parseInt(words[1]));
                break;
            case "weibo":
                weibo(Integer.parseInt(words[1]));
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

    /**
     * The device's microphone: it gives samples as fast as a real one, a quiet 440 Hz tone while the
     * person is saying something and silence otherwise.
     */
    private static ShadowAudioRecord.AudioRecordSource microphone(android.media.AudioRecord record) {
        int rate = record.getSampleRate();
        long[] position = {0};
        return new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                boolean speaking = System.getProperty("microphone.speech") != null;
                for (int i = 0; i < size; i++, position[0]++) {
                    data[offset + i] = speaking ? (short) (3000 * Math.sin(2 * Math.PI * 440 * position[0] / rate)) : 0;
                }
                try {
                    Thread.sleep(size * 1000L / rate);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        };
    }

    /** Lets the main looper and background work run for the given time. */
    public void waitFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            reportPosition();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            computeScrolls(root());
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** Waits (at most fifteen seconds) until the condition holds, and fails if it does not. */
    public void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            waitFor(100);
        }
        if (!condition.getAsBoolean()) {
            // What the person sees then: the screen, and the app's last message.
            throw new AssertionError("timed out on " + (current() == null ? "no screen" : current().getClass().getSimpleName())
                    + (toasts > 0 ? ", last toast \"" + ShadowToast.getTextOfLatestToast() + '"' : ""));
        }
    }

    /** The device's GPS gives its fix to whoever listens, as a receiver does while it has one. */
    private void reportPosition() {
        if (position != null) {
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.LOCATION_SERVICE);
            position.setTime(System.currentTimeMillis());
            position.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(position);
        }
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
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            toastUntil = System.currentTimeMillis()
                    + (ShadowToast.getLatestToast().getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
            out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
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
        for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
            if (shadowOf(s.get()).isStoppedBySelf()) {
                services.remove(s);
                s.destroy();
            }
        }
        for (Entry e : stack.toArray(new Entry[0])) {
            if (e.controller.get().isFinishing()) {
                finish(e);
                changed = true;
            }
        }
        if (top != null) {
            load(top.controller.get().getWindow().getDecorView());
        }
        return changed;
    }

    /** As the system's web engine: fetches the page a web view was given and reports it loaded. */
    private void load(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            String[] page = pages.get(web);
            if (url != null && (page == null || !page[0].equals(url))) {
                String text;
                try (InputStream in = new URL(url).openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                            .replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                } catch (Exception e) {
                    text = "not loaded: " + e;
                }
                pages.put(web, new String[]{url, text});
                WebViewClient client = shadowOf(web).getWebViewClient();
                WebChromeClient chrome = shadowOf(web).getWebChromeClient();
                if (client != null) {
                    client.onPageStarted(web, url, null);
                }
                if (chrome != null) {
                    chrome.onProgressChanged(web, 100);
                }
                if (client != null) {
                    client.onPageFinished(web, url);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                load(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        // A share sent to WeChat waits for its answer (command wechat).
        wechatShare = component != null && component.getPackageName().equals(ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME) ? intent : wechatShare;
        if ("com.sina.weibo".equals(intent.getPackage())) {
            weiboShare = intent;
            weiboCaller = stack.peek().controller.get().getComponentName();
        }
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (info == null) {
                out.println("EXTERNAL " + external(intent));
                if (requestCode >= 0) {
                    pendingFrom = stack.peek().controller.get();
                    pendingIntent = intent;
                }
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("EXTERNAL " + external(intent));
            return;
        }
        int launchMode;
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        boolean singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) {
                e.controller.get().finish();
            }
            while (!stack.isEmpty()) {
                finish(stack.peek());
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask
                || (singleTop && stack.peek() != null && stack.peek().controller.get().getClass() == cls)) {
            for (Entry e : stack) {
                if (e.controller.get().getClass() == cls) {
                    while (stack.peek() != e) {
                        stack.peek().controller.get().finish();
                        finish(stack.peek());
                    }
                    if (singleTask || singleTop) {
                        // The running instance gets the intent (onNewIntent).
                        e.controller.pause().newIntent(intent).resume();
                        e.stopped = false;
                        out.println("NEW INTENT " + cls.getName());
                        return;
                    }
                    e.controller.get().finish();
                    finish(e);
                    break;
                }
            }
        }
        Entry below = stack.peek();
        // The screen below is paused before the new one resumes, also when it is finishing.
        if (below != null && !below.stopped) {
            below.controller.pause().stop();
            below.stopped = true;
        }
        stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        out.println("STARTED " + cls.getName());
    }

    /** The intent as Intent.toString gives it, with the whole data uri. */
    private static String external(Intent intent) {
        return "Intent { " + intent.toShortString(false, true, true, false) + " }";
    }

    /** Runs a service the app starts as the system does: created and handed the intent. */
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
            out.println("SERVICE " + cls.getName());
        } catch (ClassNotFoundException e) {
            out.println("EXTERNAL " + external(intent));
        }
    }

    private void finish(Entry entry) {
        Activity activity = entry.controller.get();
        boolean wasTop = stack.peek() == entry;
        stack.remove(entry);
        // A covered activity that finishes is only destroyed: it was paused and stopped already.
        if (!entry.stopped) {
            entry.controller.pause().stop();
        }
        entry.controller.destroy();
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
                top.stopped = false;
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
        Activity activity = current();
        // Only the dialogs of the screen on top are on top, the one shown last uppermost.
        View root = activity == null ? null : activity.getWindow().getDecorView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == activity) {
                root = dialog.getWindow().getDecorView();
            }
        }
        return root;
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
        if (key.equals(idName(view)) || link(view, key) != null || key.equals(String.valueOf(view.getContentDescription()))
                || (view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText())))) {
            return view;
        }
        // Of several such views, the one most on screen.
        View best = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null && (best == null || shown(found) > shown(best))) {
                    best = found;
                }
            }
        }
        return best;
    }

    /** How much of the view is on screen, in pixels. */
    private static long shown(View view) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) ? (long) rect.width() * rect.height() : 0;
    }

    /** The link (a span a tap on the text reaches) that covers the given words of a text. */
    private static ClickableSpan link(View view, String key) {
        if (view instanceof TextView && view.isEnabled() && ((TextView) view).getMovementMethod() instanceof LinkMovementMethod
                && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (key.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                    return span;
                }
            }
        }
        return null;
    }

    /**
     * What a tap in the middle of the view reaches: a clickable view in it on top there (a banner's
     * page), else the view or its clickable parent; a row of a list with nothing clickable in it is
     * tapped as the list reports it: an item click. Null for nothing clickable.
     */
    private View clickable(View view) {
        Rect rect = new Rect();
        // A view covered there by another that takes the touch (a sheet over the page) is not reached.
        View top = view.getGlobalVisibleRect(rect) ? taker(root(), rect.centerX(), rect.centerY()) : null;
        if (top != null && !within(top, view) && !within(view, top)) {
            return top.isClickable() ? top : null;
        }
        View v = !view.isClickable() && view.getGlobalVisibleRect(rect) ? under(view, rect.centerX(), rect.centerY()) : null;
        v = v != null ? v : view;
        while (v != null && !v.isClickable()) {
            // A list row (a dialog's choices) is clicked through its list.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return null;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The clickable view in the given one, topmost first, at that point of the screen. */
    private static View under(View view, int x, int y) {
        Rect rect = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = under(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** The view on top that takes a touch at that point: a clickable one, or a scrolling sheet. */
    private static View taker(View view, int x, int y) {
        Rect rect = new Rect();
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f || !view.getGlobalVisibleRect(rect)
                || !rect.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = taker(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return view.isClickable() || view instanceof android.widget.ScrollView ? view : null;
    }

    /** Whether the view is the given one or lies in it. */
    private static boolean within(View view, View outer) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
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
        if (toasts > 0 && System.currentTimeMillis() < toastUntil) {
            out.println("  Toast \"" + ShadowToast.getTextOfLatestToast() + '"');
        }
        out.println("END");
    }

    private void dump(View view, int depth) {
        // A view faded out to nothing (a lesson's loading panel) is not seen either.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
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
        if (pages.containsKey(view)) {
            line.append(' ').append(pages.get(view)[0]).append(" \"").append(pages.get(view)[1]).append('"');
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

    /** The other app's request waiting for an answer (camera or gallery), and who made it. */
    private Activity pendingFrom;
    private Intent pendingIntent;

    /**
     * Answers the pending camera or gallery request with a picture file, as those apps do: the
     * camera writes it to the EXTRA_OUTPUT uri, the gallery returns its uri in the result data.
     */
    private void picture(String file) throws Exception {
        Activity activity = pendingFrom;
        if (activity == null) {
            out.println("NO PICTURE REQUEST");
            return;
        }
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pendingIntent.getAction())) {
            Uri output = pendingIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream stream = activity.getContentResolver().openOutputStream(output)) {
                Files.copy(Paths.get(file), stream);
            }
        } else {
            data = new Intent().setData(Uri.fromFile(new File(file).getAbsoluteFile()));
        }
        Intent request = pendingIntent;
        pendingFrom = null;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** The app's share waiting for WeChat's answer. */
    private Intent wechatShare;

    /**
     * Answers the pending WeChat share with an error code (0 sent, -2 cancelled) as WeChat does:
     * the SDK's response, sent from WeChat's package through the SDK's own message channel.
     */
    private void wechat(int errCode) {
        if (wechatShare == null) {
            out.println("NO WECHAT SHARE");
            return;
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = new SendMessageToWX.Req(wechatShare.getExtras()).transaction;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        wechatShare = null;
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, answer);
    }

    /** The app's share waiting for Weibo's answer, and the activity that sent it. */
    private Intent weiboShare;
    private ComponentName weiboCaller;

    /**
     * Answers the pending Weibo share with an error code (0 shared, 1 cancelled, 2 failed) as Weibo
     * does: it starts the activity that shared for the SDK's action, with the SDK's response
     * extras; a failure carries its message.
     */
    private void weibo(int errCode) {
        if (weiboShare == null) {
            out.println("NO WEIBO SHARE");
            return;
        }
        Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .setComponent(weiboCaller)
                .putExtra("weibo_resp_errcode", errCode)
                .putExtra("weibo_resp_errmsg", errCode == 2 ? "The share could not be sent" : null)
                .putExtra("weibo_transaction", weiboShare.getStringExtra("weibo_transaction"));
        weiboShare = null;
        start(answer, -1);
    }

    /**
     * Moves on the scrolls under way in the view (a banner paging itself), as each frame a device
     * draws does: a scroll started while no frame ran would start again from where the last began.
     */
    private static void computeScrolls(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.computeScroll();
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            computeScrolls(((ViewGroup) view).getChildAt(i));
        }
    }

    private void shot(String file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // A drawable's state change (a checkbox's tick) ends its transition, as the frames after a
        // device's tap do.
        root.jumpDrawablesToCurrentState();
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("SHOT " + file);
    }
}
