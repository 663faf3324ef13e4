package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Generates small valid RGB PNG images for the seed data. */
public final class Png {
    private Png() {}

    /** A width x height picture: a vertical gradient of the given colour with a darker diagonal band. */
    public static byte[] make(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double shade = 0.6 + 0.4 * y / Math.max(1, height - 1);
                if (Math.abs(x - y) < Math.max(2, width / 10)) shade *= 0.6;
                image.setRGB(x, y, (int) (((rgb >> 16) & 255) * shade) << 16
                        | (int) (((rgb >> 8) & 255) * shade) << 8 | (int) ((rgb & 255) * shade));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
