// Stand-in for the host program's API: one stored measure point; dates in nanoseconds since the epoch.
package de.janitza.pasw.value.core.measure.api;

public interface IMeasurePoint {

    float getMin();

    float getAvg();

    float getMax();

    long getStartDate();

    long getEndDate();
}
