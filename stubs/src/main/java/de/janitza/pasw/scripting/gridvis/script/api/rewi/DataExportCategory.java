// Stand-in for the host program's API: group of an export in the listing.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

public enum DataExportCategory {
    PowerQuality,
    Energy,
    Other
}
