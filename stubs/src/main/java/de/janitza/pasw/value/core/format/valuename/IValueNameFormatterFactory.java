// Stand-in for the host program's API: display names of values.
package de.janitza.pasw.value.core.format.valuename;

public interface IValueNameFormatterFactory {

    /** Formats the value's quantity name. */
    IValueNameFormatter forValue(Style style);

    /** Formats the value's type (phase). */
    IValueNameFormatter forType(Style style);
}
