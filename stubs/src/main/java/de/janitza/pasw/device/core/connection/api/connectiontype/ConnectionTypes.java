// Stand-in for the host program's API: kinds of device connection.
package de.janitza.pasw.device.core.connection.api.connectiontype;

public enum ConnectionTypes {
    HTTPHost,
    HTTPHostSecure,
    TCPHost,
    TCPHostSecure,
    Serial
}
