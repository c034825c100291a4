// Stand-in for the host program's API: names the branding of the host installation.
package de.janitza.pasw.scripting.gridvis.script.api.rewi;

public interface IBrandingProvider {

    String getBranding();
}
