// Stand-in for the host program's API: an item that names where its UI factory is found.
package de.janitza.pasw.configuration.spi;

import org.openide.util.Lookup;

public interface IProvidesComponentFactory {

    /** A lookup holding IConfigSubComponentFactory instances. */
    Lookup getComponentFactoryLookup();
}
