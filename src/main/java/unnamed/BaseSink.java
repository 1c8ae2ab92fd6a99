/*
 * Marker interface adding no members to BaseComponent.
 */
package unnamed;

public interface BaseSink extends BaseComponent {}
