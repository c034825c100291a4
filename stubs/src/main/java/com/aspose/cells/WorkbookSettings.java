// Stand-in for the spreadsheet library: workbook settings. Memory mode and locale are kept but
// change nothing (the model always lives in memory; values are written unformatted).
package com.aspose.cells;

import java.util.Locale;

public class WorkbookSettings {

    int m_MemorySetting;
    Locale m_Locale = Locale.getDefault();

    WorkbookSettings() {
    }

    public void setMemorySetting(int setting) {
        m_MemorySetting = setting;
    }

    public void setLocale(Locale locale) {
        m_Locale = locale;
    }
}
