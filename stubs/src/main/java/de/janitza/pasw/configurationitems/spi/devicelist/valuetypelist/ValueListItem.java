// Stand-in for the host program's API: a value list entry; equal when the values are equal.
package de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.value.core.api.IValue;

import java.util.Objects;

public final class ValueListItem implements IValueListItem {

    private final IValue m_Value;

    public ValueListItem(IValue value) {
        m_Value = value;
    }

    @Override
    public IValue getValue() {
        return m_Value;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ValueListItem) && Objects.equals(((ValueListItem) o).m_Value, m_Value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(m_Value);
    }

    @Override
    public String toString() {
        return String.valueOf(m_Value);
    }
}
