// Stand-in for the host program's API: a stored event; times in nanoseconds since the epoch.
package de.janitza.pasw.value.core.measure.api;

import de.janitza.pasw.value.core.api.IValue;

public interface IEvent {

    long getStartTime();

    long getEndTime();

    EventType getEventType();

    IValue getIValue();

    float getMin();

    float getAvg();

    float getMax();
}
