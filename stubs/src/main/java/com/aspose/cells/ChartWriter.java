// Stand-in for the spreadsheet library: writes a Chart model into an xlsx drawing (XDDF). Pie or
// clustered column, one series per range with its categories, per-point fills, title, legend on or
// off, blanks, hidden-cell plotting, chart-area fill/border/font, plot-area fill and pie data labels
// (category name, percentage, position, separator, leader lines, font size). The pie is drawn flat:
// the 3-D view (elevation, rotation) is left out because the schema classes at hand lack its value
// types. Axis formatting, gridlines and data labels on column charts are left out.
package com.aspose.cells;

import org.apache.poi.xddf.usermodel.XDDFColor;
import org.apache.poi.xddf.usermodel.XDDFLineProperties;
import org.apache.poi.xddf.usermodel.XDDFShapeProperties;
import org.apache.poi.xddf.usermodel.XDDFSolidFillProperties;
import org.apache.poi.xddf.usermodel.chart.AxisCrossBetween;
import org.apache.poi.xddf.usermodel.chart.AxisCrosses;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.BarDirection;
import org.apache.poi.xddf.usermodel.chart.BarGrouping;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.DisplayBlanks;
import org.apache.poi.xddf.usermodel.chart.XDDFBarChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFChartAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xddf.usermodel.chart.XDDFPieChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartSpace;
import org.openxmlformats.schemas.drawingml.x2006.chart.STDLblPos;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

final class ChartWriter {

    private ChartWriter() {
    }

    static void write(XSSFSheet sheet, Chart model) {
        XSSFDrawing drawing = sheet.createDrawingPatriarch();
        XSSFChart chart = drawing.createChart(drawing.createAnchor(0, 0, 0, 0,
                model.m_UpperLeftColumn, model.m_UpperLeftRow, model.m_LowerRightColumn, model.m_LowerRightRow));
        if (model.m_Title.m_Text != null) {
            chart.setTitleText(model.m_Title.m_Text);
            chart.setTitleOverlay(false);
        } else {
            chart.setAutoTitleDeleted(true);
        }
        if (model.m_ShowLegend) {
            chart.getOrAddLegend();
        } else {
            chart.deleteLegend();
        }
        chart.displayBlanksAs(model.m_PlotEmptyCellsType == 1 ? DisplayBlanks.ZERO
                : model.m_PlotEmptyCellsType == 2 ? DisplayBlanks.SPAN : DisplayBlanks.GAP);
        chart.setPlotOnlyVisibleCells(model.m_PlotVisibleCells);

        XDDFChartData data;
        if (model.m_Type == 45) {
            data = chart.createData(ChartTypes.PIE, null, null);
            data.setVaryColors(true);
        } else {
            XDDFChartAxis categories = model.m_CategoryAxis.m_CategoryType == 2
                    ? chart.createDateAxis(AxisPosition.BOTTOM) : chart.createCategoryAxis(AxisPosition.BOTTOM);
            XDDFValueAxis values = chart.createValueAxis(AxisPosition.LEFT);
            values.setCrosses(AxisCrosses.AUTO_ZERO);
            values.setCrossBetween(AxisCrossBetween.BETWEEN);
            data = chart.createData(ChartTypes.BAR, categories, values);
            ((XDDFBarChartData) data).setBarDirection(BarDirection.COL);
            ((XDDFBarChartData) data).setBarGrouping(BarGrouping.CLUSTERED);
            data.setVaryColors(false);
        }
        SeriesCollection nSeries = model.m_NSeries;
        for (Series series : nSeries.m_Series) {
            XDDFDataSource<?> categories;
            if (nSeries.m_CategoryData != null) {
                categories = XDDFDataSourcesFactory.fromStringCellRange(sheet, nSeries.m_CategoryData);
            } else {
                String[] numbers = new String[series.m_Points.getCount()];
                for (int i = 0; i < numbers.length; i++) {
                    numbers[i] = String.valueOf(i + 1);
                }
                categories = XDDFDataSourcesFactory.fromArray(numbers);
            }
            XDDFChartData.Series written = data.addSeries(categories,
                    XDDFDataSourcesFactory.fromNumericCellRange(sheet, series.m_Values));
            written.setTitle(model.m_Title.m_Text != null ? model.m_Title.m_Text : "Series " + (nSeries.m_Series.indexOf(series) + 1), null);
            for (int i = 0; i < series.m_Points.getCount(); i++) {
                Color fill = series.m_Points.get(i).m_Area.m_ForegroundColor;
                if (fill != null) {
                    written.getDataPoint(i).setFillProperties(solid(fill));
                }
            }
            if (written instanceof XDDFPieChartData.Series) {
                writeLabels((XDDFPieChartData.Series) written, series);
            }
        }
        chart.plot(data);

        CTChartSpace space = chart.getCTChartSpace();
        XDDFShapeProperties frame = new XDDFShapeProperties(space.isSetSpPr() ? space.getSpPr() : space.addNewSpPr());
        if (model.m_ChartArea.m_Area.m_ForegroundColor != null) {
            frame.setFillProperties(solid(model.m_ChartArea.m_Area.m_ForegroundColor));
        }
        if (model.m_ChartArea.m_Border.m_Color != null) {
            frame.setLineProperties(new XDDFLineProperties(solid(model.m_ChartArea.m_Border.m_Color)));
        }
        if (model.m_PlotArea.m_Area.m_ForegroundColor != null) {
            chart.getOrAddShapeProperties().setFillProperties(solid(model.m_PlotArea.m_Area.m_ForegroundColor));
        }
        if (model.m_ChartArea.m_Font.isSet()) {
            textProperties(space.isSetTxPr() ? space.getTxPr() : space.addNewTxPr(), model.m_ChartArea.m_Font);
        }
    }

