/*
 * Numbers the 37 keys of the chord keyboard from 0 to 36 and gives each a single-bit long mask. A
 * chord can then be held as the OR of its key masks and tested with bitwise AND. The masks are
 * grouped into left, middle, right and accent sets; together with NOSPACE_BIT these four sets are
 * disjoint and cover all 37 bits.
 */
package nl.cybeto.velotrainer.veyboard;

public interface VeyboardKeys {
  /**
   * Indices are consecutive from 0: the three modifiers take 0 to 2, the left keys 3 to 14, the
   * middle keys 15 to 24 and the right keys 25 to 36.
   */
  public static final int NOSPACE = 0;
  public static final int CAPITAL = 1;
  public static final int SHIFT = 2;
  public static final int LEFT_P = 3;
  public static final int LEFT_K = 4;
  public static final int LEFT_Z = 5;
  public static final int LEFT_F = 6;
  public static final int LEFT_T = 7;
  public static final int LEFT_J = 8;
  public static final int LEFT_S = 9;
  public static final int LEFT_C = 10;
  public static final int LEFT_R = 11;
  public static final int LEFT_L = 12;
  public static final int LEFT_N = 13;
  public static final int LEFT_Q = 14;
  public static final int MIDDLE_0 = 15;
  public static final int MIDDLE_1 = 16;
  public static final int MIDDLE_2 = 17;
  public static final int MIDDLE_3 = 18;
  public static final int MIDDLE_4 = 19;
  public static final int MIDDLE_5 = 20;
  public static final int MIDDLE_6 = 21;
  public static final int MIDDLE_7 = 22;
  public static final int MIDDLE_8 = 23;
  public static final int MIDDLE_9 = 24;
  public static final int RIGHT_P = 25;
  public static final int RIGHT_K = 26;
  public static final int RIGHT_Z = 27;
  public static final int RIGHT_F = 28;
  public static final int RIGHT_T = 29;
  public static final int RIGHT_J = 30;
  public static final int RIGHT_S = 31;
  public static final int RIGHT_C = 32;
  public static final int RIGHT_R = 33;
  public static final int RIGHT_L = 34;
  public static final int RIGHT_N = 35;
  public static final int RIGHT_Q = 36;
  /**
   * Equals 37, one more than the highest index, so it can size per-key arrays.
   */
  public static final int NUMBER_OF_KEYS = RIGHT_Q + 1;

  /**
   * The shift uses a long one because indices reach 36; an int shift by 36 would wrap to bit 4 and
   * collide with LEFT_K.
   */
  public static final long NOSPACE_BIT = 1L << NOSPACE;
  public static final long CAPITAL_BIT = 1L << CAPITAL;
  public static final long SHIFT_BIT   = 1L << SHIFT;
  // LEFT
  public static final long LEFT_P_BIT  = 1L << LEFT_P;
  public static final long LEFT_K_BIT  = 1L << LEFT_K;
  public static final long LEFT_Z_BIT  = 1L << LEFT_Z;
  public static final long LEFT_F_BIT  = 1L << LEFT_F;
  public static final long LEFT_T_BIT  = 1L << LEFT_T;
  public static final long LEFT_J_BIT  = 1L << LEFT_J;
  public static final long LEFT_S_BIT  = 1L << LEFT_S;
  public static final long LEFT_C_BIT  = 1L << LEFT_C;
  public static final long LEFT_R_BIT  = 1L << LEFT_R;
  public static final long LEFT_L_BIT  = 1L << LEFT_L;
  public static final long LEFT_N_BIT  = 1L << LEFT_N;
  public static final long LEFT_Q_BIT  = 1L << LEFT_Q;
  // MIDDLE
  public static final long MIDDLE_0_BIT = 1L << MIDDLE_0;
  public static final long MIDDLE_1_BIT = 1L << MIDDLE_1;
  public static final long MIDDLE_2_BIT = 1L << MIDDLE_2;
  public static final long MIDDLE_3_BIT = 1L << MIDDLE_3;
  public static final long MIDDLE_4_BIT = 1L << MIDDLE_4;
  public static final long MIDDLE_5_BIT = 1L << MIDDLE_5;
  public static final long MIDDLE_6_BIT = 1L << MIDDLE_6;
  public static final long MIDDLE_7_BIT = 1L << MIDDLE_7;
  public static final long MIDDLE_8_BIT = 1L << MIDDLE_8;
  public static final long MIDDLE_9_BIT = 1L << MIDDLE_9;
  // RIGHT
  public static final long RIGHT_P_BIT = 1L << RIGHT_P;
  public static final long RIGHT_K_BIT = 1L << RIGHT_K;
  public static final long RIGHT_Z_BIT = 1L << RIGHT_Z;
  public static final long RIGHT_F_BIT = 1L << RIGHT_F;
  public static final long RIGHT_T_BIT = 1L << RIGHT_T;
  public static final long RIGHT_J_BIT = 1L << RIGHT_J;
  public static final long RIGHT_S_BIT = 1L << RIGHT_S;
  public static final long RIGHT_C_BIT = 1L << RIGHT_C;
  public static final long RIGHT_R_BIT = 1L << RIGHT_R;
  public static final long RIGHT_L_BIT = 1L << RIGHT_L;
  public static final long RIGHT_N_BIT = 1L << RIGHT_N;
  public static final long RIGHT_Q_BIT = 1L << RIGHT_Q;

  /**
   * Covers bits 1 and 3 to 13. It includes CAPITAL_BIT but leaves out LEFT_Q_BIT, which belongs to
   * ACCENT_BITS.
   */
  public static final long LEFT_BITS   = CAPITAL_BIT | LEFT_P_BIT | LEFT_K_BIT | LEFT_Z_BIT | LEFT_F_BIT | LEFT_T_BIT | LEFT_J_BIT | LEFT_S_BIT | LEFT_C_BIT | LEFT_R_BIT | LEFT_L_BIT | LEFT_N_BIT;
  /**
   * Covers bits 15 to 24.
   */
  public static final long MIDDLE_BITS = MIDDLE_0_BIT | MIDDLE_1_BIT | MIDDLE_2_BIT | MIDDLE_3_BIT | MIDDLE_4_BIT | MIDDLE_5_BIT | MIDDLE_6_BIT | MIDDLE_7_BIT | MIDDLE_8_BIT | MIDDLE_9_BIT;
  /**
   * Covers bits 25 to 35; RIGHT_Q_BIT is left out and sits in ACCENT_BITS.
   */
  public static final long RIGHT_BITS  = RIGHT_P_BIT | RIGHT_K_BIT | RIGHT_Z_BIT | RIGHT_F_BIT | RIGHT_T_BIT | RIGHT_J_BIT | RIGHT_S_BIT | RIGHT_C_BIT | RIGHT_R_BIT | RIGHT_L_BIT | RIGHT_N_BIT;
  /**
   * Covers bits 2, 14 and 36. NOSPACE_BIT is the one key in no group.
   */
  public static final long ACCENT_BITS = SHIFT_BIT | LEFT_Q_BIT | RIGHT_Q_BIT;
}
