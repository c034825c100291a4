// Stand-in for the host program's script configuration: the items of one run, found by class.
package de.janitza.pasw.host.config;

import de.janitza.pasw.configuration.spi.IConfiguration;
import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScriptConfiguration;

import java.util.List;

public class HostConfiguration implements IConfiguration, IGridVisScriptConfiguration {

    private final List<IConfigurationItem> m_Items;

    public HostConfiguration(List<? extends IConfigurationItem> items) {
        m_Items = List.copyOf(items);
    }

    public List<IConfigurationItem> getConfigurationItems() {
        return m_Items;
    }

    /** The first item that is an instance of the given class or interface, or null. */
    @Override
    public <T> T getConfigurationItem(Class<T> type) {
        for (IConfigurationItem item : m_Items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
