/*
 * Lexes input on demand. peek fills the static lookahead buffer from the shared stream only as far
 * as asked. The matchers (literal, oneOf, number, string, lineComment, digits) measure how long a
 * candidate token would be without consuming anything. next picks the winning kind, and take
 * removes that many characters while moving line and column on. A token manager builds its words
 * from tokenImage once, then for each token fills a length array with literals and its own
 * matchers and hands it to next. ReInit must run before the first peek.
 */
import java.io.IOException;
import java.io.InputStream;

/**
 * The one character stream that cplTokenManager and opoTokenManager share, with the lexing both
 * of them use. All its state is static: ReInit, called on the class or through any reference,
 * even null, gives both lexers new input, and an instance only stands for the class. Bytes are
 * read as ISO-8859-1 characters when a lexer first looks at them, so building a parser over
 * System.in reads nothing. Lines and columns count on from the values given to ReInit; "\r\n"
 * ends one line.
 */
public class ASCII_CharStream {
  /**
   * Null until ReInit runs; a peek on null throws NullPointerException, which the IOException
   * handler does not catch.
   */
  static InputStream inputStream;
  /**
   * Characters read but not yet taken; index 0 is the current position.
   */
  static StringBuffer ahead = new StringBuffer();
  /**
   * Set once read returns -1 or fails; after that peek never reads again until ReInit clears it.
   */
  static boolean ended;
  /**
   * Position of the first character in ahead; take moves them on, and columns restart at 1 after a
   * line break.
   */
  static int line, column;

  public ASCII_CharStream(InputStream stream, int startline, int startcolumn) {
    ReInit(stream, startline, startcolumn);
  }

  static public void ReInit(InputStream stream, int startline, int startcolumn) {
    inputStream = stream;
    // Dropping leftover lookahead keeps characters of the old input out of the new one.
    ahead.setLength(0);
    ended = false;
    line = startline;
    column = startcolumn;
  }

  /**
   * The character i places after the current position, or -1 past the end of the input. A read
   * error ends the input as the end of the stream does.
   */
  static int peek(int i) {
    try {
      // Loops because one read may bring fewer characters than asked for; peek(5000) needs at
      // least two 4096-byte reads.
      while (ahead.length() <= i && !ended) {
        byte[] b = new byte[4096];
        int n = inputStream.read(b);
        // ISO-8859-1 turns each byte into exactly one char, so n bytes append n characters and
        // indices in ahead track the bytes read.
        if (n < 0) ended = true;
        else ahead.append(new String(b, 0, n, "ISO-8859-1"));
      }
    } catch (IOException e) {
      ended = true;
    }
    // -1 can't clash with a real character, since a char is 0 to 65535.
    return i < ahead.length() ? ahead.charAt(i) : -1;
  }

  /**
   * The fixed text of each token kind, from tokenImage: a quoted entry unquoted and, with
   * keywords, an entry in angle brackets as its name in lower case with '_' written '-'. Such a
   * keyword matches in any letter case. Entries that name a token class also get a keyword here;
   * the token manager measures those kinds itself and overrides their lengths.
   */
  static String[] words(String[] tokenImage, boolean keywords) {
    String[] words = new String[tokenImage.length];
    // Index 0 stays null, so literals leaves kind 0, the end of input, at length 0.
    for (int k = 1; k < tokenImage.length; k++) {
      String s = tokenImage[k];
      // An entry such as "<FOO_BAR>" becomes the keyword "foo-bar"; when keywords is false it
      // stays null and never matches.
      if (s.charAt(0) == '<') {
        if (keywords) words[k] = s.substring(1, s.length() - 1).toLowerCase().replace('_', '-');
        continue;
      }
      StringBuffer w = new StringBuffer();
      // Skips the surrounding quotes, so a quoted "+=" yields +=.
      for (int i = 1; i < s.length() - 1; i++) {
        char c = s.charAt(i);
        // A backslash before t, n or r gives tab, newline or return; before anything else, such as
        // a quote or another backslash, it gives that character itself.
        if (c == '\\') {
          c = s.charAt(++i);
          int e = "tnr".indexOf(c);
          if (e >= 0) c = "\t\n\r".charAt(e);
        }
        w.append(c);
      }
      words[k] = w.toString();
    }
    return words;
  }

