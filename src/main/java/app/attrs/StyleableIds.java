/*
 * Builds a fixed table of int arrays, one per attribute set, plus int constants that name
 * positions inside some of those arrays, so an entry is read as StyleableN[StyleableN_k]. Each
 * array field is a blank final that the static block assigns exactly once, when the class is first
 * initialised. Every constant's value is the number after its underscore, and each constant lies
 * inside its own array's bounds. Nothing ties a constant to its array except that number, so an
 * index stays right only while the array literal keeps its order and length. The constants are
 * compile-time constants that are copied into calling classes when those are compiled, while the
 * arrays are read at run time through this class.
 */
package app.attrs;

/**
 * Attribute sets for styled views. The int constants that follow each array are
 * positions of attributes within that array.
 */
public final class StyleableIds {
  /**
   * Filled in the static block from a separately built 29-entry array instead of a literal, and no
   * position constants follow it, so readers index it by number. Its entry 12 is 2130969066, which
   * is also the only entry of Styleable46 and entry 3 of Styleable11.
   */
  public static final int[] Styleable1;
  /**
   * Being final fixes only which array each field refers to; the elements themselves can still be
   * assigned, and every position constant here assumes the elements keep the order the static
   * block gives them.
   */
  public static final int[] Styleable2;
  public static final int[] Styleable3;
  /**
   * Assigned a zero-length array, as is Styleable14. It is a valid set with length 0, and any
   * index into it throws ArrayIndexOutOfBoundsException, so no position can be named for it.
   */
  public static final int[] Styleable4;
  public static final int[] Styleable5;
  public static final int[] Styleable6;
  public static final int[] Styleable7;
  public static final int[] Styleable8;
  public static final int[] Styleable9;
  public static final int[] Styleable10;
  /**
   * Nine entries, and the constants Styleable11_0 to Styleable11_8 name every one of them. The
   * literal order in the static block gives each constant its meaning, so inserting a value there
   * moves every later constant onto a different entry.
   */
  public static final int[] Styleable11;
  /**
   * Like every position constant here, this is a static final int set from a literal, so the Java
   * compiler copies the value 0 into each class that uses it. A changed value reaches those
   * classes only after they are recompiled, and reading it does not run this class's static block.
   */
  public static final int Styleable11_0 = 0;
  public static final int Styleable11_1 = 1;
  public static final int Styleable11_2 = 2;
  /**
   * Worked example: Styleable11[Styleable11_3] is 2130969066. The same value sits at position 6 of
   * Styleable120, so this constant applied to Styleable120 reads 2130968705 instead; a constant
   * only means something with the array whose name it carries.
   */
  public static final int Styleable11_3 = 3;
  public static final int Styleable11_4 = 4;
  public static final int Styleable11_5 = 5;
  public static final int Styleable11_6 = 6;
  public static final int Styleable11_7 = 7;
  public static final int Styleable11_8 = 8;
  /**
   * Four entries with no position constants, so any reader of this set indexes it with bare
   * numbers 0 to 3.
   */
  public static final int[] Styleable12;
  /**
   * Three consecutive values, 2130969363 to 2130969365, named in that order by Styleable13_0 to
   * Styleable13_2.
   */
  public static final int[] Styleable13;
  public static final int Styleable13_0 = 0;
  public static final int Styleable13_1 = 1;
  public static final int Styleable13_2 = 2;
  public static final int[] Styleable14;
  public static final int[] Styleable15;
  public static final int[] Styleable16;
  public static final int[] Styleable17;
  public static final int[] Styleable18;
  public static final int[] Styleable19;
  /**
   * Twenty-two entries, fully covered by Styleable20_0 through Styleable20_21. For example
   * Styleable20[Styleable20_5] is 2130968714, the sixth value of the literal, because counting
   * starts at 0 with 2130968700.
   */
  public static final int[] Styleable20;
  public static final int Styleable20_0 = 0;
  public static final int Styleable20_1 = 1;
  public static final int Styleable20_2 = 2;
  public static final int Styleable20_3 = 3;
  public static final int Styleable20_4 = 4;
  public static final int Styleable20_5 = 5;
  public static final int Styleable20_6 = 6;
  public static final int Styleable20_7 = 7;
  public static final int Styleable20_8 = 8;
  public static final int Styleable20_9 = 9;
  public static final int Styleable20_10 = 10;
  public static final int Styleable20_11 = 11;
  public static final int Styleable20_12 = 12;
  public static final int Styleable20_13 = 13;
  public static final int Styleable20_14 = 14;
  public static final int Styleable20_15 = 15;
  public static final int Styleable20_16 = 16;
  public static final int Styleable20_17 = 17;
  public static final int Styleable20_18 = 18;
  public static final int Styleable20_19 = 19;
  public static final int Styleable20_20 = 20;
  /**
   * The last valid index of the 22-entry array, reading 2130969959. If any entry were taken out of
   * the literal, this constant would point past the end and the read would throw
   * ArrayIndexOutOfBoundsException.
   */
  public static final int Styleable20_21 = 21;
  /**
   * Nine entries, but the constants run only from Styleable21_1 to Styleable21_8. Position 0,
   * holding 16843065, has no name here and has to be read with the literal index 0.
   */
  public static final int[] Styleable21;
  public static final int Styleable21_1 = 1;
  public static final int Styleable21_2 = 2;
  public static final int Styleable21_3 = 3;
  public static final int Styleable21_4 = 4;
  public static final int Styleable21_5 = 5;
  public static final int Styleable21_6 = 6;
  public static final int Styleable21_7 = 7;
  public static final int Styleable21_8 = 8;
  /**
   * Seventeen entries with no constants. Its second entry, 2130968708, recurs in many sets at
   * different positions, for instance position 3 in Styleable24 and position 4 in Styleable120.
   */
  public static final int[] Styleable22;
  public static final int[] Styleable23;
  /**
   * Twenty-four entries. Constants name positions 0 to 21 and 23, leaving position 22, which holds
   * 2130969670, without a name. Its positions 14 to 20 hold exactly the seven values of
   * Styleable60, and its first five values match those of Styleable117.
   */
  public static final int[] Styleable24;
  public static final int Styleable24_0 = 0;
  public static final int Styleable24_1 = 1;
  public static final int Styleable24_2 = 2;
  public static final int Styleable24_3 = 3;
  public static final int Styleable24_4 = 4;
  public static final int Styleable24_5 = 5;
  public static final int Styleable24_6 = 6;
  public static final int Styleable24_7 = 7;
  public static final int Styleable24_8 = 8;
  public static final int Styleable24_9 = 9;
  public static final int Styleable24_10 = 10;
  public static final int Styleable24_11 = 11;
  public static final int Styleable24_12 = 12;
  public static final int Styleable24_13 = 13;
  public static final int Styleable24_14 = 14;
  public static final int Styleable24_15 = 15;
  public static final int Styleable24_16 = 16;
  public static final int Styleable24_17 = 17;
  public static final int Styleable24_18 = 18;
  public static final int Styleable24_19 = 19;
  public static final int Styleable24_20 = 20;
  public static final int Styleable24_21 = 21;
  /**
   * Reads the last entry, 2130969674. Its value is 23, not 22, because the number counts positions
   * in the literal, not how many constants exist.
   */
  public static final int Styleable24_23 = 23;
  public static final int[] Styleable25;
  public static final int[] Styleable26;
  public static final int[] Styleable27;
  public static final int[] Styleable28;
  /**
   * Forty-two entries indexed 0 to 41. Position 37 holds 2130969662 and position 38 holds
   * 2130969670, and only the first of these has a constant. The same pair sits at 21 and 22 in
   * Styleable24, at 17 and 18 in Styleable74 and at 60 and 61 in Styleable132.
   */
  public static final int[] Styleable29;
  public static final int Styleable29_0 = 0;
  public static final int Styleable29_1 = 1;
  public static final int Styleable29_2 = 2;
  public static final int Styleable29_3 = 3;
  public static final int Styleable29_4 = 4;
  public static final int Styleable29_5 = 5;
  public static final int Styleable29_6 = 6;
  public static final int Styleable29_7 = 7;
  public static final int Styleable29_8 = 8;
  public static final int Styleable29_9 = 9;
  public static final int Styleable29_10 = 10;
  public static final int Styleable29_11 = 11;
  public static final int Styleable29_12 = 12;
  public static final int Styleable29_13 = 13;
  public static final int Styleable29_14 = 14;
  public static final int Styleable29_15 = 15;
  public static final int Styleable29_16 = 16;
  public static final int Styleable29_17 = 17;
  public static final int Styleable29_18 = 18;
  public static final int Styleable29_19 = 19;
  public static final int Styleable29_20 = 20;
  public static final int Styleable29_21 = 21;
  public static final int Styleable29_22 = 22;
  public static final int Styleable29_23 = 23;
  public static final int Styleable29_24 = 24;
  public static final int Styleable29_25 = 25;
  public static final int Styleable29_26 = 26;
  public static final int Styleable29_27 = 27;
  public static final int Styleable29_28 = 28;
  public static final int Styleable29_29 = 29;
  public static final int Styleable29_30 = 30;
  public static final int Styleable29_31 = 31;
  public static final int Styleable29_32 = 32;
  public static final int Styleable29_33 = 33;
  public static final int Styleable29_34 = 34;
  public static final int Styleable29_35 = 35;
  public static final int Styleable29_36 = 36;
  public static final int Styleable29_37 = 37;
  /**
   * Follows Styleable29_37 directly, so the numbering skips 38; the value read here is 2130969679.
   */
  public static final int Styleable29_39 = 39;
  public static final int Styleable29_40 = 40;
  /**
   * Last index, reading 2130969863. Position 30 holds 2130968863, which differs from it in a
   * single digit, so the two are easy to confuse when editing the literal.
   */
  public static final int Styleable29_41 = 41;
  public static final int[] Styleable30;
  /**
   * Three entries named 0 to 2: 2130969238, 2130969240 and 2130969241. The two values between
   * them, 2130969235 and 2130969239, form Styleable69 instead, so the two sets interleave in value
   * but share no array.
   */
  public static final int[] Styleable31;
  public static final int Styleable31_0 = 0;
  public static final int Styleable31_1 = 1;
  public static final int Styleable31_2 = 2;
  /**
   * Two entries, 2130968854 and 2130968857, named by Styleable32_0 and Styleable32_1. The value
   * between them, 2130968855, opens Styleable33 instead.
   */
  public static final int[] Styleable32;
  public static final int Styleable32_0 = 0;
  public static final int Styleable32_1 = 1;
  /**
   * Its entry at Styleable33_1 is 2130969425, which is also the only entry of Styleable107. So
   * Styleable33[Styleable33_1] and Styleable107[Styleable107_0] give equal values from different
   * arrays.
   */
  public static final int[] Styleable33;
  public static final int Styleable33_0 = 0;
  public static final int Styleable33_1 = 1;
  public static final int Styleable33_2 = 2;
  public static final int[] Styleable34;
  public static final int[] Styleable35;
  public static final int[] Styleable36;
  public static final int[] Styleable37;
  public static final int[] Styleable38;
  public static final int[] Styleable39;
  public static final int[] Styleable40;
  public static final int[] Styleable41;
  public static final int[] Styleable42;
  public static final int[] Styleable43;
  public static final int[] Styleable44;
  public static final int[] Styleable45;
  public static final int[] Styleable46;
  public static final int[] Styleable47;
  /**
   * Two entries, 2130968732 and 2130968733. Styleable50 holds only the first of these, so
   * Styleable48_0 and Styleable50_0 both read 2130968732 from their own arrays, while
   * Styleable48_1 has no counterpart in Styleable50.
   */
  public static final int[] Styleable48;
  public static final int Styleable48_0 = 0;
  public static final int Styleable48_1 = 1;
  public static final int[] Styleable49;
  public static final int[] Styleable50;
  public static final int Styleable50_0 = 0;
  public static final int[] Styleable51;
  public static final int[] Styleable52;
  public static final int[] Styleable53;
  /**
   * Three entries named 0 to 2, reading 16843017, 16843264 and 2130969177.
   */
  public static final int[] Styleable54;
  public static final int Styleable54_0 = 0;
  public static final int Styleable54_1 = 1;
  public static final int Styleable54_2 = 2;
  public static final int[] Styleable55;
  public static final int[] Styleable56;
  public static final int[] Styleable57;
  public static final int[] Styleable58;
  public static final int[] Styleable59;
  public static final int[] Styleable60;
  public static final int[] Styleable61;
  public static final int[] Styleable62;
  public static final int[] Styleable63;
  public static final int[] Styleable64;
  public static final int[] Styleable65;
  public static final int[] Styleable66;
  public static final int[] Styleable67;
  public static final int[] Styleable68;
  public static final int[] Styleable69;
  public static final int[] Styleable70;
  public static final int[] Styleable71;
  public static final int[] Styleable72;
  /**
   * Six entries, all named. Positions 0 and 1 hold 16843296 and 16843916, and positions 2 to 5
   * hold the run 2130969696 to 2130969699.
   */
  public static final int[] Styleable73;
  public static final int Styleable73_0 = 0;
  public static final int Styleable73_1 = 1;
  public static final int Styleable73_2 = 2;
  public static final int Styleable73_3 = 3;
  public static final int Styleable73_4 = 4;
  public static final int Styleable73_5 = 5;
  /**
   * Twenty-two entries. Constants cover 0 to 16 and 19 to 21, so positions 17 and 18, holding
   * 2130969662 and 2130969670, have no name. Position 9 holds 2130969066, the value found at
   * Styleable11_3 and Styleable120_6.
   */
  public static final int[] Styleable74;
  public static final int Styleable74_0 = 0;
  public static final int Styleable74_1 = 1;
  public static final int Styleable74_2 = 2;
  public static final int Styleable74_3 = 3;
  public static final int Styleable74_4 = 4;
  public static final int Styleable74_5 = 5;
  public static final int Styleable74_6 = 6;
  public static final int Styleable74_7 = 7;
  public static final int Styleable74_8 = 8;
  public static final int Styleable74_9 = 9;
  public static final int Styleable74_10 = 10;
  public static final int Styleable74_11 = 11;
  public static final int Styleable74_12 = 12;
  public static final int Styleable74_13 = 13;
  public static final int Styleable74_14 = 14;
  public static final int Styleable74_15 = 15;
  public static final int Styleable74_16 = 16;
  /**
   * Resumes after the unnamed positions 17 and 18 and reads 2130969740. The next two constants
   * read 2130969741 and the last entry, 2130969911.
   */
  public static final int Styleable74_19 = 19;
  public static final int Styleable74_20 = 20;
  public static final int Styleable74_21 = 21;
  /**
   * Four entries, all named. The last two values, 2130969657 and 2130969702, also appear in
   * Styleable30 at positions 4 and 6.
   */
  public static final int[] Styleable75;
  public static final int Styleable75_0 = 0;
  public static final int Styleable75_1 = 1;
  public static final int Styleable75_2 = 2;
  public static final int Styleable75_3 = 3;
  /**
   * Ten entries, with constants for 1 to 4 and 6 to 9. Position 0 (16843277) and position 5
   * (2130969549) have none, so reading either takes a literal index.
   */
  public static final int[] Styleable76;
  public static final int Styleable76_1 = 1;
  public static final int Styleable76_2 = 2;
  public static final int Styleable76_3 = 3;
  public static final int Styleable76_4 = 4;
  public static final int Styleable76_6 = 6;
  public static final int Styleable76_7 = 7;
  public static final int Styleable76_8 = 8;
  public static final int Styleable76_9 = 9;
  /**
   * Ten entries, all named. Its first four values, 16843191 to 16843194, are the ones Styleable74
   * keeps at positions 1 to 4, so Styleable77_0 and Styleable74_1 select equal values one index
   * apart.
   */
  public static final int[] Styleable77;
  public static final int Styleable77_0 = 0;
  public static final int Styleable77_1 = 1;
  public static final int Styleable77_2 = 2;
  public static final int Styleable77_3 = 3;
  public static final int Styleable77_4 = 4;
  public static final int Styleable77_5 = 5;
  public static final int Styleable77_6 = 6;
  public static final int Styleable77_7 = 7;
  public static final int Styleable77_8 = 8;
  public static final int Styleable77_9 = 9;
  public static final int[] Styleable78;
  /**
   * Eleven entries, named 0 to 4 and 6 to 10. Position 5 holds 2130968785 and has no constant
   * here; Styleable82_0 reads that same value from Styleable82, and Styleable37 holds it at
   * position 2.
   */
  public static final int[] Styleable79;
  public static final int Styleable79_0 = 0;
  public static final int Styleable79_1 = 1;
  public static final int Styleable79_2 = 2;
  public static final int Styleable79_3 = 3;
  public static final int Styleable79_4 = 4;
  public static final int Styleable79_6 = 6;
  public static final int Styleable79_7 = 7;
  public static final int Styleable79_8 = 8;
  public static final int Styleable79_9 = 9;
  public static final int Styleable79_10 = 10;
  public static final int[] Styleable80;
  public static final int[] Styleable81;
  /**
   * Two entries, 2130968785 and 2130969954. The second is also the only entry of Styleable127 and
   * the last entry of Styleable79, read there through Styleable79_10.
   */
  public static final int[] Styleable82;
  public static final int Styleable82_0 = 0;
  public static final int Styleable82_1 = 1;
  /**
   * Holds just the pair 2130969662 and 2130969670, named 0 and 1. The same pair recurs inside
   * larger sets such as Styleable24, Styleable29 and Styleable132, at other positions.
   */
  public static final int[] Styleable83;
  public static final int Styleable83_0 = 0;
  public static final int Styleable83_1 = 1;
  public static final int[] Styleable84;
  /**
   * Three entries named 0 to 2. It differs from Styleable86 only at position 0 (16843958 here,
   * 16842804 there). Positions 1 and 2 hold 16844159 and 2130969371 in both, so constants 1 and 2
   * give equal values from either set.
   */
  public static final int[] Styleable85;
  public static final int Styleable85_0 = 0;
  public static final int Styleable85_1 = 1;
  public static final int Styleable85_2 = 2;
  public static final int[] Styleable86;
  public static final int Styleable86_0 = 0;
  public static final int Styleable86_1 = 1;
  public static final int Styleable86_2 = 2;
  public static final int[] Styleable87;
  /**
   * Five entries, all named, with no two values consecutive: 2130969390, 2130969392, 2130969543,
   * 2130969749 and 2130969895.
   */
  public static final int[] Styleable88;
  public static final int Styleable88_0 = 0;
  public static final int Styleable88_1 = 1;
  public static final int Styleable88_2 = 2;
  public static final int Styleable88_3 = 3;
  public static final int Styleable88_4 = 4;
  public static final int[] Styleable89;
  public static final int[] Styleable90;
  public static final int[] Styleable91;
  public static final int[] Styleable92;
  public static final int[] Styleable93;
  public static final int[] Styleable94;
  public static final int[] Styleable95;
  public static final int[] Styleable96;
  public static final int[] Styleable97;
  public static final int[] Styleable98;
  public static final int[] Styleable99;
  public static final int[] Styleable100;
  public static final int[] Styleable101;
  public static final int[] Styleable102;
  public static final int[] Styleable103;
  public static final int[] Styleable104;
  public static final int[] Styleable105;
  public static final int[] Styleable106;
  public static final int[] Styleable107;
  /**
   * The only valid index of a one-entry array; it reads 2130969425.
   */
  public static final int Styleable107_0 = 0;
  public static final int[] Styleable108;
  public static final int[] Styleable109;
  public static final int[] Styleable110;
  public static final int[] Styleable111;
  public static final int[] Styleable112;
  /**
   * The only valid index of a one-entry array; it reads 2130968739.
   */
  public static final int Styleable112_0 = 0;
  public static final int[] Styleable113;
  public static final int[] Styleable114;
  /**
   * Ten entries, all named. The values run from 2130968973 to 2130968983 but skip 2130968978, so
   * Styleable115_5 reads 2130968979. A position therefore cannot be found by subtracting the first
   * value: that subtraction would give 6 for 2130968979.
   */
  public static final int[] Styleable115;
  public static final int Styleable115_0 = 0;
  public static final int Styleable115_1 = 1;
  public static final int Styleable115_2 = 2;
  public static final int Styleable115_3 = 3;
  public static final int Styleable115_4 = 4;
  public static final int Styleable115_5 = 5;
  public static final int Styleable115_6 = 6;
  public static final int Styleable115_7 = 7;
  public static final int Styleable115_8 = 8;
  public static final int Styleable115_9 = 9;
  public static final int[] Styleable116;
  /**
   * Eight entries, with constants only for 2 to 6. Positions 0, 1 and 7 (16843039, 16843040 and
   * 2130969670) have no name. Its first five values equal Styleable24's positions 0 to 4, so
   * Styleable117_2 and Styleable24_2 both read 16843840.
   */
  public static final int[] Styleable117;
  public static final int Styleable117_2 = 2;
  public static final int Styleable117_3 = 3;
  public static final int Styleable117_4 = 4;
  public static final int Styleable117_5 = 5;
  public static final int Styleable117_6 = 6;
  public static final int[] Styleable118;
  public static final int[] Styleable119;
  /**
   * Ten entries, all named. Styleable120_4 reads 2130968708 and Styleable120_6 reads 2130969066;
   * Styleable24 and Styleable11 hold those same values at position 3.
   */
  public static final int[] Styleable120;
  public static final int Styleable120_0 = 0;
  public static final int Styleable120_1 = 1;
  public static final int Styleable120_2 = 2;
  public static final int Styleable120_3 = 3;
  public static final int Styleable120_4 = 4;
  public static final int Styleable120_5 = 5;
  public static final int Styleable120_6 = 6;
  public static final int Styleable120_7 = 7;
  public static final int Styleable120_8 = 8;
  public static final int Styleable120_9 = 9;
  public static final int[] Styleable121;
  public static final int[] Styleable122;
  public static final int[] Styleable123;
  public static final int[] Styleable124;
  public static final int[] Styleable125;
  public static final int[] Styleable126;
  public static final int[] Styleable127;
  public static final int[] Styleable128;
  /**
   * Twenty-seven entries, each named by Styleable129_0 to Styleable129_26. The values ascend with
   * gaps (2130969764 and 2130969766 are skipped near the start), so a constant cannot be worked
   * out from a value by subtraction.
   */
  public static final int[] Styleable129;
  public static final int Styleable129_0 = 0;
  public static final int Styleable129_1 = 1;
  public static final int Styleable129_2 = 2;
  public static final int Styleable129_3 = 3;
  public static final int Styleable129_4 = 4;
  public static final int Styleable129_5 = 5;
  public static final int Styleable129_6 = 6;
  public static final int Styleable129_7 = 7;
  public static final int Styleable129_8 = 8;
  public static final int Styleable129_9 = 9;
  public static final int Styleable129_10 = 10;
  public static final int Styleable129_11 = 11;
  public static final int Styleable129_12 = 12;
  public static final int Styleable129_13 = 13;
  public static final int Styleable129_14 = 14;
  public static final int Styleable129_15 = 15;
  public static final int Styleable129_16 = 16;
  public static final int Styleable129_17 = 17;
  public static final int Styleable129_18 = 18;
  public static final int Styleable129_19 = 19;
  public static final int Styleable129_20 = 20;
  public static final int Styleable129_21 = 21;
  public static final int Styleable129_22 = 22;
  public static final int Styleable129_23 = 23;
  public static final int Styleable129_24 = 24;
  public static final int Styleable129_25 = 25;
  public static final int Styleable129_26 = 26;
  /**
   * Sixteen entries, with constants for 0 to 10, 12 and 14. Positions 11, 13 and 15 (16844165,
   * 2130969173 and 2130969858) have no name. Positions 12 to 15 hold the four values that
   * Styleable18 keeps at 16, 17, 20 and 21.
   */
  public static final int[] Styleable130;
  public static final int Styleable130_0 = 0;
  public static final int Styleable130_1 = 1;
  public static final int Styleable130_2 = 2;
  public static final int Styleable130_3 = 3;
  public static final int Styleable130_4 = 4;
  public static final int Styleable130_5 = 5;
  public static final int Styleable130_6 = 6;
  public static final int Styleable130_7 = 7;
  public static final int Styleable130_8 = 8;
  public static final int Styleable130_9 = 9;
  public static final int Styleable130_10 = 10;
  public static final int Styleable130_12 = 12;
  public static final int Styleable130_14 = 14;
  /**
   * One entry, 2130969853, read through Styleable131_0.
   */
  public static final int[] Styleable131;
  public static final int Styleable131_0 = 0;
  /**
   * The largest set with constants: seventy-two entries indexed 0 to 71. Constants cover 0 to 59
   * and 62 to 71; positions 60 and 61 hold 2130969662 and 2130969670 and have no name.
   */
  public static final int[] Styleable132;
  public static final int Styleable132_0 = 0;
  public static final int Styleable132_1 = 1;
  public static final int Styleable132_2 = 2;
  public static final int Styleable132_3 = 3;
  public static final int Styleable132_4 = 4;
  public static final int Styleable132_5 = 5;
  public static final int Styleable132_6 = 6;
  public static final int Styleable132_7 = 7;
  public static final int Styleable132_8 = 8;
  public static final int Styleable132_9 = 9;
  public static final int Styleable132_10 = 10;
  public static final int Styleable132_11 = 11;
  public static final int Styleable132_12 = 12;
  public static final int Styleable132_13 = 13;
  public static final int Styleable132_14 = 14;
  public static final int Styleable132_15 = 15;
  public static final int Styleable132_16 = 16;
  public static final int Styleable132_17 = 17;
  public static final int Styleable132_18 = 18;
  public static final int Styleable132_19 = 19;
  public static final int Styleable132_20 = 20;
  public static final int Styleable132_21 = 21;
  public static final int Styleable132_22 = 22;
  public static final int Styleable132_23 = 23;
  public static final int Styleable132_24 = 24;
  public static final int Styleable132_25 = 25;
  public static final int Styleable132_26 = 26;
  public static final int Styleable132_27 = 27;
  public static final int Styleable132_28 = 28;
  public static final int Styleable132_29 = 29;
  public static final int Styleable132_30 = 30;
  public static final int Styleable132_31 = 31;
  public static final int Styleable132_32 = 32;
  public static final int Styleable132_33 = 33;
  public static final int Styleable132_34 = 34;
  public static final int Styleable132_35 = 35;
  public static final int Styleable132_36 = 36;
  public static final int Styleable132_37 = 37;
  public static final int Styleable132_38 = 38;
  public static final int Styleable132_39 = 39;
  public static final int Styleable132_40 = 40;
  public static final int Styleable132_41 = 41;
  public static final int Styleable132_42 = 42;
  public static final int Styleable132_43 = 43;
  public static final int Styleable132_44 = 44;
  public static final int Styleable132_45 = 45;
  public static final int Styleable132_46 = 46;
  public static final int Styleable132_47 = 47;
  public static final int Styleable132_48 = 48;
  public static final int Styleable132_49 = 49;
  public static final int Styleable132_50 = 50;
  public static final int Styleable132_51 = 51;
  public static final int Styleable132_52 = 52;
  public static final int Styleable132_53 = 53;
  public static final int Styleable132_54 = 54;
  public static final int Styleable132_55 = 55;
  public static final int Styleable132_56 = 56;
  public static final int Styleable132_57 = 57;
  public static final int Styleable132_58 = 58;
  public static final int Styleable132_59 = 59;
  /**
   * First constant after the unnamed pair. It reads 2130969721, the start of the run 2130969721 to
   * 2130969727 at positions 62 to 68.
   */
  public static final int Styleable132_62 = 62;
  public static final int Styleable132_63 = 63;
  public static final int Styleable132_64 = 64;
  public static final int Styleable132_65 = 65;
  public static final int Styleable132_66 = 66;
  public static final int Styleable132_67 = 67;
  public static final int Styleable132_68 = 68;
  public static final int Styleable132_69 = 69;
  public static final int Styleable132_70 = 70;
  /**
   * Highest index constant in the class; it reads 2130969755, the last value of the 72-entry
   * literal.
   */
  public static final int Styleable132_71 = 71;
  /**
   * Three entries named 0 to 2. Position 0 holds 16842804, which also opens several other sets,
   * including Styleable17, Styleable18 and Styleable29.
   */
  public static final int[] Styleable133;
  public static final int Styleable133_0 = 0;
  public static final int Styleable133_1 = 1;
  public static final int Styleable133_2 = 2;
  public static final int[] Styleable134;
  public static final int[] Styleable135;
  public static final int[] Styleable136;
  public static final int[] Styleable137;
  public static final int[] Styleable138;
  public static final int[] Styleable139;
  public static final int[] Styleable140;
  public static final int[] Styleable141;
  /**
   * Last array field. Like the others it is a blank final, so the static block must assign it
   * exactly once, and the compiler checks that for every field declared above.
   */
  public static final int[] Styleable142;

