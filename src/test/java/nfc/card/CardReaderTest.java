package nfc.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.nfc.tech.IsoDep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowIsoDep;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardOnIsoDep.class)
public class CardReaderTest {

    /**
     * Record i: terminal 0000a1b<i>, time 1400000000 + 3600·i s, amount 100·(i+1); for i = 6 that
     * is 0000a1b6, 1400021600, 700.
     */
    private static List<String> history(int n) {
        List<String> records = new ArrayList<String>();
        for (int i = 0; i < n; i++)
            records.add(TransitCard.record("0000a1b" + i, 1400000000L + i * 3600, 6, 100 * (i + 1)));
        return records;
    }

    /** Reads the number and all nine history records, in the order the reader asks for them. */
    @Test
    public void readsCardNumberAndHistory() {
        CardOnIsoDep.card = new TransitCard("310000123456", history(9));
        IsoDep isoDep = ShadowIsoDep.newInstance();
        CardReader reader = new CardReader(isoDep);

        assertEquals("310000123456", reader.getCardNumber());
        List<TransactionDetail> records = reader.getRecords();
        assertEquals(9, records.size());
        // offsets 6, 3, 0: the first parsed record is the card's seventh
        assertEquals(700, records.get(0).amount.intValue());
        assertEquals("0000a1b6", records.get(0).terminal);
        // The card's time is in seconds and the parsed Date in milliseconds.
        assertEquals(1400000000L * 1000 + 6 * 3600 * 1000L, records.get(0).time.getTime());
        // Records arrive as card records 6–8, 3–5, 0–2, so index 6 holds record 0, amount 100.
        assertEquals(100, records.get(6).amount.intValue());
        assertEquals(5, CardOnIsoDep.card.commands.size());
    }

    /** A card that refuses the application, or holds a short history, leaves the reader without its data. */
    @Test
    public void failedReadsLeaveNoCardNumber() {
        CardOnIsoDep.card = new TransitCard("310000123456", history(9)) {
            @Override
            public byte[] transceive(byte[] apdu) {
                // Every command, the first one included, gets this same reply.
                return new byte[] { (byte) 0x91, (byte) 0xA0 };
            }
        };
        CardReader refused = new CardReader(ShadowIsoDep.newInstance());
        assertNull(refused.getCardNumber());
        assertTrue(refused.getRecords().isEmpty());

        // six records: the read at offset 6 fails, so no record is kept
        CardOnIsoDep.card = new TransitCard("310000123456", history(6));
        CardReader shortHistory = new CardReader(ShadowIsoDep.newInstance());
        assertEquals(Arrays.asList(), shortHistory.getRecords());

        // a card-number file shorter than the number's place
        CardOnIsoDep.card = new TransitCard("3100", history(9));
        assertNull(new CardReader(ShadowIsoDep.newInstance()).getCardNumber());
    }
}
