/*
 * Serves configuration values by key from a properties file that is read lazily the first time a
 * recognized key is requested. lookup is the public entry point: it calls getValue and turns any
 * failure into a logged message and an empty result. getValue loads the file once into the shared
 * static table, fills a missing key from defaultFor, and caches that default in the table.
 * resolvePath and baseDirectory build the file location from system properties, and loadFile moves
 * a fallback file into that place before reading it. Every string constant comes from xorDecode
 * while the class initializes.
 */
package com.brabeza.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import com.brabeza.Record;
import com.brabeza.spv.Logger;

public class SettingsLoader {

	/**
	 * Created on the first getValue call and shared by all later calls; it stays non-null even
	 * when loading fails, so the file is read at most once per run.
	 */
	private static Properties properties = null;
	private static boolean loaded = false;
	private static String defaultName = xorDecode(toXorChars(""));
	private static String fileSuffix = xorDecode(toXorChars(""));
	/**
	 * Decoded once during class initialization and addressed by index throughout this class as
	 * keys, default values, path parts and message keys. It must stay declared above keys, because
	 * static fields initialize top to bottom and keys reads this array.
	 */
	private static final String[] strings = {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
	};

	public static final String fileSeparator = System.getProperty(xorDecode(toXorChars("")));
	/**
	 * Each of these four entries also appears in isKnownKey, so lookup accepts every one of them.
	 */
	public static final String[] keys = new String[] {
			strings[53],
			strings[24],
			strings[41],
			strings[37]
	};
	public static final String defaultGroup = Messages.get(xorDecode(toXorChars("")));
	public static final String defaultLabel = Messages.get(xorDecode(toXorChars("")));
	public static final String defaultKind = Messages.get(xorDecode(toXorChars("")));
	/**
	 * Holds "0" and is the default defaultFor returns for one key.
	 */
	public static final String zeroText = Integer.toString(0);
	private static final Vector<Record> entries = new Vector<Record>();
	private static final Map<String, Vector<Record>> entriesByName = new HashMap<String, Vector<Record>>();
	public static int count = 0;

	/**
	 * Returns the stored or default value, or "" when getValue throws, for example on an
	 * unrecognized key. A null key fails with a NullPointerException inside isKnownKey and lands
	 * in the same catch, so callers never see an exception.
	 */
	public static String lookup(String key) {
		try {
			return getValue(key);
		} catch (Exception e2) {
			Logger.log(Messages.get(strings[74]) + strings[73] + key);
		}
		return "";
	}

	/**
	 * Rejects unknown keys before touching the file, so a bad key never triggers loading.
	 */
	private static String getValue(String key) throws Exception {
		if (!isKnownKey(key)) {
			StringBuffer message = new StringBuffer(Messages.get(strings[80]));
			message.append(key);
			throw new Exception(message.toString());
		}
		// The table is assigned before loadFile runs, so a swallowed IOException leaves it empty
		// but non-null; every key then gets its default and the load is not retried.
		if (properties == null) {
			properties = new Properties();
			try {
				loadFile();
			} catch (IOException e) {
			}
		}
		// The default is cached in the in-memory table only; nothing in this class writes the
		// table back to disk.
		if (!properties.containsKey(key)) {
			fillDefault(key);
		}
		return properties.getProperty(key);
	}

