// Stand-in for the host program's API: connection settings.
package de.janitza.pasw.device.core.connection.api.connectiontype;

public enum ConnectionConfigItem {
    HostName
}
