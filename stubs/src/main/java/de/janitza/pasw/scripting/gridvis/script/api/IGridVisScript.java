// Stand-in for the host program's API: a report script the host loads.
package de.janitza.pasw.scripting.gridvis.script.api;

import de.janitza.pasw.configuration.spi.IConfigurationItem;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.util.List;

public interface IGridVisScript {

    List<IConfigurationItem> createConfigurationItems(IDataProvider provider);

    void execute(IGridVisScriptConfiguration conf) throws Exception;

    String getDisplayName();

    String getUniqueName();

    String getDescription();

    /** Catalogue data for the export listing; null when the script has none. */
    default IDataExportProperties getReWiProperties() {
        return null;
    }
}
