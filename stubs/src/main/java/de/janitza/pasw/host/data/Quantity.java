// Stand-in for the host program's API: a quantity of the catalogue, the tag that names what a value measures.
package de.janitza.pasw.host.data;

import de.janitza.pasw.value.core.api.tag.ITag;

import java.util.List;

/**
 * One catalogue line: id, unit (may be empty), decimal places, category names, long name, and the
 * line's position, which is the default order of values.
 */
public record Quantity(String id, String unit, int decimals, List<String> categories, String longName, int order) implements ITag {

    @Override
    public String toString() {
        return id;
    }
}
