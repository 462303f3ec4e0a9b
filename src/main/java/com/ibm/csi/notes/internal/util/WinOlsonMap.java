/*
 * Turns Windows-style time-zone names into Java zone ids. The name/id pairs sit in one flat string
 * array that the static initialiser copies into a HashMap once, when the class is loaded. getID is
 * then a single lookup that returns null for a name not in the table. The map is never written
 * after loading, and NotesUtil.parseNotesTimeZone uses it before falling back to a zone it builds
 * itself.
 */
package com.ibm.csi.notes.internal.util;

import java.util.HashMap;

/**
 * Maps Microsoft time zone names to the matching Java (Olson) time zone ids.
 */
public class WinOlsonMap {
	/**
	 * Each even index holds a Windows name and the next odd index its Java id. The array must keep
	 * an even length, or the loader reads past its end and class initialisation fails. Names match
	 * exactly and case-sensitively; most lack the "Standard Time" suffix, but a few keep it.
	 * Several names may share one id, as two Mexico entries share America/Chihuahua, while a name
	 * listed twice would keep only its later id.
	 */
	private static final String[] WIN_OLSON_TABLE = {
		"Dateline",                       "Pacific/Kwajalein",
		"Samoa",                          "Pacific/Apia",
		"Hawaiian",                       "Pacific/Honolulu",
		"Alaskan",                        "America/Anchorage",
		"Pacific",                        "America/Los_Angeles",
		"Pacific Standard Time (Mexico)", "America/Tijuana",
		"US Mountain",                    "America/Phoenix",
		"Mountain",                       "America/Denver",
		"Mountain Standard Time (Mexico)","America/Chihuahua",
		"Mexico Standard Time 2",         "America/Chihuahua",
		"Central America",                "America/Guatemala",
		"Canada Central",                 "America/Regina",
		"Central Standard Time (Mexico)", "America/Mexico_City",
		"Mexico",                         "America/Mexico_City",
		"Central",                        "America/Chicago",
		"US Eastern",                     "America/Indianapolis",
		"SA Pacific",                     "America/Bogota",
		"Eastern",                        "America/New_York",
		"SA Western",                     "America/Caracas",
		"Pacific SA",                     "America/Santiago",
		"Atlantic",                       "America/Halifax",
		"Central Brazilian",              "America/Manaus",
		"Newfoundland",                   "America/St_Johns",
		"SA Eastern",                     "America/Buenos_Aires",
		"Argentina",                      "America/Buenos_Aires",
		"Bahia",                          "America/Bahia",
		"Greenland",                      "America/Godthab",
		"E. South America",               "America/Sao_Paulo",
		"Montevideo",                     "America/Montevideo",
		"Mid-Atlantic",                   "America/Noronha",
		"Cape Verde",                     "Atlantic/Cape_Verde",
		"Azores",                         "Atlantic/Azores",
		"Greenwich",                      "Africa/Casablanca",
		"GMT",                            "Europe/London",
		"W. Central Africa",              "Africa/Lagos",
		"W. Europe",                      "Europe/Berlin",
		"Romance",                        "Europe/Paris",
		"Central European",               "Europe/Warsaw",
		"Central Europe",                 "Europe/Prague",
		"South Africa",                   "Africa/Johannesburg",
		"Israel",                         "Asia/Jerusalem",
		"GTB",                            "Europe/Istanbul",
		"FLE",                            "Europe/Helsinki",
		"Egypt",                          "Africa/Cairo",
		"E. Europe",                      "Europe/Minsk",
		"Jordan",                         "Asia/Amman",
		"Middle East",                    "Asia/Beirut",
		"Namibia",                        "Africa/Windhoek",
		"E. Africa",                      "Africa/Nairobi",
		"Azerbaijan",                     "Asia/Baku",
		"Arab",                           "Asia/Riyadh",
		"Georgian",                       "Asia/Tbilisi",
		"Russian",                        "Europe/Moscow",
		"Arabic",                         "Asia/Baghdad",
		"Iran",                           "Asia/Tehran",
		"Arabian",                        "Asia/Muscat",
		"Caucasus",                       "Asia/Yerevan",
		"Afghanistan",                    "Asia/Kabul",
		"West Asia",                      "Asia/Karachi",
		"Ekaterinburg",                   "Asia/Yekaterinburg",
		"India",                          "Asia/Calcutta",
		"Nepal",                          "Asia/Katmandu",
		"Sri Lanka",                      "Asia/Colombo",
		"Central Asia",                   "Asia/Dhaka",
		"N. Central Asia",                "Asia/Novosibirsk",
		"Myanmar",                        "Asia/Rangoon",
		"SE Asia",                        "Asia/Bangkok",
		"North Asia",                     "Asia/Krasnoyarsk",
		"W. Australia",                   "Australia/Perth",
		"Taipei",                         "Asia/Taipei",
		"Singapore",                      "Asia/Singapore",
		"China",                          "Asia/Shanghai",
		"North Asia East",                "Asia/Ulaanbaatar",
		"Tokyo",                          "Asia/Tokyo",
		"Korea",                          "Asia/Seoul",
		"Yakutsk",                        "Asia/Yakutsk",
		"AUS Central",                    "Australia/Darwin",
		"Cen. Australia",                 "Australia/Adelaide",
		"West Pacific",                   "Pacific/Guam",
		"E. Australia",                   "Australia/Brisbane",
		"Vladivostok",                    "Asia/Vladivostok",
		"Tasmania",                       "Australia/Hobart",
		"AUS Eastern",                    "Australia/Sydney",
		"Central Pacific",                "Pacific/Guadalcanal",
		"Fiji",                           "Pacific/Fiji",
		"New Zealand",                    "Pacific/Auckland",
		"Tonga",                          "Pacific/Tongatapu"
     };

	/**
	 * Initial capacity is one slot per pair, and only the static block below fills the map.
	 */
	private static final HashMap WIN_OLSON_MAP = new HashMap(WIN_OLSON_TABLE.length / 2);

	static {
		int i = 0;
		while (i < WIN_OLSON_TABLE.length)
			{
			// Java evaluates arguments left to right, so the first i++ reads the name and the
			// second its id, moving i on by two per pair.
			WIN_OLSON_MAP.put(WIN_OLSON_TABLE[i++], WIN_OLSON_TABLE[i++]);
			}
	}

    /**
     * Extract an ID for the given Microsoft timezone name, returns null
     * if there is no known matching timezone id. The timezone id can
     * be passed onto TimeZone.getTimeZone() to obtain a TimeZone object
     * for that id.
     */
	public static String getID(String microsoftTimeZoneName)
		{
		// A non-null result may still be unknown to the running JVM, which is why
		// parseNotesTimeZone checks the id of the TimeZone it gets back.
		return (String) WIN_OLSON_MAP.get(microsoftTimeZoneName);
		}
}
