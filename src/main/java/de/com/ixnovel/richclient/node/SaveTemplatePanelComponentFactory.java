/*
 * Builds the editor component for save-template configuration items. getTargetClass names the item
 * type this factory serves, and createNew binds a new SaveTemplatePanel to the given item, casting
 * it to that type.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.ISaveTemplateConfigurationItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class SaveTemplatePanelComponentFactory implements IConfigSubComponentFactory{

    // <editor-fold defaultstate="collapsed" desc="interface methods">
    @Override
    public JComponent createNew(final IConfigurationItem configItem) {
         // Checked only when assertions are enabled; Swing components must be created on the event
         // dispatch thread.
         assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        SaveTemplatePanel panel = new SaveTemplatePanel();
        panel.setConfiguration((ISaveTemplateConfigurationItem) configItem );
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return ISaveTemplateConfigurationItem.class;
    }

    // </editor-fold>

}
