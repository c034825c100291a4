// Stand-in for the host program's API: a device of the data folder; its lookup holds its DeviceInformation.
package de.janitza.pasw.host.data;

import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.api.connectiontype.IConnectionType;
import de.janitza.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.janitza.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

final class Device implements IDevice {

    private final IConnectionType m_Connection;
    private final InstanceContent m_Content = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_Content);

    Device(ConnectionTypes type, String host) {
        m_Connection = new IConnectionType() {
            @Override
            public ConnectionTypes getConnectionType() {
                return type;
            }

            @Override
            public String getConfigItem(ConnectionConfigItem item) {
                return item == ConnectionConfigItem.HostName ? host : null;
            }
        };
    }

    void setInformation(DeviceInformation info) {
        m_Content.set(List.of(info), null);
    }

    @Override
    public IConnectionType getConnectionType() {
        return m_Connection;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public String toString() {
        DeviceInformation info = m_Lookup.lookup(DeviceInformation.class);
        return info == null ? "Device" : "Device " + info.getName();
    }
}
