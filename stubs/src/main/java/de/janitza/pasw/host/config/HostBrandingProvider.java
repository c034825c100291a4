// Stand-in for the host program's branding service: the plain "default" branding.
package de.janitza.pasw.host.config;

import de.janitza.pasw.scripting.gridvis.script.api.rewi.IBrandingProvider;

public class HostBrandingProvider implements IBrandingProvider {

    @Override
    public String getBranding() {
        return "default";
    }
}
