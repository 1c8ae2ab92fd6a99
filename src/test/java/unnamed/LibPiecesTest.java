/*
 * Robolectric tests for a mixed set of library pieces. The experiment test gives
 * `ExperimentManager` a fake analytics bridge that stores user properties and reports a limit of
 * two. `checkUpdate` runs an `UpdateCheckTask` against a local HTTP server and collects either the
 * version or the error name. The animation test runs a hide animator on the fake clock and watches
 * the controller's state and its view's visibility. The other pieces are each checked with a line
 * or two.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Experiments, update check, hide animation and the small pieces of other libraries. */
@RunWith(RobolectricTestRunner.class)
public class LibPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Plays the analytics SDK: keeps the properties it is given, at most two. */
    static class Analytics implements AnalyticsBridge {
        /**
         * Properties are kept in insertion order, so `names()` shows the order they were set in.
         */
        final List<UserProperty> properties = new ArrayList<>();

        public void clearConditionalUserProperty(String name, String event, Bundle params) {
            // Clearing removes every stored property with that name.
            properties.removeIf(p -> p.name.equals(name));
        }

        public List<UserProperty> getUserProperties(String origin, String prefix) {
            // A copy is returned, so the manager can clear properties while going through the
            // list.
            return new ArrayList<>(properties);
        }

        public int getMaxUserProperties(String origin) {
            return 2;
        }

        public void setUserProperty(UserProperty property) {
            properties.add(property);
        }

        String names() {
            List<String> names = new ArrayList<>();
            for (UserProperty p : properties) names.add(p.name);
            return names.toString();
        }
    }

    private static Map<String, String> experiment(String id, long start) {
        // Every value is a string; each experiment gets a 1000 ms time to live and a trigger
        // timeout of 0.
        return Map.of("experimentId", id, "variantId", "v1", "startTimeMillis", "" + start,
                "triggerTimeoutMillis", "0", "timeToLiveMillis", "1000");
    }

    @Test
    public void experimentManagerClearsStaleExperimentsKeepsActiveOnesAndStaysWithinTheLimit() throws Exception {
        Analytics analytics = new Analytics();
        ExperimentManager manager = new ExperimentManager(context, analytics, "frc");
        manager.setExperiments(List.of(experiment("a", 1), experiment("b", 2)));
        // `a` is missing from the new list and is cleared, `b` stays, and `c` is added.
        manager.setExperiments(List.of(experiment("b", 9), experiment("c", 3)));
        assertEquals("[b, c]", analytics.names());
        // `b` still has its first start time of 2, not the 9 sent the second time.
        assertEquals(2, analytics.properties.get(0).creationTimestamp); // b kept as it was
        assertEquals("v1", analytics.properties.get(1).value);
        // Three new experiments against a limit of two leave only `e` and `f`.
        manager.setExperiments(List.of(experiment("d", 4), experiment("e", 5), experiment("f", 6)));
        assertEquals("[e, f]", analytics.names());
        // An experiment with only an id fails, and the stored properties stay as they were.
        assertThrows(ExperimentException.class, () -> manager.setExperiments(List.of(Map.of("experimentId", "g"))));
        assertEquals("[e, f]", analytics.names());
        manager.clearAllEvents();
        assertEquals("[]", analytics.names());
        // With no analytics bridge, clearing throws.
        assertThrows(ExperimentException.class, () -> new ExperimentManager(context, null, "frc").clearAllEvents());
    }

    @Test
    public void smallPiecesDoWhatTheirLinesSay() throws Exception {
        Attribute attribute = new Attribute();
        List<Object> handed = new ArrayList<>();
        ResultCallbackBinding binding = new ResultCallbackBinding(new Session(), "key", attribute);
        // The result is cast to `ValueConsumer` and given the binding's key and attribute.
        binding.onSuccess((ValueConsumer) (key, value) -> { handed.add(key); handed.add(value); });
        binding.onFailure(new Exception("ignored"));
        assertEquals(List.of("key", attribute), handed);
        // A result that is not a `ValueConsumer` fails the cast.
        assertThrows(ClassCastException.class, () -> binding.onSuccess("not a consumer"));

        ArrayDequeFactory factory = new ArrayDequeFactory(new ConstructorProvider());
        // Each `construct` call gives a new, empty `ArrayDeque`.
        Object deque = factory.construct();
        assertTrue(((ArrayDeque<?>) deque).isEmpty());
        assertNotSame(deque, factory.construct());

        // The reads take 1, then 8, then the single byte left, 10 bytes in all, so the remaining
        // count goes from 4 to 4 - 10 = -6.
        CountingInputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[10]), 4);
        in.read();
        in.read(new byte[8], 0, 8);
        in.read(new byte[8], 0, 8);
        assertEquals(-1, in.read());
        assertEquals(-6, in.remaining());

        MissingFieldException missing = new MissingFieldException(new LiteMessage() {});
        // The missing-field list stays null, and the converted exception keeps the same message.
        assertNull(missing.missingFields);
        assertEquals(missing.getMessage(), missing.toBufferException().getMessage());

        assertTrue(KotlinVersionKt.currentVersion().matches("\\d+\\.\\d+\\.\\d+"));

        assertFalse(InstantAppChecker.isInstantApp(context));
        // The first check keeps the application context along with its answer.
        assertSame(context.getApplicationContext(), InstantAppChecker.appContext);
        // After the cached answer is overwritten, asking again for the same context returns it
        // without checking again.
        InstantAppChecker.cachedResult = true; // the kept answer is used for the same context
        assertTrue(InstantAppChecker.isInstantApp(context));

        for (JobType type : JobType.values()) assertTrue(JobRuntime.isTypeEnabled(type));
        // Tasks run on threads whose names start with `JobExecutor-`.
        assertTrue(JobRuntime.getExecutor().submit(() -> Thread.currentThread().getName()).get().startsWith("JobExecutor-"));
        assertEquals(3000, JobRuntime.getTimeoutMillis());
    }

    private String checkUpdate(UpdateSource source, String url) throws Exception {
        // A thread-safe list, since the listener may be called from a thread other than the
        // test's.
        List<String> results = new CopyOnWriteArrayList<>();
        UpdateCheckTask task = new UpdateCheckTask(context, false, source, null, url, new UpdateListener() {
            public void onSuccess(UpdateInfo update) {
                results.add(update.getLatestVersion());
            }

            public void onFailed(UpdaterError error) {
                results.add(error.name());
            }
        });
        task.execute();
        try {
            // Waits up to ten seconds for the background work; a failure ends in cancellation,
            // which is caught so the error name can still be read.
            task.get(10, TimeUnit.SECONDS);
        } catch (CancellationException cancelled) {
            // every failure cancels the task
        }
        // Callbacks posted to the main thread are delivered before the results are joined.
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", results);
    }

    @Test
    public void updateCheckTaskReportsTheLatestVersionOrTheMatchingError() throws Exception {
        // Port 0 makes the server pick a free port, which is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        for (String[] file : new String[][]{{"/update.xml", "<update><latestVersion>2.4.1</latestVersion></update>"},
                {"/update.json", "{\"latestVersion\": \"3.0\"}"}, {"/varies.json", "{\"latestVersion\": \"Varies with device\"}"},
                {"/bad.xml", "<update><url>x</url></update>"}}) {
            server.createContext(file[0], exchange -> {
                // The bodies are ASCII, so the string length equals the byte count sent as the
                // content length.
                exchange.sendResponseHeaders(200, file[1].length());
                exchange.getResponseBody().write(file[1].getBytes());
                exchange.close();
            });
        }
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("2.4.1", checkUpdate(UpdateSource.XML, base + "/update.xml"));
            assertEquals("3.0", checkUpdate(UpdateSource.JSON, base + "/update.json"));
            // "Varies with device" comes back as an error rather than a version.
            assertEquals("UPDATE_VARIES_BY_DEVICE", checkUpdate(UpdateSource.JSON, base + "/varies.json"));
            // XML without `latestVersion` is reported as an XML error.
            assertEquals("XML_ERROR", checkUpdate(UpdateSource.XML, base + "/bad.xml"));
            assertEquals("JSON_URL_MALFORMED", checkUpdate(UpdateSource.JSON, "no url"));
            // With no active network even a good URL fails, so this check runs last.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            assertEquals("NETWORK_NOT_AVAILABLE", checkUpdate(UpdateSource.XML, base + "/update.xml"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void animationStateListenerKeepsStateAndVisibilityInStepWithTheHideAnimation() {
        VisibilityAnimationController controller =
                new VisibilityAnimationController(new VisibilityAnimationController.VisibilityView(context));
        int[] hidden = {0};
        ValueAnimator hide = ValueAnimator.ofFloat(1, 0).setDuration(100);
        // The `true` marks the animation as a hide; the callback counts how often the view ends
        // hidden.
        hide.addListener(new AnimationStateListener(controller, true, () -> hidden[0]++));
        hide.start();
        // At the start of the hide, the state is 1, the animator is recorded, and the view is
        // still shown.
        assertEquals(1, controller.animState);
        assertSame(hide, controller.currentAnimator);
        assertEquals(View.VISIBLE, controller.view.getVisibility());
        // 200 ms is past the 100 ms duration, so the animation has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // When the hide ends, the state is reset, the animator is dropped, the view is `GONE` and
        // the callback has run once.
        assertEquals(0, controller.animState);
        assertNull(controller.currentAnimator);
        assertEquals(View.GONE, controller.view.getVisibility());
        assertEquals(1, hidden[0]);

        hide.start();
        hide.cancel(); // a cancelled hide leaves the view shown and tells no one
        assertEquals(0, controller.animState);
        assertEquals(View.VISIBLE, controller.view.getVisibility());
        assertEquals(1, hidden[0]);
        // Running the hide to its end again hides the view and runs the callback a second time.
        hide.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, controller.view.getVisibility());
        assertEquals(2, hidden[0]);
    }
}
