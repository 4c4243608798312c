/*
 * Checks the two helpers of StorageUtils. checkImageType judges a file by its head and end bytes
 * and answers 1, 2, 3 or 0; toHex writes bytes as lowercase hex.
 */
package app.crashlog;

import org.junit.Test;

import static app.crashlog.StorageUtils.checkImageType;
import static app.crashlog.StorageUtils.toHex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StorageUtilsTest {
    /**
     * The head and end constants are used in pairs; a head counts only together with its own end.
     */
    private static final byte[] PNG = bytes(0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a);
    private static final byte[] PNG_END = bytes(0x49, 0x45, 0x4e, 0x44, 0xae, 0x42, 0x60, 0x82);
    private static final byte[] JPEG = bytes(0xff, 0xd8, 0xff, 0xe0, 0x00, 0x10, 0x4a, 0x46);
    private static final byte[] JPEG_END = bytes(0x00, 0x00, 0xff, 0xd9);

    @Test
    public void checkImageTypeTellsPngJpegOtherAndBroken() {
        // The PNG pair gives 1 and the JPEG pair gives 2.
        assertEquals(1, checkImageType(PNG, PNG_END));
        assertEquals(2, checkImageType(JPEG, JPEG_END));
        // A head of neither named kind gives 3, even with PNG_END.
        assertEquals(3, checkImageType(bytes(0x47, 0x49, 0x46, 0x38), PNG_END));
        // A head one byte longer than PNG also gives 3, so the PNG head must match as a whole, not
        // as a prefix.
        assertEquals(3, checkImageType(bytes(0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 0), PNG_END));
        // A known head with the other kind's end, an empty end or a null array gives 0.
        assertEquals(0, checkImageType(PNG, JPEG_END));
        assertEquals(0, checkImageType(JPEG, PNG_END));
        assertEquals(0, checkImageType(PNG, new byte[0]));
        assertEquals(0, checkImageType(null, PNG_END));
        assertEquals(0, checkImageType(PNG, null));
    }

    @Test
    public void toHexPadsEachByteAndGivesNullForNoBytes() {
        // Every byte becomes two digits, with a leading zero where needed: 0x0a gives 0a, and the
        // negative byte 0xff still gives ff.
        assertEquals("000aff7f", toHex(bytes(0x00, 0x0a, 0xff, 0x7f)));
        assertNull(toHex(new byte[0]));
        assertNull(toHex(null));
    }

    /**
     * Takes ints so that values above 0x7f can be written as they read; the cast keeps the low
     * eight bits, so 0xff becomes -1.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
