// Stand-in for the host program's API: makes device tags (registered as a global service).
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;

public class DeviceTagFactory implements IDeviceTagFactory {

    @Override
    public IDeviceTag getInstance(IDevice device) {
        return new DeviceTag(device);
    }

    private record DeviceTag(IDevice device) implements IDeviceTag {

        @Override
        public IDevice getDevice() {
            return device;
        }
    }
}
