/**
 * The lexer of the planner output. It reads the static state of ASCII_CharStream, so the stream
 * handed to the constructor and to ReInit is not kept.
 */
public class opoTokenManager implements opoConstants {
  /**
   * The fixed text of each kind, from tokenImage.
   */
  private static final String[] words = ASCII_CharStream.words(tokenImage, false);

  public opoTokenManager(ASCII_CharStream stream) {
  }

  /**
   * ASCII_CharStream.ReInit has already reset all that this lexer reads.
   */
  public void ReInit(ASCII_CharStream stream) {
  }

  public Token getNextToken() {
    Token t = null;
    while (t == null) t = ASCII_CharStream.next(lengths(), SINGLE_LINE_COMMENT);
    return t;
  }

  /**
   * The length of the match of each token kind at the current position.
   */
  private static int[] lengths() {
    int[] len = ASCII_CharStream.literals(tokenImage, words);
    len[INFINITY] = ASCII_CharStream.oneOf(":inf", "inf");
    len[NODE_TYPE] = ASCII_CharStream.oneOf("start", "finish", "action", "dummy");
    len[NODE_REFERENCE] = nodeReference();
    len[NUM] = ASCII_CharStream.number(false);
    len[STRING_LITERAL] = ASCII_CharStream.string();
    // Planner comments run from ";" to the end of the line.
    len[SINGLE_LINE_COMMENT] = ASCII_CharStream.lineComment(";");
    return len;
  }

  /**
   * The length of "node" followed by one or more groups of '-' and digits, else 0.
   */
  private static int nodeReference() {
    int n = ASCII_CharStream.literal("node", false);
    int group;
    // Each group needs '-' and at least one digit: "node-1-2" grows 4, 6, 8 and gives 8, while in
    // "node-1-x" the loop stops at 6.
    while (n > 0 && ASCII_CharStream.peek(n) == '-'
           && (group = ASCII_CharStream.digits(n + 1)) > 0) {
      n += 1 + group;
    }
    // Plain "node" or "node-" leaves n at 4 and gives 0, so a reference needs at least one group.
    return n > 4 ? n : 0;
  }
}
