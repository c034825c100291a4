// Stand-in for the host program's API: a device of the project.
package de.janitza.pasw.device.core.api;

import de.janitza.pasw.device.core.api.connectiontype.IConnectionType;

import org.openide.util.Lookup;

public interface IDevice {

    IConnectionType getConnectionType();

    /** Holds the device's DeviceInformation. */
    Lookup getLookup();
}
