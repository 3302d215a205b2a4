package qrcode;

public enum ErrorCorrectionLevel {
  L(1),
  M(0),
  Q(3),
  H(2);

  /**
   * Indexed by bits value: M is 0, L is 1, H is 2, Q is 3. So forBits(3) returns Q, and
   * FOR_BITS[getBits()] is always the level itself.
   */
  private static final ErrorCorrectionLevel[] FOR_BITS = {M, L, H, Q};
  private final int bits;

  private ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public int getBits() {
    return bits;
  }

  /**
   * @param bits int containing the bits encoding an error correction level
   * @return ErrorCorrectionLevel representing the encoded error correction level
   */
  public static ErrorCorrectionLevel forBits(int bits) {
    // Only 0 to 3 are accepted. Anything else throws rather than wrapping round.
    if (bits < 0 || bits >= FOR_BITS.length) {
      throw new IllegalArgumentException();
    }
    return FOR_BITS[bits];
  }
}
