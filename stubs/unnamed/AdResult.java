// Stand-in for an ads SDK's reward-item parcel.
package unnamed;

public class AdResult {
}
