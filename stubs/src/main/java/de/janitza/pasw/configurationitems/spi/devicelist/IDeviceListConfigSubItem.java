// Stand-in for the host program's API: an item that holds a device selection.
package de.janitza.pasw.configurationitems.spi.devicelist;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.util.List;

public interface IDeviceListConfigSubItem extends IConfigurationItem {

    /** The selected devices. */
    Element<List<DeviceInformationListItem>> getSelectedElementsList();
}
