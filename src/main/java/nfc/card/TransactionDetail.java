/*
 * Parses one 32-hex-character card record into public fields by fixed character positions. The
 * fields overlap: cardNo spans characters 18 to 29, which also cover kind and the amount.
 */
package nfc.card;

import java.util.Date;

public final class TransactionDetail {

	public String prefix;
	public String terminal;
	public String kind;
	public Date time;
	public Integer amount;
	public String cardNo;
	public String flag;

	public TransactionDetail(String r) {
		prefix = r.substring(0, 4);
		terminal = r.substring(4, 12);

		kind = r.substring(20, 22);
		cardNo = r.substring(18, 30);
		flag = r.substring(30, 32);

		String t = r.substring(12, 20);
		String mo = r.substring(22, 28);

		// Characters 12 to 19 are read as a hex count of seconds since the epoch, then converted
		// to milliseconds for Date.
		Long caltime = Long.valueOf(t, 16) * 1000L;
		time = new Date(caltime);

		// The three amount bytes are little-endian, so they are reversed before hex parsing; e.g.
		// mo "102700" becomes "002710", which is 10000.
		amount = Integer.valueOf(mo.substring(4, 6) + mo.substring(2, 4)
				+ mo.substring(0, 2), 16);
	}

	@Override
	public final String toString() {
		return "NJTranscationDetail : " + prefix + " " + terminal + " " + kind
				+ " " + time.toString() + " " + amount.toString() + " "
				+ cardNo + " " + flag;
	}
}
