/*
 * Parses a text of include-domain commands followed by sort declarations and dotted assertions,
 * and passes each recognised piece, as strings, to one shared CplSpec that can later print what it
 * holds. Each grammar rule is a static method that peeks at the next token kind, picks a branch,
 * consumes the expected tokens with jj_consume_token and then calls the matching spec method. All
 * parser state is static, including the token chain, the lookahead cache, the per-choice records
 * and the spec, so only one instance may be built and further input goes through ReInit. Some
 * rules hand values on through static fields: SortBody sets sortType and newType for the items
 * that ItemList reads, and the process EXPANDS branch sets processId before ProcessExpands reads
 * it. On a mismatch the expected kinds are rebuilt from the choices recorded at the current
 * position and thrown as a ParseException.
 */
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

public class cpl implements cplConstants {

/**
 * Every rule that recognises a form sends its strings here; being static, it is shared by all
 * calls and is not replaced by either ReInit.
 */
static CplSpec spec = new CplSpec();
/**
 * Set by SortBody to the token that names the sort, and read by SortItem and SortRange for each
 * item of the list that follows.
 */
static Token sortType = new Token(); // tipo del sort
/**
 * Holds the ID token read by the process EXPANDS branch; ProcessExpands uses its text as the key
 * and it keeps that value until the next EXPANDS.
 */
static Token processId = new Token();
/**
 * True only after a header of the form CPO DASH OBJECT DASH STRING_LITERAL; every other sort
 * header leaves it false.
 */
static boolean newType = false; // es un tipo nuevo?

  /**
   * An instance method acting on static state, so any cpl object reaches the same spec.
   */
  public void importer() {

    spec.importer();

  }

  /**
   * main calls this only after CompilationUnit has reached EOF without an exception.
   */
  public void writeOut(PrintStream out) {

    spec.writeOut(out);

  }

  /**
   * Both tracing hooks have empty bodies, so calling them changes nothing.
   */
  final static public void enable_tracing() {}

  final static public void disable_tracing() {}

  /**
   * A command is only an include-domain line; CompilationUnit calls this once for each
   * INCLUDE_DOMAIN_COMMAND token it sees.
   */
  static final public void Commands() throws ParseException {

    IncludeDomain();

  }

  static final public void IncludeDomain() throws ParseException {

    Token t;

    jj_consume_token(INCLUDE_DOMAIN_COMMAND);
    jj_consume_token(LPAREN);
    t = jj_consume_token(ID);
    jj_consume_token(RPAREN);
    // Only the ID inside the parentheses reaches spec; the command keyword and parentheses are
    // checked and dropped.
    spec.comIncludeDomain(t.toString());

  }

