package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.ILoadTemplateConfigurationItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This class is a factory of a {@link javax.swing.JPanel}. This panel is created for an
 * {@link ILoadTemplateConfigurationItem}.
 * For further information see {@link ILoadTemplateConfigurationItem}, {@link LoadTemplatePanel}.
 *
 */
public class LoadTemplatePanelComponentFactory implements IConfigSubComponentFactory {

    public LoadTemplatePanelComponentFactory() {
        // intentionally left blank
    }

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        LoadTemplatePanel loadTemplatePanel = new LoadTemplatePanel();
        loadTemplatePanel.setConfiguration((ILoadTemplateConfigurationItem) configItem);
        return loadTemplatePanel;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@link ILoadTemplateConfigurationItem}
     */
    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return ILoadTemplateConfigurationItem.class;
    }
}
