// Stand-in for an ads SDK's reward-item interface.
package unnamed;

public interface RewardItemRemote {
    int getAmount();

    String getType();
}
