/*
 * Gives a presenter a fake view: a dynamic proxy for the contract interface V that records every
 * call instead of drawing. isActive always answers true, setPresenter keeps its argument in
 * presenter, and the Object methods behave by identity. Every other call is logged with its
 * arguments and returns null. Tests then pump the main looper in real time until a wanted call
 * shows up. The call list is guarded by its own lock, so recording and reading never touch it at
 * the same time.
 */
package com.fenvonia.app.fendevo.testing;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A presenter's view for tests: an active view of the given contract that records each call
 * (method name and arguments) and keeps the presenter it was given.
 */
public final class RecordingView<V> {

    /**
     * One recorded call, with the method name and the arguments as they were passed.
     */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            // The proxy passes null for a method that takes no arguments; an empty array is kept
            // instead, so toString prints something like "showEmpty[]".
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            return name + java.util.Arrays.toString(args);
        }
    }

    public final V view;
    public Object presenter;
    private final List<Call> calls = new ArrayList<>();

    private RecordingView(Class<V> type) {
        // The proxy implements only V, so a type that is not an interface fails at
        // Proxy.newProxyInstance.
        view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "isActive":
                    return true;
                case "setPresenter":
                    presenter = args[0];
                    return null;
                case "hashCode":
                    // hashCode, equals and toString are answered here, so they are never recorded
                    // as calls or answered with null. The proxy also stays usable as a map key,
                    // since equal means the same proxy.
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "RecordingView(" + type.getSimpleName() + ")";
                default:
                    synchronized (calls) {
                        calls.add(new Call(method.getName(), args));
                    }
                    return null;
            }
        }));
    }

    public static <V> RecordingView<V> of(Class<V> type) {
        return new RecordingView<>(type);
    }

    /** Runs the main looper until the view has been called by that name (5 s at most); the first such call. */
    public Call await(String name) {
        // On a timeout the failure lists every call recorded so far. On success it returns the
        // earliest call with that name, found again with find.
        if (!until(() -> find(name) != null)) fail("no call to " + name + " among " + calls);
        return find(name);
    }

    /** Runs the main looper until the condition holds (5 s at most); whether it did. */
    public static boolean until(BooleanSupplier condition) {
        return until(5, condition);
    }

    /** The same for the longer steps of a screen (uploads, the auto answer's rounds): at most the seconds given. */
    public static boolean until(int seconds, BooleanSupplier condition) {
        // The deadline is in wall-clock time, not the looper's clock. Each round idles the main
        // looper, checks the condition, then sleeps 10 ms. With 0 seconds the loop never runs and
        // the result is false without the condition ever being checked.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the loop goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /**
     * The earliest recorded call with that name, or null if there is none.
     */
    public Call find(String name) {
        synchronized (calls) {
            for (Call call : calls) if (call.name.equals(name)) return call;
        }
        return null;
    }

    /**
     * Drops the log, so a later await finds a call made after this point and not an older one of
     * the same name.
     */
    public void clear() {
        synchronized (calls) {
            calls.clear();
        }
    }
}
