// Stand-in for the host program's API: an object that wants the stored transients.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;

public interface IHistoricalTransientsRequestor {

    void setHistoricalTransientsRequestor(IHistoricalTransientsProvider provider);
}