  static {
    // Only Styleable1 is built in steps. A 29-slot array starts as all zeros, and each slot from 0
    // to 28 is then set once, so no default zero remains. Resizing it means changing this length
    // and the assignments below together.
    int[] arrayOfInt = new int[29];
    arrayOfInt[0] = 2130968699;
    arrayOfInt[1] = 2130968706;
    arrayOfInt[2] = 2130968707;
    arrayOfInt[3] = 2130968953;
    arrayOfInt[4] = 2130968954;
    arrayOfInt[5] = 2130968955;
    arrayOfInt[6] = 2130968956;
    arrayOfInt[7] = 2130968957;
    arrayOfInt[8] = 2130968958;
    arrayOfInt[9] = 2130969001;
    arrayOfInt[10] = 2130969031;
    arrayOfInt[11] = 2130969035;
    // Slot 12 gets 2130969066, the value that Styleable11_3 and Styleable120_6 pick out of their
    // own arrays.
    arrayOfInt[12] = 2130969066;
    arrayOfInt[13] = 2130969193;
    arrayOfInt[14] = 2130969201;
    arrayOfInt[15] = 2130969209;
    arrayOfInt[16] = 2130969210;
    arrayOfInt[17] = 2130969214;
    arrayOfInt[18] = 2130969236;
    arrayOfInt[19] = 2130969258;
    arrayOfInt[20] = 2130969389;
    arrayOfInt[21] = 2130969544;
    arrayOfInt[22] = 2130969597;
    arrayOfInt[23] = 2130969604;
    arrayOfInt[24] = 2130969605;
    arrayOfInt[25] = 2130969748;
    arrayOfInt[26] = 2130969752;
    arrayOfInt[27] = 2130969894;
    // Slot 28 is the last one a length of 29 allows. Writing slot 29 would throw
    // ArrayIndexOutOfBoundsException during class initialisation, which surfaces to the first user
    // of the class as ExceptionInInitializerError.
    arrayOfInt[28] = 2130969908;
    // The field takes the array only after all 29 slots are set, and class initialisation makes
    // that finished array visible to every thread that later uses the class.
    Styleable1 = arrayOfInt;
    // The remaining fields use array literals, whose length is the number of values listed; this
    // one holds the single value 16842931.
    Styleable2 = new int[]{16842931};
    Styleable3 = new int[]{16843071};
    // Each new int[0] expression makes its own array, so Styleable4 and Styleable14 are two
    // distinct objects that compare unequal with ==, even though both are empty.
    Styleable4 = new int[0];
    // Starts with the same two values as Styleable1 and also shares 2130969193, 2130969752 and
    // 2130969908 with it, at positions 3 to 5 here but 13, 26 and 28 there.
    Styleable5 = new int[]{2130968699, 2130968706, 2130968865, 2130969193, 2130969752, 2130969908};
    Styleable6 = new int[]{2130969095, 2130969242};
    Styleable7 = new int[]{16842994, 2130968778, 2130968781, 2130969378, 2130969379, 2130969537, 2130969682, 2130969700};
    Styleable8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    Styleable9 = new int[]{16842960, 16843161};
    Styleable10 = new int[]{16843161, 16843849, 16843850, 16843851};
    // The order of these nine values fixes Styleable11_0 to Styleable11_8; for example
    // Styleable11_0 reads 16842964 and Styleable11_8 reads 2130969738.
    Styleable11 = new int[]{16842964, 16843919, 16844096, 2130969066, 2130969096, 2130969367, 2130969368, 2130969369, 2130969738};
    Styleable12 = new int[]{2130969729, 2130969730, 2130969734, 2130969735};
    Styleable13 = new int[]{2130969363, 2130969364, 2130969365};
    Styleable14 = new int[0];
    Styleable15 = new int[] { 16843033, 2130969718, 2130969891, 2130969892 };
    Styleable16 = new int[] { 16843074, 2130969884, 2130969885, 2130969886 };
    Styleable17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    // Twenty-two values and no constants. Its positions 16, 17, 20 and 21 hold the last four
    // values of Styleable130.
    Styleable18 = new int[] {
        16842804, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130969047, 2130969048, 2130969049,
        2130969050, 2130969052, 2130969053, 2130969054, 2130969055, 2130969072, 2130969128, 2130969164, 2130969173,
        2130969285, 2130969371, 2130969803, 2130969858};
    // Well over a hundred values with no constants, so any reader indexes it by raw number and has
    // to recount positions after any edit to this list.
    Styleable19 = new int[] {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594,
        2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
        2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968665,
        2130968666, 2130968667, 2130968668, 2130968690, 2130968748, 2130968770, 2130968771, 2130968772, 2130968773,
        2130968774, 2130968783, 2130968784, 2130968812, 2130968823, 2130968879, 2130968880, 2130968881, 2130968883,
        2130968884, 2130968885, 2130968886, 2130968911, 2130968913, 2130968935, 2130968968, 2130969028, 2130969029,
        2130969030, 2130969037, 2130969042, 2130969059, 2130969060, 2130969063, 2130969064, 2130969065, 2130969209,
        2130969229, 2130969374, 2130969375, 2130969376, 2130969377, 2130969380, 2130969381, 2130969382, 2130969383,
        2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969571, 2130969572, 2130969573, 2130969596,
        2130969598, 2130969613, 2130969616, 2130969617, 2130969618, 2130969653, 2130969654, 2130969655, 2130969656,
        2130969710, 2130969711, 2130969761, 2130969826, 2130969828, 2130969829, 2130969830, 2130969832, 2130969833,
        2130969834, 2130969835, 2130969846, 2130969847, 2130969913, 2130969914, 2130969916, 2130969917, 2130969960,
        2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982,
        2130969983};
    // The wrapped lines hold 9, 9 and 4 values, 22 in total, and that count is why Styleable20_21
    // is the highest constant for this set.
    Styleable20 = new int[] {
        2130968700, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718,
        2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130969211, 2130969212, 2130969445,
        2130969550, 2130969552, 2130969958, 2130969959};
    // Position 0 here is 16843065; the constants begin at 1, which reads 2130969198.
    Styleable21 = new int[] {16843065, 2130969198, 2130969237, 2130969465, 2130969675, 2130969677, 2130969928, 2130969931, 2130969936};
    Styleable22 = new int[] {
        2130968624, 2130968708, 2130969066, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
        2130969120, 2130969202, 2130969461, 2130969543, 2130969564, 2130969566, 2130969567, 2130969629};
    Styleable23 = new int[] {16843072, 2130968943, 2130969252};
    // The wrapped lines hold 9, 9 and 6 values, 24 in total. Position 22, the one without a
    // constant, is the fifth value on the last line, 2130969670.
    Styleable24 = new int[] {
        16843039, 16843040, 16843840, 2130968708, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738,
        2130968740, 2130968741, 2130968742, 2130968743, 2130969180, 2130969394, 2130969395, 2130969396, 2130969564,
        2130969566, 2130969567, 2130969570, 2130969662, 2130969670, 2130969674};
    Styleable25 = new int[] { 2130968670 };
    Styleable26 = new int[] { 2130969612, 2130969673 };
    Styleable27 = new int[] {
        16843071, 16843072, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968959,
        2130968960, 2130968962, 2130968963, 2130968965};
    Styleable28 = new int[] { 16843016, 2130968809, 2130968810, 2130968811 };
    // The wrapped lines hold 10, 9, 9, 9 and 5 values, 42 in total. Position 38, the one without a
    // constant, is the second value on the last line.
    Styleable29 = new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968815, 2130968816, 2130968820,
        2130968821, 2130968824, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832,
        2130968833, 2130968834, 2130968839, 2130968840, 2130968841, 2130968843, 2130968858, 2130968859, 2130968860,
        2130968861, 2130968862, 2130968863, 2130968864, 2130969084, 2130969199, 2130969215, 2130969219, 2130969633,
        2130969662, 2130969670, 2130969679, 2130969848, 2130969863};
    Styleable30 = new int[] { 2130968814, 2130968835, 2130968836, 2130968837, 2130969657, 2130969701, 2130969702 };
    Styleable31 = new int[] { 2130969238, 2130969240, 2130969241 };
    Styleable32 = new int[] { 2130968854, 2130968857 };
    Styleable33 = new int[] { 2130968855, 2130969425, 2130969658 };
    Styleable34 = new int[] {
        2130968869, 2130968870, 2130968871, 2130968966, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102,
        2130969103, 2130969104, 2130969105, 2130969113, 2130969175, 2130969448, 2130969642, 2130969644, 2130969739,
        2130969894, 2130969896, 2130969897, 2130969904, 2130969907, 2130969912};
    Styleable35 = new int[] { 2130969294, 2130969295 };
    Styleable36 = new int[] { 16843173, 16843551, 16844359, 2130968671, 2130969281 };
    Styleable37 = new int[] { 16843015, 2130968775, 2130968785, 2130968786 };
    // No constants. Its run of values from 2130969299 upward starts at position 55: the earlier
    // wrapped lines hold 11, 11, 10, 9 and 9 values, 50 in all, and five more come before it on
    // its own line.
    Styleable38 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
        16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843701, 16843702, 16843770, 16843840, 2130968674, 2130968677, 2130968729, 2130968730, 2130968731,
        2130968808, 2130968948, 2130968949, 2130969046, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148,
        2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969158,
        2130969159, 2130969160, 2130969161, 2130969162, 2130969182, 2130969299, 2130969300, 2130969301, 2130969302,
        2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
        2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
        2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329,
        2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
        2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969346, 2130969347, 2130969348,
        2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969358, 2130969366, 2130969531,
        2130969532, 2130969579, 2130969586, 2130969594, 2130969607, 2130969608, 2130969609, 2130969939, 2130969941,
        2130969943, 2130969965};
    // No constants. It shares the run from 2130969299 upward with Styleable38 and Styleable41, but
    // it adds 2130969359, which neither of those two holds.
    Styleable39 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999,
        16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701,
        16843702, 16843840, 16844091, 16844092, 2130968729, 2130968730, 2130968731, 2130968808, 2130968847,
        2130968848, 2130968849, 2130968850, 2130968851, 2130968945, 2130968948, 2130968949, 2130969144, 2130969145,
        2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
        2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969182, 2130969288,
        2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
        2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
        2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
        2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
        2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
        2130969344, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
        2130969354, 2130969358, 2130969359, 2130969366};
    Styleable40 = new int[]{2130968951, 2130969590};
    // Holds many of Styleable38's values but not all, since 2130969317 and 2130969340 are left
    // out. Four values that Styleable38 lacks (16843189, 16843190, 2130968944 and 2130969025) come
    // before 2130969299, so that value sits at position 59 here and at 55 there.
    Styleable41 = new int[]{
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
        16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
        16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968674, 2130968677, 2130968729,
        2130968730, 2130968731, 2130968808, 2130968944, 2130968948, 2130968949, 2130969025, 2130969046, 2130969144,
        2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153,
        2130969154, 2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969182,
        2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
        2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
        2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
        2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
        2130969336, 2130969337, 2130969338, 2130969339, 2130969341, 2130969342, 2130969343, 2130969344, 2130969346,
        2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969358,
        2130969366, 2130969531, 2130969532, 2130969579, 2130969586, 2130969594, 2130969609, 2130969941, 2130969943};
    Styleable42 = new int[]{2130969280, 2130969737};
    Styleable43 = new int[]{16842931, 2130969291, 2130969292, 2130969293, 2130969345, 2130969356, 2130969357};
    Styleable44 = new int[]{2130968688, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969002, 2130969003, 2130969004, 2130969463};
    Styleable45 = new int[]{2130968683, 2130968684, 2130968726, 2130968878, 2130969051, 2130969179, 2130969709, 2130969869};
    Styleable46 = new int[]{2130969066};
    Styleable47 = new int[]{2130968868, 2130969066, 2130969106, 2130969107, 2130969199, 2130969679, 2130969692};
    Styleable48 = new int[]{2130968732, 2130968733};
    Styleable49 = new int[]{16842766, 2130968708, 2130968709, 2130968747, 2130969066, 2130969084, 2130969121, 2130969122, 2130969199, 2130969213, 2130969447, 2130969603, 2130969633, 2130969662, 2130969670, 2130969679, 2130969951};
    Styleable50 = new int[]{2130968732};
    Styleable51 = new int[]{2130969269, 2130969372};
    Styleable52 = new int[]{2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171};
    Styleable53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969163, 2130969172, 2130969173, 2130969174, 2130969948};
    Styleable54 = new int[]{16843017, 16843264, 2130969177};
    Styleable55 = new int[]{16842755, 16842960, 16842961};
    Styleable56 = new int[]{16842755, 16842961};
    Styleable57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    Styleable58 = new int[]{16843173, 16844052};
    Styleable59 = new int[]{2130968673, 2130968744, 2130968768, 2130968967, 2130968990, 2130969230, 2130969231, 2130969232, 2130969234, 2130969562, 2130969635, 2130969636, 2130969639, 2130969967};
    // Exactly positions 14 to 20 of Styleable24, held as a separate array. The constants of
    // Styleable24 do not apply here: the value that Styleable24_14 reads, 2130969394, is at
    // position 0 in this set.
    Styleable60 = new int[]{2130969394, 2130969395, 2130969396, 2130969564, 2130969566, 2130969567, 2130969570};
    Styleable61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968993, 2130969178, 2130969531, 2130969533, 2130969939, 2130969941, 2130969943};
    // Twenty-one values, and the first sixteen match those of Styleable64. The tails differ: this
    // set ends with 2130969969 to 2130969973 and Styleable64 with 2130969968 to 2130969972, so
    // from position 16 on, the same index gives values one apart.
    Styleable62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968993, 2130969178, 2130969531, 2130969533, 2130969941, 2130969943, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973};
    Styleable63 = new int[]{2130968993, 2130969046, 2130969178, 2130969278, 2130969533, 2130969579, 2130969581, 2130969582, 2130969583, 2130969584, 2130969703, 2130969941};
    Styleable64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968993, 2130969178, 2130969531, 2130969533, 2130969941, 2130969943, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972};
    Styleable65 = new int[]{2130969178, 2130969533, 2130969534, 2130969535, 2130969553, 2130969555, 2130969556, 2130969945, 2130969946, 2130969947, 2130969962, 2130969963, 2130969964};
    Styleable66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968729, 2130968730, 2130968731, 2130968808, 2130968948, 2130968949, 2130969182, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969358, 2130969366, 2130969446, 2130969451, 2130969464, 2130969469};
    Styleable67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969035, 2130969040, 2130969458, 2130969678};
    Styleable68 = new int[]{16842931, 16842996, 16842997, 16843137};
    Styleable69 = new int[]{2130969235, 2130969239};
    Styleable70 = new int[]{16843436, 16843437};
    Styleable71 = new int[]{2130968701, 2130968702, 2130968703, 2130968704};
    Styleable72 = new int[]{2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402};
    Styleable73 = new int[]{16843296, 16843916, 2130969696, 2130969697, 2130969698, 2130969699};
    // Position 8 holds 2130968978, the value skipped by the otherwise consecutive run in
    // Styleable115.
    Styleable74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968708, 2130968709, 2130968978, 2130969066, 2130969214, 2130969216, 2130969217, 2130969218, 2130969220, 2130969221, 2130969633, 2130969662, 2130969670, 2130969740, 2130969741, 2130969911};
    Styleable75 = new int[]{16842766, 2130968813, 2130969657, 2130969702};
    Styleable76 = new int[]{16843277, 2130969005, 2130969006, 2130969007, 2130969008, 2130969549, 2130969615, 2130969984, 2130969985, 2130969986};
    Styleable77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969250, 2130969262, 2130969263, 2130969270, 2130969271, 2130969275};
    Styleable78 = new int[]{16843237, 2130968792, 2130968815, 2130968817, 2130968818, 2130968819, 2130968820, 2130969633, 2130969662, 2130969670, 2130969731, 2130969740, 2130969741};
    Styleable79 = new int[]{16843015, 2130968775, 2130968777, 2130968779, 2130968780, 2130968785, 2130968807, 2130968822, 2130969085, 2130969092, 2130969954};
    Styleable80 = new int[]{2130969732, 2130969733};
    Styleable81 = new int[]{2130969036, 2130969038, 2130969039, 2130969041, 2130969286};
    Styleable82 = new int[]{2130968785, 2130969954};
    Styleable83 = new int[]{2130969662, 2130969670};
    Styleable84 = new int[]{2130969872, 2130969873, 2130969874, 2130969932, 2130969933, 2130969934};
    Styleable85 = new int[]{16843958, 16844159, 2130969371};
    Styleable86 = new int[]{16842804, 16844159, 2130969371};
    Styleable87 = new int[]{2130968856, 2130969279};
    Styleable88 = new int[]{2130969390, 2130969392, 2130969543, 2130969749, 2130969895};
    Styleable89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    Styleable90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968672, 2130968952, 2130969220, 2130969221, 2130969551, 2130969676, 2130969919};
    Styleable91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969602, 2130969742};
    Styleable92 = new int[]{2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475};
    Styleable93 = new int[]{2130968674, 2130968677, 2130969046, 2130969530, 2130969532, 2130969579, 2130969607, 2130969608, 2130969609, 2130969941};
    Styleable94 = new int[]{2130969554, 2130969557};
    Styleable95 = new int[]{2130968681, 2130968992, 2130969288, 2130969491, 2130969531, 2130969680};
    Styleable96 = new int[]{2130969017, 2130969289};
    Styleable97 = new int[]{2130969800, 2130969801, 2130969802};
    Styleable98 = new int[]{16843093, 16843097, 16843173, 2130969393, 2130969662};
    Styleable99 = new int[]{2130968708, 2130969066, 2130969248, 2130969249, 2130969254, 2130969255, 2130969259, 2130969260, 2130969261, 2130969273, 2130969274, 2130969275, 2130969284, 2130969460};
    Styleable100 = new int[]{2130969192, 2130969257, 2130969462, 2130969564, 2130969570};
    Styleable101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968750, 2130969038, 2130969039, 2130969057, 2130969066, 2130969192, 2130969249, 2130969251, 2130969253, 2130969254, 2130969255, 2130969256, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969272, 2130969275, 2130969276, 2130969460, 2130969662, 2130969670, 2130969743, 2130969744, 2130969745, 2130969746, 2130969920};
    Styleable102 = new int[]{2130968853, 2130969799};
    Styleable103 = new int[]{2130968689, 2130969043, 2130969044, 2130969045, 2130969370, 2130969442, 2130969450, 2130969536, 2130969547, 2130969559, 2130969634, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969923, 2130969924, 2130969925};
    Styleable104 = new int[]{16843126, 16843465, 2130969561};
    Styleable105 = new int[]{2130969728};
    Styleable106 = new int[]{16842972, 16843551, 2130969333, 2130969531, 2130969965};
    Styleable107 = new int[]{2130969425};
    Styleable108 = new int[]{2130969466, 2130969957};
    Styleable109 = new int[]{2130969563, 2130969569};
    Styleable110 = new int[]{16842948, 16842987, 16842993, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969290, 2130969632, 2130969708, 2130969719};
    Styleable111 = new int[]{2130969243};
    Styleable112 = new int[]{2130968739};
    Styleable113 = new int[]{16842804, 16843087, 16843088, 2130969018, 2130969020, 2130969066, 2130969176, 2130969200, 2130969543, 2130969740, 2130969741, 2130969893};
    Styleable114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968675, 2130968676, 2130968691, 2130968858, 2130968942, 2130969019, 2130969181, 2130969192, 2130969200, 2130969224, 2130969287, 2130969610, 2130969611, 2130969650, 2130969651, 2130969652, 2130969747, 2130969756, 2130969953, 2130969966};
    Styleable115 = new int[]{2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983};
    Styleable116 = new int[]{2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130969662, 2130969670, 2130969740, 2130969741};
    Styleable117 = new int[]{16843039, 16843040, 16843840, 2130968708, 2130968734, 2130968971, 2130969662, 2130969670};
    Styleable118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969183, 2130969184, 2130969282, 2130969283, 2130969468, 2130969870, 2130969871, 2130969875, 2130969876, 2130969877, 2130969881, 2130969882, 2130969883, 2130969887, 2130969888, 2130969889, 2130969928, 2130969929, 2130969930, 2130969935};
    Styleable119 = new int[]{2130969705, 2130969706, 2130969707};
    Styleable120 = new int[]{16843039, 2130968612, 2130968678, 2130968705, 2130968708, 2130968709, 2130969066, 2130969443, 2130969662, 2130969670};
    Styleable121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969597};
    Styleable122 = new int[]{16842960, 2130968950};
    // Holds the same six values in the same order as Styleable8, but as a separate array object.
    // Comparing the two with == gives false while java.util.Arrays.equals gives true, and writing
    // into one leaves the other unchanged.
    Styleable123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    // A one-entry set. Its value, 16843161, is also the last entry of Styleable9 and the first
    // entry of Styleable10.
    Styleable124 = new int[]{16843161};
    Styleable125 = new int[]{2130969021};
    Styleable126 = new int[]{16843044, 16843045, 16843074, 2130969681, 2130969712, 2130969759, 2130969760, 2130969762, 2130969878, 2130969879, 2130969880, 2130969927, 2130969937, 2130969938};
    Styleable127 = new int[]{2130969954};
    Styleable128 = new int[]{16842754, 16842994, 16843087};
    // These values give each Styleable129_k its meaning. For example, Styleable129_12 reads
    // 2130969779, the first value after the skipped 2130969777 and 2130969778.
    Styleable129 = new int[]{2130969763, 2130969765, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969792, 2130969793, 2130969795, 2130969797, 2130969798};
    // The values at positions 11, 13 and 15 (16844165, 2130969173 and 2130969858) have no constant
    // among the fields above.
    Styleable130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969164, 2130969173, 2130969803, 2130969858};
    Styleable131 = new int[]{2130969853};
    // This order fixes all 70 constants of Styleable132. For example, Styleable132_7 reads
    // 2130968757, the first value after the seven smaller ones at the start.
    Styleable132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969097, 2130969194, 2130969195, 2130969196, 2130969197, 2130969205, 2130969206, 2130969207, 2130969208, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969587, 2130969588, 2130969589, 2130969599, 2130969600, 2130969601, 2130969662, 2130969670, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969753, 2130969754, 2130969755};
    Styleable133 = new int[]{16842804, 2130969082, 2130969083};
    // Thirty values with no constants. Positions 5 to 10 hold 2130968953 to 2130968958, the run
    // that Styleable1 keeps at positions 3 to 8.
    Styleable134 = new int[]{16842927, 16843072, 2130968776, 2130968866, 2130968867, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130969389, 2130969391, 2130969444, 2130969460, 2130969541, 2130969542, 2130969597, 2130969748, 2130969750, 2130969751, 2130969894, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969905, 2130969906};
    Styleable135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968708};
    Styleable136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969939};
    Styleable137 = new int[]{16842960, 2130968697, 2130968946, 2130968947, 2130969061, 2130969289, 2130969528, 2130969579, 2130969720, 2130969940, 2130969942};
    Styleable138 = new int[]{2130968950, 2130969625, 2130969626, 2130969627, 2130969628};
    Styleable139 = new int[]{16842752, 16842970, 2130969565, 2130969568, 2130969868};
    Styleable140 = new int[]{16842964, 2130968708, 2130968709};
    Styleable141 = new int[]{16842948};
    // Last assignment. By the end of the block every array field declared above has been assigned
    // once, as the compiler requires of static blank finals, so any new array field needs its own
    // assignment here.
    Styleable142 = new int[]{16842960, 16842994, 16842995};
  }
}
