package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IInformationConfigurationItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This class is a factory of a {@link javax.swing.JPanel}. This panel is created for an
 * {@link IInformationConfigurationItem}.
 * For further information see {@link IInformationConfigurationItem}, {@link InformationPanel}.
 *
 */
public class InformationPanelComponentFactory implements IConfigSubComponentFactory {

    public InformationPanelComponentFactory() {
        // intentionally left blank
    }

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        InformationPanel informationPanel = new InformationPanel();
        informationPanel.setConfiguration((IInformationConfigurationItem) configItem);
        return informationPanel;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@link IInformationConfigurationItem}
     */
    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IInformationConfigurationItem.class;
    }
}
