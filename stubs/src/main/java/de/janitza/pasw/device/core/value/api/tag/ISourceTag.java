// Stand-in for the host program's API: the source a value comes from.
package de.janitza.pasw.device.core.value.api.tag;

import de.janitza.pasw.value.core.api.tag.ITag;

public interface ISourceTag extends ITag {

    String getSource();
}