	/**
	 * Exact, case-sensitive comparison against a fixed set of entries; their order does not change
	 * the result.
	 */
	private static boolean isKnownKey(String val) {
		return val.equals(strings[52]) 
				|| val.equals(strings[26]) 
				|| val.equals(strings[9]) 
				|| val.equals(strings[34]) 
				|| val.equals(strings[6]) 
				|| val.equals(strings[3]) 
				|| val.equals(strings[44]) 
				|| val.equals(strings[16]) 
				|| val.equals(strings[2]) 
				|| val.equals(strings[12]) 
				|| val.equals(strings[8]) 
				|| val.equals(strings[4]) 
				|| val.equals(strings[36]) 
				|| val.equals(strings[20]) 
				|| val.equals(strings[18]) 
				|| val.equals(strings[7]) 
				|| val.equals(strings[23]) 
				|| val.equals(strings[14]) 
				|| val.equals(strings[45]) 
				|| val.equals(strings[51]) 
				|| val.equals(strings[0]) 
				|| val.equals(strings[15]) 
				|| val.equals(strings[53]) 
				|| val.equals(strings[24]) 
				|| val.equals(strings[41]) 
				|| val.equals(strings[37]) 
				|| val.equals(strings[29]) 
				|| val.equals(strings[47]) 
				|| val.equals(strings[33]) 
				|| val.equals(strings[19]) 
				|| val.equals(strings[49]) 
				|| val.equals(strings[54]) 
				|| val.equals(strings[42]) 
				|| val.equals(strings[27]) 
				|| val.equals(strings[48]) 
				|| val.equals(strings[39]) 
				|| val.equals(strings[22]) 
				|| val.equals(strings[5]) 
				|| val.equals(strings[30]) 
				|| val.equals(strings[28]) 
				|| val.equals(strings[31]) 
				|| val.equals(strings[25]) 
				|| val.equals(strings[21]) 
				|| val.equals(strings[10]) 
				|| val.equals(strings[32]) 
				|| val.equals(strings[43]) 
				|| val.equals(strings[35]) 
				|| val.equals(strings[46]) 
				|| val.equals(strings[1]) 
				|| val.equals(strings[40]) 
				|| val.equals(strings[11]) 
				|| val.equals(strings[13]) 
				|| val.equals(strings[38]) 
				|| val.equals(strings[17]) 
				|| val.equals(strings[50]);
	}

	/**
	 * Checks the key against a chain of branches, and the first match wins; any key no branch
	 * matches, recognized or not, gets "". It is public and reads no file, so callers can ask for
	 * a default without loading settings.
	 */
	public static String defaultFor(String key) {
		if (key.equals(strings[6]) 
				|| key.equals(strings[36])) {
			return "";
		}
		if (key.equals(strings[35])) {
			return strings[70];
		}
		if (key.equals(strings[13])) {
			return "";
		}
		if (key.equals(strings[34])) {
			return zeroText;
		}
		if (key.equals(strings[44])) {
			return strings[64];
		}
		if (key.equals(strings[3])) {
			// Only this branch passes its default through ResourceResolver; the previous branch
			// returns the same entry unresolved.
			return ResourceResolver.resolve(strings[64]);
		}
		if (key.equals(strings[20]) 
				|| key.equals(strings[45]) 
				|| key.equals(strings[38]) 
				|| key.equals(strings[17])) {
			return "";
		}
		if (key.equals(strings[18])) {
			return strings[59];
		}
		if (key.equals(strings[14])) {
			return defaultLabel;
		}
		if (key.equals(strings[0])) {
			return defaultKind;
		}
		if (key.equals(strings[7]) || key.equals(strings[23])) {
			return "";
		}
		if (key.equals(strings[15])) {
			return defaultGroup;
		}
		if (key.equals(strings[27])) {
			return strings[63];
		}
		if (key.equals(strings[48])) {
			return strings[56];
		}
		if (key.equals(strings[39])) {
			return strings[63];
		}
		if (key.equals(strings[22])) {
			return strings[56];
		}
		if (key.equals(strings[5])) {
			return strings[63];
		}
		if (key.equals(strings[30])) {
			return strings[56];
		}
		if (key.equals(strings[29])) {
			return strings[65];
		}
		if (key.equals(strings[47])) {
			return strings[72];
		}
		if (key.equals(strings[33])) {
			return strings[61];
		}
		if (key.equals(strings[19])) {
			return strings[61];
		}
		if (key.equals(strings[49])) {
			return strings[55];
		}
		if (key.equals(strings[54])) {
			return strings[66];
		}
		if (key.equals(strings[42])) {
			return "";
		}
		if (key.equals(strings[28])) {
			return strings[69];
		}
		if (key.equals(strings[31])) {
			return strings[62];
		}
		if (key.equals(strings[25])) {
			return strings[60];
		}
		if (key.equals(strings[21])) {
			return strings[67];
		}
		if (key.equals(strings[10])) {
			return strings[57];
		}
		if (key.equals(strings[32])) {
			return strings[71];
		}
		if (key.equals(strings[51])) {
			return "";
		}
		if (key.equals(strings[43])) {
			return "";
		}
		if (key.equals(strings[1])) {
			return strings[58];
		}
		if (key.equals(strings[50])) {
			return strings[68];
		}
		return "";
	}

