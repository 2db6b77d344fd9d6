/**
 * Numbers each token kind with an int that indexes tokenImage, whose entry gives the kind's
 * printable form. Fixed words such as plan or :expand appear as quoted text, and patterns such as
 * NUM appear in angle brackets.
 */
public interface opoConstants {
  /**
   * Positions 1 to 4 of tokenImage are the whitespace entries, so the named kinds resume at 5.
   */
  int EOF = 0;
  int SINGLE_LINE_COMMENT = 5;
  int DASH = 6;
  int DBL_QUOTE = 7;
  int LPAREN = 8;
  int RPAREN = 9;
  int INFINITY = 10;
  int NIL = 11;
  int NODE_REFERENCE = 12;
  int NODE_TYPE = 13;
  int BEGIN = 14;
  int END = 15;
  int BEGIN_OF = 16;
  int END_OF = 17;
  int PLAN = 18;
  int END_PLAN = 19;
  int END_NODE = 20;
  int TRUE = 21;
  int FALSE = 22;
  int TOME_ENTRY = 23;
  int END_TOME_ENTRY = 24;
  int GOST_ENTRY = 25;
  int END_GOST_ENTRY = 26;
  /**
   * RES_ENTRY and END_RES_ENTRY print as resource_entry and end_resource_entry, so the constant
   * names are shorter than the words they match.
   */
  int RES_ENTRY = 27;
  int END_RES_ENTRY = 28;
  int SUPERVISED = 29;
  int UNSUPERVISED = 30;
  int ACHIEVE = 31;
  int ONLY_USE_IF = 32;
  int ONLY_USE_FOR_QUERY = 33;
  int NONE = 34;
  int ALWAYS = 35;
  int ALREADY_SATISFIED = 36;
  int ALWAYS_WITH_BINDINGS = 37;
  int BY_BINDINGS = 38;
  int LINK_NO_BINDINGS = 39;
  int LINK_WITH_BINDINGS = 40;
  int EXPAND = 41;
  int NODE = 42;
  int NUM = 43;
  int STRING_LITERAL = 44;

  int DEFAULT = 0;
  
  /**
   * The array has 46 entries, numbered 0 to 45. The final dot at 45 has no named constant, so it
   * can only be reached by index.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<SINGLE_LINE_COMMENT>",
    "\"-\"",
    "\"\\\"\"",
    "\"(\"",
    "\")\"",
    "<INFINITY>",
    "\"nil\"",
    "<NODE_REFERENCE>",
    "<NODE_TYPE>",
    "\":begin\"",
    "\":end\"",
    "\"begin_of\"",
    "\"end_of\"",
    "\"plan\"",
    "\"end_plan\"",
    "\"end_node\"",
    "\"true\"",
    "\"false\"",
    "\"tome_entry\"",
    "\"end_tome_entry\"",
    "\"gost_entry\"",
    "\"end_gost_entry\"",
    "\"resource_entry\"",
    "\"end_resource_entry\"",
    "\"supervised\"",
    "\"unsupervised\"",
    "\"achieve\"",
    "\"only_use_if\"",
    "\"only_use_for_query\"",
    "\":none\"",
    "\":always\"",
    "\":already-satisfied\"",
    "\":always-with-bindings\"",
    "\":by-bindings\"",
    "\":link-no-bindings\"",
    "\":link-with-bindings\"",
    "\":expand\"",
    "\"node\"",
    "<NUM>",
    "<STRING_LITERAL>",
    "\".\"",
  };



}
