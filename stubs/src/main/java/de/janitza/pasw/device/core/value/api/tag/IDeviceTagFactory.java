// Stand-in for the host program's API: makes device tags (a global service).
package de.janitza.pasw.device.core.value.api.tag;

import de.janitza.pasw.device.core.api.IDevice;

public interface IDeviceTagFactory {

    IDeviceTag getInstance(IDevice device);
}
