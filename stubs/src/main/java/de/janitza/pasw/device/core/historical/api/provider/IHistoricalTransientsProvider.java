// Stand-in for the host program's API: stored transients of the project's devices.
package de.janitza.pasw.device.core.historical.api.provider;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.value.core.measure.api.ITransient;

import java.util.List;

public interface IHistoricalTransientsProvider {

    IQueryBuilder createBuilder();

    /** A query; criteria left unset match everything. */
    interface IQueryBuilder {

        IQueryBuilder device(IDevice device);

        /** Skips the first {@code first} matches and returns at most {@code count}. */
        IQueryBuilder offset(int first, int count);

        /** Start and end in nanoseconds since the epoch. */
        IQueryBuilder timerange(long start, long end);

        /** The matching transients that start inside the time range, ordered by start time. */
        List<ITransient> list();
    }
}
