// Stand-in for the spreadsheet library: a chart on a worksheet, kept as a live model and written
// as a drawing chart when the workbook is saved as xlsx. Types: 45 (pie, written flat: elevation and
// rotation are kept but not written) and 14 (clustered column). Empty cells: 0 gap, 1 zero, 2
// interpolated. The xls, PDF and HTML writers leave charts out; calculate() has nothing to do
// because the chart reads its cells when it is written.
package com.aspose.cells;

public class Chart {

    final int m_Type;
    final int m_UpperLeftRow;
    final int m_UpperLeftColumn;
    final int m_LowerRightRow;
    final int m_LowerRightColumn;
    int m_PlotEmptyCellsType;
    boolean m_PlotVisibleCells = true;
    int m_Elevation = 30;
    int m_RotationAngle;
    boolean m_ShowLegend = true;
    final ChartArea m_ChartArea = new ChartArea();
    final SeriesCollection m_NSeries = new SeriesCollection();
    final Title m_Title = new Title();
    final PlotArea m_PlotArea = new PlotArea();
    final Axis m_CategoryAxis = new Axis();
    boolean m_Written;

    Chart(int type, int upperLeftRow, int upperLeftColumn, int lowerRightRow, int lowerRightColumn) {
        if (type != 45 && type != 14) {
            throw new IllegalArgumentException("Chart type " + type + " is not supported (45 pie, 14 column)");
        }
        m_Type = type;
        m_UpperLeftRow = upperLeftRow;
        m_UpperLeftColumn = upperLeftColumn;
        m_LowerRightRow = lowerRightRow;
        m_LowerRightColumn = lowerRightColumn;
    }

    public void setPlotEmptyCellsType(int type) {
        m_PlotEmptyCellsType = type;
    }

    public void setPlotVisibleCells(boolean value) {
        m_PlotVisibleCells = value;
    }

    public void setElevation(int degrees) {
        m_Elevation = degrees;
    }

    public void setRotationAngle(int degrees) {
        m_RotationAngle = degrees;
    }

    public void setShowLegend(boolean value) {
        m_ShowLegend = value;
    }

    public ChartArea getChartArea() {
        return m_ChartArea;
    }

    public SeriesCollection getNSeries() {
        return m_NSeries;
    }

    public void calculate() {
        // Nothing to compute: the chart is built from the live model and its cell ranges on save.
    }

    public Title getTitle() {
        return m_Title;
    }

    public PlotArea getPlotArea() {
        return m_PlotArea;
    }

    public Axis getCategoryAxis() {
        return m_CategoryAxis;
    }
}
