// Stand-in for the spreadsheet library: cell name helpers. Only the index-to-A1-name conversion.
package com.aspose.cells;

import org.apache.poi.ss.util.CellReference;

public class CellsHelper {

    private CellsHelper() {
    }

    public static String cellIndexToName(int row, int column) {
        return new CellReference(row, column).formatAsString();
    }
}
