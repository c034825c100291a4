/*
 * Declares typed configuration elements for a scope display: nine boolean show switches and one
 * integer device order. It also has a no-argument hook for marking element failure status, and it
 * extends the common configuration item contract.
 */
package de.com.ixnovel.core.api;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

public interface IScopeConfigurationItem extends IConfigurationItem {

    public Element<Boolean> getShowLimits();

    public Element<Boolean> getShowEvents();

    public Element<Boolean> getShowTransients();

    public Element<Boolean> getShowHistogram();

    public Element<Boolean> getShowHeatmap();

    public Element<Boolean> getShowDetails();

    public Element<Boolean> getShowCalendarWeek();

    public Element<Boolean> getShowDetailTabs();

    public Element<Integer> getDeviceOrder();

    public Element<Boolean> getShowInsignificantLimits();

    public void setElementFailureStatus();
}
