/*
 * Robolectric tests for the ad library's helper types, each driven as its caller would drive it.
 * The refresher test moves the fake main-looper clock to check delays, pausing and cancelling. The
 * client test binds a shadowed service so a local binder is used directly and a remote one goes
 * through proxies. The creator test builds parcels by hand with `begin` and `end`, which write
 * each field's header and then back-fill its length. The last test changes flags on the shared
 * `ConfigManager` singleton and puts them back, so later tests see the defaults.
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

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ads-library pieces: refresher, binder client and proxy, parcel creators, cached load, log. */
@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adRefresherSchedulesPausesResumesRefreshesNowAndCancels() {
        // Collects every request the refresher hands to its load callback, in order.
        List<AdRequestParams> loads = new ArrayList<>();
        AdRefresher refresher = new AdRefresher(loads::add);
        AdRequestParams request = new AdRequestParams();
        request.extras = new Bundle();
        request.extras.putString("_ad", "old");
        request.extras.putString("keep", "yes");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        refresher.scheduleRefresh(request, 1000);
        // Turned away because a refresh is already pending; had it run, it would add a load after
        // 5 ms.
        refresher.scheduleRefresh(new AdRequestParams(), 5); // refused: one is pending
        main.idleFor(Duration.ofMillis(600));
        // Paused 600 ms into the 1000 ms delay.
        refresher.pause();
        main.idleFor(Duration.ofSeconds(5));
        // While paused nothing loads, but the refresh is still counted as scheduled.
        assertTrue(loads.isEmpty() && refresher.isRefreshScheduled());
        refresher.resume(); // the whole stored delay again
        // Resuming restarts the full 1000 ms rather than the 400 ms left: 999 ms gives no load and
        // one more millisecond gives one.
        main.idleFor(Duration.ofMillis(999));
        assertTrue(loads.isEmpty());
        main.idleFor(Duration.ofMillis(1));
        // The loader gets the same request object that was scheduled.
        assertEquals(List.of(request), loads);
        assertFalse(refresher.isRefreshScheduled());
        // `refreshNow` needs no delay; it only waits for the looper to run its posted work.
        refresher.refreshNow();
        main.idle();
        assertEquals(2, loads.size());
        // The refresh removed the `_ad` extra and left the other extras alone.
        assertNull(request.extras.get("_ad"));
        assertEquals("yes", request.extras.getString("keep"));
        refresher.scheduleDefaultRefresh(request);
        // After the cancel, two minutes of fake time bring no further load.
        refresher.cancelRefresh();
        main.idleFor(Duration.ofMinutes(2));
        assertEquals(2, loads.size());
    }

    @Test
    public void adRequestClientUsesALocalServiceDirectlyAndARemoteOneThroughTheProxy() throws Exception {
        AdRequestClient client = new AdRequestClient(context, Looper.getMainLooper(), null, null);
        // Before any connection the client has no service and throws `DeadObjectException`.
        assertThrows(DeadObjectException.class, client::getService);
        Binder local = new Binder();
        // A lambda is enough for the service interface, and it returns the local binder.
        AdRequestInterface service = () -> local;
        // Attaching the interface under the client's descriptor makes the binder answer
        // `queryLocalInterface` with `service` in process.
        local.attachInterface(service, client.getServiceDescriptor());
        Intent intent = new Intent(client.getStartServiceAction()).setPackage("com.google.android.gms");
        // Robolectric's shadow hands `local` to whoever binds with this exact intent.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.google.android.gms", "AdRequestService"), local);
        context.bindService(intent, client, Context.BIND_AUTO_CREATE);
        // Idling delivers `onServiceConnected` to the client.
        shadowOf(Looper.getMainLooper()).idle();
        // The attached local object comes back as it is, with no proxy.
        assertSame(service, client.getService());

        // This binder has no local interface, so the client has to wrap it in a proxy that
        // transacts.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The call must carry the reward-item interface token; code 2 is answered with an
                // int and other codes with a string.
                data.enforceInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                reply.writeNoException();
                if (code == 2) reply.writeInt(25); else reply.writeString("coins");
                return true;
            }
        };
        assertTrue(client.createServiceInterface(remote) instanceof AdRequestProxy);
        // `getAmount` and `getType` each go through `transact` and read the answer this binder
        // wrote.
        RewardItemProxy reward = new RewardItemProxy(remote);
        assertEquals(25, reward.getAmount());
        assertEquals("coins", reward.getType());
    }

    /** Writes a field header with a placeholder length; {@link #end} fills it in. */
    private static int begin(Parcel p, int id) {
        // The id is written where the length will later share its int; the returned position is
        // the start of the field's body.
        p.writeInt(id);
        return p.dataPosition();
    }

    private static void end(Parcel p, int start) {
        // The header is packed as (body size << 16) | id. For example, a long body of 8 bytes
        // under id 3 gives 524291. The id is re-read first so it survives the rewrite, and the
        // position is restored so writing carries on after the field.
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        int id = p.readInt();
        p.setDataPosition(start - 4);
        p.writeInt(((end - start) << 16) | id);
        p.setDataPosition(end);
    }

    @Test
    public void creatorsReadFieldHeaderParcelsSkipUnknownFieldsKeepDefaultsAndRefuseAWrongEnd() throws Exception {
        Parcel p = Parcel.obtain();
        // The outer header wraps all the fields; its length is filled in last, once every field is
        // written.
        int object = begin(p, 20293);
        int field = begin(p, 1);
        p.writeString("volume");
        end(p, field);
        // The reader must skip this field by its length without reading it.
        field = begin(p, 9); // unknown
        p.writeLong(7);
        end(p, field);
        field = begin(p, 3);
        p.writeLong(42);
        end(p, field);
        end(p, object);
        // Rewinding to 0 makes the creator read the outer header first.
        p.setDataPosition(0);
        KeyedValue value = (KeyedValue) new KeyedValueCreator().createFromParcel(p);
        assertEquals("volume", value.key);
        assertEquals(0, value.type); // absent
        assertEquals(42, value.value);

        // The temporary file holds the single byte `x` that is read back through the descriptor.
        File file = File.createTempFile("holder", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write('x');
        }
        p = Parcel.obtain();
        object = begin(p, 20293);
        field = begin(p, 2);
        try (ParcelFileDescriptor original = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
            original.writeToParcel(p, 0); // closed after: under Robolectric one copy works at a time
        }
        end(p, field);
        end(p, object);
        p.setDataPosition(0);
        // The descriptor field has id 2 here.
        ParcelFileHolder holder = (ParcelFileHolder) new ParcelFileHolderCreator().createFromParcel(p);
        // Reading `x` back shows the descriptor survived the parcel round trip.
        assertEquals('x', new FileInputStream(holder.fileDescriptor.getFileDescriptor()).read());

        Parcel wrongEnd = Parcel.obtain();
        wrongEnd.writeInt((4 << 16) | 20293); // says 4 bytes, holds a 12-byte field
        field = begin(wrongEnd, 3);
        wrongEnd.writeLong(1);
        end(wrongEnd, field);
        wrongEnd.setDataPosition(0);
        // The outer length ends before the field does, and the creator refuses it.
        assertThrows(BadParcelableException.class, () -> new KeyedValueCreator().createFromParcel(wrongEnd));
    }

    @Test
    public void cachedLoadTaskReusesAFreshCachedResponseOnlyWhenReuseIsOn_andAdLogFollowsItsFlag() {
        CacheOwner owner = new CacheOwner();
        // The first call finds no cache entry, so it loads and stores the response.
        Object first = new CachedLoadTask(owner, context).call();
        assertSame(first, CacheOwner.getCache(owner).get(context).response);
        // A second task for the same owner and context gets the cached object back.
        assertSame(first, new CachedLoadTask(owner, context).call());
        // With reuse off, a new response is loaded and replaces the cached one.
        ConfigManager.getInstance().set(ConfigKeys.CACHE_REUSE_ENABLED, false);
        Object second = new CachedLoadTask(owner, context).call();
        assertNotSame(first, second);
        assertSame(second, CacheOwner.getCache(owner).get(context).response);
        ConfigManager.getInstance().set(ConfigKeys.CACHE_REUSE_ENABLED, true);
        // A maximum age of -1 makes every entry stale, so even with reuse on the response is new.
        ConfigManager.getInstance().set(ConfigKeys.CACHE_MAX_AGE, -1L); // every entry is stale
        assertNotSame(second, new CachedLoadTask(owner, context).call());
        // The flags live on a shared singleton, so each is put back to its default.
        ConfigManager.getInstance().set(ConfigKeys.CACHE_MAX_AGE, ConfigKeys.CACHE_MAX_AGE.defaultValue);

        // The tag is made loggable at verbose level so the config flag alone decides what `AdLog`
        // writes.
        ShadowLog.setLoggable("Ads", Log.VERBOSE);
        AdLog.logVerbose("flag off");
        ConfigManager.getInstance().set(ConfigKeys.VERBOSE_LOGGING, true);
        AdLog.logVerbose("flag on");
        ConfigManager.getInstance().set(ConfigKeys.VERBOSE_LOGGING, false);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) logged.add(item.msg);
        // Only the message logged while the flag was on appears under the tag.
        assertEquals(List.of("flag on"), logged);
    }
}
