/*
 * Parses a plan read from standard input into the shared CpeSpec and then writes that spec to
 * standard output. A plan is PLAN, then node entries, Gost entries, Tome entries and resource
 * entries, then END_PLAN. Each grammar method consumes its tokens through jj_consume_token and
 * passes the string forms of the tokens it keeps to a matching spec method. All parser state is
 * static: the token chain, the lookahead cache jj_ntk, the generation counter jj_gen and the
 * choice-point record jj_la1 that generateParseException reads to list expected tokens. Only one
 * parser may be constructed, and later runs go through ReInit.
 */
import java.io.InputStream;
import java.util.Vector;

public class opo implements opoConstants {
	
	// variables and constructs
	static CpeSpec spec = new CpeSpec();
	/**
	 * Token of the node being parsed, set by IdentifyingNodeReference at the start of each Node;
	 * the relation items, NodeType and NodeLabel read it, so their output is tied to whichever
	 * node set it last.
	 */
	static Token nodeReference = new Token();

	// needed for this class to behave
	private static boolean jj_initialized_once = false;
	/**
	 * token is the last consumed token, and tokens fetched by lookahead hang off its next chain;
	 * jj_nt is the token after it as seen by the last jj_ntk() call.
	 */
	public static opoTokenManager token_source;
	static ASCII_CharStream jj_input_stream;
	public static Token token, jj_nt;
	/**
	 * Kind of the token after token, or -1 when it has not been looked up; every consume sets it
	 * back to -1 so the next switch fetches again.
	 */
	private static int jj_ntk;
	/**
	 * Counts successful consumes and getNextToken calls; generateParseException uses it to tell
	 * which recorded choice points belong to the current position.
	 */
	private static int jj_gen;
	/**
	 * One slot per choice point, indexes 0 to 34; a choice whose lookahead matched none of its
	 * options stores the current jj_gen in its slot.
	 */
	private static final int[] jj_la1 = new int[35];
	/**
	 * Per choice point, bit j of jj_la1_0 marks token kind j as one that choice would accept, and
	 * bit j of jj_la1_1 marks kind 32+j.
	 */
	static private int[] jj_la1_0;
	static private int[] jj_la1_1;
	static {
	   // Fills both mask tables once when the class loads, before any constructor or parse can
	   // read them.
	   jj_la1_0();
	   jj_la1_1();
	}
	private static void jj_la1_0() {
	   jj_la1_0 = new int[] {0x0,0x2000000,0x800000,0x8000000,0x30000,0x900,0x30000,0x30000,0x900,0x30000,0x30000,0x900,0x30000,0x30000,0x900,0x30000,0x400,0x400,0x400,0x400,0x400,0x400,0xe0000000,0x600000,0xc000,0xc000,0x0,0x100,0xc000,0x100,0x400,0x400,0x1800,0x1000,0x900,};
	}
	private static void jj_la1_1() {
	   jj_la1_1 = new int[] {0x400,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x800,0x800,0x800,0x800,0x800,0x800,0x3,0x0,0x0,0x0,0x3fc,0x0,0x0,0x8,0x800,0x800,0x400,0x0,0x0,};
	}
	/**
	 * Scratch list of one-element kind arrays, emptied and rebuilt by each generateParseException
	 * call.
	 */
	private static Vector jj_expentries = new Vector();
	private static int[] jj_expentry;
	/**
	 * Kind that a failed jj_consume_token wanted, or -1 when there is none; generateParseException
	 * adds it to the expected set and resets it.
	 */
	private static int jj_kind = -1;

	// Constructor for this jj thing
	public opo(InputStream stream, ASCII_CharStream jj) {
		// The parser state is static and cannot hold two parsers, so a repeat construction prints
		// guidance and throws Error instead of overwriting the live one.
		if (jj_initialized_once) {
			System.out.println(
			"ERROR: Second call to constructor of static parser.  You must");
			System.out.println(
			"       either use ReInit() or set the JavaCC option STATIC to false");
			System.out.println("       during parser generation.");
			throw new Error();
		}
		jj_initialized_once = true;
		jj_input_stream = jj;
		token_source = new opoTokenManager(jj);
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		// Marks every choice point as not tried; -1 cannot equal jj_gen, which starts at 0 and
		// only goes up.
		for (int i = 0; i < 35; i++) jj_la1[i] = -1;
	}

