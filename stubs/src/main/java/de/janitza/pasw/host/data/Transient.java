// Stand-in for the host program's API: one row of transients.csv.
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.measure.api.ITransient;
import de.janitza.pasw.value.core.measure.api.TransientType;

record Transient(IDevice device, TransientType type, IValue value, long start, long end) implements ITransient {

    @Override
    public long getStartTime() {
        return start;
    }

    @Override
    public long getEndTime() {
        return end;
    }

    @Override
    public TransientType getType() {
        return type;
    }

    @Override
    public IValue getValue() {
        return value;
    }
}