  /**
   * Dispatches on the first token of an assertion; most forms are a keyword, a DOT and a body rule
   * for that keyword, while the DEPENDENCY, MEMBER, START, FINISH and INCLUDE_NODE forms go to
   * OtherAssertion.
   */
  static final public void Assertion() throws ParseException {

    // jj_ntk holds the next token's kind, or -1 when no one has looked since the last advance, in
    // which case jj_ntk() fetches it. Each case starts with a distinct kind, so this one token
    // decides the branch.
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case VAR:

      jj_consume_token(VAR);
      jj_consume_token(DOT);
      VariableBody();

      break;

    case VARIABLE_TYPE:

      jj_consume_token(VARIABLE_TYPE);
      jj_consume_token(DOT);
      VariableTypeBody();

      break;

    case UNIT:

      jj_consume_token(UNIT);
      jj_consume_token(DOT);
      UnitBody();

      break;

    case DEPENDENCY:
    case MEMBER:
    case START:
    case FINISH:
    case INCLUDE_NODE:

      OtherAssertion();

      break;

    case ENTITY:

      jj_consume_token(ENTITY);
      jj_consume_token(DOT);
      EntityBody();

      break;

    case OBJECT:

      jj_consume_token(OBJECT);
      jj_consume_token(DOT);
      ObjectBody();

      break;

    case DOMAIN_LEVEL:

      jj_consume_token(DOMAIN_LEVEL);
      jj_consume_token(DOT);
      DomainLevelBody();

      break;

    case NODE:

      jj_consume_token(NODE);
      jj_consume_token(DOT);
      NodeBody();

      break;

    case ACTIVITY:

      jj_consume_token(ACTIVITY);
      jj_consume_token(DOT);
      ActivityBody();

      break;

    case PROCESS:

      jj_consume_token(PROCESS);
      jj_consume_token(DOT);
      ProcessBody();

      break;

    case CONSTRAINT:

      jj_consume_token(CONSTRAINT);
      jj_consume_token(DOT);
      ConstraintBody();

      break;

    case ANNOTATION:

      jj_consume_token(ANNOTATION);
      jj_consume_token(DOT);
      AnnotationBody();

      break;

    default:
      // The current jj_gen is stored in slot 7 so generateParseException lists every kind this
      // switch accepts; the consume of kind -1 then fails unless the next kind is -1 and throws
      // that exception.
      jj_la1[7] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * Each form is KEYWORD ( ID ) = value; only LABEL keeps its tokens.
   */
  static final public void VariableBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case LABEL:

      jj_consume_token(LABEL);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.varLabel(t1.toString(),t2.toString());

      break;

    // The TYPE and VALUE forms are checked in full, but their ID tokens are not kept and spec is
    // not called for them.
    case TYPE:

      jj_consume_token(TYPE);
      jj_consume_token(LPAREN);
      jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      jj_consume_token(ID);

      break;

    case VALUE:

      jj_consume_token(VALUE);
      jj_consume_token(LPAREN);
      jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      jj_consume_token(ID);

      break;

    default:
      jj_la1[21] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * Both forms are checked for shape only: no token is stored and spec is not called.
   */
  static final public void VariableTypeBody() throws ParseException {

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case LABEL:

      jj_consume_token(LABEL);
      jj_consume_token(LPAREN);
      jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      jj_consume_token(STRING_LITERAL);

      break;

    case VALUE:

      jj_consume_token(VALUE);
      jj_consume_token(LPAREN);
      jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      jj_consume_token(ID);
      jj_consume_token(RPAREN);

      break;

    default:
      jj_la1[10] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * Both forms take ( ID ) = STRING_LITERAL; the keyword alone decides between unitLabel and
   * unitType.
   */
  static final public void UnitBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case LABEL:

      jj_consume_token(LABEL);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.unitLabel(t1.toString(),t2.toString());

      break;

    case TYPE:

      jj_consume_token(TYPE);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.unitType(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[13] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * The forms here have no keyword-dot prefix: START and FINISH take a DOT TIMEPOINT suffix, while
   * MEMBER and DEPENDENCY list their values in the parentheses with ITEM_SEP and take no EQUAL.
   */
  static final public void OtherAssertion() throws ParseException {

    Token t1, t2, t3;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case FINISH:

      jj_consume_token(FINISH);
      jj_consume_token(DOT);
      jj_consume_token(TIMEPOINT);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.tpFinish(t1.toString(),t2.toString());

      break;

    case START:

      jj_consume_token(START);
      jj_consume_token(DOT);
      jj_consume_token(TIMEPOINT);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.tpStart(t1.toString(),t2.toString());

      break;

    case INCLUDE_NODE:

      jj_consume_token(INCLUDE_NODE);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.includeNode(t1.toString(),t2.toString());

      break;

    case MEMBER:

      jj_consume_token(MEMBER);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      spec.member(t1.toString(),t2.toString());

      break;

    case DEPENDENCY:

      jj_consume_token(DEPENDENCY);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(STRING_LITERAL);
      jj_consume_token(ITEM_SEP);
      t3 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      // Values reach spec in input order: ID, quoted text, ID.
      spec.dependency(t1.toString(),t2.toString(),t3.toString());

      break;

    default:
      jj_la1[8] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * With a single form there is no choice to record; a wrong token is reported by
   * jj_consume_token, and since the DOT consume just advanced jj_gen, the exception names only the
   * kind that was expected.
   */
  static final public void EntityBody() throws ParseException {

    Token t1, t2;

    jj_consume_token(ISA);
    jj_consume_token(LPAREN);
    t1 = jj_consume_token(STRING_LITERAL);
    jj_consume_token(ITEM_SEP);
    t2 = jj_consume_token(STRING_LITERAL);
    jj_consume_token(RPAREN);
    spec.entityIsa(t1.toString(),t2.toString());

  }

  /**
   * The resource type form is RESOURCE DASH TYPE, three tokens; the IS_RESOURCE value is whichever
   * of TRUE or FALSE was read, passed on as text.
   */
  static final public void ObjectBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case NAME:

      jj_consume_token(NAME);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.objectName(t1.toString(),t2.toString());

      break;

    case RESOURCE:

      jj_consume_token(RESOURCE);
      jj_consume_token(DASH);
      jj_consume_token(TYPE);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.objectResourceType(t1.toString(),t2.toString());

      break;

    case IS_RESOURCE:

      jj_consume_token(IS_RESOURCE);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);

      // The value must be TRUE or FALSE; this nested choice has its own jj_la1 slot, 11.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case TRUE:
        t2 = jj_consume_token(TRUE);
        break;
      case FALSE:
        t2 = jj_consume_token(FALSE);
        break;
      default:
        jj_la1[11] = jj_gen;;
        jj_consume_token(-1);
        throw new ParseException();
      }
      spec.objectIsResource(t1.toString(),t2.toString());

      break;

    case UNIT:

      jj_consume_token(UNIT);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      spec.objectUnit(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[12] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * XPOS and YPOS values are NUM tokens passed as text, not converted to numbers here.
   */
  static final public void NodeBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case XPOS:

      jj_consume_token(XPOS);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(NUM);
      spec.nodeXPos(t1.toString(),t2.toString());

      break;

    case YPOS:

      jj_consume_token(YPOS);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(NUM);
      spec.nodeYPos(t1.toString(),t2.toString());

      break;

    case LABEL:

      jj_consume_token(LABEL);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.nodeLabel(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[15] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * Same position forms as NodeBody, but without LABEL and using slot 20.
   */
  static final public void AnnotationBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case XPOS:

      jj_consume_token(XPOS);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(NUM);
      spec.annotationXPos(t1.toString(),t2.toString());

      break;

    case YPOS:

      jj_consume_token(YPOS);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(NUM);
      spec.annotationYPos(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[20] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * NUMBER passes its NUM token as text; CONTAINS takes two IDs separated by ITEM_SEP with no
   * EQUAL.
   */
  static final public void DomainLevelBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case NUMBER:

      jj_consume_token(NUMBER);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(NUM);
      spec.levelNumber(t1.toString(),t2.toString());

      break;

    case LABEL:

      jj_consume_token(LABEL);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.levelLabel(t1.toString(),t2.toString());

      break;

    case CONTAINS:

      jj_consume_token(CONTAINS);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      spec.levelContains(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[9] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * END and BEGIN use DASH TIMEPOINT, whereas START and FINISH in OtherAssertion use DOT
   * TIMEPOINT.
   */
  static final public void ActivityBody() throws ParseException {

    Token t1, t2, t3;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case VARIABLE:

      jj_consume_token(VARIABLE);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t3 = jj_consume_token(NUM);
      jj_consume_token(RPAREN);
      // Integer.valueOf throws NumberFormatException for a value outside int range, such as
      // 3000000000; that is not a ParseException, and main reports it through its catch of
      // Exception.
      spec.activityVariable(t1.toString(),t2.toString(),Integer.valueOf(t3.image));

      break;

    case PATTERN:

      jj_consume_token(PATTERN);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.activityPattern(t1.toString(),t2.toString());

      break;

    case ACTIVITY_SPEC:

      jj_consume_token(ACTIVITY_SPEC);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      spec.activitySpec(t1.toString(),t2.toString());

      break;

    case END:

      jj_consume_token(END);
      jj_consume_token(DASH);
      jj_consume_token(TIMEPOINT);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.activityEnd(t1.toString(),t2.toString());

      break;

    case EXPANDS:

      jj_consume_token(EXPANDS);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(STRING_LITERAL);
      jj_consume_token(RPAREN);
      spec.activityExpands(t1.toString(),t2.toString());

      break;

    case BEGIN:

      jj_consume_token(BEGIN);
      jj_consume_token(DASH);
      jj_consume_token(TIMEPOINT);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.activityBegin(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[16] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * Reads processId, which the EXPANDS branch of ProcessBody sets just before calling this. An ID
   * value goes to processExpandsNode and a quoted value to processExpands, both keyed by that
   * stored ID.
   */
  static final public void ProcessExpands() throws ParseException {

    Token t;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case ID:

      t = jj_consume_token(ID);
      spec.processExpandsNode(processId.toString(),t.toString());

      break;

    case STRING_LITERAL:

      t = jj_consume_token(STRING_LITERAL);
      spec.processExpands(processId.toString(),t.toString());

      break;

    default:
      jj_la1[19] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * START and FINISH here use DASH TIMEPOINT; the two VARIABLE forms, here and in ActivityBody,
   * are the only ones that convert a token to a number.
   */
  static final public void ProcessBody() throws ParseException {

    Token t1, t2, t3;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case VARIABLE:

      jj_consume_token(VARIABLE);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t3 = jj_consume_token(NUM);
      jj_consume_token(RPAREN);
      // Same int range rule as in ActivityBody: an oversized number throws NumberFormatException.
      spec.processVariable(t1.toString(),t2.toString(),Integer.valueOf(t3.image));

      break;

    case LABEL:

      jj_consume_token(LABEL);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.processLabel(t1.toString(),t2.toString());

      break;

    case ACTIVITY_SPEC:

      jj_consume_token(ACTIVITY_SPEC);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(ITEM_SEP);
      t2 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      spec.processSpec(t1.toString(),t2.toString());

      break;

    case START:

      jj_consume_token(START);
      jj_consume_token(DASH);
      jj_consume_token(TIMEPOINT);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.processStart(t1.toString(),t2.toString());

      break;

    case FINISH:

      jj_consume_token(FINISH);
      jj_consume_token(DASH);
      jj_consume_token(TIMEPOINT);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.processFinish(t1.toString(),t2.toString());

      break;

    case EXPANDS:

      jj_consume_token(EXPANDS);
      jj_consume_token(LPAREN);
      // The ID goes into the static field rather than a local because ProcessExpands, called next,
      // reads it from there; the consume must come before that call.
      processId = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      ProcessExpands();

      break;

    case IS_EXECUTABLE:

      jj_consume_token(IS_EXECUTABLE);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);

      // This nested TRUE/FALSE choice records into slot 17, apart from slot 18 of the outer
      // switch.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case TRUE:
        t2 = jj_consume_token(TRUE);
        break;
      case FALSE:
        t2 = jj_consume_token(FALSE);
        break;
      default:
        jj_la1[17] = jj_gen;;
        jj_consume_token(-1);
        throw new ParseException();
      }
      spec.processIsExec(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[18] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * ADDED_BY takes an ID value and EXPRESSION a quoted one; both are keyed by the ID in
   * parentheses.
   */
  static final public void ConstraintBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case ADDED_BY:

      jj_consume_token(ADDED_BY);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(ID);
      spec.constrAddedBy(t1.toString(),t2.toString());

      break;

    case EXPRESSION:

      jj_consume_token(EXPRESSION);
      jj_consume_token(LPAREN);
      t1 = jj_consume_token(ID);
      jj_consume_token(RPAREN);
      jj_consume_token(EQUAL);
      t2 = jj_consume_token(STRING_LITERAL);
      spec.constrExpression(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[14] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * A SORT token goes to Sort; every other accepted kind goes to Assertion, which switches again
   * on the same cached kind without consuming anything.
   */
  static final public void Sentences() throws ParseException {

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case DOMAIN_LEVEL:
    case START:
    case FINISH:
    case DEPENDENCY:
    case MEMBER:
    case NODE:
    case PROCESS:
    case VAR:
    case UNIT:
    case ACTIVITY:
    case ANNOTATION:
    case ENTITY:
    case VARIABLE_TYPE:
    case INCLUDE_NODE:
    case CONSTRAINT:
    case OBJECT:

      Assertion();

      break;

    case SORT:

      Sort();

      break;

    default:
      jj_la1[2] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  /**
   * SORT must be followed by CPO DASH, which SortBody checks.
   */
  static final public void Sort() throws ParseException {

    jj_consume_token(SORT);
    SortBody();

  }

  /**
   * For SORT CPO DASH PROCESS EQUAL LBRACE ID(a) ITEM_SEP ID(b) DASH ID(c) RBRACE, sortType
   * becomes the PROCESS token, newType is false, and ItemList makes two sortDeclaration calls for
   * a and b and one sortRangeDeclaration call for c.
   */
  static final public void SortBody() throws ParseException {

    jj_consume_token(CPO);
    jj_consume_token(DASH);

    // Only the OBJECT branch sets this to true; there the sort type is the STRING_LITERAL token
    // that follows.
    newType = false;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case PROCESS:

      sortType = jj_consume_token(PROCESS);
    break;

    case ACTIVITY_SPECIFICATION:

      sortType = jj_consume_token(ACTIVITY_SPECIFICATION);
    break;

    case ENTITY_VARIABLE:

      sortType = jj_consume_token(ENTITY_VARIABLE);
    break;

    case ACTIVITY_RELATABLE_OBJECT:

      sortType = jj_consume_token(ACTIVITY_RELATABLE_OBJECT);
    break;

    case VARIABLE_EQUAL:

      sortType = jj_consume_token(VARIABLE_EQUAL);
    break;

    case ALWAYS_CONSTRAINT:

      sortType = jj_consume_token(ALWAYS_CONSTRAINT);
    break;

    case PLAN:

      sortType = jj_consume_token(PLAN);
    break;

    case ACTION:

      sortType = jj_consume_token(ACTION);
    break;

    case INCLUDE_CONSTRAINT:

      sortType = jj_consume_token(INCLUDE_CONSTRAINT);
    break;

    case ANNOTATION_CONSTRAINT:

      sortType = jj_consume_token(ANNOTATION_CONSTRAINT);
    break;

    case RESOURCE_UNIT:

      sortType = jj_consume_token(RESOURCE_UNIT);
    break;

    case OUTPUT_CONSTRAINT:

      sortType = jj_consume_token(OUTPUT_CONSTRAINT);
    break;

    case TIMEPOINT:

      sortType = jj_consume_token(TIMEPOINT);
    break;

    case AGENT:

      sortType = jj_consume_token(AGENT);
    break;

    case START:

      sortType = jj_consume_token(START);
    break;

    case FINISH:

      sortType = jj_consume_token(FINISH);
    break;

    case BEGIN:

      sortType = jj_consume_token(BEGIN);
    break;

    case INPUT_CONSTRAINT:

      sortType = jj_consume_token(INPUT_CONSTRAINT);
    break;

    case RESOURCE_CONSTRAINT:

      sortType = jj_consume_token(RESOURCE_CONSTRAINT);
    break;

    case ORDERING_CONSTRAINT:

      sortType = jj_consume_token(ORDERING_CONSTRAINT);
    break;

    case OBJECT:

      jj_consume_token(OBJECT);
      jj_consume_token(DASH);
      // In this branch the quoted name, not a keyword token, becomes sortType, and a second DASH
      // must come before it.
      sortType = jj_consume_token(STRING_LITERAL);

      newType = true;
      
    break;

    case DOMAIN_LEVEL:

      sortType = jj_consume_token(DOMAIN_LEVEL);
    break;

    case END:

      sortType = jj_consume_token(END);
    break;

    default:
      jj_la1[3] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

    // Every item in the braces takes sortType and newType as set above, so the header must be
    // fully read before ItemList starts.
    jj_consume_token(EQUAL);
    ItemList();

  }

  /**
   * Called once per plain item, with the header values current at that moment.
   */
  static final public void SortItem() throws ParseException {

    Token t;

    t = jj_consume_token(ID);
    spec.sortDeclaration(sortType.toString(), t.toString(), newType);

  }

  /**
   * Reached only after a DASH inside the braces, and records the ID through the range declaration
   * instead of the plain one.
   */
  static final public void SortRange() throws ParseException {

    Token t;

    t = jj_consume_token(ID);
    spec.sortRangeDeclaration(sortType.toString(), t.toString(),
                              newType);

  }

  /**
   * Bare ID items must come first. Once an ITEM_SEP or DASH separator has appeared, a bare
   * ID item ends the second loop, and the final consume of RBRACE fails.
   */
  static final public void ItemList() throws ParseException {

    // An empty list is accepted and records nothing, and since the second loop needs no item
    // before it, a list may start with ITEM_SEP or DASH; for example, in { a b , c - d } the IDs
    // a, b and c become items and d a range.
    jj_consume_token(LBRACE);

    // Primero los elementos sueltos, luego los separados por ',' o los rangos
    label_1:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case ID:
        ;
        break;
      default:
        jj_la1[4] = jj_gen;
        break label_1;
      }
      SortItem();
    }
    label_2:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case ITEM_SEP:
      case DASH:
        ;
        break;
      default:
        jj_la1[5] = jj_gen;
        break label_2;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case ITEM_SEP:

        jj_consume_token(ITEM_SEP);
        SortItem();

        break;

      case DASH:

        // A DASH prefix makes the next item a range, recorded with the same sortType and
        // newType as plain items.
        jj_consume_token(DASH);
        SortRange();

        break;

      default:
        jj_la1[6] = jj_gen;;
        jj_consume_token(-1);
        throw new ParseException();
      }
    }

    // If this fails, the expected kinds come from slot 5 and, when no separator was read, slot 4,
    // together with RBRACE.
    jj_consume_token(RBRACE);

  }

  /**
   * All INCLUDE_DOMAIN_COMMAND commands must come before the sentences. Such a token after the
   * first sentence ends the loop, and the final check for EOF, the end of input, then fails.
   */
  static final public void CompilationUnit() throws ParseException {

    // Empty input passes: both loops stop at once, EOF is consumed, and spec receives nothing.
    label_2:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case INCLUDE_DOMAIN_COMMAND:
        ;
        break;
      default:
        jj_la1[0] = jj_gen;
        break label_2;
      }
      Commands();
    }
    // This set must equal the one in Sentences, which is Assertion's cases plus SORT. Keep all
    // three in step with the jj_la1 bit tables.
    label_3:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case DOMAIN_LEVEL:
      case START:
      case FINISH:
      case DEPENDENCY:
      case MEMBER:
      case NODE:
      case PROCESS:
      case SORT:
      case VAR:
      case UNIT:
      case ACTIVITY:
      case ANNOTATION:
      case ENTITY:
      case VARIABLE_TYPE:
      case INCLUDE_NODE:
      case CONSTRAINT:
      case OBJECT:
        ;
        break;
      default:
        jj_la1[1] = jj_gen;
        break label_3;
      }
      Sentences();
    }

    // If no sentence was read, slots 0 and 1 both hold the current jj_gen, so a failure here lists
    // the command token, every sentence start and EOF; after any sentence only slot 1 and EOF
    // remain.
    jj_consume_token(EOF);

  }

  /**
   * Set by both constructors and cleared by neither ReInit, so a second construction in the same
   * run always fails.
   */
  static private boolean jj_initialized_once = false;
  static public cplTokenManager token_source;
  static ASCII_CharStream jj_input_stream;
  /**
   * token is the last token consumed; tokens fetched ahead hang from its next chain. jj_nt is the
   * token that jj_ntk() last peeked at.
   */
  static public Token token, jj_nt;
  /**
   * Kind of the token after token; -1 means not yet looked up, and every advance sets it back to
   * -1.
   */
  static private int jj_ntk;
  /**
   * Grows by one with each advance, so a choice record equal to it was stored at the current
   * position.
   */
  static private int jj_gen;
  /**
   * One record per choice point; each holds jj_gen from the last time that choice found none of
   * its kinds, or -1 after a reset.
   */
  static final private int[] jj_la1 = new int[22];
  /**
   * For record i, bit j of jj_la1_0[i] marks kind j, of jj_la1_1[i] kind 32 plus j, and of
   * jj_la1_2[i] kind 64 plus j.
   */
  static final private int[] jj_la1_0;
  static final private int[] jj_la1_1;
  static final private int[] jj_la1_2;
  static {
   jj_la1_0 = new int[]{0x80000,0x6200000,0x6200000,0x3f600000,0x0,0x8000,0x8000,0x6200000,0x6000000,0x100000,0x0,0x0,0x0,0x0,0x80800000,0x0,0x68000000,0x0,0x46000000,0x0,0x0,0x0,};
   jj_la1_1 = new int[]{0x0,0x4381a95,0x4381a95,0xca00c180,0x0,0x0,0x0,0x4381895,0x5,0x22,0x402,0x0,0x41008,0x1000002,0x0,0x30000002,0x810040,0x0,0x830002,0x0,0x30000000,0x1000402,};
   jj_la1_2 = new int[]{0x0,0x310,0x310,0x26f,0x10000,0x4000,0x4000,0x310,0x10,0x0,0x0,0x1800,0x400,0x0,0x0,0x0,0x0,0x1800,0x0,0x30000,0x0,0x0,};
  }
  /**
   * Builds the expected-kind list for the token that failed to match, from the kind a failed
   * consume wanted and from the choices that failed at this same position.
   */
  final static public ParseException generateParseException() {
    jj_expentries.removeAllElements();
    // There are 82 token kinds, numbered 0 to 81.
    boolean[] la1tokens = new boolean[82];
    for (int i = 0; i < 82; i++) {
      la1tokens[i] = false;
    }
    // jj_kind is the kind that jj_consume_token just failed to find; it is reset to -1 so a later
    // exception does not report it again.
    if (jj_kind >= 0) {
      la1tokens[jj_kind] = true;
      jj_kind = -1;
    }
    // Only records stored since the last advance equal jj_gen. For example, if slot 9 holds the
    // current jj_gen and bit 1 of jj_la1_1[9] is set, kind 33 is marked as expected.
    for (int i = 0; i < 22; i++) {
      if (jj_la1[i] == jj_gen) {
        for (int j = 0; j < 32; j++) {
          if ((jj_la1_0[i] & (1<<j)) != 0) {
            la1tokens[j] = true;
          }
          if ((jj_la1_1[i] & (1<<j)) != 0) {
            la1tokens[32+j] = true;
          }
          if ((jj_la1_2[i] & (1<<j)) != 0) {
            la1tokens[64+j] = true;
          }
        }
      }
    }
    for (int i = 0; i < 82; i++) {
      if (la1tokens[i]) {
        jj_expentry = new int[1];
        jj_expentry[0] = i;
        jj_expentries.addElement(jj_expentry);
      }
    }
    // Each expected kind becomes its own one-element sequence.
    int[][] exptokseq = new int[jj_expentries.size()][];
    for (int i = 0; i < jj_expentries.size(); i++) {
      exptokseq[i] = (int[])jj_expentries.elementAt(i);
    }
    // token is the last token consumed successfully, because jj_consume_token puts it back before
    // throwing; the unexpected one is at token.next.
    return new ParseException(token, exptokseq, tokenImage);
  }

  /**
   * Advances one token without checking its kind, reusing a token already fetched ahead if there
   * is one; it clears the lookahead cache and bumps jj_gen, so earlier choice records stop
   * counting.
   */
  static final public Token getNextToken() {
    if (token.next != null) token = token.next;
    else token = token.next = cplTokenManager.getNextToken();
    jj_ntk = -1;
    jj_gen++;
    return token;
  }

  /**
   * Index 0 gives the current token and 1 the next one; missing tokens are fetched and linked so
   * later consumes reuse them, while token and jj_gen stay unchanged.
   */
  static final public Token getToken(int index) {
    Token t = token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = cplTokenManager.getNextToken();
    }
    return t;
  }

  /**
   * The fetched token is linked as token.next, so the consume that follows takes this same token
   * instead of reading a new one.
   */
  static private int jj_ntk() {
    if ((jj_nt=token.next) == null)
      return (jj_ntk = (token.next=cplTokenManager.getNextToken()).kind);
    else
      return (jj_ntk = jj_nt.kind);
  }

  /**
   * Shared across calls and cleared at the start of every generateParseException.
   */
  static private Vector jj_expentries = new Vector();
  static private int[] jj_expentry;
  /**
   * -1 means no failed consume is waiting to be reported.
   */
  static private int jj_kind = -1;

  /**
   * Resets only the reading state for new input; spec, sortType, newType and processId keep their
   * values, and jj_initialized_once stays true.
   */
  static public void ReInit(InputStream stream)
  {
    ASCII_CharStream.ReInit(stream, 1, 1);
    cplTokenManager.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    // Records return to -1 so none can equal jj_gen, which restarts at 0.
    for (int i = 0; i < 22; i++) jj_la1[i] = -1;
  }

  /**
   * Reads System.in and prints spec only when the whole input parses through EOF. Any Exception,
   * including a NumberFormatException from a VARIABLE form, prints Error! with its message; an
   * Error is not caught. importer is not called on this path.
   */
  public static void main(String[] args) throws ParseException {
    cpl parser = new cpl(System.in);
    try {
      parser.CompilationUnit();
  		parser.writeOut(System.out);
    } catch (Exception e) {
    	System.out.println("Error! " + e.getMessage());
  	}
  }

  /**
   * Since all state is static, only one parser may be built per run; a second construction prints
   * a notice to standard output and throws Error, and ReInit is the way to parse more input.
   */
  public cpl(InputStream stream)
  {
    if (jj_initialized_once)
    {
      System.out.println("ERROR: Second call to constructor of static parser.  You must");
      System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
      System.out.println("       during parser generation.");
      throw new Error();
    }
    jj_initialized_once = true;
    jj_input_stream = new ASCII_CharStream(stream, 1, 1);
    token_source = new cplTokenManager(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 22; i++) jj_la1[i] = -1;
  }

  /**
   * Takes a ready token manager instead of building one, with the same single-instance rule.
   */
  public cpl(cplTokenManager tm)
  {
    if (jj_initialized_once)
    {
      System.out.println("ERROR: Second call to constructor of static parser.  You must");
      System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
      System.out.println("       during parser generation.");
      throw new Error();
    }
    jj_initialized_once = true;
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 22; i++) jj_la1[i] = -1;
  }

  /**
   * Unlike the static ReInit, this keeps the current character stream and only replaces the token
   * source and resets the parse state.
   */
  public void ReInit(cplTokenManager tm)
  {
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 22; i++) jj_la1[i] = -1;
  }

  /**
   * For example, after NODE DOT XPOS LPAREN ID RPAREN, if the next token is NUM where EQUAL is
   * wanted, that NUM is fetched and linked, the kinds differ, token goes back to the RPAREN,
   * jj_kind becomes EQUAL, and the exception is thrown.
   */
  static final private Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    if ((oldToken = token).next != null) token = token.next;
    else token = token.next = cplTokenManager.getNextToken();
    jj_ntk = -1;
    // Only a match bumps jj_gen, which marks the move to a new position for the choice records.
    if (token.kind == kind) {
      jj_gen++;
      return token;
    }
    // The fetched token stays linked at token.next, so nothing is lost and a later peek would see
    // it again.
    token = oldToken;
    jj_kind = kind;
    throw generateParseException();
  }

}