	/**
	 * Same refusal check and reset as the stream constructor, except that tokens come from the
	 * token manager the caller supplies.
	 */
	public opo(opoTokenManager jj) {
		if (jj_initialized_once) {
			System.out.println(
			"ERROR: Second call to constructor of static parser.  You must");
			System.out.println(
			"       either use ReInit() or set the JavaCC option STATIC to false");
			System.out.println("       during parser generation.");
			throw new Error();
		}
		jj_initialized_once = true;
		token_source = jj;
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 35; i++) jj_la1[i] = -1;
	}
	
	// ---------- GRAMMAR PRODUCTIONS ----------
	
	final static public void BeginPredecessor() throws ParseException {
		// Either a bracketed list of zero or more relation items, or the single token NIL, which
		// records nothing in spec.
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case LPAREN:
			jj_consume_token(LPAREN);
			// Loops while the lookahead is BEGIN_OF or END_OF; any other kind ends the list, and
			// RPAREN must then follow or the consume fails.
			label_24:
			while (true) {
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
				case BEGIN_OF:
				case END_OF:
					;
					break;
				default:
					// Records that this choice point was tried at the current generation, so a
					// failure at the RPAREN also lists the kinds this loop would have accepted.
					jj_la1[4] = jj_gen;
					break label_24;
				}
				BeginPredecessorItem();
			}
			jj_consume_token(RPAREN);
			break;
		case NIL:
			jj_consume_token(NIL);
			break;
		default:
			// The jj_consume_token(-1) call raises the error built from jj_la1; jj_kind stays -1
			// there, so it adds no kind of its own, and the bare throw after it ends the method if
			// that call returns.
			jj_la1[5] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Both branches record the same way; the relation token itself tells BEGIN_OF from END_OF.
	 * Example: with current node n1 and input END_OF n7, spec.begPred gets the string forms of n1,
	 * the END_OF token and n7.
	 */
	final static public void BeginPredecessorItem() throws ParseException {
		Token relation;
		Token target;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case BEGIN_OF:
			relation = jj_consume_token(BEGIN_OF);
			target = NodeReference();
			spec.begPred(nodeReference.toString(), relation.toString(), target.toString());
			break;
		case END_OF:
			relation = jj_consume_token(END_OF);
			target = NodeReference();
			spec.begPred(nodeReference.toString(), relation.toString(), target.toString());
			break;
		default:
			jj_la1[6] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Same list-or-NIL shape as BeginPredecessor, with items handled by BeginSuccessorItem and its
	 * own choice points 7 and 8.
	 */
	final static public void BeginSuccessor() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case LPAREN:
			jj_consume_token(LPAREN);
			label_26:
			while (true) {
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
				case BEGIN_OF:
				case END_OF:
					;
					break;
				default:
					jj_la1[7] = jj_gen;
					break label_26;
				}
				BeginSuccessorItem();
			}
			jj_consume_token(RPAREN);
			break;
		case NIL:
			jj_consume_token(NIL);
			break;
		default:
			jj_la1[8] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Passes the current node, the relation token and the target reference to spec.begSucc, once
	 * per item in input order.
	 */
	final static public void BeginSuccessorItem() throws ParseException {
		Token relation;
		Token target;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case BEGIN_OF:
			relation = jj_consume_token(BEGIN_OF);
			target = NodeReference();
			spec.begSucc(nodeReference.toString(), relation.toString(), target.toString());
			break;
		case END_OF:
			relation = jj_consume_token(END_OF);
			target = NodeReference();
			spec.begSucc(nodeReference.toString(), relation.toString(), target.toString());
			break;
		default:
			jj_la1[9] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}

	//********** CU RULE START **********/

	//main compilation unit
	final static public void CompilationUnit() throws ParseException {
		// Sections must come in this fixed order: nodes, then Gost, then Tome, then Resource
		// blocks, each repeated zero or more times. A section that is out of order is not picked
		// up by its loop and fails at the closing END_PLAN.
		jj_consume_token(PLAN);
		// Each section loop peeks one token and runs its entry method only while that token opens
		// an entry of its own kind.
		label_7:
		while (true) {
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case NODE:
				;
				break;
			default:
				jj_la1[0] = jj_gen;
				break label_7;
			}
			Node();
		}
		label_8:
		while (true) {
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case GOST_ENTRY:
				;
				break;
			default:
				jj_la1[1] = jj_gen;
				break label_8;
			}
			Gost();
		}
		label_9:
		while (true) {
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case TOME_ENTRY:
				;
				break;
			default:
				jj_la1[2] = jj_gen;
				break label_9;
			}
			Tome();
		}
		label_10:
		while (true) {
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case RES_ENTRY:
				;
				break;
			default:
				jj_la1[3] = jj_gen;
				break label_10;
			}
			Resource();
		}
		jj_consume_token(END_PLAN);
		// EOF is required here, so any text after the closing token is a parse error.
		jj_consume_token(EOF);
	}
	
	// absolute earliest begin time
	final static public void EarliestBeginTime() throws ParseException {
		// The time methods accept INFINITY or NUM and check only the token kind; none of them
		// passes a value to spec.
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			jj_consume_token(INFINITY);
			break;
		case NUM:
			jj_consume_token(NUM);
			break;
		default:
			jj_la1[16] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	final static public void EarliestEndTime() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			jj_consume_token(INFINITY);
			break;
		case NUM:
			jj_consume_token(NUM);
			break;
		default:
			jj_la1[18] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Same list-or-NIL shape as BeginPredecessor, with items handled by EndPredecessorItem and
	 * choice points 10 and 11.
	 */
	final static public void EndPredecessor() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case LPAREN:
			jj_consume_token(LPAREN);
			label_25:
			while (true) {
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
				case BEGIN_OF:
				case END_OF:
					;
					break;
				default:
					jj_la1[10] = jj_gen;
					break label_25;
				}
				EndPredecessorItem();
			}
			jj_consume_token(RPAREN);
			break;
		case NIL:
			jj_consume_token(NIL);
			break;
		default:
			jj_la1[11] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Passes the current node, the relation token and the target reference to spec.endPred.
	 */
	final static public void EndPredecessorItem() throws ParseException {
		Token relation;
		Token target;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case BEGIN_OF:
			relation = jj_consume_token(BEGIN_OF);
			target = NodeReference();
			spec.endPred(nodeReference.toString(), relation.toString(), target.toString());
			break;
		case END_OF:
			relation = jj_consume_token(END_OF);
			target = NodeReference();
			spec.endPred(nodeReference.toString(), relation.toString(), target.toString());
			break;
		default:
			jj_la1[12] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Same list-or-NIL shape again, with items handled by EndSuccessorItem and choice points 13
	 * and 14.
	 */
	final static public void EndSuccessor() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case LPAREN:
			jj_consume_token(LPAREN);
			label_27:
			while (true) {
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
				case BEGIN_OF:
				case END_OF:
					;
					break;
				default:
					jj_la1[13] = jj_gen;
					break label_27;
				}
				EndSuccessorItem();
			}
			jj_consume_token(RPAREN);
			break;
		case NIL:
			jj_consume_token(NIL);
			break;
		default:
			jj_la1[14] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Passes the current node, the relation token and the target reference to spec.endSucc.
	 */
	final static public void EndSuccessorItem() throws ParseException {
		Token relation;
		Token target;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case BEGIN_OF:
			relation = jj_consume_token(BEGIN_OF);
			target = NodeReference();
			spec.endSucc(nodeReference.toString(), relation.toString(), target.toString());
			break;
		case END_OF:
			relation = jj_consume_token(END_OF);
			target = NodeReference();
			spec.endSucc(nodeReference.toString(), relation.toString(), target.toString());
			break;
		default:
			jj_la1[15] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Fields must appear in this order; gostStop runs only after END_GOST_ENTRY matches, so an
	 * entry that fails partway never reaches it and the exception ends the parse.
	 */
	final static public void Gost() throws ParseException {
		jj_consume_token(GOST_ENTRY);
		GostConditionType();
		GostPattern();
		GostValue();
		GostNodeEnd();
		GostContributors();
		jj_consume_token(END_GOST_ENTRY);
		spec.gostStop();
	}
	
	/**
	 * Accepts one of five condition keywords and hands its string form to spec.gostType.
	 */
	final static public void GostConditionType() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case SUPERVISED:
			Token supervised = jj_consume_token(SUPERVISED);
			spec.gostType(supervised.toString());
			break;
		case UNSUPERVISED:
			Token unsupervised = jj_consume_token(UNSUPERVISED);
			spec.gostType(unsupervised.toString());
			break;
		case ACHIEVE:
			Token achieve = jj_consume_token(ACHIEVE);
			spec.gostType(achieve.toString());
			break;
		case ONLY_USE_IF:
			Token onlyUseIf = jj_consume_token(ONLY_USE_IF);
			spec.gostType(onlyUseIf.toString());
			break;
		case ONLY_USE_FOR_QUERY:
			Token onlyUseForQuery = jj_consume_token(ONLY_USE_FOR_QUERY);
			spec.gostType(onlyUseForQuery.toString());
			break;
		default:
			jj_la1[22] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Reads a reference followed by BEGIN or END inside parentheses, and reports the pair only
	 * after the closing RPAREN matches, so a malformed entry sends nothing to spec.
	 */
	final static public void GostContrNodeEnd() throws ParseException {
		Token id;
		Token end;
		jj_consume_token(LPAREN);
		id = NodeReference();
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case BEGIN:
			end = jj_consume_token(BEGIN);
			break;
		case END:
			end = jj_consume_token(END);
			break;
		default:
			jj_la1[25] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
		jj_consume_token(RPAREN);
		spec.gostContrNodeEnd(id.toString(), end.toString());
	}
	
	final static public void GostContributors() throws ParseException {
		// Each contributor entry opens with two LPAREN tokens: one is consumed here and one inside
		// GostContrNodeEnd. The outer list may be empty.
		jj_consume_token(LPAREN);
		// Each round needs a leading LPAREN; RPAREN or any other kind ends the list. Example with
		// one contributor: LPAREN, then LPAREN, then LPAREN ref BEGIN RPAREN, then kind 45, then a
		// method keyword, then RPAREN, then RPAREN.
		label_29:
		while (true) {
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case LPAREN:
				;
				break;
			default:
				jj_la1[27] = jj_gen;
				break label_29;
			}
			jj_consume_token(LPAREN);
			GostContrNodeEnd();
			// Token kind 45 must separate the contributor's node end from its method.
			jj_consume_token(45);
			GostMethod();
			jj_consume_token(RPAREN);
		}
		jj_consume_token(RPAREN);
	}
	
	/**
	 * Accepts eight method keywords, each forwarded unchanged as text to spec.gostMethod.
	 */
	final static public void GostMethod() throws ParseException {
		Token method;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case NONE:
			method = jj_consume_token(NONE);
			spec.gostMethod(method.toString());
			break;
		case ALWAYS:
			method = jj_consume_token(ALWAYS);
			spec.gostMethod(method.toString());
			break;
		case ALREADY_SATISFIED:
			method = jj_consume_token(ALREADY_SATISFIED);
			spec.gostMethod(method.toString());
			break;
		case ALWAYS_WITH_BINDINGS:
			method = jj_consume_token(ALWAYS_WITH_BINDINGS);
			spec.gostMethod(method.toString());
			break;
		case BY_BINDINGS:
			method = jj_consume_token(BY_BINDINGS);
			spec.gostMethod(method.toString());
			break;
		case LINK_NO_BINDINGS:
			method = jj_consume_token(LINK_NO_BINDINGS);
			spec.gostMethod(method.toString());
			break;
		case LINK_WITH_BINDINGS:
			method = jj_consume_token(LINK_WITH_BINDINGS);
			spec.gostMethod(method.toString());
			break;
		case EXPAND:
			method = jj_consume_token(EXPAND);
			spec.gostMethod(method.toString());
			break;
		default:
			jj_la1[26] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Same parenthesised reference-and-BEGIN-or-END form as GostContrNodeEnd, but reported through
	 * spec.gostNodeEnd, once per Gost entry.
	 */
	final static public void GostNodeEnd() throws ParseException {
		Token id;
		Token end;
		jj_consume_token(LPAREN);
		id = NodeReference();
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case BEGIN:
			end = jj_consume_token(BEGIN);
			break;
		case END:
			end = jj_consume_token(END);
			break;
		default:
			jj_la1[24] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
		jj_consume_token(RPAREN);
		spec.gostNodeEnd(id.toString(), end.toString());
	}
	
	/**
	 * The pattern must be a STRING_LITERAL token; any other kind fails the consume.
	 */
	final static public void GostPattern() throws ParseException {
		Token id;
		id = jj_consume_token(STRING_LITERAL);
		spec.gostPattern(id.toString());
	}
	
	/**
	 * Accepts TRUE or FALSE and passes the token's text to spec.gostValue.
	 */
	final static public void GostValue() throws ParseException {
		Token id;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case TRUE:
			id = jj_consume_token(TRUE);
			spec.gostValue(id.toString());
			break;
		case FALSE:
			id = jj_consume_token(FALSE);
			spec.gostValue(id.toString());
			break;
		default:
			jj_la1[23] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Node calls this first, so the shared nodeReference is set before any relation, type or label
	 * of the same node is read; it keeps that value until the next Node starts.
	 */
	final static public void IdentifyingNodeReference() throws ParseException {
		nodeReference = NodeReference();
		spec.nodeReference(nodeReference.toString());
	
	}
	
	final static public void LatestBeginTime() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			jj_consume_token(INFINITY);
			break;
		case NUM:
			jj_consume_token(NUM);
			break;
		default:
			jj_la1[17] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	final static public void LatestEndTime() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			jj_consume_token(INFINITY);
			break;
		case NUM:
			jj_consume_token(NUM);
			break;
		default:
			jj_la1[19] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * Like the other time values, only the kind is checked; this choice point records in slot 21,
	 * and MinimumDuration records in slot 20.
	 */
	final static public void MaximumDuration() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			jj_consume_token(INFINITY);
			break;
		case NUM:
			jj_consume_token(NUM);
			break;
		default:
			jj_la1[21] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	final static public void MinimumDuration() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			jj_consume_token(INFINITY);
			break;
		case NUM:
			jj_consume_token(NUM);
			break;
		default:
			jj_la1[20] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * The four relation lists, NodeType and NodeLabel all read the shared nodeReference, so
	 * IdentifyingNodeReference has to stay first in this sequence.
	 */
	final static public void Node() throws ParseException {
		jj_consume_token(NODE);
		IdentifyingNodeReference();
		BeginPredecessor();
		BeginSuccessor();
		EndPredecessor();
		EndSuccessor();
		NodeTimeInformation();
		NodeType();
		NodeLabel();
		jj_consume_token(END_NODE);
	}
	
	/**
	 * Stores the STRING_LITERAL label against the current node's reference.
	 */
	final static public void NodeLabel() throws ParseException {
		Token nodeLabel;
		nodeLabel = jj_consume_token(STRING_LITERAL);
		spec.nodeLabel(nodeReference.toString(), nodeLabel.toString());
	
	}
	
	/**
	 * Consumes and returns one NODE_REFERENCE token; each caller decides whether and how to record
	 * it.
	 */
	final static public Token NodeReference() throws ParseException {
		return jj_consume_token(NODE_REFERENCE);
	}
	
	/**
	 * Six time values in a fixed order inside parentheses, each INFINITY or NUM.
	 */
	final static public void NodeTimeInformation() throws ParseException {
		jj_consume_token(LPAREN);
		EarliestBeginTime();
		LatestBeginTime();
		EarliestEndTime();
		LatestEndTime();
		MinimumDuration();
		MaximumDuration();
		jj_consume_token(RPAREN);
	}
	
	/**
	 * Stores the NODE_TYPE token's text against the current node's reference.
	 */
	final static public void NodeType() throws ParseException {
		Token nodeType;
		nodeType = jj_consume_token(NODE_TYPE);
		spec.nodeType(nodeReference.toString(), nodeType.toString());
	
	}
	
	/**
	 * Points the existing char stream and token manager at a new stream, then clears the token
	 * chain, lookahead cache and choice-point record as the constructors do; spec and
	 * nodeReference are left as they were.
	 */
	static public void ReInit(InputStream stream) {
		jj_input_stream.ReInit(stream, 1, 1);
		token_source.ReInit(jj_input_stream);
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 35; i++) jj_la1[i] = -1;
	}
	
	/**
	 * Swaps in a new token manager and clears the parse state the same way, keeping spec and the
	 * char stream.
	 */
	public void ReInit(opoTokenManager tm) {
		token_source = tm;
		token = new Token();
		jj_ntk = -1;
		jj_gen = 0;
		for (int i = 0; i < 35; i++) jj_la1[i] = -1;
	}
	
	/**
	 * Five parts in a fixed order; resourceStop runs only after END_RES_ENTRY matches.
	 */
	final static public void Resource() throws ParseException {
		jj_consume_token(RES_ENTRY);
		ResourceNode();
		ResourceValue();
		ResourceMinMax();
		ResourceParent();
		ResourceChildren();
		jj_consume_token(END_RES_ENTRY);
		spec.resourceStop();
	}
	
	/**
	 * A parenthesised list of zero or more node references, or NIL for none; each reference
	 * reaches spec.resourceChildrenItem in input order.
	 */
	final static public void ResourceChildren() throws ParseException {
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case LPAREN:
			jj_consume_token(LPAREN);
			label_47:
			while (true) {
				switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
				case NODE_REFERENCE:
					;
					break;
				default:
					jj_la1[33] = jj_gen;
					break label_47;
				}
				ResourceChildrenItem();
			}
			jj_consume_token(RPAREN);
			break;
		case NIL:
			jj_consume_token(NIL);
			break;
		default:
			jj_la1[34] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	final static public void ResourceChildrenItem() throws ParseException {
		Token id;
		id = NodeReference();
		spec.resourceChildrenItem(id.toString());
	}
	
	/**
	 * Reads MIN and then MAX, each INFINITY or NUM, and sends both together once both are read; no
	 * order between the two values is checked. Example: NUM then INFINITY gives resourceMinMax the
	 * texts of those two tokens.
	 */
	final static public void ResourceMinMax() throws ParseException {
		Token MAX;
		Token MIN;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			MIN = jj_consume_token(INFINITY);
			break;
		case NUM:
			MIN = jj_consume_token(NUM);
			break;
		default:
			jj_la1[30] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case INFINITY:
			MAX = jj_consume_token(INFINITY);
			break;
		case NUM:
			MAX = jj_consume_token(NUM);
			break;
		default:
			jj_la1[31] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
		spec.resourceMinMax(MIN.toString(), MAX.toString());
	}
	
	/**
	 * The resource node is a STRING_LITERAL, passed as text to spec.resourceNode.
	 */
	final static public void ResourceNode() throws ParseException {
		Token id;
		id = jj_consume_token(STRING_LITERAL);
		spec.resourceNode(id.toString());
	}
	
	final static public void ResourceParent() throws ParseException {
		Token id;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		// A parent may be given as NODE or as a node reference. NIL records no parent.
		case NODE:
			id = jj_consume_token(NODE);
			spec.resourceParent(id.toString());
			break;
		case NODE_REFERENCE:
			id = NodeReference();
			spec.resourceParent(id.toString());
			break;
		case NIL:
			jj_consume_token(NIL);
			break;
		default:
			jj_la1[32] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * The resource value is a STRING_LITERAL, passed as text to spec.resourceValue.
	 */
	final static public void ResourceValue() throws ParseException {
		Token id;
		id = jj_consume_token(STRING_LITERAL);
		spec.resourceValue(id.toString());
	}
	
	/**
	 * Pattern, node end and value must follow TOME_ENTRY in this order, closed by END_TOME_ENTRY.
	 */
	final static public void Tome() throws ParseException {
		jj_consume_token(TOME_ENTRY);
		TomePattern();
		TomeNodeEnd();
		TomeValue();
		jj_consume_token(END_TOME_ENTRY);
	}
	
	/**
	 * Takes either a parenthesised reference with BEGIN or END, or the single keyword ALWAYS.
	 */
	final static public void TomeNodeEnd() throws ParseException {
		Token id;
		Token end;
		Token always;
		switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
		case LPAREN:
			jj_consume_token(LPAREN);
			id = NodeReference();
			switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
			case BEGIN:
				end = jj_consume_token(BEGIN);
				break;
			case END:
				end = jj_consume_token(END);
				break;
			default:
				jj_la1[28] = jj_gen;
				jj_consume_token(-1);
				throw new ParseException();
			}
			jj_consume_token(RPAREN);
			spec.tomeNodeEnd(id.toString(), end.toString());
			break;
		case ALWAYS:
			always = jj_consume_token(ALWAYS);
			// ALWAYS takes the one-argument tomeNodeEnd, with no end token.
			spec.tomeNodeEnd(always.toString());
			break;
		default:
			jj_la1[29] = jj_gen;
			jj_consume_token(-1);
			throw new ParseException();
		}
	}
	
	/**
	 * The Tome pattern must be a STRING_LITERAL, passed as text to spec.tomePattern.
	 */
	final static public void TomePattern() throws ParseException {
		Token id;
		id = jj_consume_token(STRING_LITERAL);
		spec.tomePattern(id.toString());
	}
	
	/**
	 * The Tome value must be a STRING_LITERAL, passed as text to spec.tomeValue.
	 */
	final static public void TomeValue() throws ParseException {
		Token id;
		id = jj_consume_token(STRING_LITERAL);
		spec.tomeValue(id.toString());
	}
	
	/**
	 * Both tracing hooks have empty bodies, so calling them has no effect.
	 */
	final static public void disable_tracing() {
	}
	
	final static public void enable_tracing() {
	}
	
	/**
	 * Gathers expected kinds from jj_kind and from every choice point whose jj_la1 slot equals
	 * jj_gen, meaning it was tried since the last successful consume. Example: if slot i holds the
	 * current jj_gen and jj_la1_0[i] has bits 8 and 11 set, kinds 8 and 11 join the list.
	 */
	final static public ParseException generateParseException() {
		jj_expentries.removeAllElements();
		boolean[] la1tokens = new boolean[46];
		for (int i = 0; i < 46; i++) {
			la1tokens[i] = false;
		}
		if (jj_kind >= 0) {
			la1tokens[jj_kind] = true;
			jj_kind = -1;
		}
		for (int i = 0; i < 35; i++) {
			if (jj_la1[i] == jj_gen) {
				for (int j = 0; j < 32; j++) {
					if ((jj_la1_0[i] & (1<<j)) != 0) {
						la1tokens[j] = true;
					}
					if ((jj_la1_1[i] & (1<<j)) != 0) {
						la1tokens[32+j] = true;
					}
				}
			}
		}
		// Each expected kind becomes its own one-token sequence, in ascending kind order.
		for (int i = 0; i < 46; i++) {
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
		// Receives the last consumed token, whose next link is the token that failed to match.
		return new ParseException(token, exptokseq, tokenImage);
	}
	
	/**
	 * Advances without checking the kind, reusing a token already fetched by lookahead; it bumps
	 * jj_gen like a successful consume, so earlier choice-point records no longer count.
	 */
	final static public Token getNextToken() {
		if (token.next != null) token = token.next;
		else token = token.next = token_source.getNextToken();
		jj_ntk = -1;
		jj_gen++;
		return token;
	}
	
	/**
	 * Peeks without consuming: index 0 gives the current token and 1 the next, fetching and
	 * linking any missing tokens so later consumes reuse them; token and jj_gen are unchanged.
	 */
	final static public Token getToken(int index) {
		Token t = token;
		for (int i = 0; i < index; i++) {
			if (t.next != null) t = t.next;
			else t = t.next = token_source.getNextToken();
		}
		return t;
	}
	
	/**
	 * Advances one token and checks its kind. A match bumps jj_gen and returns the token. A
	 * mismatch puts token back, leaving the fetched token linked as next so it is not read twice,
	 * stores the wanted kind in jj_kind and throws.
	 */
	final static private Token jj_consume_token(int kind) throws ParseException {
		Token oldToken;
		if ((oldToken = token).next != null) token = token.next;
		else token = token.next = token_source.getNextToken();
		jj_ntk = -1;
		if (token.kind == kind) {
			jj_gen++;
			return token;
		}
		token = oldToken;
		jj_kind = kind;
		throw generateParseException();
	}
	
	/**
	 * Returns the kind of the token after token, fetching it from the manager only if it is not
	 * yet linked, and caches the kind in jj_ntk until the next consume clears it.
	 */
	final static private int jj_ntk() {
		if ((jj_nt=token.next) == null)
			return (jj_ntk = (token.next=token_source.getNextToken()).kind);
		else
			return (jj_ntk = jj_nt.kind);
	}
	
	// ----- main function -----
	static public void main(String args[]) throws ParseException
	{
		// Builds the single static parser over standard input, parses a whole plan and then writes
		// the collected spec to standard output; any Exception from either step prints Error! with
		// its message instead.
		opo parser = new opo( System.in, new ASCII_CharStream(System.in,1,1));
		try
		{
			parser.CompilationUnit();
			spec.writeOut(System.out);
		}
		catch (Exception e)
		{
			System.out.println ("Error! " + e.getMessage());
		}
	}
}
