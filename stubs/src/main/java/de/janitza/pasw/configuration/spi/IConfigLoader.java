// Stand-in for the host program's API: reads an item's settings from a key/value store.
package de.janitza.pasw.configuration.spi;

import java.util.Set;

public interface IConfigLoader {

    /** The stored string for the key, or the given default when there is none. */
    String getValue(String key, String defaultValue);

    /** All keys of the store. */
    Set<String> getKeys();
}
