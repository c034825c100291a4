// Stand-in for the spreadsheet library: an RGB colour. Leaves out alpha, theme and indexed colours.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFColor;

public class Color {

    final int m_R;
    final int m_G;
    final int m_B;

    private Color(int r, int g, int b) {
        m_R = r & 0xFF;
        m_G = g & 0xFF;
        m_B = b & 0xFF;
    }

    public static Color fromArgb(int r, int g, int b) {
        return new Color(r, g, b);
    }

    public static Color getWhite() {
        return new Color(255, 255, 255);
    }

    public static Color getDarkRed() {
        return new Color(139, 0, 0);
    }

    public static Color getBlack() {
        return new Color(0, 0, 0);
    }

    public static Color getGray() {
        return new Color(128, 128, 128);
    }

    byte[] toBytes() {
        return new byte[] {(byte) m_R, (byte) m_G, (byte) m_B};
    }

    /** The colour as written into xlsx styles: opaque ARGB. */
    static XSSFColor toXssf(byte[] rgb) {
        return new XSSFColor(new byte[] {(byte) 0xFF, rgb[0], rgb[1], rgb[2]}, null);
    }

    static Color of(byte[] rgb) {
        return rgb == null ? null : new Color(rgb[0], rgb[1], rgb[2]);
    }

    /** The colour as 0xRRGGBB. */
    int rgb() {
        return (m_R << 16) | (m_G << 8) | m_B;
    }

    /** The colour as #RRGGBB, null-safe for keys. */
    static String hex(Color color) {
        return color == null ? "" : String.format("#%06X", color.rgb());
    }
}
