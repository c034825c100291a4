// Stand-in for the host program's export formats service: xlsx, xls and pdf.
package de.janitza.pasw.host.config;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;

import java.util.List;

public class HostFileExtensionListFactory implements IFileExtensionListFactory {

    @Override
    public List<FileExtensionDescription> getDefaultExtensionsForExport() {
        return List.of(FileExtensionDescription.createExcel2007(), FileExtensionDescription.createExcel97_2003(), FileExtensionDescription.createPDF());
    }
}