  /**
   * The length of the match of each kind's word at the current position, 0 where there is none.
   */
  static int[] literals(String[] tokenImage, String[] words) {
    int[] len = new int[words.length];
    for (int k = 1; k < words.length; k++) {
      // Angle-bracket entries are the lowered keywords, so they are matched in any case.
      if (words[k] != null) len[k] = literal(words[k], tokenImage[k].charAt(0) == '<');
    }
    return len;
  }

  /**
   * The length of text if the input goes on with it, else 0. With anyCase, text is in lower case
   * and the input may be in any case.
   */
  static int literal(String text, boolean anyCase) {
    for (int i = 0; i < text.length(); i++) {
      int c = peek(i);
      // At the end of input peek gives -1, which equals no text character, so text "end" against
      // input "En" then end of input gives 0.
      if ((anyCase ? Character.toLowerCase(c) : c) != text.charAt(i)) return 0;
    }
    // Empty text gives 0 here, which a caller can't tell from no match.
    return text.length();
  }

  /**
   * The length of the longest of the words that the input goes on with, else 0.
   */
  static int oneOf(String... words) {
    int n = 0;
    // Words "<" and "<=" on input "<=x" give 2.
    for (String w : words) n = Math.max(n, literal(w, false));
    return n;
  }

  /**
   * How many digits stand from i places after the current position on.
   */
  static int digits(int i) {
    int n = 0;
    while (Character.isDigit(peek(i + n))) n++;
    return n;
  }

  /**
   * The length of a number, digits after a '-' if signed allows one, else 0.
   */
  static int number(boolean signed) {
    // "-12x" signed gives 1 + 2 = 3; "-x" gives 0, so a lone minus is no number.
    int sign = signed && peek(0) == '-' ? 1 : 0;
    int n = digits(sign);
    return n > 0 ? sign + n : 0;
  }

  /**
   * The length of a double-quoted string in which '\' escapes the next character, quotes
   * included; 0 where there is none or it is not closed on its line.
   */
  static int string() {
    if (peek(0) != '"') return 0;
    // The loop only ends through a return: on the closing quote, a line break or the end of input.
    for (int i = 1; ; i++) {
      int c = peek(i);
      if (c == '"') return i + 1;
      if (c == -1 || c == '\n' || c == '\r') return 0;
      // Skips the escaped character so that an escaped quote doesn't close the string. An escaped
      // line break is skipped too, so such a string carries on past its line. Input "a\"b" with
      // its quotes has length 6.
      if (c == '\\') i++;
    }
  }

  /**
   * The length of a comment from start to the end of its line, the line break left out, else 0.
   */
  static int lineComment(String start) {
    int n = literal(start, false);
    if (n > 0) {
      while (peek(n) != -1 && peek(n) != '\n' && peek(n) != '\r') n++;
    }
    return n;
  }

  /**
   * Takes the longest match, the lowest kind on a tie, so that a keyword beats an identifier.
   * Returns it as a token, or null where its kind is at most lastSkipped (white space and
   * comments). At the end of the input it returns kind 0 with image "".
   */
  static Token next(int[] len, int lastSkipped) {
    int kind = 0;
    for (int k = 1; k < len.length; k++) {
      // Strict > keeps the lower kind on a tie: len[3] = 4 and len[7] = 4 choose 3.
      if (len[k] > len[kind]) kind = k;
    }
    // No kind matched but input remains: the error names the character and where it stands.
    if (kind == 0 && peek(0) != -1) throw new TokenMgrError(line, column, (char)peek(0));
    Token t = take(kind, len[kind]);
    // Skipped kinds are still consumed by take, so the position moves past white space and
    // comments.
    return kind == 0 || kind > lastSkipped ? t : null;
  }

  private static Token take(int kind, int length) {
    Token t = new Token();
    t.kind = kind;
    t.image = ahead.substring(0, length);
    t.beginLine = t.endLine = line;
    t.beginColumn = t.endColumn = column;
    // endLine and endColumn are recorded before each step, so they end up at the token's last
    // character, not the one after it.
    for (int i = 0; i < length; i++) {
      t.endLine = line;
      t.endColumn = column;
      char c = ahead.charAt(i);
      // In "\r\n" the \r doesn't end the line and the \n does, so the pair counts once. A \r that
      // is the token's last character may make peek read more input.
      if (c == '\n' || c == '\r' && peek(i + 1) != '\n') {
        line++;
        column = 1;
      } else {
        column++;
      }
    }
    // Deleted only after the loop, which reads ahead through this same buffer.
    ahead.delete(0, length);
    return t;
  }
}
