package com.fenvonia.app.fendevo.newbapul.view.board;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

/** Test support: a presenter's view that is active and records each call made on it, and waits on the main looper. */
public final class ViewRecorder<V> {

    public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
    public final V view;

    public ViewRecorder(Class<V> type) {
        view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("isActive")) return true;
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
            return null;
        }));
    }

    public boolean called(String name) {
        synchronized (calls) {
            for (Object[] call : calls) if (call[0].equals(name)) return true;
        }
        return false;
    }

    /** The arguments of the first call of that name (waiting for it). */
    public Object[] await(String name) throws Exception {
        waitFor(() -> called(name));
        synchronized (calls) {
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    Object[] args = new Object[call.length - 1];
                    System.arraycopy(call, 1, args, 0, args.length);
                    return args;
                }
            }
        }
        throw new AssertionError(name);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.holds());
    }

    public interface Send {
        void to(JsonHttpResponseHandler handler);
    }

    /** The JSON (object or array) a request of the API client answers with; an error status fails. */
    public static Object answer(Send send) throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        send.to(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                got.set(response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                got.set(new AssertionError(statusCode + " " + responseString));
            }
        });
        waitFor(() -> got.get() != null);
        assertNotNull(got.get());
        if (got.get() instanceof AssertionError) throw (AssertionError) got.get();
        return got.get();
    }
}
