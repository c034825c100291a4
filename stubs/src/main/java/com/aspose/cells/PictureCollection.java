// Stand-in for the spreadsheet library: the pictures of a worksheet. A PNG or JPEG placed at its
// natural size with its top-left corner in a cell. Scaling, moving and removing are left out.
package com.aspose.cells;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class PictureCollection {

    private final XSSFSheet m_Sheet;
    private int m_Count;

    PictureCollection(XSSFSheet sheet) {
        m_Sheet = sheet;
    }

    public int add(int upperLeftRow, int upperLeftColumn, InputStream stream) throws IOException {
        byte[] data = stream.readAllBytes();
        boolean png = data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        int index = m_Sheet.getWorkbook().addPicture(data, png ? Workbook.PICTURE_TYPE_PNG : Workbook.PICTURE_TYPE_JPEG);
        ClientAnchor anchor = m_Sheet.getWorkbook().getCreationHelper().createClientAnchor();
        anchor.setRow1(upperLeftRow);
        anchor.setCol1(upperLeftColumn);
        m_Sheet.createDrawingPatriarch().createPicture(anchor, index).resize();
        return m_Count++;
    }
}
