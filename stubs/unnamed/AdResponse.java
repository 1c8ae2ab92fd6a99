// Stand-in for an ads SDK's ad response (no ad service here: a response carries no ad).
package unnamed;

public class AdResponse {
}
