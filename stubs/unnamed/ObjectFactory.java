// Stand-in for Gson's object constructor interface.
package unnamed;

public interface ObjectFactory {
    Object construct();
}
