package nfc.card;

import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * Test shadow that puts the transit card stand-in on the NFC reader: every IsoDep hands its
 * commands to {@link #card}. Use with @Config(shadows = CardOnIsoDep.class).
 */
@Implements(IsoDep.class)
public class CardOnIsoDep extends ShadowIsoDep {
    /**
     * Set before each CardReader is made; every IsoDep shares it, and a null card fails on the
     * first command.
     */
    public static TransitCard card;

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) {
        return card.transceive(data);
    }
}
