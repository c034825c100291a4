// Stand-in for the host program's API: stored measure points.
package de.janitza.pasw.value.core.historical.api.provider;

import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.measure.api.IMeasureList;

public interface IHistoricalMeasuresProvider {

    /**
     * The points of a device-tagged value that overlap [start, end] (nanoseconds since the epoch),
     * ordered by start time.
     */
    IMeasureList getValues(IValue value, long start, long end);
}
