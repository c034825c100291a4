// Stand-in for the host program's API: a saver view that writes its keys under a prefix (nested prefixes are joined by ".").
package de.janitza.pasw.configuration.io;

import de.janitza.pasw.configuration.spi.IConfigSaver;

public class PrefixedSaver implements IConfigSaver {

    private final IConfigSaver m_Parent;
    private String m_Prefix = "";

    public PrefixedSaver(IConfigSaver parent) {
        m_Parent = parent;
    }

    public void setPrefix(String prefix) {
        m_Prefix = (prefix == null) ? "" : prefix;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    @Override
    public void putValue(String key, String value) {
        m_Parent.putValue(m_Prefix.isEmpty() ? key : m_Prefix + "." + key, value);
    }
}
