// Stands in for the media library's CSS colour parser: #rgb, #rrggbb, #rrggbbaa, rgb(), rgba() and the names of WebVTT's colour classes.
package util;

import android.graphics.Color;

public final class ColorParser {
    public static int parseCssColor(String text, boolean floatAlpha) {
        String value = text.replace(" ", "").toLowerCase();
        if (value.startsWith("#")) {
            String hex = value.substring(1);
            // #rgb works here; the library accepts only six or eight hex digits.
            if (hex.length() == 3) {
                hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            }
            if (hex.length() == 6) {
                return 0xFF000000 | Integer.parseInt(hex, 16);
            }
            if (hex.length() == 8) {
                long rgba = Long.parseLong(hex, 16);
                return (int) ((rgba & 0xFF) << 24 | rgba >>> 8);
            }
            throw new IllegalArgumentException(text);
        }
        if (value.startsWith("rgb(") || value.startsWith("rgba(")) {
            String[] parts = value.substring(value.indexOf('(') + 1, value.length() - 1).split(",");
            int alpha = 255;
            if (parts.length == 4) {
                alpha = floatAlpha ? Math.round(Float.parseFloat(parts[3]) * 255) : Integer.parseInt(parts[3]);
            } else if (parts.length != 3) {
                throw new IllegalArgumentException(text);
            }
            return Color.argb(alpha, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        // Only nine names here; the library knows every CSS colour name.
        switch (value) {
            case "black": return Color.BLACK;
            case "white": return Color.WHITE;
            case "red": return Color.RED;
            case "lime": return Color.GREEN;
            case "blue": return Color.BLUE;
            case "cyan": return Color.CYAN;
            case "magenta": return Color.MAGENTA;
            case "yellow": return Color.YELLOW;
            case "transparent": return Color.TRANSPARENT;
            default: throw new IllegalArgumentException(text);
        }
    }
}
