/*
 * Describes this export to the platform: its name, description, group, preview image, formats,
 * device mode and rating. Name and description are forwarded from the wrapped script. The preview
 * image is loaded lazily into a static field shared by all instances.
 */
package de.com.ixnovel.core;

import de.janitza.pasw.configurationitems.spi.FileExtensionDescription;
import de.janitza.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.janitza.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportCategory;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DataExportRating;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.DeviceSelectMode;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;
import de.janitza.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.openide.util.Lookup;

public class ReWiProperties implements IDataExportProperties{
	
	/**
	 * The path is built when the class is initialized. It uses the branding reported by the
	 * IBrandingProvider found through Lookup, so the same branding applies for the life of the
	 * class.
	 */
	private static final String PREVIEW_PATH = "/de/com/ixnovel/core/images/LET-Report_" + getBranding() + ".png";
	/**
	 * This field is shared by all instances and stays null until an image has been read.
	 * getPreview returns null while it is unset.
	 */
	private static Image IMAGE = null;
	
	private final IGridVisScript m_GvScript;
	
	public ReWiProperties(IGridVisScript script) {
		m_GvScript = script;
		loadPreview(script);
	}
	private static String getBranding() {
        return Lookup.getDefault().lookup(IBrandingProvider.class).getBranding();
    }
	
	private void loadPreview(IGridVisScript script) {
		try {
			// The resource is read only while IMAGE is null. If ImageIO.read finds no reader and
			// returns null, the next instance tries again.
			if (IMAGE == null) {
				try (final InputStream resource = getClass().getResourceAsStream(PREVIEW_PATH)) {
					IMAGE = ImageIO.read(resource);
				}
			}
		} catch(IOException ex) {
			final String errMsg = String.format("Could not load preview image for data export %s", script.getDisplayName());
			Logger.getLogger(ReWiProperties.class.getName()).log(Level.SEVERE, errMsg, ex);
		}
	}

    @Override
    public String getDisplayName() {
        return m_GvScript.getDisplayName();
    }

    @Override
    public String getDescription() {
        return m_GvScript.getDescription();
    }
    
    @Override
    public DataExportCategory getGroup() {
        return DataExportCategory.PowerQuality;
    }

    @Override
    public Image getPreview() {
        return IMAGE;
    }

    @Override
    public List<FileExtensionDescription> getSupportedFormats() {
        // The formats come from the IFileExtensionListFactory found through Lookup. They do not
        // depend on the three extensions that Let offers in its output-file item.
        return Lookup.getDefault().lookup(IFileExtensionListFactory.class).getDefaultExtensionsForExport();
    }

    @Override
    public DeviceSelectMode getDeviceSelectMode() {
        return DeviceSelectMode.Multi;
    }
    
    @Override
    public DataExportRating getRating() {
        return DataExportRating.Recommended;
    }
    
    @Override
    public boolean isNew() {
        return false;
    }
}
