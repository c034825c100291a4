// Stand-in for the host program's API: what to do with an output file that already exists.
package de.janitza.pasw.configurationitems.spi;

public enum FileAction {
    /** Replace the existing file. */
    Override,
    /** Open the existing file and add to it. */
    Modify
}
