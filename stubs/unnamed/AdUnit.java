// Stand-in for the editor's ad unit object (an obfuscated Mobile Ads SDK type); the editor only declares a field of it.
package unnamed;

public class AdUnit {
}
