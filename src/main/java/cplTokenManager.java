/**
 * The lexer of the process language. It reads the static state of ASCII_CharStream, so the
 * stream handed to the constructor and to ReInit is not kept.
 */
public class cplTokenManager implements cplConstants {
  /**
   * The keyword table, derived from tokenImage.
   */
  private static final String[] words = ASCII_CharStream.words(tokenImage, true);

  public cplTokenManager(ASCII_CharStream stream) {
  }

  /**
   * ASCII_CharStream.ReInit has already reset all that this lexer reads.
   */
  public static void ReInit(ASCII_CharStream stream) {
  }

  public static Token getNextToken() {
    Token t = null;
    while (t == null) t = ASCII_CharStream.next(lengths(), MULTI_LINE_COMMENT);
    return t;
  }

  /**
   * The length of the match of each token kind at the current position. The token classes are
   * measured here, over the keywords that their names would give.
   */
  private static int[] lengths() {
    // Starts from the fixed-text kinds; the token classes below overwrite their entries.
    int[] len = ASCII_CharStream.literals(tokenImage, words);
    len[MULTI_LINE_COMMENT] = blockComment();
    // A comment opening with "/**" is formal, and its lower kind wins the tie.
    len[FORMAL_COMMENT] = ASCII_CharStream.literal("/**", false) > 0 ? len[MULTI_LINE_COMMENT] : 0;
    len[SINGLE_LINE_COMMENT] = ASCII_CharStream.lineComment("//");
    len[INCLUDE_DOMAIN_COMMAND] = ASCII_CharStream.literal("%include-domain", true);
    len[NUM] = ASCII_CharStream.number(true);
    len[ID] = identifier();
    len[STRING_LITERAL] = ASCII_CharStream.string();
    return len;
  }

  /**
   * The length of "/*" through the first "*" "/" after it, else 0.
   */
  private static int blockComment() {
    if (ASCII_CharStream.literal("/*", false) == 0) return 0;
    // peek gives -1 past the input, so a comment never closed gives 0.
    for (int i = 2; ASCII_CharStream.peek(i) != -1; i++) {
      if (ASCII_CharStream.peek(i) == '*' && ASCII_CharStream.peek(i + 1) == '/') return i + 2;
    }
    return 0;
  }

  /**
   * The length of a letter or '_' followed by letters, digits and '_', else 0.
   */
  private static int identifier() {
    int n = 0;
    int c = ASCII_CharStream.peek(0);
    // A digit counts only after the first character: "_a1+" gives 3, "1a" gives 0;
    // Character.isLetter(-1) is false, so the end of input stops the scan.
    while (Character.isLetter(c) || c == '_' || n > 0 && Character.isDigit(c)) {
      c = ASCII_CharStream.peek(++n);
    }
    return n;
  }
}
