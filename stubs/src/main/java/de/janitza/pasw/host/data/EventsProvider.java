// Stand-in for the host program's API: answers event queries from events.csv.
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;
import de.janitza.pasw.device.core.historical.api.provider.QueryTimeRange;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.measure.api.EventType;
import de.janitza.pasw.value.core.measure.api.IEvent;

import java.util.List;
import java.util.stream.Collectors;

final class EventsProvider implements IHistoricalEventsProvider {

    private final List<Event> m_Events;

    EventsProvider(List<Event> events) {
        m_Events = events;
    }

    @Override
    public IQueryBuilder createBuilder() {
        return new IQueryBuilder() {
            private IDevice m_Device;
            private EventType m_Type;
            private IType m_Input;
            private QueryTimeRange m_Range = QueryTimeRange.builder().build();

            @Override
            public IQueryBuilder device(IDevice device) {
                m_Device = device;
                return this;
            }

            @Override
            public IQueryBuilder type(EventType type) {
                m_Type = type;
                return this;
            }

            @Override
            public IQueryBuilder input(IType input) {
                m_Input = input;
                return this;
            }

            @Override
            public IQueryBuilder timerange(QueryTimeRange range) {
                m_Range = range;
                return this;
            }

            @Override
            public List<IEvent> list() {
                return m_Events.stream()
                        .filter(e -> m_Device == null || e.device() == m_Device)
                        .filter(e -> m_Type == null || e.type() == m_Type)
                        .filter(e -> m_Input == null || e.value().getTags().contains(m_Input))
                        .filter(e -> e.start() >= m_Range.getStart() && e.start() <= m_Range.getEnd())
                        .collect(Collectors.toList());
            }
        };
    }
}
