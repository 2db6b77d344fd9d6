/*
 * Collects a process description from a series of builder calls (nodes with labels and types,
 * begin and end orderings, output, input and resource entries) and writes it to a PrintStream as
 * lines of label, constraint, member and SORT statements. Node ids are upper-cased with '-' turned
 * into '_', so "node-3" and "NODE_3" reach the same SpecNodeItem. writeOut prints a header, then
 * writePlan walks depth-first from the START node's end successors through processNode, which
 * gives each node timepoints, prints its constraints and expands child nodes into sub-processes.
 * writeAlways and writeSorts follow, and writeSorts lists the ids that the counters handed out
 * during the walk. The tome, gost and resource builders keep the entry under construction in a
 * field, so their calls must come in order, and reset clears everything for another run.
 */
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CpeSpec {
  /**
   * Maps a normalized node id to its SpecNodeItem; entries are only added, by nodeReference.
   */
  Hashtable nodes = new Hashtable();
  /**
   * Include and ordering constraint ids ("C0", "C1", ...) in the order they were handed out;
   * writeSorts prints each list as one SORT line.
   */
  Vector include_c = new Vector();
  Vector ordering_c = new Vector();
  /**
   * Ids of the plan's Start and Finish nodes and of each expansion's Begin and End nodes, kept for
   * the matching SORT lines.
   */
  Vector start_c = new Vector();
  Vector finish_c = new Vector();
  Vector begin_c = new Vector();
  Vector end_c = new Vector();
  /**
   * Completed output entries (tome) and input entries (gost); processNode matches them to a node
   * through nodeEnd.ref.
   */
  Vector tome = new Vector();
  Vector gost = new Vector();
  Vector resources = new Vector();
  /**
   * One counter numbers both include and ordering constraints, so a "C" id is never used twice
   * across the two lists.
   */
  long cCount = 0;
  long processCount = 0;
  long tpCount = 0;
  long nodeCount = 0;
  /**
   * These four counters start at 1 because writeSorts lists ids from 1 up to the counter minus
   * one; a counter still at 1 yields an empty set.
   */
  int alwaysCount = 1;
  int outputCount = 1;
  int inputCount = 1;
  int resourceCount = 1;
  /**
   * Entries under construction; the builder methods fill these fields and the stop or value call
   * appends them to their list.
   */
  SpecTomeEntry tomeEntry = null;
  SpecGostEntry gostEntry = null;
  SpecContribEntry contribEntry = null;
  SpecResourceEntry resourceEntry = null;
  /**
   * Set by writeOut; every write method prints to it and fails if it is still null.
   */
  PrintStream stream = null;

  CpeSpec() {
  }

  class SpecItem {
   public String label = "";
   public String id = "";
   public String type = "";

    SpecItem(String i) {
      id = i;
    }
  }

  class SpecNodeItem extends SpecItem {
   /**
    * Set on first entry to processNode, so a node reached from several predecessors is printed
    * once and cycles end.
    */
   public boolean visited = false;
   public Vector endSucc = new Vector();
   public Vector begSucc = new Vector();
   /**
    * Ordering targets that are children of this node (id prefixed by this id and '_'); they make
    * this node expand into a sub-process.
    */
   public Vector subStarts = new Vector();
   /**
    * Parent nodes that this child's end must precede; the resulting constraint uses the parent's
    * expansionEnd.
    */
   public Vector subFinishes = new Vector();
   /**
    * Timepoint ids such as "T4", empty until processNode or writePlan assigns them.
    */
   public String beginTp = "";
   public String endTp = "";
   /**
    * Timepoint of the End node of this node's expansion, set only when the node has subStarts.
    */
   public String expansionEnd = "";

    SpecNodeItem(String i) {
      super(i);
    }
  }

  class SpecOrdItem {
   public SpecNodeItem node = null;
   /**
    * Compared with "begin_of": that value targets the other node's beginTp, any other value its
    * endTp.
    */
   public String pos = "";

    SpecOrdItem(SpecNodeItem n,String p) {
      node = n;
      pos = p;
    }
  }

  class SpecTomeEntry {
   public String pattern = "";
   public String value = "";
   public SpecNodeEnd nodeEnd = null;
  }

  class SpecGostEntry {
   public String type = "";
   public String pattern = "";
   public String value = "";
   public SpecNodeEnd nodeEnd = null;
   Vector contributors = new Vector();
  }

  class SpecContribEntry {
   public String method = "";
   public SpecNodeEnd nodeEnd = null;
  }

  class SpecNodeEnd {
   public String ref = "";
   public String end = "";
   SpecNodeEnd() {
   }
  }

  class SpecResourceEntry {
   /**
    * The ref keeps whatever quotes it was given; processNode matches it against the node id
    * wrapped in double quotes.
    */
   public String ref = ""; // reference node
   public String min = ""; // minimum used
   public String value = ""; // value of resource
   public String max = ""; // maximum used
   public String parent = ""; // parent of this resource

    SpecResourceEntry(String p) {
      ref = p;
    }
  }

  public void begPred(String node1,String pos,String node2) {
  }

  public void begSucc(String node1,String pos,String node2) {
    SpecNodeItem ni = null;
    SpecNodeItem n1 = null;
    String ns1 = null;
    String ns2 = null;
    ns1 = node1.toUpperCase().replace('-','_');
    ns2 = node2.toUpperCase().replace('-','_');
    // Only node1 is normalized for the prefix test; nodeReference normalizes again, which changes
    // nothing on an already normalized id.
    if (!ns1.equals(ns2) ) { // ignore self refs
      // Both nodes are created here if they are new, so an ordering alone is enough to register a
      // node.
      n1 = nodeReference(ns1);
      ni = nodeReference(ns2);
      // A successor whose id is node1's id followed by '_' and more, a child such as NODE_3_1 of
      // NODE_3, goes into node1's subStarts. node1 is then expanded as a sub-process whose Begin
      // precedes that successor. NODE_10 is no child of NODE_1.
      if (ns2.startsWith(ns1 + "_")) {
        n1.subStarts.addElement(new SpecOrdItem(ni,pos));
      } else {
        n1.begSucc.addElement(new SpecOrdItem(ni,pos));
      }
    } // if self ref
  }

  public void endPred(String node1,String pos,String node2) {
  }

  public void endSucc(String node1,String pos,String node2) {
    SpecNodeItem ni = null;
    SpecNodeItem n1 = null;
    String ns1 = null;
    String ns2 = null;
    ns1 = node1.toUpperCase().replace('-','_');
    ns2 = node2.toUpperCase().replace('-','_');
    // Unlike begSucc, both nodes are created before the self check, so a self reference still
    // registers the node.
    n1 = nodeReference(ns1);
    ni = nodeReference(ns2);
    // A node listed as its own end successor is dropped, as in begSucc.
    if (ns1.equals(ns2)) return;
    // This is the reverse child test. If node1 is a child of node2, node1 finishes node2's
    // expansion.
    if (ns1.startsWith(ns2 + "_")) {
      n1.subFinishes.addElement(new SpecOrdItem(ni,pos));
    } else {
      n1.endSucc.addElement(new SpecOrdItem(ni,pos));
    }
  }

  /**
   * Hands out the next "C" id and records it as an include constraint; with getOC sharing cCount,
   * the calls getIC, getOC, getIC give C0 (include), C1 (ordering), C2 (include).
   */
  public String getIC() {
    String n = "";
    n = "C" + cCount++;
    include_c.addElement(n);
    return(n);
  }

  public String getOC() {
    String n = "";
    n = "C" + cCount++;
    ordering_c.addElement(n);
    return(n);
  }

  /**
   * Opens a contributor for the current input entry; gostType must have run first, and gostMethod
   * must follow to attach it.
   */
  void gostContrNodeEnd(String ref,String end) {
    contribEntry = new SpecContribEntry();
    contribEntry.nodeEnd = new SpecNodeEnd();
    contribEntry.nodeEnd.ref = ref.toUpperCase().replace('-','_');
    contribEntry.nodeEnd.end = end;
  }

  void gostMethod(String method) {
    // Appends the contributor to the current gost entry, so both contribEntry and gostEntry must
    // already exist.
    contribEntry.method = method;
    gostEntry.contributors.addElement(contribEntry);
  }

  void gostNodeEnd(String ref,String end) {
    gostEntry.nodeEnd = new SpecNodeEnd();
    gostEntry.nodeEnd.ref = ref.toUpperCase().replace('-','_');
    gostEntry.nodeEnd.end = end;
  }

  void gostPattern(String pattern) {
    gostEntry.pattern = pattern;
  }

  /**
   * Stores the current entry; the next gostType creates a fresh object, so entries already stored
   * are not overwritten.
   */
  void gostStop() {
    gost.addElement(gostEntry);
  }

  /**
   * Starts a new input entry, so it must precede gostPattern, gostValue, gostNodeEnd and
   * contributor calls for that entry.
   */
  void gostType(String type) {
    gostEntry = new SpecGostEntry();
    gostEntry.type = type;
  }

  void gostValue(String value) {
    gostEntry.value = value;
  }

  public void importer() {
  }

  /**
   * Double quotes become spaces before trimming, so "\"Load truck\"" gives the label Load truck,
   * and an inner quote leaves a space.
   */
  public void nodeLabel(String node1, String label1) {
    SpecNodeItem ni = null;

    ni = nodeReference(node1.toUpperCase().replace('-','_'));
    ni.label = label1.replace('"',' ').trim();
  }

  /**
   * Get-or-create lookup by normalized id; every method that names a node goes through here, so a
   * misspelt id creates a new node instead of failing.
   */
  public SpecNodeItem nodeReference(String node) {
    SpecNodeItem n = null;
    String ns = null;
    
    ns = node.toUpperCase().replace('-','_');
    n = (SpecNodeItem)nodes.get(ns);
    if (n == null) {
      n = new SpecNodeItem(ns);
      n.id = ns;
      nodes.put(ns,n);
    } // if
    return(n);
  }

  public void nodeType(String node1, String typ) {
    SpecNodeItem n = null;

    n = nodeReference(node1.toUpperCase().replace('-','_'));
    n.type = typ;
  }

  /**
   * Writes one node into the activity spec named by process, then recurses into its successors and
   * children; the caller writes the ordering to this node after the call returns, so this node's
   * timepoints exist by then.
   */
  public void processNode(SpecOrdItem on,String process) {
    SpecOrdItem oi = null;
    String ic = "";
    String oc = "";
    String pid = "";
    String paid = "";
    String startTid = "";
    String nid = "";
    String tid = "";
    SpecTomeEntry ste = null;
    SpecGostEntry gste = null;
    SpecContribEntry che = null;
    SpecResourceEntry res = null;

    // Marking before any recursion stops a cycle; a node reached again returns at once and keeps
    // the timepoints it got on the first visit.
    if (on.node.visited) return;
    on.node.visited = true;
    stream.println( "node.label(" + on.node.id + ")" + "=\"" + 
                       on.node.label.replace('(',' ')
                                    .replace(')',' ')
                                    .trim() + "\"" );
    // Two consecutive timepoints per node: with tpCount at 3, beginTp is T3, endTp is T4 and the
    // counter ends at 5.
    on.node.beginTp = "T" + tpCount++;
    on.node.endTp = "T" + tpCount++;
    stream.println( "activity.begin-timepoint(" + on.node.id + ")=" + on.node.beginTp);
    stream.println( "activity.end-timepoint(" + on.node.id + ")=" + on.node.endTp);
    stream.println( "activity.pattern(" + on.node.id + ")=\"" + 
                       on.node.label.replace('(',' ')
                                    .replace(')',' ')
                                    .trim() + "\"" );

    // Every visited node gets its own include constraint, placed in the spec of the process that
    // reached it first.
    ic = getIC();
    stream.println("include-node(" + ic + ")=" + on.node.id);
    stream.println("member(" + ic + "," + process + ")");
    res = null;
    for (Enumeration e2 = resources.elements() ; e2.hasMoreElements() ;) {
      res = (SpecResourceEntry)e2.nextElement();
      // The stored ref must carry the quotes: for node NODE_3 only a ref of "\"NODE_3\"" matches;
      // each match takes the next RES number.
      if (res.ref.equals("\"" + on.node.id + "\"")) {
         tid = "RES" + resourceCount;
         resourceCount++;
         stream.println("constraint.expression(" + tid + ")=\"consumes {"
                    + res.value.replace('(',' ')
                     .replace(')',' ')
                     .replace('"',' ')
                     .trim()
                    + "}=["
                    + res.min + "," + res.max + "]"
                    + " at " + on.node.id
                    +"\"");
         stream.println("member(" + tid + "," + process + ")");
      } // if
    }

    // Orderings from this node's begin to nodes that are not its children.
    for (Enumeration e = on.node.begSucc.elements() ; e.hasMoreElements() ;) {
      oi = (SpecOrdItem)e.nextElement();
      processNode(oi,process);
      oc = getOC();
      stream.println("constraint.expression(" + oc + ")=" + "\"before(" + on.node.beginTp + ","
       + (oi.pos.equals("begin_of")?oi.node.beginTp:oi.node.endTp)
       + ")\"");
      stream.println("member(" + oc + "," + process + ")");
    } // for
    // Same as above but from this node's end timepoint, for orderings recorded by endSucc.
    for (Enumeration e = on.node.endSucc.elements() ; e.hasMoreElements() ;) {
      oi = (SpecOrdItem)e.nextElement();
      processNode(oi,process);
      oc = getOC();
      stream.println("constraint.expression(" + oc + ")=" + "\"before(" + on.node.endTp + ","
       + (oi.pos.equals("begin_of")?oi.node.beginTp:oi.node.endTp)
       + ")\"");
      stream.println("member(" + oc + "," + process + ")");
    } // for
    ste = null;
    // Output entries attached to this node; the ref was normalized by the two-argument
    // tomeNodeEnd, so it compares directly with the node id.
    for (Enumeration e1 = tome.elements() ; e1.hasMoreElements() ;) {
       ste = (SpecTomeEntry)e1.nextElement();
       if (ste.nodeEnd.ref.equals(on.node.id)) {
            tid = "OUT" + outputCount;
            outputCount++;
            stream.println("constraint.expression(" + tid + ")=\"{"
                    + ste.pattern.replace('(',' ')
                     .replace(')',' ')
                     .trim()
                    + "}="
                    + ste.value.replace('"',' ').trim()
                    + " at " + ste.nodeEnd.ref
                    +"\"");
            stream.println("member(" + tid + "," + process + ")");
       } // if
    } // for
    gste = null;
    // Input entries attached to this node, each numbered INP in visit order, followed by one
    // dependency line per contributor with the pattern as it was given.
    for (Enumeration e3 = gost.elements() ; e3.hasMoreElements(); ) {
        gste = (SpecGostEntry)e3.nextElement();
        if (gste.nodeEnd.ref.equals(on.node.id)) {
            tid = "INP" + inputCount;
            inputCount++;
            stream.println("constraint.expression(" + tid + ")=\"{"
                    + gste.pattern.replace('"',' ')
                     .replace('(',' ')
                     .replace(')',' ')
                     .trim()
                    + "}="
                    + gste.value.replace('"',' ').trim()
                    + " at " + gste.nodeEnd.ref
                    +"\"");
            stream.println("member(" + tid + "," + process + ")");
            che = null;
            for (Enumeration e4 = gste.contributors.elements() ; e4.hasMoreElements(); ) {
              che = (SpecContribEntry)e4.nextElement();
              stream
               .println("dependency(" + gste.nodeEnd.ref + "," + gste.pattern + "," + che.nodeEnd.ref + ")");
            } // for
        } // if
    } // for
    // A node with children becomes a sub-process: with processCount at 1 the ids are P1 and AS1,
    // and the counter moves to 2 for the next expansion.
    if (on.node.subStarts.size() > 0) {
      pid = "P" + processCount;
      paid = "AS" + processCount;
      stream.println("process.label(" + pid + ")=\"Process-" + processCount + "\"");
      stream.println("process.activity-spec(" + pid + "," + paid + ")");
      stream.println("process.expands(" + pid + ")=" + on.node.id);
      processCount++;
      // handle process Begin and End
      nid = "N" + nodeCount++;
      tid = "T" + tpCount++;
      startTid = tid;
      begin_c.addElement(nid);
      stream.println("node.label(" + nid + ")=\"Begin\"");
      stream.println("process.start-timepoint(" + pid + ")=" + tid );
      stream.println("start.timepoint(" + nid + ")=" + tid );
      ic = getIC();
      stream.println("include-node(" + ic + ")=" + nid);
      stream.println("member(" + ic + "," + paid + ")");
      nid = "N" + nodeCount++;
      tid = "T" + tpCount++;
      end_c.addElement(nid);
      // expansionEnd is set before the children are processed, because a child's subFinishes loop
      // reads it while this expansion is still running.
      on.node.expansionEnd = tid;
      stream.println("node.label(" + nid + ")=\"End\"");
      stream.println("process.finish-timepoint(" + pid + ")=" + tid );
      stream.println("finish.timepoint(" + nid + ")=" + tid );
      ic = getIC();
      stream.println("include-node(" + ic + ")=" + nid);
      stream.println("member(" + ic + "," + paid + ")");
      for (Enumeration e = on.node.subStarts.elements() ; e.hasMoreElements() ;) {
        oi = (SpecOrdItem)e.nextElement();
        // Children are walked inside the new activity spec paid, not the spec of the parent's
        // process.
        processNode(oi,paid);
        oc = getOC();
        stream.println("constraint.expression(" + oc + ")=" + "\"before(" + startTid + ","
                       + (oi.pos.equals("begin_of")?oi.node.beginTp:oi.node.endTp)
                       + ")\"");
        stream.println("member(" + oc + "," + paid + ")");
      } // for
    } // if
    // For a child whose end was ordered before its parent, links the child's end to the End
    // timepoint of the parent's expansion, as a member of the child's own process.
    if (on.node.subFinishes.size() > 0) {
      for (Enumeration e = on.node.subFinishes.elements() ; e.hasMoreElements() ;) {
        oi = (SpecOrdItem)e.nextElement();
        oc = getOC();
        stream.println("constraint.expression(" + oc + ")=" + "\"before("
                       + on.node.endTp + ","
                       + oi.node.expansionEnd
                       + ")\"");
        stream.println("member(" + oc + "," + process + ")");
      } // for
    } // if
    
  }

  /**
   * Restores the fresh state, including stream, so another spec can be built and written with ids
   * starting again from C0, T0 and P0.
   */
  public void reset() {
    nodes = new Hashtable();
    include_c = new Vector();
    ordering_c = new Vector();
    start_c = new Vector();
    finish_c = new Vector();
    begin_c = new Vector();
    end_c = new Vector();
    tome = new Vector();
    gost = new Vector();
    resources = new Vector();
    stream = null;
    cCount = 0;
    processCount = 0;
    tpCount = 0;
    nodeCount = 0;
    alwaysCount = 1;
    outputCount = 1;
    inputCount = 1;
    resourceCount = 1;
  }

  void resourceChildrenItem(String child) {
  }

  /**
   * These setters fill the entry opened by resourceNode; resourceStop appends it to resources.
   */
  void resourceMinMax(String min,String max) {
   resourceEntry.min = min;
   resourceEntry.max = max;
  }

  void resourceNode(String node) {
   // The ref is upper-cased and '-' replaced, but any quotes around it are kept for the match in
   // processNode and writePlan.
   resourceEntry = new SpecResourceEntry(node.toUpperCase().replace('-','_'));
  }

  void resourceParent(String parent) {
   resourceEntry.parent = parent;
  }

  void resourceStop() {
   resources.addElement(resourceEntry);
  }

  void resourceValue(String value) {
   resourceEntry.value = value;
  }

  /**
   * Keeps ref as given, so the ":always" marker matched by writeAlways keeps its case; the
   * two-argument form would turn it into ":ALWAYS".
   */
  void tomeNodeEnd(String ref) {
    tomeEntry.nodeEnd = new SpecNodeEnd();
    tomeEntry.nodeEnd.ref = ref;
  }

  void tomeNodeEnd(String ref,String end) {
    tomeEntry.nodeEnd = new SpecNodeEnd();
    tomeEntry.nodeEnd.ref = ref.toUpperCase().replace('-','_');
    tomeEntry.nodeEnd.end = end;
  }

  /**
   * Opens a new output entry, so it must be the first call for that entry.
   */
  void tomePattern(String pattern) {
    tomeEntry = new SpecTomeEntry();
    tomeEntry.pattern = pattern.replace('"',' ').trim();
  }

  /**
   * Appends the entry, so its nodeEnd must be set before writePlan runs, as processNode and
   * writeAlways read nodeEnd.ref.
   */
  void tomeValue(String value) {
    tomeEntry.value = value;
    tome.addElement(tomeEntry);
  }

  /**
   * Writes output entries bound to ":always" as plan-wide constraints numbered AC1, AC2, ...; they
   * carry no "at" part and no member line.
   */
  private void writeAlways() {
    SpecTomeEntry ste = null;
    String tid = "";

    for (Enumeration e1 = tome.elements() ; e1.hasMoreElements() ;) {
       ste = (SpecTomeEntry)e1.nextElement();
       if (ste.nodeEnd.ref.equals(":always")) {
            tid = "AC" + alwaysCount;
            alwaysCount++;
            stream.println("constraint.expression(" + tid + ")=\"{"
                    + ste.pattern.replace('(',' ')
                     .replace(')',' ')
                     .trim()
                    + "}="
                    + ste.value.replace('"',' ').trim()
                    +"\"");
       } // if
    } // for
  }

  /**
   * Prints comment lines and the generation date above the statements.
   */
  public void writeHeader() {
    stream.println("// Common Process Translator O-Plan Output --> CPL");
    stream.println("// Author: Alex Example, Example Institute");
    stream.println("// CPL generated on: " + new Date());
    stream.println("");
  }

  /**
   * The order matters: writeSorts lists ids handed out by writePlan and writeAlways, so it has to
   * run last.
   */
  public void writeOut(PrintStream pstr) {
    stream = pstr;
    writeHeader();
    writePlan();
    writeAlways();
    writeSorts();
  }

  /**
   * Writes the top plan P0 with spec AS0, then walks the graph from the START node; only nodes
   * reached from START's end successors are printed in detail.
   */
  public void writePlan() {
    SpecNodeItem n = null;
    SpecOrdItem oi = null;
    SpecNodeItem startNode = null;
    SpecNodeItem finishNode = null;
    String oc = "";
    String planId = "P0";
    String tid = "";
    SpecResourceEntry res = null;

    stream.println( "SORT cpo-plan={" + planId + "}" );
    stream.println( "process.label(" + planId + ")=\"" + "Plan-" + "0" + "\"" );
    stream.println( "process.activity-spec(" + planId + ",AS0)" );
    // Expects one node typed START and one typed FINISH; if several match, the last one enumerated
    // wins.
    for (Enumeration e = nodes.elements() ; e.hasMoreElements() ;) {
      n = (SpecNodeItem)e.nextElement();
      if (n.type.toUpperCase().equals("START")) {
        startNode = n;
      } else if (n.type.toUpperCase().equals("FINISH")) {
        finishNode = n;
      }
    } // for
    // Start and Finish are marked visited so processNode never prints them again; Start gets only
    // an end timepoint and Finish only a begin timepoint.
    startNode.visited = true;
    start_c.addElement(startNode.id);
    stream.println( "node.label(" + startNode.id + ")=\"" + "Start" + "\"" );
    startNode.endTp = "T" + tpCount++;
    stream.println( "process.start-timepoint(" + planId + ")=" + startNode.endTp );
    stream.println( "start.timepoint(" + startNode.id + ")=" + startNode.endTp );
    oc = getIC();
    stream.println( "include-node(" + oc + ")=" + startNode.id );
    stream.println( "member(" + oc + ",AS0)" );
    finishNode.visited = true;
    finish_c.addElement(finishNode.id);
    stream.println( "node.label(" + finishNode.id + ")=\"" + "Finish" + "\"" );
    finishNode.beginTp = "T" + tpCount++;
    stream.println( "process.finish-timepoint(" + planId + ")=" + finishNode.beginTp );
    stream.println( "finish.timepoint(" + finishNode.id + ")=" + finishNode.beginTp );
    oc = getIC();
    stream.println( "include-node(" + oc + ")=" + finishNode.id );
    stream.println( "member(" + oc + ",AS0)" );
    res = null;
    for (Enumeration e = resources.elements() ; e.hasMoreElements() ;) {
      res = (SpecResourceEntry)e.nextElement();
      // A resource whose ref is "\"NODE\"" is taken as a plan-wide resource and written "at
      // OVERALL".
      if (res.ref.equals("\"" + "NODE" + "\"")) {
         tid = "RES" + resourceCount;
         resourceCount++;
         stream.println("constraint.expression(" + tid + ")=\"consumes {"
                    + res.value.replace('(',' ')
                     .replace(')',' ')
                     .replace('"',' ')
                     .trim()
                    + "}=["
                    + res.min + "," + res.max + "]"
                    + " at OVERALL"
                    +"\"");
         stream.println("member(" + tid + ",AS0)");
      } // if
    }
    // Reserves number 0 for the plan, so the first expansion in processNode becomes P1/AS1 and
    // writeSorts starts its process lists at 1.
    processCount++;
    for (Enumeration e = startNode.endSucc.elements() ; e.hasMoreElements() ;) {
      oi = (SpecOrdItem)e.nextElement();
      processNode(oi,"AS0");
      oc = getOC();
      stream.println("constraint.expression(" + oc + ")=" + "\"before(" + startNode.endTp + ","
       + (oi.pos.equals("begin_of")?oi.node.beginTp:oi.node.endTp)
       + ")\"");
      stream.println("member(" + oc + ",AS0)");
    } // for
  }

  /**
   * Each block joins ids with commas; an empty source gives "{}". Lists of recorded ids come out
   * in insertion order, counter lists in numeric order.
   */
  public void writeSorts() {
    String ids = "";
    int count = 0;
    String constraintId = "";

    ids = "";
    count =0;
    for (Enumeration e = include_c.elements() ; e.hasMoreElements() ;) {
      constraintId = (String)e.nextElement();
      if (count == 0) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
    } // for
    stream.println("SORT cpo-include-constraint={" + ids + "}");

    ids = "";
    count =0;
    for (Enumeration e = ordering_c.elements() ; e.hasMoreElements() ;) {
      constraintId = (String)e.nextElement();
      if (count == 0) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
    } // for
    stream.println("SORT cpo-ordering-constraint={" + ids + "}");

    ids = "";
    count =0;
    for (Enumeration e = start_c.elements() ; e.hasMoreElements() ;) {
      constraintId = (String)e.nextElement();
      if (count == 0) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
    } // for
    stream.println("SORT cpo-start={" + ids + "}");

    ids = "";
    count =0;
    for (Enumeration e = finish_c.elements() ; e.hasMoreElements() ;) {
      constraintId = (String)e.nextElement();
      if (count == 0) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
    } // for
    stream.println("SORT cpo-finish={" + ids + "}");

    ids = "";
    count =0;
    for (Enumeration e = begin_c.elements() ; e.hasMoreElements() ;) {
      constraintId = (String)e.nextElement();
      if (count == 0) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
    } // for
    stream.println("SORT cpo-begin={" + ids + "}");

    ids = "";
    count =0;
    for (Enumeration e = end_c.elements() ; e.hasMoreElements() ;) {
      constraintId = (String)e.nextElement();
      if (count == 0) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
    } // for
    stream.println("SORT cpo-end={" + ids + "}");
    ids = "";
    // Lists P1 up to processCount minus one and leaves out the plan P0; with processCount 3 the
    // set is {P1,P2}.
    int p = 1;
    count = p;
    while (p < processCount) {
      constraintId = "P" + p ;
      if (count == 1) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
      p++;
    }
    stream.println("SORT cpo-process={" + ids + "}");

    ids = "";
    p = 1;
    count = p;
    while (p < processCount) {
      constraintId = "AS" + p ;
      if (count == 1) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
      p++;
    }
    stream.println("SORT cpo-activity-specification={" + ids + "}");

    ids = "";
    // Timepoints start at 0, so tpCount 4 gives {T0,T1,T2,T3}.
    p = 0;
    count = p;
    while (p < tpCount) {
      constraintId = "T" + p ;
      if (count == 0) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
      p++;
    }
    stream.println("SORT cpo-timepoint={" + ids + "}");

    ids = "";
    count =0;
    constraintId = "";
    // Takes every node typed ACTION from the map, whether or not the walk reached it; Hashtable
    // enumeration order is not insertion order.
    for (Enumeration e = nodes.elements() ; e.hasMoreElements() ;) {
      SpecItem s = (SpecNodeItem)e.nextElement();
      if (s.type.toUpperCase().equals("ACTION")) {
        if (count == 0) {
          ids = s.id;
        } else {
          ids = ids + "," + s.id;
        }
        count++;
      } // if
    } // for
    stream.println("SORT cpo-action={" + ids + "}");

    ids = "";
    // OUT ids start at 1, matching outputCount; with outputCount 3 the set is {OUT1,OUT2}.
    p = 1;
    count = p;
    while (p < outputCount) {
      constraintId = "OUT" + p ;
      if (count == 1) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
      p++;
    }
    stream.println("SORT cpo-output-constraint={" + ids + "}");

    ids = "";
    p = 1;
    count = p;
    while (p < inputCount) {
      constraintId = "INP" + p ;
      if (count == 1) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
      p++;
    }
    stream.println("SORT cpo-input-constraint={" + ids + "}");
    ids = "";
    p = 1;
    count = p;
    while (p < resourceCount) {
      constraintId = "RES" + p ;
      if (count == 1) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
      p++;
    }
    stream.println("SORT cpo-resource-constraint={" + ids + "}");

    ids = "";
    p = 1;
    count = p;
    while (p < alwaysCount) {
      constraintId = "AC" + p ;
      if (count == 1) {
        ids = constraintId;
      } else {
        ids = ids + "," + constraintId;
      }
      count++;
      p++;
    }
    stream.println("SORT cpo-always-constraint={" + ids + "}");
  }

}
