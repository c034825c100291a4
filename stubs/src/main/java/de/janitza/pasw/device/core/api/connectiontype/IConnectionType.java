// Stand-in for the host program's API: how a device is connected.
package de.janitza.pasw.device.core.api.connectiontype;

import de.janitza.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.janitza.pasw.device.core.connection.api.connectiontype.ConnectionTypes;

public interface IConnectionType {

    ConnectionTypes getConnectionType();

    /** The connection setting, for example the host name; null when the connection has none. */
    String getConfigItem(ConnectionConfigItem item);
}
