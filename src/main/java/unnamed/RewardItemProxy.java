/*
 * Binder client for a remote reward item. Each getter sends a fresh request parcel with its own
 * transaction code, 1 for the type string and 2 for the amount, reads one value from the reply and
 * recycles it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardItemProxy extends RemoteProxy implements RewardItemRemote
{
    public RewardItemProxy(IBinder remote)
    {
        super(remote, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final int getAmount()
    {
        Parcel reply = transact(2, obtainData());
        int amount = reply.readInt();
        // The reply is recycled only after its value has been read.
        reply.recycle();
        return amount;
    }

    @Override
    public final String getType()
    {
        Parcel reply = transact(1, obtainData());
        String type = reply.readString();
        reply.recycle();
        return type;
    }
}
