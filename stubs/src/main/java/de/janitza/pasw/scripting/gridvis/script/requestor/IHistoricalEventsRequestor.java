// Stand-in for the host program's API: an object that wants the stored events.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;

public interface IHistoricalEventsRequestor {

    void setHistoricalEventsRequestor(IHistoricalEventsProvider provider);
}
