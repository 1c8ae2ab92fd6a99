// Stand-in for the play-services base client of a bound service: when the framework connects it,
// the service binder becomes the subclass's service interface.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class ServiceClient implements ServiceConnection {
    private IInterface service;

    /**
     * Every argument is ignored and nothing is kept, whereas the play-services client keeps the
     * context, looper and callbacks it is given.
     */
    public ServiceClient(Context context, Looper looper, int serviceId, Callbacks callbacks,
                         FailedListener failedListener, String realClientName) {
    }

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = createServiceInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public IInterface getConnectedService() throws DeadObjectException {
        if (service == null) {
            throw new DeadObjectException();
        }
        return service;
    }
}
