// Stand-in for the host program's settings store: a loader and saver over java.util.Properties (the settings file).
package de.janitza.pasw.host.config;

import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;

import java.util.Properties;
import java.util.Set;

public class PropertiesConfigStore implements IConfigLoader, IConfigSaver {

    private final Properties m_Properties;

    public PropertiesConfigStore(Properties properties) {
        m_Properties = properties;
    }

    public Properties getProperties() {
        return m_Properties;
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return m_Properties.getProperty(key, defaultValue);
    }

    @Override
    public Set<String> getKeys() {
        return m_Properties.stringPropertyNames();
    }

    @Override
    public void putValue(String key, String value) {
        if (value == null) {
            m_Properties.remove(key);
        }
        else {
            m_Properties.setProperty(key, value);
        }
    }
}
