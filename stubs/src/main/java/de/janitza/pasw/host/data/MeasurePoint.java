// Stand-in for the host program's API: one row of measures.csv.
package de.janitza.pasw.host.data;

import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

record MeasurePoint(long start, long end, float min, float avg, float max) implements IMeasurePoint {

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

    @Override
    public long getStartDate() {
        return start;
    }

    /** The last instant of the interval: the file gives its end as the next interval's start. */
    @Override
    public long getEndDate() {
        return end - 1;
    }
}
