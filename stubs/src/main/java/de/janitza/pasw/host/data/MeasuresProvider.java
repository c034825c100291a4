// Stand-in for the host program's API: answers measure queries from measures.csv.
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.measure.api.IMeasureList;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class MeasuresProvider implements IHistoricalMeasuresProvider {

    private final Map<IDevice, Map<IValue, List<MeasurePoint>>> m_Points;

    MeasuresProvider(Map<IDevice, Map<IValue, List<MeasurePoint>>> points) {
        m_Points = points;
    }

    @Override
    public IMeasureList getValues(IValue value, long start, long end) {
        IDevice device = value.lookup(IDeviceTag.class).map(IDeviceTag::getDevice).orElse(null);
        Value plain = new Value(value.getTags().stream().filter(t -> !(t instanceof IDeviceTag)).collect(Collectors.toList()));
        List<IMeasurePoint> found = m_Points.getOrDefault(device, Map.of()).getOrDefault(plain, List.of()).stream()
                .filter(p -> p.start() <= end && (p.end() > start || p.start() >= start))
                .collect(Collectors.toList());
        return new IMeasureList() {
            @Override
            public int size() {
                return found.size();
            }

            @Override
            public Iterator<IMeasurePoint> iterator() {
                return found.iterator();
            }
        };
    }
}
