// Stand-in for the spreadsheet library: the worksheets of a workbook, in tab order. Names are
// compared ignoring case; adding a name that exists fails. Moving, renaming-by-index and copying
// between positions are left out.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class WorksheetCollection {

    private final Workbook m_Workbook;
    private final List<Worksheet> m_Sheets = new ArrayList<>();

    WorksheetCollection(Workbook workbook) {
        m_Workbook = workbook;
        for (int i = 0; i < workbook.m_Book.getNumberOfSheets(); i++) {
            m_Sheets.add(new Worksheet(workbook, workbook.m_Book.getSheetAt(i)));
        }
    }

    public void removeAt(int index) {
        m_Workbook.m_Book.removeSheetAt(index);
        m_Sheets.remove(index);
    }

    public int getCount() {
        return m_Sheets.size();
    }

    public Worksheet get(int index) {
        return m_Sheets.get(index);
    }

    public Worksheet get(String name) {
        for (Worksheet sheet : m_Sheets) {
            if (sheet.m_Sheet.getSheetName().equalsIgnoreCase(name)) {
                return sheet;
            }
        }
        return null;
    }

    public void setActiveSheetIndex(int index) {
        m_Workbook.m_Book.setActiveSheet(index);
        m_Workbook.m_Book.setFirstVisibleTab(0);
    }

    public Worksheet add(String name) {
        if (get(name) != null) {
            throw new IllegalArgumentException("A worksheet named '" + name + "' already exists");
        }
        Worksheet sheet = new Worksheet(m_Workbook, m_Workbook.m_Book.createSheet(name));
        m_Sheets.add(sheet);
        return sheet;
    }
}
