/**
 * One token read by cplTokenManager or opoTokenManager. The begin and end positions are those of
 * its first and last characters. The parsers link tokens through next as their look-ahead.
 */
public class Token {
  /**
   * The index into the parsers' tokenImage, as ParseException reads it.
   */
  public int kind;
  public int beginLine, beginColumn, endLine, endColumn;
  public String image;
  /**
   * ParseException reaches the token after currentToken through this link.
   */
  public Token next;

  /**
   * CplSpec and CpeSpec read a token's text through this.
   */
  public String toString() {
    return image;
  }
}
