/*
 * png builds scanlines that each start with filter byte 0 followed by RGB triples, deflates them,
 * and wraps them in signature, IHDR, IDAT and IEND chunks, each length-prefixed and CRC-checked
 * over type and data. bytes repeats the path until the body passes 64 KiB.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Part of the server stand-in: makes the placeholder files it serves (solid PNG images, file bodies). */
final class Placeholder {

    private Placeholder() {
    }

    /** A 64x36 PNG of one solid colour picked from the seed. */
    static byte[] png(int seed) {
        int w = 64, h = 36;
        int rgb = 0x406080 ^ (seed & 0x7f7f7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** The body of a placeholder file: its own path repeated, so that each file differs. */
    static byte[] bytes(String path) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 64 * 1024) {
            sb.append(path).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
