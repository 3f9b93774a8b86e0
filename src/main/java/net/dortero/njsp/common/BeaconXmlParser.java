/*
 * Turns XML streams into a Beacon with its columns, or into a list of Summary entries, by walking
 * pull-parser events and reading the text that follows each known start tag. Both methods keep the
 * element being filled in a local and assign child values to it. On a parse, I/O or number error
 * they print the trace and return whatever was built so far.
 */
package net.dortero.njsp.common;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.dortero.njsp.db.Beacon;
import net.dortero.njsp.db.Column;
import net.dortero.njsp.db.Summary;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BeaconXmlParser {

	/**
	 * Returns null when the error_code text is not "0". error_code must come before id, name, type
	 * and column, since only it creates the Beacon.
	 */
	public static Beacon parseBeacon(InputStream inputStream) {
		Beacon beacon = null;
		try {
			String tagName = null;
			// Non-null only between a column start tag and its end tag, which decides whether id
			// and type go to the column or to the beacon.
			Column column = null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT: // 文档开始
					break;
				case XmlPullParser.START_TAG: // 起始标签
					tagName = parser.getName();
					if (tagName.equals("error_code")) {
						// Step to the text event so getText returns the element body; the other
						// branches do the same before reading.
						parser.next();
						if (parser.getText().equals("0")) {
							beacon = new Beacon();
						} else {
							return null;
						}
					} else if (tagName.equals("id")) {
						parser.next();
						if (null == column) {
							beacon.setBeaconId(Long.parseLong(parser.getText()));
						} else {
							column.setColumnId(Long.parseLong(parser.getText()));
						}
					} else if (tagName.equals("name")) {
						parser.next();
						beacon.setName(parser.getText());
					} else if (tagName.equals("type")) {
						parser.next();
						if (null == column) {
							beacon.setBeaconType(parser.getText());
						} else {
							column.setColumnType(parser.getText());
						}
					} else if (tagName.equals("column")) {
						// Copies the beacon id known at this point, so the beacon's own id must
						// come before its columns; e.g. id 5 and then a column with id 7 gives
						// column 7 with beaconId 5.
						column = new Column();
						column.setBeaconId(beacon.getBeaconId());
						beacon.getColumns().add(column);
					} else if (tagName.equals("title")) {
						parser.next();
						column.setTitle(parser.getText());
					}
					break;
				case XmlPullParser.END_TAG: // 结束标签
					tagName = parser.getName();
					if (tagName.equals("column")) {
						column = null;
					}
					break;
				default:
					break;
				}
			}
			return beacon;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return beacon;
	}

	/**
	 * Each content tag starts a new Summary, and id, title and info fill the most recent one, so
	 * they must not appear before the first content tag.
	 */
	public static List<Summary> parseContents(InputStream inputStream) {
		List<Summary> contents = new ArrayList<Summary>();
		String tagName = null;
		Summary content = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (tagName.equals("content")) {
						content = new Summary();
						contents.add(content);
					} else if (tagName.equals("id")) {
						parser.next();
						content.setCode(Integer.parseInt(parser.getText()));
					} else if (tagName.equals("title")) {
						parser.next();
						content.setLabel(parser.getText());
					} else if (tagName.equals("info")) {
						parser.next();
						content.setDescription(parser.getText());
					}
					break;
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return contents;
	}
}
