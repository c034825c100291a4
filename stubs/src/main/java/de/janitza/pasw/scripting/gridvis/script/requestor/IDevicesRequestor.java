// Stand-in for the host program's API: an object that wants the device list.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.database.DeviceInformation;

import java.util.List;

public interface IDevicesRequestor {

    void setDevices(List<DeviceInformation> devices);
}
