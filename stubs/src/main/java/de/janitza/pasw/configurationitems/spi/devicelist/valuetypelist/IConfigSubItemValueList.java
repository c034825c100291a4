// Stand-in for the host program's API: an item that offers a list of values to pick from.
package de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.configurationitems.spi.IValueListItem;

import java.util.List;

import org.openide.util.Lookup;

public interface IConfigSubItemValueList extends IConfigurationItem {

    /** The offered values, or null while they are not known yet. */
    List<IValueListItem> getListItems();

    Lookup getLookup();
}
