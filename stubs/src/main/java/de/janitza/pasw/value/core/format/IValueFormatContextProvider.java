// Stand-in for the host program's API: gives a value's formatting context.
package de.janitza.pasw.value.core.format;

import de.janitza.pasw.format.core.format.api.IFormatContext;
import de.janitza.pasw.value.core.api.IValue;

public interface IValueFormatContextProvider {

    IFormatContext forValue(IValue value);
}
