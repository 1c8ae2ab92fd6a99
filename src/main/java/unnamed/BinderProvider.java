/*
 * Binder interface whose one method creates an IBinder for an AdContext.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface BinderProvider extends IInterface {
  IBinder createBinder(AdContext adContext);
}
