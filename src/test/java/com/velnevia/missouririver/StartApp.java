/*
 * Runs the app outside a test suite: main settles a server address, runs the nested Host test
 * through JUnitCore, prints any failure traces and exits with 0 or 1. Host asks the package
 * manager for the launcher activity, builds it, prints its class and shown texts, and then follows
 * whatever screen it started, for at most five screens. print collects texts with collect, which
 * walks the decor view depth first and skips views that are not shown.
 */
package com.velnevia.missouririver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The host's part of starting the app: the stand-in server on a loopback port, then, under
 * Robolectric, the application (MyApp) and the manifest's launcher activity; each screen opened
 * on its own is followed. Prints each screen and its visible texts.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // An address passed in with -Dapp.server is kept; otherwise StubServer.start(0) is called
        // and the address it returns is stored for the app to read.
        if (System.getProperty("app.server") == null) {
            System.setProperty("app.server", stubserver.StubServer.start(0));
        }
        System.out.println("server: " + System.getProperty("app.server"));
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Robolectric leaves threads running; the host ends the program here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // Only the first launcher match is used; an empty result would throw here before any
            // screen is built.
            Intent intent = main.setClassName(app, launchers.get(0).activityInfo.name);
            // The loop ends after five screens or when a screen started nothing, so screens that
            // keep opening one another cannot run it forever.
            for (int i = 0; i < 5 && intent != null; i++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                print(screen);
                // 2.5 s of looper time lets delayed work such as a splash timer fire before the
                // next started screen is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
                // getNextStartedActivity takes the intent off the queue, so each round reads a new
                // one; null ends the loop.
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }

        static void print(Activity screen) {
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("screen: " + screen.getClass().getName());
            System.out.println("texts: " + (texts.length() == 0 ? "(none)" : texts));
        }

        static void collect(View view, StringBuilder texts) {
            if (!view.isShown()) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // An empty EditText contributes its hint instead, so input fields still show what
                // they ask for.
                if (text.length() == 0 && view instanceof EditText) text = ((EditText) view).getHint();
                // Empty or null texts are skipped; the separator goes only between entries, e.g.
                // "A" then "B" gives "A | B".
                if (text != null && text.length() > 0) texts.append(texts.length() > 0 ? " | " : "").append(text);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
