// Stand-in for the host program's API: value names from the catalogue (project lookup).
package de.janitza.pasw.host.data;

import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatter;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.janitza.pasw.value.core.format.valuename.Style;

public class ValueNameFormatterFactory implements IValueNameFormatterFactory {

    @Override
    public IValueNameFormatter forValue(Style style) {
        return v -> v.lookup(Quantity.class).map(Quantity::longName).orElse("");
    }

    @Override
    public IValueNameFormatter forType(Style style) {
        return v -> v.lookup(IType.class).map(IType::getName).orElse("");
    }
}
