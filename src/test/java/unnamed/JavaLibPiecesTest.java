/*
 * Plain JUnit tests with no Android runtime. They cover the UTF-8 validator through both of its
 * processors, the date and address Gson adapters writing to one `JsonWriter`, and a future
 * completed from another thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.StringWriter;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Library pieces that need no Android: the UTF-8 validator, the Gson adapters, the settable future. */
public class JavaLibPiecesTest {

    @Test
    public void utf8ValidatorTellsWellFormedFromMalformedThroughBothProcessors() {
        // The unsafe processor is the default one.
        assertTrue(Utf8Validator.processor instanceof Utf8Validator.UnsafeProcessor);
        // The text mixes one-, two-, three- and four-byte characters, and the ASCII run is long
        // enough for word-at-a-time reads.
        byte[] good = "ASCII long enough for word reads, é, € and 𝄞".getBytes(StandardCharsets.UTF_8);
        byte[][] bad = {{(byte) 0xC0, (byte) 0x80}, {(byte) 0xE0, (byte) 0x80, (byte) 0x80}, // overlong
                {(byte) 0xED, (byte) 0xA0, (byte) 0x80}, // surrogate
                {'a', (byte) 0xE2, (byte) 0x82}, // truncated
                {(byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80}}; // past U+10FFFF
        for (Utf8Validator.Processor p : new Utf8Validator.Processor[]{new Utf8Validator.SafeProcessor(), new Utf8Validator.UnsafeProcessor()}) {
            assertTrue(p.isValid(good, 0, good.length));
            for (byte[] b : bad) {
                // Sixteen ASCII bytes come before each bad sequence, so the fast ASCII path runs
                // first and must then stop and reject.
                byte[] afterAscii = Arrays.copyOf("0123456789abcdef".getBytes(), 16 + b.length);
                System.arraycopy(b, 0, afterAscii, 16, b.length);
                assertFalse(p.isValid(b, 0, b.length));
                assertFalse(p.isValid(afterAscii, 0, afterAscii.length));
            }
            // Stopping two bytes early cuts the 4-byte character, so the state is neither 0 for
            // complete nor -1 for malformed but holds the partial sequence.
            int state = p.validate(0, good, 0, good.length - 2); // ends inside the 4-byte 𝄞
            assertTrue(state != 0 && state != -1);
            // Passing that state in with the last two bytes finishes the character and returns 0.
            assertEquals(0, p.validate(state, good, good.length - 2, good.length));
        }
        assertTrue(Utf8Validator.isValidUtf8(good, 0, good.length));
        assertFalse(Utf8Validator.isValidUtf8(bad[2], 0, 3));
    }

    @Test
    public void typeAdaptersWriteDatesAndAddressesToGsonsJsonWriter() throws Exception {
        // Parsing and writing use the same default time zone, so the written time matches the text
        // parsed here.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2020-03-04 05:06");
        StringWriter text = new StringWriter();
        JsonWriter out = new JsonWriter(text);
        out.beginArray();
        new DateTypeAdapter(Date.class, "yyyy-MM-dd HH:mm").write(out, date);
        new DateTypeAdapter(Timestamp.class, DateFormat.SHORT, DateFormat.SHORT).write(out, date);
        // A null date is written as JSON null.
        new DateTypeAdapter(java.sql.Date.class, "yyyy").write(out, null);
        new InetAddressTypeAdapter().write(out, InetAddress.getByName("127.0.0.1"));
        new InetAddressTypeAdapter().write(out, null);
        out.endArray();
        assertEquals("[\"2020-03-04 05:06\",\"3/4/20, 5:06 AM\",null,\"127.0.0.1\",null]", text.toString());
        // `java.sql.Time` is not an accepted date type and is refused in the constructor.
        assertThrows(IllegalArgumentException.class, () -> new DateTypeAdapter(java.sql.Time.class, "yyyy"));
    }

    @Test
    public void settableFutureSetCompletesItAndGetReturnsTheValue() throws Exception {
        SettableFuture<String> future = new SettableFuture<>(new FutureProvider());
        // `set` runs on another thread while `get` waits for the value.
        new Thread(() -> future.set("done")).start();
        assertEquals("done", future.get());
    }
}
