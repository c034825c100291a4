// Stand-in for the host program's API: a stored transient; times in nanoseconds since the epoch.
package de.janitza.pasw.value.core.measure.api;

import de.janitza.pasw.value.core.api.IValue;

public interface ITransient {

    long getStartTime();

    long getEndTime();

    TransientType getType();

    IValue getValue();
}
