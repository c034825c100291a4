// Stand-in for the spreadsheet library: a text encoding for the HTML writer. Only UTF-8.
package com.aspose.cells;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encoding {

    final Charset m_Charset;

    private Encoding(Charset charset) {
        m_Charset = charset;
    }

    public static Encoding getUTF8() {
        return new Encoding(StandardCharsets.UTF_8);
    }
}