    private static void writeLabels(XDDFPieChartData.Series written, Series series) {
        DataLabels labels = series.m_DataLabels;
        if (labels.isShown()) {
            CTDLbls dLbls = written.getCTPieSer().isSetDLbls() ? written.getCTPieSer().getDLbls() : written.getCTPieSer().addNewDLbls();
            if (labels.m_Font.isSet()) {
                textProperties(dLbls.addNewTxPr(), labels.m_Font);
            }
            dLbls.addNewDLblPos().setVal(labels.m_Position == 3 ? STDLblPos.OUT_END : STDLblPos.BEST_FIT);
            dLbls.addNewShowLegendKey().setVal(false);
            dLbls.addNewShowVal().setVal(false);
            dLbls.addNewShowCatName().setVal(labels.m_ShowCategoryName);
            dLbls.addNewShowSerName().setVal(false);
            dLbls.addNewShowPercent().setVal(labels.m_ShowPercentage);
            dLbls.addNewShowBubbleSize().setVal(false);
            dLbls.setSeparator(labels.m_Separator == 5 ? "\n" : ", ");
        }
        if (series.m_HasLeaderLines) {
            written.setShowLeaderLines(true);
        }
    }

    private static void textProperties(CTTextBody body, Font font) {
        if (body.getBodyPr() == null) {
            body.addNewBodyPr();
        }
        CTTextCharacterProperties run = body.addNewP().addNewPPr().addNewDefRPr();
        if (font.m_Size > 0) {
            run.setSz(font.m_Size * 100);
        }
        if (font.m_Color != null) {
            run.addNewSolidFill().addNewSrgbClr().setVal(font.m_Color.toBytes());
        }
        if (font.m_Name != null) {
            run.addNewLatin().setTypeface(font.m_Name);
        }
    }

    private static XDDFSolidFillProperties solid(Color color) {
        return new XDDFSolidFillProperties(XDDFColor.from(color.toBytes()));
    }
}
