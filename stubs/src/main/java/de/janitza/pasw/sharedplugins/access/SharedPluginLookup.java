// Stand-in for the host program's API: where an item finds the factories of its Swing components.
package de.janitza.pasw.sharedplugins.access;

import de.janitza.pasw.host.config.DeviceListComponentFactory;
import de.janitza.pasw.host.config.OutputFileComponentFactory;
import de.janitza.pasw.host.config.TimePeriodComponentFactory;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public final class SharedPluginLookup {

    private static final Lookup HOST_FACTORIES = Lookups.fixed(new DeviceListComponentFactory(), new TimePeriodComponentFactory(), new OutputFileComponentFactory());

    private SharedPluginLookup() {
    }

    /**
     * The registered IConfigSubComponentFactory services (default lookup) plus the host's own
     * factories for its device list, time period and output file items.
     */
    public static Lookup getContext(Class<?> requester) {
        return new ProxyLookup(Lookup.getDefault(), HOST_FACTORIES);
    }
}
