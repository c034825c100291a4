/*
 * Builds the editor panel for scope configuration items. getTargetClass names the item type it
 * serves, and createNew casts the given item to that type, builds a ScopePanel and loads the item
 * into it.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IScopeConfigurationItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class ScopePanelComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // Swing components must be built on the event thread; the check runs only when assertions
        // are enabled.
        assert SwingUtilities.isEventDispatchThread() : ("must be run in EDT");

        final ScopePanel panel = new ScopePanel();
        panel.setConfiguration((IScopeConfigurationItem) configItem);

        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IScopeConfigurationItem.class;
    }

}
