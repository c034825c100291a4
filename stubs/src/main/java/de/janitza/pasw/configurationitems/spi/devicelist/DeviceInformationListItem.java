// Stand-in for the host program's API: one device entry of a device list.
package de.janitza.pasw.configurationitems.spi.devicelist;

import de.janitza.pasw.database.DeviceInformation;

public final class DeviceInformationListItem {

    private final DeviceInformation m_DeviceInformation;

    public DeviceInformationListItem(DeviceInformation deviceInformation) {
        m_DeviceInformation = deviceInformation;
    }

    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof DeviceInformationListItem) && ((DeviceInformationListItem) o).m_DeviceInformation.equals(m_DeviceInformation);
    }

    @Override
    public int hashCode() {
        return m_DeviceInformation.hashCode();
    }

    @Override
    public String toString() {
        return m_DeviceInformation.getName();
    }
}
