// Stand-in for the host program's API: answers transient queries from transients.csv.
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;
import de.janitza.pasw.value.core.measure.api.ITransient;

import java.util.List;
import java.util.stream.Collectors;

final class TransientsProvider implements IHistoricalTransientsProvider {

    private final List<Transient> m_Transients;

    TransientsProvider(List<Transient> transients) {
        m_Transients = transients;
    }

    @Override
    public IQueryBuilder createBuilder() {
        return new IQueryBuilder() {
            private IDevice m_Device;
            private int m_First;
            private int m_Count = Integer.MAX_VALUE;
            private long m_Start = Long.MIN_VALUE;
            private long m_End = Long.MAX_VALUE;

            @Override
            public IQueryBuilder device(IDevice device) {
                m_Device = device;
                return this;
            }

            @Override
            public IQueryBuilder offset(int first, int count) {
                m_First = first;
                m_Count = count;
                return this;
            }

            @Override
            public IQueryBuilder timerange(long start, long end) {
                m_Start = start;
                m_End = end;
                return this;
            }

            @Override
            public List<ITransient> list() {
                return m_Transients.stream()
                        .filter(t -> m_Device == null || t.device() == m_Device)
                        .filter(t -> t.start() >= m_Start && t.start() <= m_End)
                        .skip(m_First).limit(m_Count)
                        .collect(Collectors.toList());
            }
        };
    }
}
