// Stand-in for a library's marker interface (BaseSink extends it).
package unnamed;

public interface BaseComponent {
}
