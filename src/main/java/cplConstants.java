/**
 * Names each token kind by an int that also indexes tokenImage, which holds that kind's printable
 * form; for example, tokenImage[LBRACE] is the quoted brace. Quoted entries are literal text,
 * while angle-bracketed ones name patterns.
 */
public interface cplConstants {
  /**
   * The values jump from 0 to 5 because positions 1 to 4 of tokenImage hold the space, tab,
   * newline and carriage-return entries, which have no constant of their own.
   */
  int EOF = 0;
  int SINGLE_LINE_COMMENT = 5;
  int FORMAL_COMMENT = 6;
  int MULTI_LINE_COMMENT = 7;
  int NUM = 8;
  int LBRACE = 9;
  int RBRACE = 10;
  int LPAREN = 11;
  int RPAREN = 12;
  int EQUAL = 13;
  int DBL_QUOTE = 14;
  int ITEM_SEP = 15;
  int DEFINE = 16;
  int DOMAIN = 17;
  int COMMAND_SYMBOL = 18;
  int INCLUDE_DOMAIN_COMMAND = 19;
  int CONTAINS = 20;
  int DOMAIN_LEVEL = 21;
  int ACTION = 22;
  int ADDED_BY = 23;
  int AGENT = 24;
  int START = 25;
  int FINISH = 26;
  int BEGIN = 27;
  int TIMEPOINT = 28;
  int END = 29;
  /**
   * EXPANDS, EXPRESSION, DEPENDENCY and NODE print as fixed keywords, while most other kinds
   * between 16 and 80 print as named patterns.
   */
  int EXPANDS = 30;
  int EXPRESSION = 31;
  int DEPENDENCY = 32;
  int LABEL = 33;
  int MEMBER = 34;
  int NAME = 35;
  int NODE = 36;
  int NUMBER = 37;
  int PATTERN = 38;
  int PROCESS = 39;
  int PLAN = 40;
  int SORT = 41;
  int VALUE = 42;
  int VAR = 43;
  int UNIT = 44;
  int VC = 45;
  int ACTIVITY_SPECIFICATION = 46;
  int ACTIVITY_RELATABLE_OBJECT = 47;
  int ACTIVITY_SPEC = 48;
  int IS_EXECUTABLE = 49;
  int IS_RESOURCE = 50;
  int ACTIVITY = 51;
  int ANNOTATION = 52;
  int ENTITY = 53;
  int ISA = 54;
  int VARIABLE = 55;
  int TYPE = 56;
  int ENTITY_VARIABLE = 57;
  int VARIABLE_TYPE = 58;
  int VARIABLE_EQUAL = 59;
  int XPOS = 60;
  int YPOS = 61;
  int ALWAYS_CONSTRAINT = 62;
  int INPUT_CONSTRAINT = 63;
  int OUTPUT_CONSTRAINT = 64;
  int ORDERING_CONSTRAINT = 65;
  int INCLUDE_CONSTRAINT = 66;
  int ANNOTATION_CONSTRAINT = 67;
  int INCLUDE_NODE = 68;
  int RESOURCE_CONSTRAINT = 69;
  int RESOURCE_UNIT = 70;
  int INCLUDE = 71;
  int CONSTRAINT = 72;
  int OBJECT = 73;
  int RESOURCE = 74;
  int TRUE = 75;
  int FALSE = 76;
  int DOT = 77;
  int DASH = 78;
  int CPO = 79;
  int ID = 80;
  int STRING_LITERAL = 81;

  /**
   * DEFAULT has the same value as EOF, so the two compare equal as ints and cannot be told apart
   * by value.
   */
  int DEFAULT = 0;
  
  /**
   * The array has 82 entries, numbered 0 to 81, and each constant's value is its position here.
   * For example, COMMAND_SYMBOL = 18 gives the literal %, ITEM_SEP = 15 gives the comma, and
   * STRING_LITERAL = 81 is the last entry.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<SINGLE_LINE_COMMENT>",
    "<FORMAL_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "<NUM>",
    "\"{\"",
    "\"}\"",
    "\"(\"",
    "\")\"",
    "\"=\"",
    "\"\\\"\"",
    "\",\"",
    "<DEFINE>",
    "<DOMAIN>",
    "\"%\"",
    "<INCLUDE_DOMAIN_COMMAND>",
    "<CONTAINS>",
    "<DOMAIN_LEVEL>",
    "<ACTION>",
    "<ADDED_BY>",
    "<AGENT>",
    "<START>",
    "<FINISH>",
    "<BEGIN>",
    "<TIMEPOINT>",
    "<END>",
    "\"expands\"",
    "\"expression\"",
    "\"dependency\"",
    "<LABEL>",
    "<MEMBER>",
    "<NAME>",
    "\"node\"",
    "<NUMBER>",
    "<PATTERN>",
    "<PROCESS>",
    "<PLAN>",
    "<SORT>",
    "<VALUE>",
    "<VAR>",
    "<UNIT>",
    "<VC>",
    "<ACTIVITY_SPECIFICATION>",
    "<ACTIVITY_RELATABLE_OBJECT>",
    "<ACTIVITY_SPEC>",
    "<IS_EXECUTABLE>",
    "<IS_RESOURCE>",
    "<ACTIVITY>",
    "<ANNOTATION>",
    "<ENTITY>",
    "<ISA>",
    "<VARIABLE>",
    "<TYPE>",
    "<ENTITY_VARIABLE>",
    "<VARIABLE_TYPE>",
    "<VARIABLE_EQUAL>",
    "<XPOS>",
    "<YPOS>",
    "<ALWAYS_CONSTRAINT>",
    "<INPUT_CONSTRAINT>",
    "<OUTPUT_CONSTRAINT>",
    "<ORDERING_CONSTRAINT>",
    "<INCLUDE_CONSTRAINT>",
    "<ANNOTATION_CONSTRAINT>",
    "<INCLUDE_NODE>",
    "<RESOURCE_CONSTRAINT>",
    "<RESOURCE_UNIT>",
    "<INCLUDE>",
    "<CONSTRAINT>",
    "<OBJECT>",
    "<RESOURCE>",
    "<TRUE>",
    "<FALSE>",
    "\".\"",
    "\"-\"",
    "<CPO>",
    "<ID>",
    "<STRING_LITERAL>",
  };



}
