/*
 * Static helpers for external storage state and for sorting image bytes by comparing their hex
 * form with fixed header and trailer strings.
 */
package app.crashlog;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * Returns 1 for a head equal to figurePNG with the matching trailer, 2 for a figureJPG head
     * whose trailer hex ends in ffd9, 3 for any other head, and 0 for null input or a known head
     * with the wrong trailer.
     */
    public static int checkImageType(final byte[] bytes,
                                     final byte[] headerbytes) {
        if (bytes == null || headerbytes == null)
            return 0;
        String head = toHex(bytes);
        String header = toHex(headerbytes);
        String figureJPG = "ffd8ffe000104a46";
        String figurePNG = "89504e470d0a1a0a";

        if (figurePNG.equals(head)) {
            if ("49454e44ae426082".equals(header)) {
                return 1;
            }
        } else if (figureJPG.equals(head)) {
            if (header.endsWith("ffd9")) {
                return 2;
            }
        } else {
            return 3;
        }
        return 0;
    }

    public static File getExternalDir() {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = Environment.getExternalStorageDirectory();
        }
        return file;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking maps a negative byte to 0 to 255, so (byte)0xFF gives ff; single digits are
            // zero-padded, so 0x0A gives 0a.
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
