// Stand-in for the host program's API: orderings of values.
package de.janitza.pasw.value.core.relation;

import de.janitza.pasw.value.core.api.IValue;

import java.util.Comparator;

public interface IValueComparatorFactory {

    Comparator<IValue> getDefault();
}
