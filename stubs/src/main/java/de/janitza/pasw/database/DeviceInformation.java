// Stand-in for the host program's API: a device record of the project.
package de.janitza.pasw.database;

import de.janitza.pasw.device.core.api.IDevice;

public class DeviceInformation {

    private final int m_DeviceId;
    private final String m_Name;
    private final String m_Description;
    private final IDevice m_Device;
    private final long m_LastSynced;
    private final boolean m_Deleted;

    /** lastSynced in nanoseconds since the epoch. */
    public DeviceInformation(int deviceId, String name, String description, IDevice device, long lastSynced, boolean deleted) {
        m_DeviceId = deviceId;
        m_Name = name;
        m_Description = description;
        m_Device = device;
        m_LastSynced = lastSynced;
        m_Deleted = deleted;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }

    public String getName() {
        return m_Name;
    }

    public String getDescription() {
        return m_Description;
    }

    public IDevice getDevice() {
        return m_Device;
    }

    public long getLastSynced() {
        return m_LastSynced;
    }

    public boolean isDeleted() {
        return m_Deleted;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceInformation && ((DeviceInformation) o).m_DeviceId == m_DeviceId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(m_DeviceId);
    }

    @Override
    public String toString() {
        return m_Name;
    }
}
