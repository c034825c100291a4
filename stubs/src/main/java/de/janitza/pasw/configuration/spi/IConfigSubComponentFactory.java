// Stand-in for the host program's API: makes the Swing component that edits one configuration item.
package de.janitza.pasw.configuration.spi;

import javax.swing.JComponent;

public interface IConfigSubComponentFactory {

    /** Called on the event thread with an item of the type named by getTargetClass(). */
    JComponent createNew(IConfigurationItem configItem);

    Class<? extends IConfigurationItem> getTargetClass();
}
