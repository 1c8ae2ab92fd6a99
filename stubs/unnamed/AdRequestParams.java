// Stand-in for an ads SDK's ad request parcel (its extras).
package unnamed;

import android.os.Bundle;

public class AdRequestParams {
    public Bundle extras;
}
