// Stand-in for the host program's API: formats numbers of one value.
package de.janitza.pasw.format.core.format.api;

public interface IFloatFormat {

    /** The number and/or the unit with its SI prefix, as the context's part spec says. */
    String format(float value);

    /** The number divided by the factor of the SI prefix in use. */
    double scaleValue(float value);
}
