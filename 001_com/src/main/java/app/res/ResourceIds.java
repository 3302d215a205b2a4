/*
 * Holds fixed integer data in one place: named int constants and named int arrays, with no methods
 * and no state beyond these static fields. Each ID_ field is a compile-time constant, so code that
 * reads it gets the literal copied in when that code is compiled and does not initialise this
 * class; changing a value here reaches callers only after they are recompiled. Each ARRAY_ field
 * is built once, when the class is first initialised, and that same array object is handed to
 * every reader. Many ID_ constants share a value, and the same number appears in several arrays,
 * so a value alone never tells which name it came from.
 */
package app.res;

/**
 * Declared final, so no subclass can add or shadow fields; every member is static and is read
 * through the class name, as in ResourceIds.ID_A.
 */
public final class ResourceIds {
    /**
     * The single-letter constants ID_A through ID_R take the consecutive values 10 to 27 in letter
     * order, so ID_M is 10 + 12 = 22; ID_W, ID_X, ID_Y and ID_Z restart at 0 to 3, and there is no
     * single-letter constant for S, T, U or V.
     */
    public static final int ID_A = 10;
    /**
     * ID_A0 through ID_Z0 run from 4 to 29 with one step per letter and no gaps, so ID_M0 is 4 +
     * 12 = 16 and ID_Z0 is 4 + 25 = 29.
     */
    public static final int ID_A0 = 4;
    /**
     * The constants ending in 1 are sparse and restart at zero several times: ID_D1 and ID_H1 are
     * 0, ID_I1 and ID_J1 are 1 and 2, ID_Q1 through ID_W1 run 0 to 6, and ID_Y1 and ID_Z1 are 0
     * and 1.
     */
    public static final int ID_A1 = 1;
    /**
     * Same value as ID_A0. Two constants with one value cannot both be case labels in one switch,
     * because that fails to compile. Used as keys in one map, they land on the same entry.
     */
    public static final int ID_A2 = 4;
    public static final int ID_A4 = 5;
    /**
     * ID_A5 through ID_Z5 take the consecutive values 2 to 27 with no gaps, so ID_K5 is 2 + 10 =
     * 12.
     */
    public static final int ID_A5 = 2;
    /**
     * ID_A6 through ID_I6 run 54 to 62; ID_J6 then jumps to 65, and ID_K6 through ID_S6 continue
     * 66 to 74. Together with ID_LOWER_A6 to ID_LOWER_Z6 (28 to 53), the constants ending in 6
     * cover 28 to 74, except that no constant in this class holds 63 or 64.
     */
    public static final int ID_A6 = 54;
    public static final int ID_B = 11;
    public static final int ID_B0 = 5;
    public static final int ID_B2 = 5;
    /**
     * The constants ending in 3 stay between 0 and 4 and restart at 0 several times (B3, F3, L3,
     * P3, T3), so most values here are shared by three or more names.
     */
    public static final int ID_B3 = 0;
    /**
     * The constants ending in 4 start at 5 and 6 for A and B, then count 0 to 9 from F4 to O4 and
     * restart at 0 for Q4 and again at U4; ID_A4 and ID_K4 are both 5.
     */
    public static final int ID_B4 = 6;
    public static final int ID_B5 = 3;
    public static final int ID_B6 = 55;
    public static final int ID_C = 12;
    public static final int ID_C0 = 6;
    public static final int ID_C3 = 1;
    public static final int ID_C5 = 4;
    public static final int ID_C6 = 56;
    public static final int ID_D = 13;
    public static final int ID_D0 = 7;
    public static final int ID_D1 = 0;
    public static final int ID_D2 = 0;
    public static final int ID_D5 = 5;
    public static final int ID_D6 = 57;
    public static final int ID_E = 14;
    public static final int ID_E0 = 8;
    public static final int ID_E2 = 2;
    public static final int ID_E5 = 6;
    public static final int ID_E6 = 58;
    public static final int ID_F = 15;
    public static final int ID_F0 = 9;
    public static final int ID_F2 = 4;
    public static final int ID_F3 = 0;
    public static final int ID_F4 = 0;
    public static final int ID_F5 = 7;
    public static final int ID_F6 = 59;
    public static final int ID_G = 16;
    public static final int ID_G0 = 10;
    public static final int ID_G2 = 7;
    public static final int ID_G3 = 1;
    public static final int ID_G4 = 1;
    public static final int ID_G5 = 8;
    public static final int ID_G6 = 60;
    public static final int ID_H = 17;
    public static final int ID_H0 = 11;
    public static final int ID_H1 = 0;
    public static final int ID_H3 = 2;
    public static final int ID_H4 = 2;
    public static final int ID_H5 = 9;
    public static final int ID_H6 = 61;
    public static final int ID_I = 18;
    public static final int ID_I0 = 12;
    public static final int ID_I1 = 1;
    public static final int ID_I2 = 1;
    public static final int ID_I3 = 3;
    public static final int ID_I4 = 3;
    public static final int ID_I5 = 10;
    public static final int ID_I6 = 62;
    public static final int ID_J = 19;
    public static final int ID_J0 = 13;
    public static final int ID_J1 = 2;
    public static final int ID_J2 = 2;
    public static final int ID_J3 = 4;
    public static final int ID_J4 = 4;
    public static final int ID_J5 = 11;
    /**
     * The one break in the run of constants ending in 6: ID_I6 is 62 and this is 65.
     */
    public static final int ID_J6 = 65;
    public static final int ID_K = 20;
    public static final int ID_K0 = 14;
    public static final int ID_K2 = 3;
    public static final int ID_K4 = 5;
    public static final int ID_K5 = 12;
    public static final int ID_K6 = 66;
    public static final int ID_L = 21;
    public static final int ID_L0 = 15;
    public static final int ID_L2 = 4;
    public static final int ID_L3 = 0;
    public static final int ID_L4 = 6;
    public static final int ID_L5 = 13;
    public static final int ID_L6 = 67;
    public static final int ID_M = 22;
    public static final int ID_M0 = 16;
    public static final int ID_M2 = 5;
    public static final int ID_M3 = 1;
    public static final int ID_M4 = 7;
    public static final int ID_M5 = 14;
    public static final int ID_M6 = 68;
    public static final int ID_N = 23;
    public static final int ID_N0 = 17;
    public static final int ID_N2 = 7;
    public static final int ID_N3 = 2;
    public static final int ID_N4 = 8;
    public static final int ID_N5 = 15;
    public static final int ID_N6 = 69;
    public static final int ID_O = 24;
    public static final int ID_O0 = 18;
    public static final int ID_O2 = 8;
    public static final int ID_O4 = 9;
    public static final int ID_O5 = 16;
    public static final int ID_O6 = 70;
    public static final int ID_P = 25;
    public static final int ID_P0 = 19;
    public static final int ID_P2 = 9;
    public static final int ID_P3 = 0;
    public static final int ID_P5 = 17;
    public static final int ID_P6 = 71;
    public static final int ID_Q = 26;
    public static final int ID_Q0 = 20;
    public static final int ID_Q1 = 0;
    public static final int ID_Q2 = 10;
    public static final int ID_Q3 = 1;
    public static final int ID_Q4 = 0;
    public static final int ID_Q5 = 18;
    public static final int ID_Q6 = 72;
    public static final int ID_R = 27;
    public static final int ID_R0 = 21;
    public static final int ID_R1 = 1;
    public static final int ID_R3 = 2;
    public static final int ID_R5 = 19;
    public static final int ID_R6 = 73;
    public static final int ID_S0 = 22;
    public static final int ID_S1 = 2;
    public static final int ID_S2 = 0;
    public static final int ID_S5 = 20;
    public static final int ID_S6 = 74;
    public static final int ID_T0 = 23;
    public static final int ID_T1 = 3;
    public static final int ID_T2 = 1;
    public static final int ID_T3 = 0;
    public static final int ID_T5 = 21;
    public static final int ID_U0 = 24;
    public static final int ID_U1 = 4;
    public static final int ID_U2 = 2;
    public static final int ID_U3 = 1;
    public static final int ID_U4 = 0;
    public static final int ID_U5 = 22;
    /**
     * Restarts at zero after ID_S6 = 74, so ID_U6, ID_V6 and ID_W6 share 0, 1 and 2 with many
     * unrelated constants.
     */
    public static final int ID_U6 = 0;
    public static final int ID_V0 = 25;
    public static final int ID_V1 = 5;
    public static final int ID_V2 = 3;
    public static final int ID_V3 = 2;
    public static final int ID_V4 = 1;
    public static final int ID_V5 = 23;
    public static final int ID_V6 = 1;
    /**
     * ID_W through ID_Z hold 0 to 3, the same values as ID_LOWER_B through ID_LOWER_E.
     */
    public static final int ID_W = 0;
    public static final int ID_W0 = 26;
    public static final int ID_W1 = 6;
    public static final int ID_W2 = 4;
    public static final int ID_W3 = 3;
    public static final int ID_W4 = 2;
    public static final int ID_W5 = 24;
    public static final int ID_W6 = 2;
    public static final int ID_X = 1;
    public static final int ID_X0 = 27;
    public static final int ID_X2 = 5;
    public static final int ID_X3 = 4;
    public static final int ID_X4 = 3;
    public static final int ID_X5 = 25;
    public static final int ID_Y = 2;
    public static final int ID_Y0 = 28;
    public static final int ID_Y1 = 0;
    public static final int ID_Y2 = 6;
    public static final int ID_Y4 = 4;
    public static final int ID_Y5 = 26;
    public static final int ID_Z = 3;
    public static final int ID_Z0 = 29;
    public static final int ID_Z1 = 1;
    public static final int ID_Z2 = 7;
    public static final int ID_Z4 = 5;
    public static final int ID_Z5 = 27;
    /**
     * The constants ending in 0 in this lower-named series repeat the values of ID_A0 through
     * ID_S0 (4 to 22). Each is its own literal, so editing ID_A0 does not change ID_LOWER_A0.
     */
    public static final int ID_LOWER_A0 = 4;
    /**
     * ID_LOWER_A1 through ID_LOWER_H1 run 30 to 37. ID_LOWER_I1 then steps to 39, and J1 and K1
     * follow with 40 and 41. Later entries restart at 0 (O1, R1, Z1).
     */
    public static final int ID_LOWER_A1 = 30;
    /**
     * ID_LOWER_A2 through ID_LOWER_R2 count 2 to 19 in letter order; see ID_LOWER_S2 for where the
     * run changes.
     */
    public static final int ID_LOWER_A2 = 2;
    public static final int ID_LOWER_A3 = 8;
    public static final int ID_LOWER_A5 = 6;
    /**
     * ID_LOWER_A6 through ID_LOWER_Z6 take the consecutive values 28 to 53, so ID_LOWER_M6 is 28 +
     * 12 = 40; the upper-case series ending in 6 continues from 54.
     */
    public static final int ID_LOWER_A6 = 28;
    /**
     * The lower-named single-letter constants form three restarting runs: B to J count 0 to 8, M
     * to O count 0 to 2, and Q to Z count 0 to 9.
     */
    public static final int ID_LOWER_B = 0;
    public static final int ID_LOWER_B0 = 5;
    public static final int ID_LOWER_B1 = 31;
    public static final int ID_LOWER_B2 = 3;
    public static final int ID_LOWER_B3 = 9;
    /**
     * ID_LOWER_A5 through ID_LOWER_U5 count 6 to 26 in letter order; ID_LOWER_W5, ID_LOWER_Y5 and
     * ID_LOWER_Z5 restart at 0, 0 and 1.
     */
    public static final int ID_LOWER_B5 = 7;
    public static final int ID_LOWER_B6 = 29;
    public static final int ID_LOWER_C = 1;
    public static final int ID_LOWER_C0 = 6;
    public static final int ID_LOWER_C1 = 32;
    public static final int ID_LOWER_C2 = 4;
    public static final int ID_LOWER_C5 = 8;
    public static final int ID_LOWER_C6 = 30;
    public static final int ID_LOWER_D = 2;
    public static final int ID_LOWER_D0 = 7;
    public static final int ID_LOWER_D1 = 33;
    public static final int ID_LOWER_D2 = 5;
    public static final int ID_LOWER_D4 = 0;
    public static final int ID_LOWER_D5 = 9;
    public static final int ID_LOWER_D6 = 31;
    public static final int ID_LOWER_E = 3;
    public static final int ID_LOWER_E0 = 8;
    public static final int ID_LOWER_E1 = 34;
    public static final int ID_LOWER_E2 = 6;
    public static final int ID_LOWER_E3 = 0;
    public static final int ID_LOWER_E5 = 10;
    public static final int ID_LOWER_E6 = 32;
    public static final int ID_LOWER_F = 4;
    public static final int ID_LOWER_F0 = 9;
    public static final int ID_LOWER_F1 = 35;
    public static final int ID_LOWER_F2 = 7;
    public static final int ID_LOWER_F3 = 1;
    public static final int ID_LOWER_F5 = 11;
    public static final int ID_LOWER_F6 = 33;
    public static final int ID_LOWER_G = 5;
    public static final int ID_LOWER_G0 = 10;
    public static final int ID_LOWER_G1 = 36;
    public static final int ID_LOWER_G2 = 8;
    public static final int ID_LOWER_G3 = 2;
    public static final int ID_LOWER_G5 = 12;
    public static final int ID_LOWER_G6 = 34;
    public static final int ID_LOWER_H = 6;
    public static final int ID_LOWER_H0 = 11;
    public static final int ID_LOWER_H1 = 37;
    public static final int ID_LOWER_H2 = 9;
    public static final int ID_LOWER_H3 = 3;
    public static final int ID_LOWER_H4 = 0;
    public static final int ID_LOWER_H5 = 13;
    public static final int ID_LOWER_H6 = 35;
    public static final int ID_LOWER_I = 7;
    public static final int ID_LOWER_I0 = 12;
    /**
     * The series ending in 1 goes from ID_LOWER_H1 = 37 to 39 here. The value 38 belongs to
     * ID_LOWER_K6, not to any constant in this series.
     */
    public static final int ID_LOWER_I1 = 39;
    public static final int ID_LOWER_I2 = 10;
    public static final int ID_LOWER_I3 = 4;
    public static final int ID_LOWER_I5 = 14;
    public static final int ID_LOWER_I6 = 36;
    public static final int ID_LOWER_J = 8;
    public static final int ID_LOWER_J0 = 13;
    public static final int ID_LOWER_J1 = 40;
    public static final int ID_LOWER_J2 = 11;
    public static final int ID_LOWER_J3 = 6;
    public static final int ID_LOWER_J5 = 15;
    public static final int ID_LOWER_J6 = 37;
    public static final int ID_LOWER_K0 = 14;
    public static final int ID_LOWER_K1 = 41;
    public static final int ID_LOWER_K2 = 12;
    public static final int ID_LOWER_K3 = 7;
    public static final int ID_LOWER_K5 = 16;
    public static final int ID_LOWER_K6 = 38;
    public static final int ID_LOWER_L0 = 15;
    public static final int ID_LOWER_L2 = 13;
    public static final int ID_LOWER_L3 = 8;
    public static final int ID_LOWER_L4 = 0;
    public static final int ID_LOWER_L5 = 17;
    public static final int ID_LOWER_L6 = 39;
    public static final int ID_LOWER_M = 0;
    public static final int ID_LOWER_M0 = 16;
    public static final int ID_LOWER_M2 = 14;
    public static final int ID_LOWER_M3 = 9;
    public static final int ID_LOWER_M4 = 1;
    public static final int ID_LOWER_M5 = 18;
    public static final int ID_LOWER_M6 = 40;
    public static final int ID_LOWER_N = 1;
    public static final int ID_LOWER_N0 = 17;
    public static final int ID_LOWER_N2 = 15;
    public static final int ID_LOWER_N3 = 10;
    public static final int ID_LOWER_N4 = 2;
    public static final int ID_LOWER_N5 = 19;
    public static final int ID_LOWER_N6 = 41;
    public static final int ID_LOWER_O = 2;
    public static final int ID_LOWER_O0 = 18;
    public static final int ID_LOWER_O1 = 0;
    public static final int ID_LOWER_O2 = 16;
    public static final int ID_LOWER_O4 = 3;
    public static final int ID_LOWER_O5 = 20;
    public static final int ID_LOWER_O6 = 42;
    public static final int ID_LOWER_P0 = 19;
    public static final int ID_LOWER_P1 = 1;
    public static final int ID_LOWER_P2 = 17;
    public static final int ID_LOWER_P4 = 4;
    public static final int ID_LOWER_P5 = 21;
    public static final int ID_LOWER_P6 = 43;
    public static final int ID_LOWER_Q = 0;
    public static final int ID_LOWER_Q0 = 20;
    public static final int ID_LOWER_Q2 = 18;
    public static final int ID_LOWER_Q3 = 0;
    public static final int ID_LOWER_Q4 = 5;
    public static final int ID_LOWER_Q5 = 22;
    public static final int ID_LOWER_Q6 = 44;
    public static final int ID_LOWER_R = 1;
    public static final int ID_LOWER_R0 = 21;
    public static final int ID_LOWER_R1 = 0;
    public static final int ID_LOWER_R2 = 19;
    public static final int ID_LOWER_R3 = 1;
    public static final int ID_LOWER_R4 = 6;
    public static final int ID_LOWER_R5 = 23;
    public static final int ID_LOWER_R6 = 45;
    public static final int ID_LOWER_S = 2;
    public static final int ID_LOWER_S0 = 22;
    public static final int ID_LOWER_S1 = 1;
    /**
     * ID_LOWER_R2 is 19 and this is 21, so no constant in this lower series ending in 2 holds 20;
     * T2 and U2 continue with 22 and 23.
     */
    public static final int ID_LOWER_S2 = 21;
    public static final int ID_LOWER_S3 = 2;
    public static final int ID_LOWER_S4 = 7;
    public static final int ID_LOWER_S5 = 24;
    public static final int ID_LOWER_S6 = 46;
    public static final int ID_LOWER_T = 3;
    /**
     * The lower series ending in 0 goes from ID_LOWER_S0 = 22 to 24 here. ID_LOWER_V0,
     * ID_LOWER_X0, ID_LOWER_Y0 and ID_LOWER_Z0 then restart at 0, 0, 1 and 3.
     */
    public static final int ID_LOWER_T0 = 24;
    public static final int ID_LOWER_T1 = 2;
    public static final int ID_LOWER_T2 = 22;
    public static final int ID_LOWER_T3 = 3;
    public static final int ID_LOWER_T4 = 8;
    public static final int ID_LOWER_T5 = 25;
    public static final int ID_LOWER_T6 = 47;
    public static final int ID_LOWER_U = 4;
    public static final int ID_LOWER_U2 = 23;
    public static final int ID_LOWER_U4 = 9;
    public static final int ID_LOWER_U5 = 26;
    public static final int ID_LOWER_U6 = 48;
    public static final int ID_LOWER_V = 5;
    /**
     * Restart point: this and ID_LOWER_X0 are both 0, the same value as ID_LOWER_B, ID_LOWER_M,
     * ID_LOWER_Q and many other constants.
     */
    public static final int ID_LOWER_V0 = 0;
    public static final int ID_LOWER_V3 = 0;
    public static final int ID_LOWER_V6 = 49;
    public static final int ID_LOWER_W = 6;
    public static final int ID_LOWER_W2 = 0;
    public static final int ID_LOWER_W3 = 1;
    public static final int ID_LOWER_W5 = 0;
    public static final int ID_LOWER_W6 = 50;
    public static final int ID_LOWER_X = 7;
    public static final int ID_LOWER_X0 = 0;
    public static final int ID_LOWER_X2 = 1;
    public static final int ID_LOWER_X4 = 2;
    public static final int ID_LOWER_X6 = 51;
    public static final int ID_LOWER_Y = 8;
    public static final int ID_LOWER_Y0 = 1;
    public static final int ID_LOWER_Y2 = 2;
    public static final int ID_LOWER_Y3 = 0;
    public static final int ID_LOWER_Y4 = 3;
    public static final int ID_LOWER_Y5 = 0;
    public static final int ID_LOWER_Y6 = 52;
    public static final int ID_LOWER_Z = 9;
    public static final int ID_LOWER_Z0 = 3;
    public static final int ID_LOWER_Z1 = 0;
    public static final int ID_LOWER_Z2 = 3;
    public static final int ID_LOWER_Z3 = 1;
    public static final int ID_LOWER_Z4 = 4;
    public static final int ID_LOWER_Z5 = 1;
    public static final int ID_LOWER_Z6 = 53;
    /**
     * Each ARRAY_ field is final only as a reference. Its elements can be overwritten by any code
     * that reads the field, and since all readers share one instance, such a write is seen by
     * every later reader. Every array in this class lists its values in strictly ascending order
     * with no repeats, so java.util.Arrays.binarySearch gives correct results on any of them. This
     * one has 9 values; its first three come from the lower band of numbers, which ascending order
     * places before the large ones.
     */
    public static final int[] ARRAY_LOWER_A = new int[] {16842964, 16843919, 16844096, 2130969040, 2130969071, 2130969397, 2130969398, 2130969399, 2130969797};
    /**
     * Four values with a gap between 2130969789 and 2130969793.
     */
    public static final int[] ARRAY_LOWER_K = new int[] {2130969788, 2130969789, 2130969793, 2130969794};
    public static final int[] ARRAY_LOWER_L = new int[] {2130969392, 2130969393, 2130969394};
    /**
     * 28 values; 2130968672 through 2130968682 form an unbroken run of 11.
     */
    public static final int[] ARRAY_LOWER_P = new int[] {2130968643, 2130968655, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130969221, 2130969222, 2130969310, 2130969488, 2130969492, 2130969582, 2130969585, 2130970041, 2130970042};
    /**
     * 16 values, of which only the first is from the lower band.
     */
    public static final int[] ARRAY_S = new int[] {16843065, 2130969205, 2130969246, 2130969249, 2130969254, 2130969507, 2130969732, 2130969734, 2130970000, 2130970003, 2130970020, 2130970051, 2130970057, 2130970059, 2130970060, 2130970061};
    public static final int[] ARRAY_T = new int[] {2130968619, 2130968663, 2130969040, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969209, 2130969500, 2130969574, 2130969597, 2130969599, 2130969600, 2130969676};
    /**
     * 2130969708 and 2130969719 sit side by side here at positions 3 and 4. The same pair appears
     * in many later arrays, always adjacent but at a different position in each; in ARRAY_LOWER_X3
     * it fills positions 0 and 1. Code that locates a value by index must use the array it was
     * taken from.
     */
    public static final int[] ARRAY_U = new int[] {16843072, 2130968903, 2130969271, 2130969708, 2130969719};
    /**
     * 25 values, positions 0 to 24, including three from the lower band.
     */
    public static final int[] ARRAY_V = new int[] {16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968696, 2130968697, 2130968698, 2130968699, 2130969179, 2130969426, 2130969427, 2130969428, 2130969597, 2130969599, 2130969600, 2130969604, 2130969708, 2130969719, 2130969731};
    /**
     * 11 consecutive values, 2130968750 through 2130968760, with no gap, so the value at position
     * i is 2130968750 + i.
     */
    public static final int[] ARRAY_LOWER_U0 = new int[] {2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760};
    /**
     * 42 values, positions 0 to 41; the first seven are from the lower band.
     */
    public static final int[] ARRAY_LOWER_W0 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968770, 2130968771, 2130968775, 2130968776, 2130968779, 2130968780, 2130968781, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968794, 2130968795, 2130968796, 2130968798, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130969057, 2130969206, 2130969225, 2130969231, 2130969680, 2130969708, 2130969719, 2130969740, 2130969919, 2130969935};
    public static final int[] ARRAY_LOWER_L1 = new int[] {2130968769, 2130968790, 2130968791, 2130968792, 2130969705, 2130969752, 2130969753};
    public static final int[] ARRAY_LOWER_M1 = new int[] {2130969245, 2130969248, 2130969250, 2130969252, 2130969253};
    /**
     * Two values only, so the valid positions are 0 and 1.
     */
    public static final int[] ARRAY_LOWER_N1 = new int[] {2130968810, 2130968813};
    public static final int[] ARRAY_LOWER_Q1 = new int[] {2130968811, 2130969460, 2130969706};
    /**
     * 33 values, none from the lower band; 2130969082 through 2130969092 is an unbroken run of 11.
     */
    public static final int[] ARRAY_LOWER_U1 = new int[] {2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968944, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969104, 2130969174, 2130969491, 2130969692, 2130969694, 2130969798, 2130969809, 2130969811, 2130969970, 2130969972, 2130969973, 2130969980, 2130969981, 2130969984, 2130969987};
    public static final int[] ARRAY_LOWER_V1 = new int[] {2130969322, 2130969323};
    public static final int[] ARRAY_LOWER_W1 = new int[] {2130968663, 2130969597, 2130969604};
    public static final int[] ARRAY_LOWER_X1 = new int[] {2130968825, 2130969040, 2130969094, 2130969095, 2130969206, 2130969740, 2130969744};
    public static final int[] ARRAY_LOWER_Y1 = new int[] {2130968687, 2130968688};
    public static final int[] ARRAY_B1 = new int[] {16842766, 2130968663, 2130968664, 2130968704, 2130969040, 2130969057, 2130969112, 2130969113, 2130969206, 2130969223, 2130969490, 2130969641, 2130969680, 2130969708, 2130969719, 2130969740, 2130970035};
    /**
     * Its single value is also the first element of ARRAY_LOWER_Y1. The two are separate array
     * objects, so writing to one leaves the other unchanged.
     */
    public static final int[] ARRAY_C1 = new int[] {2130968687};
    public static final int[] ARRAY_E1 = new int[] {2130968663, 2130969424, 2130969426, 2130969427, 2130969428};
    public static final int[] ARRAY_F1 = new int[] {2130969218, 2130969402};
    public static final int[] ARRAY_G1 = new int[] {16843017, 16843264, 2130969176};
    public static final int[] ARRAY_K1 = new int[] {2130969424, 2130969426, 2130969427, 2130969428, 2130969597, 2130969599, 2130969600, 2130969602, 2130969604};
    public static final int[] ARRAY_L1 = new int[] {2130969244, 2130969251, 2130970016, 2130970018, 2130970019};
    public static final int[] ARRAY_M1 = new int[] {2130968911, 2130968912, 2130968927, 2130969249, 2130969253};
    public static final int[] ARRAY_N1 = new int[] {2130968656, 2130968657, 2130968658, 2130968659, 2130968663};
    public static final int[] ARRAY_O1 = new int[] {2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434};
    public static final int[] ARRAY_P1 = new int[] {16843296, 16843916, 2130969032, 2130969747, 2130969748, 2130969749, 2130969750};
    /**
     * 24 values; 16843191 through 16843194 also open ARRAY_R2.
     */
    public static final int[] ARRAY_X1 = new int[] {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968954, 2130969040, 2130969224, 2130969226, 2130969228, 2130969229, 2130969232, 2130969233, 2130969593, 2130969680, 2130969708, 2130969719, 2130969800, 2130969801, 2130969986};
    public static final int[] ARRAY_LOWER_V2 = new int[] {16842766, 16843027, 2130968737, 2130969257, 2130969708, 2130969719};
    public static final int[] ARRAY_C2 = new int[] {16842766, 16843027, 2130968768, 2130969257, 2130969705, 2130969708, 2130969719, 2130969753};
    public static final int[] ARRAY_H2 = new int[] {16843277, 2130968663, 2130968984, 2130968985, 2130968986, 2130968987, 2130969580, 2130969663, 2130970078, 2130970079, 2130970080};
    /**
     * 10 values; the first four repeat entries of ARRAY_X1, and the rest are all larger than
     * 2130969267.
     */
    public static final int[] ARRAY_R2 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969268, 2130969282, 2130969283, 2130969290, 2130969291, 2130969296};
    public static final int[] ARRAY_LOWER_C3 = new int[] {16843237, 2130968745, 2130968770, 2130968772, 2130968773, 2130968774, 2130968775, 2130969680, 2130969708, 2130969719, 2130969790, 2130969800, 2130969801};
    public static final int[] ARRAY_LOWER_D3 = new int[] {16843015, 2130968729, 2130968731, 2130968733, 2130968734, 2130968740, 2130968761, 2130968777, 2130969059, 2130969066, 2130970037};
    public static final int[] ARRAY_LOWER_O3 = new int[] {2130969791, 2130969792};
    public static final int[] ARRAY_LOWER_P3 = new int[] {2130969004, 2130969009, 2130969010, 2130969012, 2130969312};
    /**
     * Both values also appear in ARRAY_LOWER_D3, and its last value is the only element of
     * ARRAY_R4.
     */
    public static final int[] ARRAY_LOWER_U3 = new int[] {2130968740, 2130970037};
    public static final int[] ARRAY_LOWER_X3 = new int[] {2130969708, 2130969719};
    public static final int[] ARRAY_A3 = new int[] {2130968981, 2130969799};
    public static final int[] ARRAY_D3 = new int[] {2130969945, 2130969946, 2130969947, 2130969948, 2130970005, 2130970006, 2130970007};
    public static final int[] ARRAY_E3 = new int[] {16843958, 16844144, 16844159, 2130969172, 2130969401};
    public static final int[] ARRAY_K3 = new int[] {16842804, 16844159, 2130969401};
    public static final int[] ARRAY_O3 = new int[] {2130968663, 2130968812, 2130969300};
    public static final int[] ARRAY_S3 = new int[] {2130969421, 2130969423, 2130969574, 2130969810, 2130969971};
    public static final int[] ARRAY_Y3 = new int[] {16843093, 16843097, 16843173, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969079, 2130969093, 2130969425, 2130969708};
    /**
     * 24 values, all but 2130968615 and 2130968663 at or above 2130969040.
     */
    public static final int[] ARRAY_Z3 = new int[] {2130968615, 2130968663, 2130969040, 2130969219, 2130969220, 2130969227, 2130969266, 2130969267, 2130969269, 2130969272, 2130969274, 2130969275, 2130969279, 2130969280, 2130969281, 2130969293, 2130969294, 2130969295, 2130969296, 2130969305, 2130969306, 2130969309, 2130969497, 2130969499};
    public static final int[] ARRAY_LOWER_A4 = new int[] {2130968824, 2130968936, 2130969071, 2130969078, 2130969080, 2130969081, 2130969198, 2130969199, 2130969277, 2130969289, 2130969501, 2130969597, 2130969602, 2130969604, 2130969695, 2130969708, 2130969719, 2130969807};
    /**
     * 38 values, positions 0 to 37; 2130969281 through 2130969288 is an unbroken run of eight.
     */
    public static final int[] ARRAY_LOWER_B4 = new int[] {16842931, 16842964, 16842973, 16843039, 2130968707, 2130969009, 2130969010, 2130969030, 2130969040, 2130969054, 2130969198, 2130969267, 2130969270, 2130969273, 2130969274, 2130969275, 2130969276, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969292, 2130969294, 2130969296, 2130969297, 2130969499, 2130969708, 2130969719, 2130969785, 2130969803, 2130969804, 2130969805, 2130969806, 2130969995};
    /**
     * One value, so position 0 is the only valid index; it also appears in ARRAY_LOWER_Q1.
     */
    public static final int[] ARRAY_LOWER_C4 = new int[] {2130969460};
    public static final int[] ARRAY_LOWER_E4 = new int[] {2130969508, 2130970040};
    public static final int[] ARRAY_LOWER_F4 = new int[] {2130969258};
    public static final int[] ARRAY_LOWER_G4 = new int[] {2130968695};
    public static final int[] ARRAY_LOWER_I4 = new int[] {16842804, 16843039, 16843087, 16843088, 2130968663, 2130968989, 2130968992, 2130969040, 2130969175, 2130969207, 2130969397, 2130969398, 2130969574, 2130969800, 2130969801, 2130969916, 2130969969};
    /**
     * 29 values, seven of them from the lower band.
     */
    public static final int[] ARRAY_LOWER_J4 = new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633, 2130968646, 2130968653, 2130968663, 2130968814, 2130968902, 2130968991, 2130969180, 2130969198, 2130969207, 2130969234, 2130969314, 2130969659, 2130969660, 2130969696, 2130969697, 2130969698, 2130969808, 2130969818, 2130970036, 2130970049};
    /**
     * Ten values from 2130968949 to 2130968959; 2130968954 is absent from this run and appears
     * instead in ARRAY_X1.
     */
    public static final int[] ARRAY_LOWER_K4 = new int[] {2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959};
    public static final int[] ARRAY_LOWER_V4 = new int[] {2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130969708, 2130969719, 2130969800, 2130969801};
    public static final int[] ARRAY_LOWER_W4 = new int[] {16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968948, 2130969708, 2130969719};
    /**
     * 41 values, positions 0 to 40; the first six are from the lower band.
     */
    public static final int[] ARRAY_C4 = new int[] {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968762, 2130969196, 2130969197, 2130969304, 2130969307, 2130969509, 2130969942, 2130969943, 2130969944, 2130969949, 2130969950, 2130969951, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969963, 2130969964, 2130969965, 2130969966, 2130970000, 2130970001, 2130970002, 2130970004, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970017, 2130970019};
    public static final int[] ARRAY_D4 = new int[] {2130969757, 2130969758, 2130969759};
    public static final int[] ARRAY_E4 = new int[] {16843039, 2130968613, 2130968635, 2130968660, 2130968663, 2130968664, 2130969040, 2130969486, 2130969708, 2130969719};
    public static final int[] ARRAY_P4 = new int[] {2130970065};
    public static final int[] ARRAY_R4 = new int[] {2130970037};
    public static final int[] ARRAY_S4 = new int[] {16842754, 16842994, 16843087};
    /**
     * 27 values: 2130969824 through 2130969845 run unbroken (22 values), then 2130969846 and
     * 2130969849 are absent.
     */
    public static final int[] ARRAY_T4 = new int[] {2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969847, 2130969848, 2130969850, 2130969851, 2130969852};
    public static final int[] ARRAY_LOWER_V5 = new int[] {2130969924};
    /**
     * The largest array here, with 75 values at positions 0 to 74. Seven are from the lower band,
     * and the rest fall in short unbroken runs, such as 2130968712 through 2130968722.
     */
    public static final int[] ARRAY_LOWER_X5 = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968968, 2130968969, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969067, 2130969068, 2130969077, 2130969201, 2130969202, 2130969203, 2130969204, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969622, 2130969623, 2130969624, 2130969637, 2130969638, 2130969639, 2130969708, 2130969719, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969815, 2130969816, 2130969817};
    /**
     * Three values; 16842804 also opens ARRAY_LOWER_W0, ARRAY_K3, ARRAY_LOWER_I4, ARRAY_LOWER_J4
     * and ARRAY_X6.
     */
    public static final int[] ARRAY_T6 = new int[] {16842804, 2130969055, 2130969056};
    /**
     * Nine values, all but the last two from the lower band; 16843071 and 16843072 are adjacent
     * here.
     */
    public static final int[] ARRAY_X6 = new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663, 2130969739};
}
