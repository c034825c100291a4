// Stand-in for the host program's API: makes number formats (a global service).
package de.janitza.pasw.format.core.format.api.factory;

import de.janitza.pasw.format.core.format.api.IFloatFormat;
import de.janitza.pasw.format.core.format.api.IFormatContext;

public interface IFloatFormatFactory {

    IFloatFormat forContext(IFormatContext ctx);
}
