package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IHeatmapConfigurationItem;
import de.janitza.pasw.configuration.spi.IConfigSubComponentFactory;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle.Messages;

/**
 * This class is a factory of a {@link javax.swing.JPanel}. This panel is created for an
 * {@link IHeatmapConfigurationItem}.
 * For further information see {@link IHeatmapConfigurationItem}, {@link HeatmapPanel}.
 *
 */
public class HeatmapPanelComponentFactory implements IConfigSubComponentFactory {

    @Messages("Let.HistPanel.xAxis=X-axis")
    public HeatmapPanelComponentFactory() {
        // intentionally left blank
    }

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        HeatmapPanel heatmapPanel = new HeatmapPanel();
        heatmapPanel.setConfiguration((IHeatmapConfigurationItem) configItem);
        return heatmapPanel;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@link IHeatmapConfigurationItem}
     */
    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IHeatmapConfigurationItem.class;
    }
}
