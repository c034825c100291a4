// Stand-in for the host program's API: how many devices an export works on.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

public enum DeviceSelectMode {
    Single,
    Multi
}
