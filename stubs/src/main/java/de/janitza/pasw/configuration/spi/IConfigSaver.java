// Stand-in for the host program's API: writes an item's settings into a key/value store.
package de.janitza.pasw.configuration.spi;

public interface IConfigSaver {

    void putValue(String key, String value);
}
