/*
 * Justifies text in a TextView by padding it with spaces. The text is split into paragraphs, and
 * each paragraph is packed greedily into pieces whose width, measured with the view's paint, fits
 * the given width. Every piece except the last gets extra spaces spread across its gaps. The
 * pieces of a paragraph are joined with single spaces, and each paragraph ends with a newline.
 */
package com.teldaren.com.tools.utils;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustification {

    /**
     * The size parameter is unused; the result is set as plain text, so the padding spaces and
     * line breaks added for justification are kept.
     */
    public static void justify(TextView t, String text, float width, int size) {
        String str = "";
        TextPaint p = t.getPaint();
        ArrayList line_cribe = new ArrayList();
        ArrayList<String> lines = paraBreak(text, t);

        for (int i = 0; i < lines.size(); i++) {
            line_cribe = lineBreak(lines.get(i).trim(), p, width);
            // lineBreak prefixes the first word with a space, which the leading replaceFirst
            // removes.
            str += (TextUtils.join(" ", line_cribe).replaceFirst("\\s*", "").replaceFirst("\\s*", "")) + "\n";
        }

        t.setText(str);
    }



        public static ArrayList<String> paraBreak(String paragraph,
                TextView mTextView) {
        
        ArrayList<String> lines = new ArrayList();
        // A run of newlines counts as one break, so blank lines between paragraphs are dropped.
        String[] paraArray = paragraph.split("\\n+");

        for (String string_line : paraArray) {

            lines.add(string_line);
        }
        return lines;
    }

    private static ArrayList<String> lineBreak(String line, Paint p, float width) {

        String[] words_of_line = line.split("\\s");
        ArrayList<String> temp_cribe = new ArrayList();

        String line_piece = "";
        String space = " ";
        

        for (String word : words_of_line) {

            if (p.measureText(line_piece + " " + word) <= width) {
                line_piece += " " + word;
            } else {
                // Number of whole spaces that fit in the leftover width; width 100, piece 82 and
                // space 4 give 4.
                int size_of_line = (int) ((width - p.measureText(line_piece)) / p.measureText(space));

                line_piece = justifyLine(line_piece, size_of_line);

                temp_cribe.add(line_piece);
                line_piece = word;
            }
        }

        


        // The last piece of a paragraph is added without padding.
        temp_cribe.add(line_piece);

        return temp_cribe;
    }

    private static String justifyLine(String line, int size) {

        String[] words = line.split("\\s");
        String line_piece = "";
        String space = " ";

        // a single word has no gaps to spread the extra space over
        while (words.length > 1 && size >= words.length - 1) {
            space = space + " ";
            size -= (words.length - 1);
        }

        // Example: words a, b, c with size 5 leave padding of three spaces and size 1. So a gets
        // four spaces after it, and b and c get three each.
        int counter = 0;
        for (String word : words) {
            if (counter < size) {
                line_piece += (word + " ") + space;
            } else {
                line_piece += word + space;

            }
            counter++;
        }
        return line_piece;
    }
}
