// Stand-in for the spreadsheet library: the category axis of a column chart. Only the category
// type (0 automatic, 1 category scale, 2 time scale); scaling, ticks and labels are left out.
package com.aspose.cells;

public class Axis {

    int m_CategoryType;

    Axis() {
    }

    public void setCategoryType(int type) {
        m_CategoryType = type;
    }
}
