// Stand-in for the host program's API: the value list behind a tree display.
package de.janitza.pasw.treenode.api.behavior;

import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.IConfigSubItemValueList;

@FunctionalInterface
public interface ISupportsListItem {

    IConfigSubItemValueList getListItem();
}
