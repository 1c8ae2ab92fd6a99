// Stand-in for an ads SDK's proxy to a remote ad-request service.
package unnamed;

import android.os.IBinder;

public class AdRequestProxy extends RemoteProxy implements AdRequestInterface {
    public AdRequestProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.request.IAdRequestService");
    }
}
