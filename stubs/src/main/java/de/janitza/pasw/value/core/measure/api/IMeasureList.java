// Stand-in for the host program's API: the measure points of one query.
package de.janitza.pasw.value.core.measure.api;

public interface IMeasureList extends Iterable<IMeasurePoint> {

    int size();
}