	static void fillDefault(final String key) {
		properties.setProperty(key, defaultFor(key));
	}

	/**
	 * If resolvePath returns "", the rename below cannot target it and FileInputStream("") throws
	 * FileNotFoundException, an IOException that getValue catches.
	 */
	private static void loadFile() throws IOException {
		String filename = resolvePath(true);
		File testfile = new File(filename);
		if (!testfile.exists()) {
			File file = new File(strings[81]);
			if (file.exists()) {
				// The renameTo result is ignored; when the rename fails, the open below fails too
				// and defaults are used.
				file.renameTo(testfile);
			}
		}

		// try-with-resources closes the stream even when load throws.
		try (FileInputStream in = new FileInputStream(filename)) {
			properties.load(in);
		}
	}

	/**
	 * Drops only the plain space character, so "a b  c" becomes "abc" while tabs and other
	 * whitespace stay.
	 */
	private static String stripSpaces(String str) {
		StringBuffer result = new StringBuffer();
		int len = str.length();
		for (int i = 0; i < len; i++) {
			char ch = str.charAt(i);
			if (ch != ' ') {
				result.append(ch);
			}
		}
		return result.toString();
	}

	/**
	 * Builds base directory plus space-free name plus suffix. With checkExists true it returns ""
	 * when neither that file nor the default file exists; with false it always returns the built
	 * path.
	 */
	public static String resolvePath(final boolean checkExists) {
		String name = strings[75];
		// The catch keeps the fallback name when reading the property throws.
		try {
			name = System.getProperty(strings[77]);
		} catch (Exception ex) {
		}
		String dir = baseDirectory();
		String defaultDirectory = strings[76] + fileSeparator;
		String fileName = stripSpaces(name) + fileSuffix;
		// An empty base directory falls back to defaultDirectory; otherwise the base directory is
		// used as is.
		String path = dir.equals("") ? defaultDirectory : dir;
		String filePath = path + fileName;
		// Empty when neither this file nor the default one exists
		if (checkExists && !new File(filePath).exists() && !new File(defaultDirectory + defaultName + fileSuffix).exists()) {
			return "";
		}
		return filePath;
	}

	/**
	 * Ends with a separator so a file name can be appended directly.
	 */
	public static String baseDirectory() {
		return System.getProperty(strings[79]) + fileSeparator + strings[78] + fileSeparator;
	}


    /**
     * A one-character input is XORed with 0x6c here and again with 0x3f at index 0 in xorDecode, a
     * net XOR of 0x53; longer inputs pass through unchanged.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x6c; // single-character strings only
        return chars;
    }

    // Decodes the string constants of this class
    private static String xorDecode(char[] chars) {
        // Keys repeat every five characters: index 7 gives 7 % 5 = 2 and uses 0x13. The result is
        // interned, so equal constants share one instance.
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 0x3f; break; //  63
                case 1: key = 0x7b; break; // 123
                case 2: key = 0x13; break; //  19
                case 3: key = 0x6b; break; // 107
                default: key = 0x6c; break;// 108
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
