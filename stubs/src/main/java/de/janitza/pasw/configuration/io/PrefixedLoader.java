// Stand-in for the host program's API: a loader view whose keys live under a prefix (nested prefixes are joined by ".").
package de.janitza.pasw.configuration.io;

import de.janitza.pasw.configuration.spi.IConfigLoader;

import java.util.Set;
import java.util.TreeSet;

public class PrefixedLoader implements IConfigLoader {

    private final IConfigLoader m_Parent;
    private String m_Prefix = "";

    public PrefixedLoader(IConfigLoader parent) {
        m_Parent = parent;
    }

    public void setPrefix(String prefix) {
        m_Prefix = (prefix == null) ? "" : prefix;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    private String fullKey(String key) {
        return m_Prefix.isEmpty() ? key : m_Prefix + "." + key;
    }

    /** The stored string for the key below the prefix, or null. */
    public String getValue(String key) {
        return getValue(key, null);
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return m_Parent.getValue(fullKey(key), defaultValue);
    }

    /** The parent's keys below the prefix, relative to it. */
    @Override
    public Set<String> getKeys() {
        final Set<String> keys = new TreeSet<>();
        final String start = m_Prefix.isEmpty() ? "" : m_Prefix + ".";
        for (String key : m_Parent.getKeys()) {
            if (key.startsWith(start) && (key.length() > start.length())) {
                keys.add(key.substring(start.length()));
            }
        }
        return keys;
    }
}
