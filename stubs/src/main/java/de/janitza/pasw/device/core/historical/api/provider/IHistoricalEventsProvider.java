// Stand-in for the host program's API: stored events of the project's devices.
package de.janitza.pasw.device.core.historical.api.provider;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.measure.api.EventType;
import de.janitza.pasw.value.core.measure.api.IEvent;

import java.util.List;

public interface IHistoricalEventsProvider {

    IQueryBuilder createBuilder();

    /** A query; criteria left unset match everything. */
    interface IQueryBuilder {

        IQueryBuilder device(IDevice device);

        IQueryBuilder type(EventType type);

        IQueryBuilder input(IType input);

        IQueryBuilder timerange(QueryTimeRange range);

        /** The matching events that start inside the time range, ordered by start time. */
        List<IEvent> list();
    }
}
