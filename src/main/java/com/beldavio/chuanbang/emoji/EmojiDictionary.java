/*
 * Loads an emoji table from the app asset "emoji_small.xml" and keeps it in two maps. nameToCodes
 * groups the "e" entries under the "key" text that precedes them, and codeToName maps the code
 * points parsed from each "e" entry back to that entry's text. getInstance makes one shared
 * instance on its first call, and the constructor runs the parse. toCodePoints splits a string
 * into Unicode code points so callers can look sequences up in codeToName. Any exception during
 * the pull-parse loop ends it, and the maps keep whatever was added before the failure.
 */
package com.beldavio.chuanbang.emoji;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class EmojiDictionary {

    /**
     * Shared instance created by the first getInstance call; later calls return it unchanged.
     */
    private static EmojiDictionary instance;
    /**
     * Key is the text of a "key" tag; value is the raw "e" texts read after it, stored when the
     * closing "dict" tag arrives. A repeated key replaces the earlier list.
     */
    public HashMap<String, List<String>> nameToCodes = new HashMap<String, List<String>>();
    /**
     * Keys are lists of code points, which compare by content, so a freshly built list finds the
     * entry. For example, "1f1e8_1f1f3" is stored under [0x1F1E8, 0x1F1F3].
     */
    HashMap<List<Integer>, String> codeToName = new HashMap<List<Integer>, String>();
    Context context;

    private EmojiDictionary(Context context) {
        this.context = context;
        loadEmojiDictionary(context);
    }

    /**
     * Only the first call's context is used to read the asset; contexts passed to later calls are
     * ignored.
     */
    public static EmojiDictionary getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiDictionary(context);
        }
        return instance;
    }

    /**
     * A surrogate pair counts as one entry: "a" followed by U+1F600 (three chars) gives [0x61,
     * 0x1F600].
     */
    static int[] toCodePoints(String str) {
        final char[] chars = str.toCharArray();
        final int length = chars.length;
        final int[] codePoints = new int[Character.codePointCount(chars, 0, length)];
        for (int i = 0, pi = 0; i < length; i++, pi++) {
            codePoints[pi] = Character.codePointAt(chars, i);
            // For a supplementary code point charCount is 2, so i skips the low surrogate while pi
            // advances only once.
            i += Character.charCount(codePoints[pi]) - 1;
        }
        return codePoints;
    }

    private void loadEmojiDictionary(Context context) {
        // list and key carry over between events: each "e" joins the list begun by the latest
        // "key". An "e" that comes before any "key" throws, and the catch below then ends the
        // parse.
        List<String> list = null;
        String key = null;
        String e;
        if (codeToName == null || codeToName.size() == 0) {
            // build the dictionary only when it is still empty
            codeToName = new HashMap<List<Integer>, String>();
            InputStream in = null;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlPullParser = factory.newPullParser();
                in = context.getAssets().open("emoji_small.xml");
                xmlPullParser.setInput(in, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.END_TAG:
                            String name = xmlPullParser.getName();
                            if (name.equals("dict")) {
                                String.format("parse [%s] complete", key);
                                nameToCodes.put(key, list);
                            }
                            break;
                        case XmlPullParser.START_TAG:
                            String tagName = xmlPullParser.getName();
                            if (tagName.equals("key")) {
                                list = new ArrayList<String>();
                                // nextText returns the element's text and leaves the parser on its
                                // end tag, so the next() below moves on past it.
                                key = xmlPullParser.nextText();
                                String.format("parse [%s] start", key);
                            }
                            if (tagName.equals("e")) {
                                e = xmlPullParser.nextText();
                                list.add(e);
                                List<Integer> t = new ArrayList<Integer>();
                                // Entries longer than six characters are read as hex code points
                                // joined by underscores; shorter ones as a single hex value, so
                                // "1f600" gives [0x1F600].
                                if (e.length() > 6) {
                                    String[] unicode = e.split("\\_");
                                    for (String c : unicode) {
                                        t.add(Integer.parseInt(c, 16));
                                    }
                                } else {
                                    t.add(Integer.parseInt(e, 16));
                                }
                                // A later entry with the same code point list overwrites the
                                // earlier text.
                                codeToName.put(t, e);
                                String.format("\t  parse %s %s", t, e);
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }

    }
}
