// Stand-in for the host program's API: catalogue data of an export.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;

import java.awt.Image;
import java.util.List;

public interface IDataExportProperties {

    String getDisplayName();

    String getDescription();

    DataExportCategory getGroup();

    Image getPreview();

    List<FileExtensionDescription> getSupportedFormats();

    DeviceSelectMode getDeviceSelectMode();

    DataExportRating getRating();

    boolean isNew();
}
