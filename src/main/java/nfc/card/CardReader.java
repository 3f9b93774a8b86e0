/*
 * Reads a contactless card over IsoDep. The constructor connects, selects an application, reads
 * the card number, then reads three transaction files and stores each 16-byte record as a
 * TransactionDetail. Every response must end in status 9100, otherwise reading stops with a
 * message left in error. Both getters repeat the whole read when no card number was obtained.
 */
package nfc.card;

import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public final class CardReader {

	private IsoDep isoDep;
	private String error;
	private String cardNumber;
	private ArrayList<TransactionDetail> records;

	public CardReader(IsoDep card) {
		isoDep = card;
		error = null;
		cardNumber = null;
		records = new ArrayList<TransactionDetail>();
		readCard();
	}

	public final ArrayList<TransactionDetail> getRecords() {
		// cardNumber stays null after any failure before the number is read, so each getter call
		// repeats the full exchange with the card.
		if (cardNumber == null)
			readCard();
		return records;
	}

	public final String getCardNumber() {
		if (cardNumber == null)
			readCard();
		return cardNumber;
	}

	private boolean readCard() {
		// If connect throws, reading ends with the card unconnected. On any later failure the
		// connection stays open, because close runs only on success.
		if (!isoDep.isConnected()) {
			try {
				isoDep.connect();
			} catch (Exception e) {
				error = "读卡失败";
				return false;
			}
		}
		// 选择应用
		String selectResp = sendApdu("905a 0000 03 010000 00");
		if (selectResp == null || !selectResp.endsWith("9100")) {
			error = "选择应用失败";
			return false;
		}
		// 读取卡号
		String resp = sendApdu("90bd 0000 07 0f 000000 000000 00");
		// The length check guards the substring below, which needs at least 62 hex characters; the
		// guard requires that many.
		if (resp == null || !resp.endsWith("9100") || resp.length() < 62) {
			error = "读取卡号失败";
			return false;
		}
		// Takes hex characters 50 to 61, which are response bytes 25 to 30, as a 12-character card
		// number.
		cardNumber = resp.substring(10 * 5, 10 * 6 + 2);
		// 迭代读取交易明细文件
		for (int i = 6; i >= 0; i -= 3) {
			resp = sendApdu("90bb 0000 07 04 0" + String.valueOf(i)
					+ "0000 030000 00");
			if (resp != null && resp.endsWith("9100")) {
				// Cuts the response into 32-character (16-byte) records. Requiring data beyond
				// each chunk keeps the trailing status out; e.g. 100 characters give chunks at 0,
				// 32 and 64, and the final 9100 is skipped.
				for (int j = 0; j + 32 < resp.length(); j += 32) {
					records.add(new TransactionDetail(resp.substring(j, j + 32)));
				}
			} else {
				error = "读取交易明细文件失败";
				return false;
			}
		}
		// 关闭读卡器
		try {
			isoDep.close();
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * APDU指令发送
	 * 
	 * @param apdu 十六进制指令，可含空格
	 * 
	 * @return 响应的十六进制字符串，失败时为 null
	 */
	private String sendApdu(String apdu) {
		byte[] data = null;
		try {
			byte[] command;
			if (apdu != null && !apdu.equals("")) {
				// 十六进制字符串转字节数组
				String hex = apdu.replace(" ", "").toUpperCase(Locale.ENGLISH);
				int len = hex.length() / 2;
				char[] chars = hex.toCharArray();
				command = new byte[len];
				for (int i = 0; i < len; i++) {
					int pos = i * 2;
					// Each pair becomes high nibble shifted left 4 ORed with low nibble; e.g. "9A"
					// gives 0x90 | 0xA = 0x9A.
					int high = (byte) "0123456789ABCDEF".indexOf(chars[pos]) << 4;
					command[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(chars[pos + 1]) | high);
				}
			} else {
				command = null;
			}
			// A null or empty apdu passes a null command. An IOException leaves data null, so the
			// method returns null with the exception message stored in error.
			data = isoDep.transceive(command);
		} catch (IOException e) {
			error = e.getMessage();
			e.printStackTrace();
		}
		StringBuilder msg = new StringBuilder("");
		if ((data != null) && (data.length > 0)) {
			for (int i = 0; i < data.length; i++) {
				// Masking with 0xFF maps negative bytes to 00 through ff, and a leading zero is
				// added where needed, so each byte becomes exactly two lowercase characters; e.g.
				// byte -111 becomes "91".
				String s = Integer.toHexString(data[i] & 0xFF);
				if (s.length() < 2)
					msg.append(0);
				msg.append(s);
			}
			return msg.toString();
		}
		return null;
	}
}
