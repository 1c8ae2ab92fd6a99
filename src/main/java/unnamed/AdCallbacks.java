/*
 * Callback interface for ad events, each tied to an AdContext. It extends IInterface, so it can be
 * handed across a binder, and carries numeric codes, AdResult values, a Bundle or simple named
 * notifications.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface AdCallbacks extends IInterface {
    void onBundle(Bundle bundle);

    void onEventWithCode(AdContext adContext, int code);

    void onEventWithResult(AdContext adContext, AdResult adResult);

    void onStatusWithCode(AdContext adContext, int code);
    void onStarted(AdContext adContext);

    void onReady(AdContext adContext);
    void onNotify(AdContext adContext);
    void onJoin(AdContext adContext);
    void onExit(AdContext adContext);
    void onRelease(AdContext adContext);
    void onVisible(AdContext adContext);
    void onOpen(AdContext adContext);

}
