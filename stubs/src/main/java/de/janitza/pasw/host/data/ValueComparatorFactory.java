// Stand-in for the host program's API: orders values by catalogue position, then type (project lookup).
package de.janitza.pasw.host.data;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;

public class ValueComparatorFactory implements IValueComparatorFactory {

    @Override
    public Comparator<IValue> getDefault() {
        return Comparator.<IValue>comparingInt(v -> v.lookup(Quantity.class).map(Quantity::order).orElse(Integer.MAX_VALUE))
                .thenComparingInt(v -> v.lookup(IType.class).map(t -> Type.valueOf(t.getName()).ordinal()).orElse(Integer.MAX_VALUE));
    }
}
