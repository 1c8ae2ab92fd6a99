/*
 * Connects to the remote ad request service and exposes it as an AdRequestInterface. The start
 * action and descriptor returned here feed the ServiceClient base. createServiceInterface turns
 * the bound binder into the interface, and getService casts what the base reports as connected.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

@KeepAnnotation
public final class AdRequestClient extends ServiceClient {
    public AdRequestClient(Context context, Looper looper, Callbacks connectionCallbacks, FailedListener connectionFailedListener) {
        // The application context is preferred so the client does not hold an Activity, with a
        // fallback to the given context when it is null.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context, looper, 8, connectionCallbacks, connectionFailedListener, (String) null);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // This descriptor string must match the one returned by getServiceDescriptor, or the local
        // lookup never matches.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
        // A binder in the same process already yields the implementation itself; a remote binder
        // is wrapped in a proxy instead.
        return queryLocalInterface instanceof AdRequestInterface ? (AdRequestInterface) queryLocalInterface : new AdRequestProxy(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.START";
    }

    public final AdRequestInterface getService() throws DeadObjectException {
        return (AdRequestInterface) super.getConnectedService();
    }
}
