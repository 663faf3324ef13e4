package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Generates small valid RGB PNG images for the seed data. */
public final class Png {
    private Png() {}

    /** A width x height picture: a vertical gradient of the given colour with a darker diagonal band. */
    public static byte[] make(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0); // filter type None
                for (int x = 0; x < width; x++) {
                    double shade = 0.6 + 0.4 * y / Math.max(1, height - 1);
                    if (Math.abs(x - y) < Math.max(2, width / 10)) shade *= 0.6;
                    raw.write((int) (((rgb >> 16) & 255) * shade));
                    raw.write((int) (((rgb >> 8) & 255) * shade));
                    raw.write((int) ((rgb & 255) * shade));
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[] {8, 2, 0, 0, 0}); // 8 bit, RGB, deflate, no filter, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
