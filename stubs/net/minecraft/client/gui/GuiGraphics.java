package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

/** Stand-in for Minecraft's GuiGraphics: fills blend into an image of the screen, one pixel a GUI pixel. */
public class GuiGraphics {
    public final BufferedImage image;

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Coordinates go straight to image pixels; Minecraft's fill first transforms them by the
     * current pose matrix.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        float alpha = (color >>> 24) / 255.0F;
        for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(image.getWidth(), Math.max(x1, x2)); x++) {
            for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(image.getHeight(), Math.max(y1, y2)); y++) {
                int under = image.getRGB(x, y);
                int blended = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    float channel = ((color >> shift) & 0xFF) * alpha + ((under >> shift) & 0xFF) * (1 - alpha);
                    blended |= Math.round(channel) << shift;
                }
                int outAlpha = Math.round(255 * (alpha + ((under >>> 24) / 255.0F) * (1 - alpha)));
                image.setRGB(x, y, outAlpha << 24 | blended);
            }
        }
    }
}
