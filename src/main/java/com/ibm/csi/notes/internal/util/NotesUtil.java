package com.ibm.csi.notes.internal.util;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.types.Color;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.OutlineEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class NotesUtil {

	/**
	 * Cache from lower-case color names to Color values; it stays null until the first getColorMap
	 * call fills it.
	 */
	static Map s_colorMap;

	// Note ids are not used in URLs
	static boolean s_debugNoteIdInUrls = false;

	// Replica ids are used in URLs
	static boolean s_debugRepIdInUrls = true;

	/**
	 * Picks a pattern from the string's length (8, 12, 13, 14 or 15 characters). Longer strings
	 * are matched by a 'T' at index 8 and their comma and sign layout, and anything else is tried
	 * as yyyyMMddHHmmss followed by a zone name. A failed parse returns null instead of throwing,
	 * because the ParsePosition form of parse signals failure by returning null.
	 */
	public static Date parseDate(String date) {
		if (date == null)
			return null;

		String format = "";

		if (date.length() == 8)
			format = "yyyyMMdd";
		else if (date.length() == 12)
			format = "yyyyMMddHHmm";
		else if (date.length() == 13)
			format = "yyyyMMdd'T'HHmm";
		else if (date.length() == 14)
			format = "yyyyMMddHHmmss";
		else if (date.length() == 15)
			format = "yyyyMMdd'T'HHmmss";
		else if (date.length() > 8 && date.charAt(8) == 'T') {
			// A 21-character value shaped like yyyyMMddTHHmmss,SS-hh has its comma at 15 and its
			// sign at 18. The two appended zeros turn -hh into -hh00, so the Z pattern sees a
			// four-digit offset.
			if (date.length() > 18 && date.charAt(15) == ','
					&& (date.charAt(18) == '-' || date.charAt(18) == '+')) {
				format = "yyyyMMdd'T'HHmmss','SSZ";
				if (date.length() == 21)
					date += "00";
			} else
				format = "yyyyMMdd'T'HHmmss";
		} else
			format = "yyyyMMddHHmmssz";

		SimpleDateFormat df = new SimpleDateFormat(format);
		df.setLenient(true);
		TimeZone gmt = TimeZone.getTimeZone("GMT");

		// setCalendar replaces the formatter's calendar along with its zone, so GMT must be set
		// after it or the zone would be lost.
		df.setCalendar(new GregorianCalendar());
		df.setTimeZone(gmt);

		Date result = null;
		try {
			result = df.parse(date, new ParsePosition(0));
		} catch (NullPointerException e) {
			// ignore, the result stays null
		}
		return result;
	}

	/**
	 * Writes GMT time with a fixed ",00-00" suffix, so hundredths and offset are always zero. The
	 * result is 21 characters long, which parseDate reads back through its comma-and-sign branch.
	 */
	public static String formatDate(Date date) {
		TimeZone gmt = TimeZone.getTimeZone("GMT");
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss',00-00'");
		df.setCalendar(new GregorianCalendar());
		df.setTimeZone(gmt);

		return df.format(date);
	}

	/**
	 * After '#' there must be exactly six hex digits, two per channel: "#1A2B3C" gives red 26,
	 * green 43 and blue 60. A wrong length or a non-hex digit keeps defaultColor. Other values are
	 * looked up by exact, case-sensitive name, so "Red" misses the "red" key and also yields the
	 * default.
	 */
	public static Color parseColor(String value, Color defaultColor) {
		Color result = defaultColor;
		if (value.startsWith("#")) {
			if (value.length() == 7) {
				try {
					int red = Integer.parseInt(value.substring(1, 3), 16);
					int green = Integer.parseInt(value.substring(3, 5), 16);
					int blue = Integer.parseInt(value.substring(5, 7), 16);
					result = new Color(red, green, blue);
				} catch (NumberFormatException nfe) {
					// ignore malformed color values
				}
			}
		} else {
			Object obj = getColorMap().get(value);
			if (obj instanceof Color) {
				result = (Color) obj;
			}
		}
		return result;
	}

	/**
	 * The 16 upper-case hex digits act as delimiters, so the tokenizer yields a token only if some
	 * other character is present. A 32-character string of 0-9 and A-F returns true, and any
	 * lower-case hex letter makes it false.
	 */
	public static boolean isUniversalId(String unid) {
		if (unid.length() != 32) {
			return false;
		}
		StringTokenizer tokens = new StringTokenizer(unid,
				"0123456789ABCDEF");
		if (tokens.hasMoreTokens()) {
			return false;
		}
		return true;
	}

	/**
	 * Reads '$'-separated key=value parts: Z (offset), DO (non-zero means daylight time is
	 * observed), DL (six space-separated numbers for the daylight start and end rule) and ZN (zone
	 * name, default "tz"). Unknown keys are skipped and a DL with other than six numbers is
	 * ignored. A non-numeric value makes Integer.parseInt throw out of the method.
	 */
	public static TimeZone parseNotesTimeZone(String dateTimeZone) {
		int Z = 0;
		int DL = 0;
		int DO = 0;
		int DLBEG = 0; // DL start month
		int DLBED = 0; // DL start day of month
		int DLBET = 0; // DL start day of week
		int DLEND = 0; // DL end month
		int DLENT = 0; // DL end day of month
		int DLENX = 0; // DL end day of week
		String ZN = "tz";

		TimeZone result = null;

		StringTokenizer st = new StringTokenizer(dateTimeZone, "$");
		while (st.hasMoreTokens()) {
			String exp = st.nextToken();
			if (exp.indexOf("Z=") == 0) {
				Z = Integer.parseInt(exp.substring(2));
			} else if (exp.indexOf("DO=") == 0) {
				DO = Integer.parseInt(exp.substring(3));
			} else if (exp.indexOf("DL=") == 0) {
				StringTokenizer st2 = new StringTokenizer(exp.substring(3), " ");
				if (st2.countTokens() == 6) {
					DLBEG = Integer.parseInt(st2.nextToken());
					DLBED = Integer.parseInt(st2.nextToken());
					DLBET = Integer.parseInt(st2.nextToken());
					DLEND = Integer.parseInt(st2.nextToken());
					DLENT = Integer.parseInt(st2.nextToken());
					DLENX = Integer.parseInt(st2.nextToken());
					DL = 1;
				}
			} else if (exp.indexOf("ZN=") == 0) {
				ZN = exp.substring(3);
			}
		}

		// Z holds the hours in its last two digits and the minutes above them
		int rawOffset = (-Z / 100 + -Z % 100 * 60) * 60 * 1000;

		if (ZN != null) {
			// if a windows-style timezone id was given,
			// attempt to translate it into the appropriate java timezone id
			String javaID = WinOlsonMap.getID(ZN);

			if (javaID != null) {
				// attempt to get a timezone using the java timezone id for
				// matching
				result = TimeZone.getTimeZone(javaID);
			}

			// TimeZone.getTimeZone falls back to GMT for an id it does not know, so a differing id
			// means the JVM lacks that zone.
			if (result != null && !result.getID().equals(javaID))
				result = null;

			// The named zone is kept only if its raw offset and its use of daylight time both
			// agree with Z and DO; otherwise a zone is built below.
			if (result != null && result.getRawOffset() != rawOffset)
				result = null;

			if (result != null && DO == 0 && result.useDaylightTime())
				result = null;
			if (result != null && DO != 0 && !result.useDaylightTime())
				result = null;

			if (result != null)
				return result;
		}

		// Daylight time starts and ends at midnight (time 0); DL counts months from 1, SimpleTimeZone
		// from 0. With DO set but no valid DL rule, the result is null.
		if (DO != 0 && DL != 0) {
			// DO only switches daylight time on and its value is not passed in, so
			// SimpleTimeZone's default saving applies.
			result = new SimpleTimeZone(rawOffset, ZN, DLBEG - 1, DLBED, DLBET, 0,
					DLEND - 1, DLENT, DLENX, 0);
		} else if (DO == 0) {
			result = new SimpleTimeZone(rawOffset, ZN);
		}

		return result;
	}

	/**
	 * Fills a local map and assigns it to s_colorMap only once all sixteen names are in it, so
	 * later calls reuse that map.
	 */
	private static Map getColorMap() {
		if (s_colorMap == null) {
			Map colorMap = new HashMap();

			colorMap.put("aqua", new Color(0x00, 0xff, 0xff));
			colorMap.put("black", Color.BLACK);
			colorMap.put("blue", Color.BLUE);
			colorMap.put("fuchsia", new Color(0xff, 0x00, 0xff));
			colorMap.put("gray", Color.GRAY);
			colorMap.put("green", Color.GREEN);
			colorMap.put("lime", new Color(0x00, 0xff, 0x00));
			colorMap.put("maroon", new Color(0x80, 0x00, 0x00));
			colorMap.put("navy", new Color(0x00, 0x00, 0x80));
			colorMap.put("olive", new Color(0x80, 0x80, 0x00));
			colorMap.put("purple", new Color(0x80, 0x00, 0x80));
			colorMap.put("red", Color.RED);
			colorMap.put("silver", new Color(0xc0, 0xc0, 0xc0));
			colorMap.put("teal", new Color(0x00, 0x80, 0x80));
			colorMap.put("white", Color.WHITE);
			colorMap.put("yellow", new Color(0xff, 0xff, 0x00));

			s_colorMap = colorMap;
		}

		return s_colorMap;
	}

	/**
	 * Walks the outline depth-first. Each entry with both a type and a source has that source cast
	 * to Folder, so such sources must be Folders, and the Folder receives docStoreKey. A null
	 * entry or a null child list ends that branch.
	 */
	public static void addDocStoreToFolders(OutlineEntry entry,
			IDocumentStoreKey docStoreKey) {

		if (entry == null) {
			return;
		}
		if (entry.getType() != null && entry.getSource() != null) {
			((Folder) entry.getSource()).setDocumentStoreKey(docStoreKey);
		}

		List children = entry.getChildren();

		if (children == null) {
			return;
		}

		Iterator it = children.iterator();

		while (it.hasNext()) {

			addDocStoreToFolders((OutlineEntry) it.next(), docStoreKey);

		}

	}

	public static String getUrlFromKeys(IDocumentStoreKey docStoreKey,
			IFolderKey folderKey, IDocumentKey docKey, boolean pureUrl,
			boolean preferNoteId) {
		NotesDocumentStoreKey nDocStoreKey = (NotesDocumentStoreKey) docStoreKey;
		NotesDocumentKey nDocKey = (NotesDocumentKey) docKey;

		StringBuffer buffer = new StringBuffer("notes://");

		if (nDocStoreKey == null) {
			return buffer.toString();
		}

		String server = nDocStoreKey.getServer();

		if (server != null && server.length() > 0) {
			// pureUrl keeps only the part of a hierarchical server name before its first '/'.
			if (pureUrl) {
				int serverNameEnd = server.indexOf('/');
				if (serverNameEnd != -1) {
					server = server.substring(0, serverNameEnd);
				}
			}
			try {
				server = URLEncoder.encode(server, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				// ignore
			}
			buffer.append(server);
		}

		buffer.append("/");

		String dbId = null;

		if (s_debugRepIdInUrls) {
			dbId = nDocStoreKey.getReplicaId();
		}
		// A replica id of one character or less falls back to the database path.
		if (dbId != null && dbId.length() > 1) {
			buffer.append(dbId);
		} else {
			String database = nDocStoreKey.getDatabase();

			if (database != null) {
				if (database.indexOf('\\') != -1) {
					database = database.replace('\\', '/');
				}
				// If the database is specified as file.nsf?calendar&Month,
				// remove everything
				// from "?calendar" on.
				int qmark = database.indexOf("?calendar");
				if (qmark != -1) {
					database = database.substring(0, qmark);
				}
				try {
					// Encoding also turns the '/' separators produced above into %2F, so the whole
					// path stays one URL segment.
					database = URLEncoder.encode(database, "UTF-8");
				} catch (UnsupportedEncodingException uee) {
					// ignore
				}

				buffer.append(database);
			}
		}
		//
		// if the folderKey or docKey are set, then append a slash
		//
		if (folderKey != null || docKey != null) {
			buffer.append("/");
		}

		if (folderKey instanceof NotesRuntimeFolder) {
			NotesRuntimeFolder nFolderKey = (NotesRuntimeFolder) folderKey;
			if (nFolderKey.getViewNoteUnid() != null) {
				buffer.append(nFolderKey.getViewNoteUnid());
			}
		}

		if (docKey != null) {
			buffer.append("/");
			
			String noteId = null;
			
			// s_debugNoteIdInUrls is false, so the universal id is written whatever preferNoteId
			// says, unless that flag is changed.
			if (preferNoteId && s_debugNoteIdInUrls) {
				noteId = nDocKey.getNoteId();
			}
			
			if (noteId != null && noteId.length() > 0) {
				buffer.append(noteId);
			} else {
				String unid = nDocKey.getUniversalId();
				if (unid != null) {
					buffer.append(unid);
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Drops everything from the first '.' on before parsing, so "12.7" gives 12 and "-3.9" gives
	 * -3 (truncation, not rounding). ".5" leaves an empty string and, like any other unparsable
	 * text, returns defaultVal.
	 */
	public static int intValue(String value, int defaultVal) {
		int returnVal = defaultVal;
		try {
			// replace any trailing '.*' with nothing.
			int trucateIdx = value.indexOf('.');
			if( trucateIdx != -1 ) {
				value = value.substring(0, trucateIdx);
			}
			returnVal = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			// ignore.
		}
		return returnVal;
	}
}
