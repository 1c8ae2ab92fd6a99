// Stand-in for an ads SDK value that ResultCallbackBinding hands on under its key.
package unnamed;

public class Attribute {
}
