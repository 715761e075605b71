/*
 * Stand-in for harmony.java.awt.Color (the AWT colour of the Android port of iText): a
 * java.awt.Color, which OpenPDF's com.lowagie.text takes.
 */
package harmony.java.awt;

/**
 * An RGB colour.
 */
public class Color extends java.awt.Color {

    /** Red. */
    public static final Color RED = new Color(255, 0, 0);

    /** Black. */
    public static final Color BLACK = new Color(0, 0, 0);

    /**
     * @param r red, 0-255
     * @param g green, 0-255
     * @param b blue, 0-255
     */
    public Color(int r, int g, int b) {
        super(r, g, b);
    }
}
