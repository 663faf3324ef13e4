/*
 * Turns chat text into a SpannableStringBuilder in which emoji are shown as drawable images.
 * First, each code point or pair found in EmojiDictionary.codeToName is rewritten as a
 * "[e]name[/e]" marker. Then a regex finds every marker and covers it with an ImageSpan of the
 * drawable named "emoji_" plus the lowercased name. Markers already present in the input are
 * handled the same way.
 */
package com.beldavio.chuanbang.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiSpanner {

    /**
     * Null or empty text yields an empty builder.
     */
    public static SpannableStringBuilder buildEmojiText(String chatText, Context context) {
        // The reluctant .*? makes "[e]a[/e]x[e]b[/e]" give two matches instead of one that spans
        // both.
        Pattern pattern = Pattern.compile("\\[e\\](.*?)\\[/e\\]");
        Resources res = context.getResources();
        final EmojiDictionary dictionary = EmojiDictionary.getInstance(context);
        String convert = "";
        if (chatText != null && chatText.length() > 0) {
            StringBuilder sb = new StringBuilder();
            int[] codes = EmojiDictionary.toCodePoints(chatText);
            for (int i = 0; i < codes.length; i++) {
                List<Integer> t = new ArrayList<Integer>();
                
                // Pairs are tried first, so a two-code-point emoji wins over a match on its first
                // code point alone; i++ then consumes both.
                if(i + 1 < codes.length) {
                    t.add(codes[i]);
                    t.add(codes[i + 1]);
                    
                    if (dictionary.codeToName.containsKey(t)) {
                        String name = dictionary.codeToName.get(t);
                        if (name != null) {
                            sb.append("[e]" + name + "[/e]");
                        }
                        i++;
                        continue;
                    }
                }
                
                t.clear();
                t.add(codes[i]);
                if (dictionary.codeToName.containsKey(t)) {
                    String name = dictionary.codeToName.get(t);
                    if (name != null) {
                        sb.append("[e]" + name + "[/e]");
                    }
                    continue;
                }
                
                // Code points with no entry are copied back as one or two chars.
                sb.append(Character.toChars(codes[i]));
            }
            convert = sb.toString();
        }
        Matcher matcher = pattern.matcher(convert);
        SpannableStringBuilder builder = new SpannableStringBuilder(convert);
        while (matcher.find()) {
            // Lowercasing matches Android's lowercase resource names: "[e]1F600[/e]" looks up
            // "emoji_1f600".
            String key = matcher.group().toLowerCase();
            String face = "emoji_";
            try {
                // Takes the text between the first "]" and the last "[", which is the marker's
                // name.
                face += key.substring(key.indexOf("]") + 1, key.lastIndexOf("["));
                int resid = res.getIdentifier(face, "drawable", context.getPackageName());
                // getIdentifier returns 0 when no drawable has that name, and the marker then
                // stays as plain text.
                if (resid != 0) {
                    // loading the drawable first lets a broken resource end the scan
                    res.getDrawable(resid);
                    builder.setSpan(new ImageSpan(context, resid, ImageSpan.ALIGN_BOTTOM),
                            matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // Spans already set are kept, and every later marker stays as plain text.
                break;
            }
        }
        return builder;
    }
}
