/*
 * Defines the symbol field as a fixed table pairing key bitmasks with the text each combination
 * types, and hands it to FieldChords under Type.SYMBOL. The masks are OR-combined key bits. Most
 * of them include the 0x4 bit; only four do not: those typing an apostrophe, a backtick, a caret
 * and the word Veyboard. Matching a mask against pressed keys is left to FieldChords.
 */
package nl.cybeto.velotrainer.veyboard;

import nl.cybeto.velotrainer.keyboard.Chord;

public class SymbolChords extends FieldChords {

    public SymbolChords() {
        // Two different masks both type a double quote. If both come back as candidates for the
        // same text, VeyboardChords groups them by string and ChordState and lets its corrector
        // keep one.
        super(FieldChords.Type.SYMBOL,
              new Chord(0x00024L, "±"),
              new Chord(0x00204L, "$"),
              new Chord(0x0000cL, "%"),
              new Chord(0x00404L, "("),
              new Chord(0x00084L, "/"),
              new Chord(0x00044L, "£"),
              new Chord(0x00104L, "*"),
              new Chord(0x00014L, "&"),
              new Chord(0x01004L, "f"),
              new Chord(0x00804L, "+"),
              new Chord(0x02004L, ","),
              new Chord(0x800004L, "8"),
              new Chord(0x08004L, "0"),
              new Chord(0x80004L, "4"),
              new Chord(0x400004L, "7"),
              new Chord(0x10004L, "1"),
              new Chord(0x20004L, "2"),
              new Chord(0x100004L, "5"),
              new Chord(0x1000004L, "9"),
              new Chord(0x200004L, "6"),
              new Chord(0x40004L, "3"),
              new Chord(0x4000004L, "?"),
              new Chord(0x400000004L, "_"),
              new Chord(0x200000004L, "-"),
              new Chord(0x800000004L, "."),
              new Chord(0x100000004L, ")"),
              new Chord(0x2000004L, "!"),
              new Chord(0x80000004L, ":"),
              new Chord(0x20000004L, ";"),
              new Chord(0x10000004L, "\""),
              new Chord(0x40000004L, "="),
              new Chord(0x04004L, "~"),
              new Chord(0x1000000004L, "\""),
              new Chord(0x00504L, "<"),
              new Chord(0x140000004L, ">"),
              new Chord(0x280004L, "@"),
              new Chord(0x01404L, "["),
              new Chord(0x50000004L, "#"),
              new Chord(0x500000004L, "]"),
              new Chord(0x42000004L, "ß"),
              new Chord(0x1020004L, "å"),
              new Chord(0x60004L, "æ"),
              new Chord(0x0001cL, "ƒ"),
              new Chord(0x00184L, "\\"),
              new Chord(0x60000004L, "|"),
              new Chord(0x00c04L, "{"),
              new Chord(0x300000004L, "}"),
              new Chord(0x80104L, "Ý"),
              new Chord(0x5000004L, "°"),
              new Chord(0x40200004L, "²"),
              new Chord(0x3000004L, "§"),
              new Chord(0x80084L, "½"),
              new Chord(0x20200004L, "¼"),
              new Chord(0x00424L, "ç"),
              new Chord(0x00304L, "€"),
              new Chord(0x04000L, "'"),
              new Chord(0x1000000000L, "`"),
              new Chord(0x1000004000L, "^"),
              new Chord(0x600001800L, "Veyboard"));
    }

}
