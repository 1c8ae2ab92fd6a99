// Stand-in for the play-services object wrapper passed across binders.
package unnamed;

import android.os.IInterface;

public interface AdContext extends IInterface {
}
