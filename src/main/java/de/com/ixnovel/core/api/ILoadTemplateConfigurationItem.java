/*
 * Declares the item that picks a predefined or user-defined template by integer selection and
 * loads it, either by that selection or from a file path.
 */
package de.com.ixnovel.core.api;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.util.Map;

public interface ILoadTemplateConfigurationItem extends IConfigurationItem {

    Element<Integer> getSelection();
    
    int getUserDefinedSelection();

    String getSelectionName();

    Map<Integer, String> getResources();

    void loadConfiguration(String path);

    void loadConfigurationBySelection();
    
    void setElementFailureStatus();

}
