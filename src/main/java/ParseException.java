/**
 * A syntax error found by cpl or opo. The message names the token that follows currentToken, its
 * line and column, and what was expected there, as tokenImage writes it.
 */
public class ParseException extends Exception {

  /**
   * Leaves the message null.
   */
  public ParseException() {
  }

  public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
    // The failing token is the one after currentToken, the last token read correctly, so
    // currentToken.next must not be null.
    super(message(currentToken.next, expectedTokenSequences, tokenImage));
  }

  private static String message(Token found, int[][] expected, String[] tokenImage) {
    StringBuffer s = new StringBuffer("Encountered ");
    // A token of kind 0 is printed as tokenImage[0]; any other as its own text in quotes.
    s.append(found.kind == 0 ? tokenImage[0] : "\"" + found.image + "\"");
    s.append(" at line " + found.beginLine + ", column " + found.beginColumn + ".");
    s.append(expected.length == 1 ? " Was expecting:" : " Was expecting one of:");
    // Alternatives are separated by commas and the kinds within one by spaces: expected {{3}, {5,
    // 6}} writes " Was expecting one of: " then tokenImage[3], ", ", tokenImage[5], " ",
    // tokenImage[6].
    for (int i = 0; i < expected.length; i++) {
      s.append(i == 0 ? " " : ", ");
      for (int j = 0; j < expected[i].length; j++) {
        s.append((j == 0 ? "" : " ") + tokenImage[expected[i][j]]);
      }
    }
    return s.toString();
  }
}
