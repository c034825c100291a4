// Stand-in for the host program's API: a tag that describes a value.
package de.janitza.pasw.value.core.api.tag;

public interface ITag {
}
