// Stand-in for an ads SDK's ad-request service interface.
package unnamed;

import android.os.IInterface;

public interface AdRequestInterface extends IInterface {
}
