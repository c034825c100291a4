// Stand-in for the host program's API: rating of an export in the listing.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

public enum DataExportRating {
    Recommended,
    Normal
}
