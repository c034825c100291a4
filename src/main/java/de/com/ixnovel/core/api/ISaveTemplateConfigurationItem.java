/*
 * Declares the item that writes the current configuration to a path.
 */
package de.com.ixnovel.core.api;

import de.janitza.pasw.configuration.spi.IConfigurationItem;

public interface ISaveTemplateConfigurationItem extends IConfigurationItem {

    void saveConfiguration(String path);

}
