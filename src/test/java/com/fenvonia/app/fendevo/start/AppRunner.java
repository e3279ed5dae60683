/*
 * Drives activities the way the system would, one foreground activity at a time. launch() finds
 * the launcher activity through the package manager, start() builds and resumes any activity from
 * its Intent, and follow() makes the activity the foreground one last started the new foreground.
 * The only state is current, which each start replaces and which nextStarted, follow, dialog and
 * screen all read. idle, advance and waitFor run the main looper so posted work and server answers
 * reach the views, and screen() dumps the visible texts for failure messages.
 */
package com.fenvonia.app.fendevo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app as Android starts it: the launcher activity of the manifest, then each activity the
 * foreground one starts (Robolectric records a start; this runner creates it), with the main
 * looper run while the app's requests to the replacement server come back.
 */
public class AppRunner {

    /**
     * The foreground activity, null until launch or start; earlier activities are not kept.
     */
    private Activity current;

    /**
     * Starts the manifest's launcher activity with the launcher's Intent.
     */
    public Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // Asks for activities matching MAIN plus LAUNCHER in this package; if several match, the
        // first is used.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        main.setClassName(pkg, launchers.get(0).activityInfo.name);
        // NEW_TASK, as a launcher sets it when starting an app.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /**
     * Creates, starts and resumes the activity the Intent names.
     */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type;
        try {
            // Loads the class by the component name; an Intent without an explicit component
            // throws here.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(intent.getComponent().getClassName() + " is not in the build (README: Parts left out of the build)", e);
        }
        // setup() runs create, start, postCreate, resume and visible, so the activity is in the
        // foreground once it returns.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        // Idles at once so work the new activity posts at start runs before the caller looks at
        // it.
        idle();
        return current;
    }

    public Activity current() {
        return current;
    }

    /**
     * Runs the main looper for a while, so answers of the server reach the screen.
     */
    public void idle() throws InterruptedException {
        // Five rounds of idle with 10 ms sleeps, about 50 ms in all, so answers from other threads
        // get posted and then run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Moves the clock on (delayed steps, such as the first profile's wait before the main pages).
     */
    public void advance(Duration duration) {
        // idleFor moves the looper's clock on by the duration and runs delayed messages that fall
        // due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Runs the main looper until the condition holds (at most 15 s).
     */
    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 15 000 ms; each round idles, checks, then sleeps 20 ms, so the
        // condition is always checked after at least one idle.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // The message carries screen() to show where the app got stuck.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting: " + what + "\n" + screen());
            Thread.sleep(20);
        }
    }

    /**
     * The activity the foreground one started last, or null.
     */
    public Intent nextStarted() {
        // peek leaves the recorded Intent in place, so a later follow() still finds it.
        return current == null ? null : shadowOf(current).peekNextStartedActivity();
    }

    /**
     * Waits for the foreground activity to start another one and moves to it.
     */
    public Activity follow(Class<? extends Activity> expected) throws Exception {
        waitFor("start of " + expected.getSimpleName(), () -> nextStarted() != null);
        // get, unlike peek, takes the Intent off the record, so the same start is not followed
        // twice.
        Intent intent = shadowOf(current).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(intent);
    }

    /**
     * The dialog fragment shown under the tag, once its view exists.
     */
    public DialogFragment dialog(String tag) throws Exception {
        // Waits until the fragment exists and its view is created; current must be a
        // FragmentActivity or the cast throws.
        waitFor("dialog " + tag, () -> {
            Fragment f = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof DialogFragment && f.getView() != null;
        });
        return (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * What the screen shows: the texts of the foreground activity's shown views, then those of
     * its open dialogs.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (current == null) return "(no activity)";
        out.append("[").append(current.getClass().getSimpleName()).append("]\n");
        texts(current.getWindow().getDecorView(), out, "  ");
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    if (d != null && d.isShowing()) {
                        out.append("  [dialog ").append(f.getClass().getSimpleName()).append("]\n");
                        texts(d.getWindow().getDecorView(), out, "    ");
                    }
                }
            }
        }
        // Plain dialogs shown outside the fragment manager are found through Robolectric's latest
        // dialog, only if it belongs to current; earlier ones are not seen.
        Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing() && latest.getOwnerActivity() == current) {
            out.append("  [dialog]\n");
            texts(latest.getWindow().getDecorView(), out, "    ");
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String indent) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence text = t.getText();
            // An empty EditText shows its hint in parentheses, so blank fields still appear in the
            // dump.
            if (text.length() == 0 && view instanceof EditText && t.getHint() != null) {
                out.append(indent).append("(").append(t.getHint()).append(")\n");
            } else if (text.length() > 0) {
                out.append(indent).append(text).append("\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the parent's indent, so each window's output is flat.
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out, indent);
        }
    }
}
