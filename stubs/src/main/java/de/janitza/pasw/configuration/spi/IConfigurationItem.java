// Stand-in for the host program's API: one configuration item (one page of settings).
package de.janitza.pasw.configuration.spi;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

public interface IConfigurationItem {

    String getDisplayName();

    /** Stable name; the host keeps the item's settings under this prefix. */
    String getName();

    void load(IConfigLoader loader);

    void save(IConfigSaver saver);

    /** Checks the settings, marks failures and returns whether they are usable. */
    boolean validate();

    /** Result of the last validation (validates when there was none). */
    boolean isValid();

    boolean isVisible();

    void addPropertyChangeListener(PropertyChangeListener listener);

    Lookup getLookup();
}
