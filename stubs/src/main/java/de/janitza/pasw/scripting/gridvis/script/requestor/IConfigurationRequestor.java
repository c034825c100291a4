// Stand-in for the host program's API: an item that wants its sibling items.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import de.janitza.pasw.configuration.spi.IConfiguration;

public interface IConfigurationRequestor {

    void setConfiguration(IConfiguration conf);
}
