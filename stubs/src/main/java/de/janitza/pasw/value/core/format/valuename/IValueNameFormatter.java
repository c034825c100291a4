// Stand-in for the host program's API: formats one part of a value's name.
package de.janitza.pasw.value.core.format.valuename;

import de.janitza.pasw.value.core.api.IValue;

public interface IValueNameFormatter {

    String format(IValue value);
}
