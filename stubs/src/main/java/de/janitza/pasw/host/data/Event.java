// Stand-in for the host program's API: one row of events.csv.
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.measure.api.EventType;
import de.janitza.pasw.value.core.measure.api.IEvent;

record Event(IDevice device, EventType type, IValue value, long start, long end, float min, float avg, float max) implements IEvent {

    @Override
    public long getStartTime() {
        return start;
    }

    @Override
    public long getEndTime() {
        return end;
    }

    @Override
    public EventType getEventType() {
        return type;
    }

    @Override
    public IValue getIValue() {
        return value;
    }

    @Override
    public float getMin() {
        return min;
    }

    @Override
    public float getAvg() {
        return avg;
    }

    @Override
    public float getMax() {
        return max;
    }
}
