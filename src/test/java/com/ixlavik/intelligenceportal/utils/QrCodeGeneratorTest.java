/*
 * Encodes text into QR bitmaps with QrCodeGenerator and decodes them back with ZXing to prove that
 * the round trip keeps the content. decode copies the bitmap's pixels into a luminance source,
 * binarises them and reads the code with TRY_HARDER and a UTF-8 character set, so non-ASCII text
 * such as a Chinese name comes back intact.
 */
package com.ixlavik.intelligenceportal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)

public class QrCodeGeneratorTest {

    private static String decode(Bitmap code) throws Exception {
        int w = code.getWidth();
        int h = code.getHeight();
        int[] pixels = new int[w * h];
        // Reads the rows with stride w into one ARGB array, as RGBLuminanceSource expects.
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                hints).getText();
    }

    /**
     * Covers both encode paths, the logo placement and the empty-input case.
     */
    @Test
    public void codesDecodeBackToTheirContentAndTheLogoSitsInTheMiddle() throws Exception {
        // the cloud cab's pick-up code (encode) and the user's card with the app logo (encodeWithLogo)
        assertEquals("CAB-20261212-0042", decode(QrCodeGenerator.encode("CAB-20261212-0042")));

        // A solid red logo makes its position checkable from one pixel.
        Bitmap logo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        String url = "http://portal.test/qrcode?userId=13800000001&name=张三";
        Bitmap card = QrCodeGenerator.encodeWithLogo(url, logo);
        // The centre pixel is red, so the logo is drawn over the middle of the code.
        assertEquals(Color.RED, card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
        // The code still decodes to the full URL with the logo covering its centre.
        assertEquals(url, decode(card));

        // nothing to encode: no bitmap
        assertNull(QrCodeGenerator.encode(""));
    }
}
