// Stand-in for the host program's API: one entry of a value list (wraps one value).
package de.janitza.pasw.configurationitems.spi;

import de.janitza.pasw.value.core.api.IValue;

public interface IValueListItem {

    IValue getValue();
}
