import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

public class cpl implements cplConstants {

/**
 * Shared by every rule; all parsed declarations accumulate here until writeOut.
 */
static CplSpec spec = new CplSpec();
/**
 * SortBody assigns this before ItemList runs, and SortItem and SortRange read it for every item,
 * so it must be set first.
 */
static Token sortType = new Token(); // tipo del sort
/**
 * ProcessBody writes this just before calling ProcessExpands, which reads it as the subject of
 * both of its branches.
 */
static Token tempId = new Token();
/**
 * Reset to false at the start of every sort so one sort's value never carries into the next.
 */
static boolean newType = false; // es un tipo nuevo?

  public void importer() {

    spec.importer();

  }

  public void writeOut(PrintStream out) {

    spec.writeOut(out);

  }

  /**
   * Tracing is not supported; both calls do nothing.
   */
  final static public void enable_tracing() {}

  final static public void disable_tracing() {}

  static final public void Commands() throws ParseException {

    IncludeDomain();

  }

  static final public void IncludeDomain() throws ParseException {

    Token t;

    jj_consume_token(19);
    jj_consume_token(11);
    t = jj_consume_token(80);
    jj_consume_token(12);
    spec.comIncludeDomain(t.toString());

  }

  static final public void Assertion() throws ParseException {

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 43:

      jj_consume_token(43);
      jj_consume_token(77);
      VariableBody();

      break;

    case 58:

      jj_consume_token(58);
      jj_consume_token(77);
      VariableTypeBody();

      break;

    case 44:

      jj_consume_token(44);
      jj_consume_token(77);
      UnitBody();

      break;

    case 32:
    case 34:
    case 25:
    case 26:
    case 68:

      OtherAssertion();

      break;

    case 53:

      jj_consume_token(53);
      jj_consume_token(77);
      EntityBody();

      break;

    case 73:

      jj_consume_token(73);
      jj_consume_token(77);
      ObjectBody();

      break;

    case 21:

      jj_consume_token(21);
      jj_consume_token(77);
      DomainLevelBody();

      break;

    case 36:

      jj_consume_token(36);
      jj_consume_token(77);
      NodeBody();

      break;

    case 51:

      jj_consume_token(51);
      jj_consume_token(77);
      ActivityBody();

      break;

    case 39:

      jj_consume_token(39);
      jj_consume_token(77);
      ProcessBody();

      break;

    case 72:

      jj_consume_token(72);
      jj_consume_token(77);
      ConstraintBody();

      break;

    case 52:

      jj_consume_token(52);
      jj_consume_token(77);
      AnnotationBody();

      break;

    default:
      // Records this failure, then asks for kind -1 so that jj_consume_token reports every kind
      // acceptable here.
      jj_la1[7] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void VariableBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 33:

      jj_consume_token(33);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.varLabel(t1.toString(),t2.toString());

      break;

    case 56:

      jj_consume_token(56);
      jj_consume_token(11);
      jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      jj_consume_token(80);

      break;

    case 42:

      jj_consume_token(42);
      jj_consume_token(11);
      jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      jj_consume_token(80);

      break;

    default:
      jj_la1[21] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void VariableTypeBody() throws ParseException {

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 33:

      jj_consume_token(33);
      jj_consume_token(11);
      jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      jj_consume_token(81);

      break;

    case 42:

      jj_consume_token(42);
      jj_consume_token(11);
      jj_consume_token(80);
      jj_consume_token(15);
      jj_consume_token(80);
      jj_consume_token(12);

      break;

    default:
      jj_la1[10] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void UnitBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 33:

      jj_consume_token(33);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.unitLabel(t1.toString(),t2.toString());

      break;

    case 56:

      jj_consume_token(56);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.unitType(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[13] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void OtherAssertion() throws ParseException {

    Token t1, t2, t3;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 26:

      jj_consume_token(26);
      jj_consume_token(77);
      jj_consume_token(28);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.tpFinish(t1.toString(),t2.toString());

      break;

    case 25:

      jj_consume_token(25);
      jj_consume_token(77);
      jj_consume_token(28);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.tpStart(t1.toString(),t2.toString());

      break;

    case 68:

      jj_consume_token(68);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.includeNode(t1.toString(),t2.toString());

      break;

    case 34:

      jj_consume_token(34);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(80);
      jj_consume_token(12);
      spec.member(t1.toString(),t2.toString());

      break;

    case 32:

      jj_consume_token(32);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(81);
      jj_consume_token(15);
      t3 = jj_consume_token(80);
      jj_consume_token(12);
      spec.dependency(t1.toString(),t2.toString(),t3.toString());

      break;

    default:
      jj_la1[8] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void EntityBody() throws ParseException {

    Token t1, t2;

    jj_consume_token(54);
    jj_consume_token(11);
    t1 = jj_consume_token(81);
    jj_consume_token(15);
    t2 = jj_consume_token(81);
    jj_consume_token(12);
    spec.entityIsa(t1.toString(),t2.toString());

  }

  static final public void ObjectBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 35:

      jj_consume_token(35);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.objectName(t1.toString(),t2.toString());

      break;

    case 74:

      jj_consume_token(74);
      jj_consume_token(78);
      jj_consume_token(56);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.objectResourceType(t1.toString(),t2.toString());

      break;

    case 50:

      jj_consume_token(50);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);

      // The value must be kind 75 or 76; this nested choice has its own jj_la1 slot, 11.
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 75:
        t2 = jj_consume_token(75);
        break;
      case 76:
        t2 = jj_consume_token(76);
        break;
      default:
        jj_la1[11] = jj_gen;;
        jj_consume_token(-1);
        throw new ParseException();
      }
      spec.objectIsResource(t1.toString(),t2.toString());

      break;

    case 44:

      jj_consume_token(44);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(80);
      jj_consume_token(12);
      spec.objectUnit(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[12] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void NodeBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 60:

      jj_consume_token(60);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(8);
      spec.nodeXPos(t1.toString(),t2.toString());

      break;

    case 61:

      jj_consume_token(61);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(8);
      spec.nodeYPos(t1.toString(),t2.toString());

      break;

    case 33:

      jj_consume_token(33);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.nodeLabel(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[15] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void AnnotationBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 60:

      jj_consume_token(60);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(8);
      spec.annotationXPos(t1.toString(),t2.toString());

      break;

    case 61:

      jj_consume_token(61);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(8);
      spec.annotationYPos(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[20] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void DomainLevelBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 37:

      jj_consume_token(37);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(8);
      spec.levelNumber(t1.toString(),t2.toString());

      break;

    case 33:

      jj_consume_token(33);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.levelLabel(t1.toString(),t2.toString());

      break;

    case 20:

      jj_consume_token(20);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(80);
      jj_consume_token(12);
      spec.levelContains(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[9] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void ActivityBody() throws ParseException {

    Token t1, t2, t3;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 55:

      jj_consume_token(55);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(80);
      jj_consume_token(15);
      t3 = jj_consume_token(8);
      jj_consume_token(12);
      // Integer.valueOf throws NumberFormatException when the image does not fit in an int. That
      // exception is unchecked, so it escapes past the throws ParseException clause.
      spec.activityVariable(t1.toString(),t2.toString(),Integer.valueOf(t3.image));

      break;

    case 38:

      jj_consume_token(38);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.activityPattern(t1.toString(),t2.toString());

      break;

    case 48:

      jj_consume_token(48);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(80);
      jj_consume_token(12);
      spec.activitySpec(t1.toString(),t2.toString());

      break;

    case 29:

      jj_consume_token(29);
      jj_consume_token(78);
      jj_consume_token(28);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.activityEnd(t1.toString(),t2.toString());

      break;

    case 30:

      jj_consume_token(30);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(81);
      jj_consume_token(12);
      spec.activityExpands(t1.toString(),t2.toString());

      break;

    case 27:

      jj_consume_token(27);
      jj_consume_token(78);
      jj_consume_token(28);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.activityBegin(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[16] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void ProcessExpands() throws ParseException {

    Token t;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 80:

      t = jj_consume_token(80);
      spec.processExpandsNode(tempId.toString(),t.toString());

      break;

    case 81:

      t = jj_consume_token(81);
      spec.processExpands(tempId.toString(),t.toString());

      break;

    default:
      jj_la1[19] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void ProcessBody() throws ParseException {

    Token t1, t2, t3;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 55:

      jj_consume_token(55);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(80);
      jj_consume_token(15);
      t3 = jj_consume_token(8);
      jj_consume_token(12);
      // Same int conversion as in ActivityBody, with the same NumberFormatException on a value
      // that does not fit.
      spec.processVariable(t1.toString(),t2.toString(),Integer.valueOf(t3.image));

      break;

    case 33:

      jj_consume_token(33);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.processLabel(t1.toString(),t2.toString());

      break;

    case 48:

      jj_consume_token(48);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(15);
      t2 = jj_consume_token(80);
      jj_consume_token(12);
      spec.processSpec(t1.toString(),t2.toString());

      break;

    case 25:

      jj_consume_token(25);
      jj_consume_token(78);
      jj_consume_token(28);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.processStart(t1.toString(),t2.toString());

      break;

    case 26:

      jj_consume_token(26);
      jj_consume_token(78);
      jj_consume_token(28);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.processFinish(t1.toString(),t2.toString());

      break;

    case 30:

      jj_consume_token(30);
      jj_consume_token(11);
      // Stored in the static field rather than a local because ProcessExpands reads it.
      tempId = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      ProcessExpands();

      break;

    case 49:

      jj_consume_token(49);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);

      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 75:
        t2 = jj_consume_token(75);
        break;
      case 76:
        t2 = jj_consume_token(76);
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

  static final public void ConstraintBody() throws ParseException {

    Token t1, t2;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 23:

      jj_consume_token(23);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(80);
      spec.constrAddedBy(t1.toString(),t2.toString());

      break;

    case 31:

      jj_consume_token(31);
      jj_consume_token(11);
      t1 = jj_consume_token(80);
      jj_consume_token(12);
      jj_consume_token(13);
      t2 = jj_consume_token(81);
      spec.constrExpression(t1.toString(),t2.toString());

      break;

    default:
      jj_la1[14] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void Sentences() throws ParseException {

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 21:
    case 25:
    case 26:
    case 32:
    case 34:
    case 36:
    case 39:
    case 43:
    case 44:
    case 51:
    case 52:
    case 53:
    case 58:
    case 68:
    case 72:
    case 73:

      Assertion();

      break;

    case 41:

      Sort();

      break;

    default:
      jj_la1[2] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

  }

  static final public void Sort() throws ParseException {

    jj_consume_token(41);
    SortBody();

  }

  static final public void SortBody() throws ParseException {

    jj_consume_token(79);
    jj_consume_token(78);

    // Only the kind-73 branch sets this to true; there the sort type is the kind-81 token that
    // follows.
    newType = false;

    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 39:

      sortType = jj_consume_token(39);
    break;

    case 46:

      sortType = jj_consume_token(46);
    break;

    case 57:

      sortType = jj_consume_token(57);
    break;

    case 47:

      sortType = jj_consume_token(47);
    break;

    case 59:

      sortType = jj_consume_token(59);
    break;

    case 62:

      sortType = jj_consume_token(62);
    break;

    case 40:

      sortType = jj_consume_token(40);
    break;

    case 22:

      sortType = jj_consume_token(22);
    break;

    case 66:

      sortType = jj_consume_token(66);
    break;

    case 67:

      sortType = jj_consume_token(67);
    break;

    case 70:

      sortType = jj_consume_token(70);
    break;

    case 64:

      sortType = jj_consume_token(64);
    break;

    case 28:

      sortType = jj_consume_token(28);
    break;

    case 24:

      sortType = jj_consume_token(24);
    break;

    case 25:

      sortType = jj_consume_token(25);
    break;

    case 26:

      sortType = jj_consume_token(26);
    break;

    case 27:

      sortType = jj_consume_token(27);
    break;

    case 63:

      sortType = jj_consume_token(63);
    break;

    case 69:

      sortType = jj_consume_token(69);
    break;

    case 65:

      sortType = jj_consume_token(65);
    break;

    case 73:

      jj_consume_token(73);
      jj_consume_token(78);
      sortType = jj_consume_token(81);

      newType = true;
      
    break;

    case 21:

      sortType = jj_consume_token(21);
    break;

    case 29:

      sortType = jj_consume_token(29);
    break;

    default:
      jj_la1[3] = jj_gen;;
      jj_consume_token(-1);
      throw new ParseException();
    }

    jj_consume_token(13);
    ItemList();

  }

  static final public void SortItem() throws ParseException {

    Token t;

    t = jj_consume_token(80);
    // Runs once per item, so each listed name becomes its own declaration under the current
    // sortType.
    spec.sortDeclaration(sortType.toString(), t.toString(), newType);

  }

  static final public void SortRange() throws ParseException {

    Token t;

    t = jj_consume_token(80);
    spec.sortRangeDeclaration(sortType.toString(), t.toString(),
                              newType);

  }

  /**
   * Bare kind-80 items must come first. Once a kind-15 or kind-78 separator has appeared, a bare
   * kind-80 item ends the second loop, and the final consume of kind 10 fails.
   */
  static final public void ItemList() throws ParseException {

    jj_consume_token(9);

    // Primero los elementos sueltos, luego los separados por ',' o los rangos
    label_1:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 80:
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
      case 15:
      case 78:
        ;
        break;
      default:
        jj_la1[5] = jj_gen;
        break label_2;
      }
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 15:

        jj_consume_token(15);
        SortItem();

        break;

      case 78:

        // A kind-78 prefix makes the next item a range, recorded with the same sortType and
        // newType as plain items.
        jj_consume_token(78);
        SortRange();

        break;

      default:
        jj_la1[6] = jj_gen;;
        jj_consume_token(-1);
        throw new ParseException();
      }
    }

    jj_consume_token(10);

  }

  /**
   * All kind-19 commands must come before the sentences. A kind-19 token after the first sentence
   * ends the loop, and the final check for kind 0, the end of input, then fails.
   */
  static final public void CompilationUnit() throws ParseException {

    label_2:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 19:
        ;
        break;
      default:
        jj_la1[0] = jj_gen;
        break label_2;
      }
      Commands();
    }
    // This set must equal the one in Sentences, which is Assertion's cases plus kind 41. Keep all
    // three in step with the jj_la1 bit tables.
    label_3:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 21:
      case 25:
      case 26:
      case 32:
      case 34:
      case 36:
      case 39:
      case 41:
      case 43:
      case 44:
      case 51:
      case 52:
      case 53:
      case 58:
      case 68:
      case 72:
      case 73:
        ;
        break;
      default:
        jj_la1[1] = jj_gen;
        break label_3;
      }
      Sentences();
    }

    jj_consume_token(0);

  }

  static private boolean jj_initialized_once = false;
  static public cplTokenManager token_source;
  static ASCII_CharStream jj_input_stream;
  static public Token token, jj_nt;
  static private int jj_ntk;
  static private int jj_gen;
  /**
   * There is one slot per choice point, indices 0 to 21. A slot holds the jj_gen at which that
   * switch last fell to its default. Only slots equal to the current jj_gen count as failures at
   * the present token.
   */
  static final private int[] jj_la1 = new int[22];
  static final private int[] jj_la1_0;
  static final private int[] jj_la1_1;
  static final private int[] jj_la1_2;
  static {
   // Each word is a bit set of the token kinds that choice point i (the jj_la1 index) can accept.
   // jj_la1_0 holds kinds 0 to 31, jj_la1_1 kinds 32 to 63, and jj_la1_2 kinds from 64 up. For
   // example, jj_la1_0[0] is 0x80000, which is bit 19, the kind CompilationUnit loops on.
   // jj_la1_2[4] is 0x10000, bit 16, so kind 64 + 16 = 80, the kind ItemList loops on. Changing
   // the cases of a switch means changing its column here too.
   jj_la1_0 = new int[]{0x80000,0x6200000,0x6200000,0x3f600000,0x0,0x8000,0x8000,0x6200000,0x6000000,0x100000,0x0,0x0,0x0,0x0,0x80800000,0x0,0x68000000,0x0,0x46000000,0x0,0x0,0x0,};
   jj_la1_1 = new int[]{0x0,0x4381a95,0x4381a95,0xca00c180,0x0,0x0,0x0,0x4381895,0x5,0x22,0x402,0x0,0x41008,0x1000002,0x0,0x30000002,0x810040,0x0,0x830002,0x0,0x30000000,0x1000402,};
   jj_la1_2 = new int[]{0x0,0x310,0x310,0x26f,0x10000,0x4000,0x4000,0x310,0x10,0x0,0x0,0x1800,0x400,0x0,0x0,0x0,0x0,0x1800,0x0,0x30000,0x0,0x0,};
  }
  /**
   * Builds the list of expected kinds from every choice point that failed at the current position,
   * plus the kind jj_consume_token last asked for. That kind is then cleared so a later report
   * does not repeat it.
   */
  final static public ParseException generateParseException() {
    jj_expentries.removeAllElements();
    // The 82 entries cover token kinds 0 to 81, the highest kind this parser uses.
    boolean[] la1tokens = new boolean[82];
    for (int i = 0; i < 82; i++) {
      la1tokens[i] = false;
    }
    // jj_kind stays -1 unless a consume has failed since the last report.
    if (jj_kind >= 0) {
      la1tokens[jj_kind] = true;
      jj_kind = -1;
    }
    // Entries whose value differs from jj_gen belong to earlier positions and are skipped.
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
    int[][] exptokseq = new int[jj_expentries.size()][];
    for (int i = 0; i < jj_expentries.size(); i++) {
      exptokseq[i] = (int[])jj_expentries.elementAt(i);
    }
    return new ParseException(token, exptokseq, tokenImage);
  }

  /**
   * The token.next links act as a lookahead buffer: a token already fetched by jj_ntk() or
   * getToken is reused instead of being read again from the token manager.
   */
  static final public Token getNextToken() {
    if (token.next != null) token = token.next;
    else token = token.next = cplTokenManager.getNextToken();
    jj_ntk = -1;
    jj_gen++;
    return token;
  }

  /**
   * Index 0 returns the current token and 1 the next one. Tokens are read ahead as needed, but
   * token itself does not move.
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
   * Peeks at the kind of the next token and caches it in jj_ntk. Callers test jj_ntk == -1, so the
   * peek happens at most once per position.
   */
  static private int jj_ntk() {
    if ((jj_nt=token.next) == null)
      return (jj_ntk = (token.next=cplTokenManager.getNextToken()).kind);
    else
      return (jj_ntk = jj_nt.kind);
  }

  static private Vector jj_expentries = new Vector();
  static private int[] jj_expentry;
  static private int jj_kind = -1;

  /**
   * Resets the tokens and the failure bookkeeping for a new stream. spec is not reset, so
   * declarations from an earlier parse stay in it.
   */
  static public void ReInit(InputStream stream)
  {
    ASCII_CharStream.ReInit(stream, 1, 1);
    cplTokenManager.ReInit(jj_input_stream);
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 22; i++) jj_la1[i] = -1;
  }

  /**
   * Any exception, including a NumberFormatException from a variable index, is reported on
   * standard output, and writeOut is skipped, so nothing from the failed parse is printed.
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
   * All parser state is static and a second instance would share it, so a second construction
   * prints a notice and throws Error. Parsing again goes through ReInit.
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

  public void ReInit(cplTokenManager tm)
  {
    token_source = tm;
    token = new Token();
    jj_ntk = -1;
    jj_gen = 0;
    for (int i = 0; i < 22; i++) jj_la1[i] = -1;
  }

  /**
   * Consumes exactly one token of the given kind. On a mismatch it puts token back to the last
   * matched token, so the exception points at the failing position, and it records the wanted
   * kind.
   */
  static final private Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    if ((oldToken = token).next != null) token = token.next;
    else token = token.next = cplTokenManager.getNextToken();
    // The cached lookahead kind belonged to the old position and must be fetched again.
    jj_ntk = -1;
    if (token.kind == kind) {
      // Advancing jj_gen makes every jj_la1 entry from earlier positions stale.
      jj_gen++;
      return token;
    }
    token = oldToken;
    jj_kind = kind;
    throw generateParseException();
  }

}
