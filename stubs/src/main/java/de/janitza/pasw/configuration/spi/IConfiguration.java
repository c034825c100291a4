// Stand-in for the host program's API: the set of configuration items of one script run.
package de.janitza.pasw.configuration.spi;

public interface IConfiguration {

    /** The first item that is an instance of the given class or interface, or null. */
    <T> T getConfigurationItem(Class<T> type);
}
