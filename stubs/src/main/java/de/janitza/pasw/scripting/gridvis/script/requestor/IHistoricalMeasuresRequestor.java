// Stand-in for the host program's API: an object that wants the stored measures.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;

public interface IHistoricalMeasuresRequestor {

    void setHistoricalMeasuresProvider(IHistoricalMeasuresProvider provider);
}
