// Stand-in for the host program's API: decimal places of a value.
package de.janitza.pasw.format.core.format.api.specs;

public interface IDecimalFormatSpec {

    int getMinimumFractionDigits();
}
