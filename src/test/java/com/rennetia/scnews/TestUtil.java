package com.rennetia.scnews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for Volley's callbacks on the paused main looper, and reads what a screen shows. */
public final class TestUtil {

    private TestUtil() {
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds or the deadline passes; returns the condition. */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(getMainLooper());
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // poll waits up to 50 ms for messages posted from other threads, such as Volley's.
            // idleFor then moves the clock 50 ms and runs what is due, so delayed posts keep pace
            // with real time.
            looper.poll(50);
            looper.idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more, so one that became true right at the deadline still
        // counts.
        return done.getAsBoolean();
    }

    public static boolean waitFor(BooleanSupplier done) {
        return waitFor(done, 10000);
    }

    /** Points the app at a server that gives every request this JSON; the caller stops it. */
    public static HttpServer answering(String json) throws IOException {
        // Port 0 takes a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the UTF-8 byte count, which differs from the character count for
            // Chinese text.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // This is the property the tests set to send the app's requests to a given base URL.
        System.setProperty("scnews.api", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is GONE or INVISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and the kept texts are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
