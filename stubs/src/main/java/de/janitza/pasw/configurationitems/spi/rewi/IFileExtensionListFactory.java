// Stand-in for the host program's API: supplies the export formats offered by default.
package de.janitza.pasw.configurationitems.spi.rewi;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;

import java.util.List;

public interface IFileExtensionListFactory {

    List<FileExtensionDescription> getDefaultExtensionsForExport();
}
