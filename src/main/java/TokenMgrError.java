/**
 * Thrown by the token managers at a character with which no token can start.
 */
public class TokenMgrError extends Error {

  /**
   * An Error, not a checked exception, so the lexers' callers need not declare it.
   */
  public TokenMgrError(int line, int column, char c) {
    super("Lexical error at line " + line + ", column " + column + ": no token starts with '"
          + c + "'");
  }
}
