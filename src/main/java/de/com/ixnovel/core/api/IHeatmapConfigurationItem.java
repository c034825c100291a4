/*
 * Declares the configuration item behind a heatmap view. It holds integer threshold elements in
 * three groups: limits numbered 1 to 5, and events and transients each numbered 0 to 7. Each group
 * also has one Double ranking element and one Boolean visibility element. Callers read and change
 * settings through the returned Element objects rather than through setters.
 */
package de.com.ixnovel.core.api;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.beans.PropertyChangeListener;

public interface IHeatmapConfigurationItem extends IConfigurationItem {

    /**
     * Limit thresholds start at index 1, while event and transient thresholds start at index 0.
     */
    Element<Integer> getLimits1();

    Element<Integer> getLimits2();

    Element<Integer> getLimits3();

    Element<Integer> getLimits4();

    Element<Integer> getLimits5();

    Element<Integer> getEvents0();

    Element<Integer> getEvents1();

    Element<Integer> getEvents2();

    Element<Integer> getEvents3();

    Element<Integer> getEvents4();

    Element<Integer> getEvents5();

    Element<Integer> getEvents6();

    Element<Integer> getEvents7();

    Element<Integer> getTransients0();

    Element<Integer> getTransients1();

    Element<Integer> getTransients2();

    Element<Integer> getTransients3();

    Element<Integer> getTransients4();

    Element<Integer> getTransients5();

    Element<Integer> getTransients6();

    Element<Integer> getTransients7();

    Element<Double> getRankingLimits();

    Element<Double> getRankingEvents();

    Element<Double> getRankingTransients();

    Element<Boolean> getShowLimits();

    Element<Boolean> getShowEvents();

    Element<Boolean> getShowTransients();

    void addPropertyChangeListenerToPanel(PropertyChangeListener listener);

    void setElementFailureStatus();

}
