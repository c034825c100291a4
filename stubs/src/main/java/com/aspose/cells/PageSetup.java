// Stand-in for the spreadsheet library: page setup of a worksheet. Only the footer (section 0 left,
// 1 centre, 2 right) with the usual header/footer codes (&P page, &N pages, &"font", &size).
// Orientation, margins, scaling and print areas come from the template; no setters for them.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class PageSetup {

    private final XSSFSheet m_Sheet;

    PageSetup(XSSFSheet sheet) {
        m_Sheet = sheet;
    }

    public void setFooter(int section, String script) {
        Footer footer = m_Sheet.getFooter();
        switch (section) {
            case 0:
                footer.setLeft(script);
                break;
            case 1:
                footer.setCenter(script);
                break;
            case 2:
                footer.setRight(script);
                break;
            default:
                throw new IllegalArgumentException("Footer section " + section + " (0 left, 1 centre, 2 right)");
        }
    }
}
