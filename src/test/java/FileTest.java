/*
 * Drives the running program through its File dialog to write, read and import processes on local
 * files, then compares the diagram, label and lists the program holds. The last tests start the
 * cpl and opo parsers as separate Java processes on sample and broken input. The helpers build
 * nodes on the event thread, describe a diagram as label and ordering strings, and compare two
 * diagrams node by node. The process and panel fields are inherited from OnNewProcess, and
 * newProcess replaces them with a fresh process.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Saving, opening and importing processes through the File menu's dialog with local files, and
 * the two parsers run from the command line.
 */
public class FileTest extends OnNewProcess {

	static File temp(String text) throws Exception {
		// Files go under target, which must exist, and are deleted when the JVM exits.
		Path file = Files.createTempFile(Paths.get("target"), "file", ".txt");
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
		file.toFile().deleteOnExit();
		return file.toFile();
	}

	static final File SAMPLE_CPL = new File("src/test/resources/sample.cpl"), SAMPLE_OPO = new File("src/test/resources/sample.opo");

	CpeNode activity(CpeProcess p, int x, int y, String label) throws Exception {
		// The node is added and labelled on the event thread; the node returned is read after
		// invokeAndWait has finished, so it is the one just added.
		Gui.edt(() -> {
			p.popupPoint = new Point(x, y);
			p.addActivity();
			((CpeNode)p.m_nodes.lastElement()).m_lbl = label;
		});
		return (CpeNode)p.m_nodes.lastElement();
	}

	static String labels(CpeProcess p) {
		List<String> labels = new ArrayList<String>();
		for (Object node : p.m_nodes)
			labels.add(((CpeNode)node).m_lbl);
		// For a new process this gives "[Finish, Start]".
		return labels.toString();
	}

	/** Each ordering as its class and its two ends, each end a node index and whether it is the begin. */
	static String edges(CpeProcess p) {
		String s = "";
		for (Object o : p.m_edges) {
			CpeEdge e = (CpeEdge)o;
			// A line such as "CpeEdge 3false 0true" is an ordering from the end of node 3 to the
			// begin of node 0.
			s += e.getClass().getName() + " " + p.m_nodes.indexOf(e.m_from) + e.fromPosition + " " + p.m_nodes.indexOf(e.m_to) + e.toPosition + "\n";
		}
		return s;
	}

	static void sameDiagram(CpeProcess expected, CpeProcess actual) {
		assertEquals(labels(expected), labels(actual));
		// Nodes are matched by index, so both diagrams must list them in the same order; only
		// labels, positions and orderings are compared.
		for (int i = 0; i < expected.m_nodes.size(); i++) {
			assertEquals(expected.node(i).m_x, actual.node(i).m_x);
			assertEquals(expected.node(i).m_y, actual.node(i).m_y);
		}
		assertEquals(edges(expected), edges(actual));
	}

	@Test
	public void saveAsWritesTheChosenProcessInTheProcessLanguage() throws Exception {
		// An Open dialog closed by its window is not the one Save As shows.
		Gui.menu(Gui.OPEN);
		CpeFileFTPDialog open = cpe.ftpDlg;
		Gui.edt(() -> open.dispatchEvent(new WindowEvent(open, WindowEvent.WINDOW_CLOSING)));
		CpeNode a = activity(process, 150, 60, "lay bricks");
		Gui.edt(() -> {
			process.setLabel("Wall " + process.key);
			// Orders the end of node 1 before the begin of the new activity, which the file holds
			// as a before constraint.
			process.addEdge(process.node(1).m_key, false, a.m_key, true);
		});
		File file = temp("");
		Gui.transfer(Gui.SAVE, process.label, file.getPath());
		List<String> lines = Files.readAllLines(file.toPath());
		// Every key in the file is built on process.key, so the expected lines are built from k.
		String k = process.key;
		assertEquals("//Common Process Editor, version 1.0, DAI, 1998", lines.get(0));
		assertEquals("//End", lines.get(lines.size() - 1));
		assertTrue(lines.contains("process.label(" + k + ")=\"Wall " + k + "\""));
		assertTrue(lines.contains("node.label(" + k + "n2)=\"lay bricks\""));
		assertTrue(lines.contains("node.xpos(" + k + "n2)=150"));
		assertTrue(lines.contains("constraint.expression(" + k + "c4)=\"before(" + k + "n1et," + k + "n2bt)\""));
		assertTrue(lines.contains("SORT cpo-plan={" + k + "}"));
		assertTrue(lines.contains("SORT cpo-action={" + k + "n2}"));
	}

	@Test
	public void openReadsBackWhatSaveAsWrote() throws Exception {
		// The newline in a label must survive the save and the read.
		CpeNode a = activity(process, 120, 80, "build\nwall"), b = activity(process, 260, 150, "paint wall");
		Gui.edt(() -> {
			process.setLabel("Round trip " + process.key);
			process.addEdge(process.node(1).m_key, false, a.m_key, true);
			process.addEdge(a.m_key, false, b.m_key, true);
			process.addEqEdge(a.m_key, true, b.m_key, false);
			process.popupPoint = new Point(40, 200);
			process.addText("only a\ndry wall");
			process.variables.add("?colour");
			process.variables.add("?height");
			process.preconditions.add("{wall built}=true at " + b.m_key);
			process.preconditions.add("{dry}");
			process.effects.add("{wall painted}=?colour");
			process.resources.add("consumes {paint}=[1,2] at OVERALL");
			// The expansion opens in a panel of its own, found below through a.expansion.
			process.addExpansion(a);
		});
		CpeProcess expansion = panel.mainPanel.locatePanel(a.expansion).process;
		activity(expansion, 150, 40, "lay bricks");
		Gui.edt(() -> expansion.addEdge(expansion.node(1).m_key, false, expansion.node(2).m_key, true));
		File file = temp("");
		Gui.transfer(Gui.SAVE, process.label, file.getPath());
		// Keeps the saved process, as newProcess replaces the process field.
		CpeProcess saved = process;

		newProcess();
		Gui.transfer(Gui.OPEN, process.label, file.getPath());
		sameDiagram(saved, process);
		assertEquals(saved.label, process.label);
		assertEquals(saved.label, panel.frame.getTitle());
		assertEquals(saved.variables, process.variables);
		// The key in the precondition is rewritten to that of the loaded copy of b, node 3 after
		// Finish, Start and a.
		assertEquals("[{wall built}=true at " + process.node(3).m_key + ", {dry}]", process.preconditions.toString());
		assertEquals(saved.effects, process.effects);
		assertEquals(saved.resources, process.resources);
		CpeText text = (CpeText)process.m_text.firstElement();
		assertEquals("only a\ndry wall", text.m_lbl);
		assertEquals(new Point(40, 200), new Point(text.m_x, text.m_y));
		assertFalse(process.node(3).hasExpansion);
		CpeProcessPanel loaded = panel.mainPanel.locatePanel(process.node(2).expansion);
		// The loaded expansion gets its own panel, on the main panel's desktop pane lc.
		assertNotSame(panel, loaded);
		assertSame(panel.mainPanel.lc, loaded.frame.getDesktopPane());
		sameDiagram(expansion, loaded.process);
		assertEquals(expansion.label, loaded.process.label);
	}

	@Test
	public void localFileErrorsAreShown() throws Exception {
		// OK is pressed without waiting because it opens a modal message box, which Gui.message
		// then reads and closes.
		Gui.pressLater(Gui.fill(Gui.OPEN, process.label, "target/no such file.txt"), "OK");
		assertTrue(Gui.message("CPE Message").startsWith("Unable to read file! target/no such file.txt"));
		Gui.pressLater(Gui.fill(Gui.IMPORT, process.label, ""), "OK");
		assertEquals("No file name given!", Gui.message("CPE Message"));
		// "target" is a directory, so writing it fails; /dev/full accepts the open but fails the
		// write.
		Gui.pressLater(Gui.fill(Gui.SAVE, process.label, "target"), "OK");
		assertTrue(Gui.message("CPE Message").startsWith("Unable to save file! target"));
		Gui.pressLater(Gui.fill(Gui.SAVE, process.label, "/dev/full"), "OK");
		assertEquals("Unable to save file! The write failed.", Gui.message("CPE Message"));
	}

	@Test
	public void sevenCharacterKeysAreFoundAfterABrace() {
		String condition = "{P9_1n12 built}=true";
		// Both FtpModule and the parser's spec must find a key right after '{'.
		assertEquals("{P2n3 built}=true", new FtpModule(panel).replaceKey(condition, "P9_1n12", "P2n3"));
		assertEquals("{N3 built}=true", cpe.cplParse.spec.replaceKey(condition, "P9_1n12", "N3"));
	}

	/**
	 * With labels [Finish, Start, x, y] this chains Start, x, y and Finish: 1 before 2, 2 before
	 * 3, 3 before 0.
	 */
	static final String CHAIN = "CpeEdge 3false 0true\nCpeEdge 2false 3true\nCpeEdge 1false 2true\n";

	@Test
	public void importReadsPlannerOutputIntoTheChosenProcess() throws Exception {
		Gui.transfer(Gui.IMPORT, process.label, SAMPLE_OPO.getPath());
		// The process takes the plan's label from the file.
		assertEquals("Plan_0", process.label);
		assertEquals("[Finish, Start, build wall, paint wall]", labels(process));
		assertEquals(CHAIN, edges(process));
		assertEquals("[{wall built}=true at NODE_4]", process.preconditions.toString());
		assertEquals("[{wall painted}=true at NODE_4]", process.effects.toString());
		assertFalse(process.node(3).hasExpansion);
		CpeProcess expansion = panel.mainPanel.locatePanel(process.node(2).expansion).process;
		assertEquals("Process_1", expansion.label);
		assertEquals("[End, Begin, lay bricks, point bricks]", labels(expansion));
		assertEquals(CHAIN, edges(expansion));
	}

	@Test
	public void aFileThatDoesNotParseIsReportedAndTheProgramGoesOn() throws Exception {
		String label = process.label;
		// Only messages added after this length are searched.
		int shown = cpe.messageArea.getText().length();
		Gui.transfer(Gui.OPEN, label, temp("process.label(P9)=\"Broken\"\nnode.label(P9n2)=)\n").getPath());
		assertTrue(cpe.messageArea.getText().substring(shown).contains("Error! Encountered \")\" at line 2, column 18."));
		// The failed open leaves the process as it was.
		assertEquals(label, process.label);
		assertEquals("[Finish, Start]", labels(process));

		Gui.transfer(Gui.OPEN, label, SAMPLE_CPL.getPath());
		assertEquals("Build and paint wall", process.label);
		assertEquals("[Finish, Start, build wall, paint wall]", labels(process));
	}

	static List<String> run(String parser, File input) throws Exception {
		File out = temp("");
		// A separate JVM on the compiled classes, with the input file as stdin and stdout caught
		// in a temp file.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", parser)
			.redirectInput(input).redirectOutput(out).start();
		// The parsers exit with 0 even when they report an error, which is then the first line of
		// output.
		assertEquals(0, p.waitFor());
		return Files.readAllLines(out.toPath());
	}

	@Test
	public void commandLineParsersPrintWhatTheyReadOrTheError() throws Exception {
		List<String> cpl = run("cpl", SAMPLE_CPL);
		assertTrue(cpl.contains("SORT cpo-plan={P1_1}"));
		assertTrue(cpl.contains("SORT cpo-entity-variable={P1_1var1}"));
		assertTrue(cpl.contains("process.label(P1_1)=\"Build and paint wall\""));
		assertTrue(cpl.contains("process.label(P1_2)=\"Build wall\""));
		assertEquals("Error! Encountered \")\" at line 2, column 18. Was expecting: <STRING_LITERAL>",
			run("cpl", temp("process.label(P9)=\"Broken\"\nnode.label(P9n2)=)\n")).get(0));

		List<String> opo = run("opo", SAMPLE_OPO);
		assertTrue(opo.contains("SORT cpo-plan={P0}"));
		assertTrue(opo.contains("node.label(NODE_3_1)=\"lay bricks\""));
		assertTrue(opo.contains("process.expands(P1)=NODE_3"));
		assertTrue(opo.contains("constraint.expression(C5)=\"before(T3,T4)\""));
		// "node node-1 " is 12 characters, so ")" is at column 13.
		assertTrue(run("opo", temp("plan\nnode node-1 )\n")).get(0).startsWith("Error! Encountered \")\" at line 2, column 13."));

		// node-30 is no child of node-3: its orderings, one from node-3's begin, stay in the plan,
		// and its ordering to itself is dropped.
		List<String> orderings = new ArrayList<String>();
		for (String line : run("opo", temp("plan\n"
				+ "node node-1 nil nil nil (begin_of node-3) (0 0 0 0 0 0) start \"start\" end_node\n"
				+ "node node-2 (end_of node-3) nil nil nil (0 :inf 0 :inf 0 0) finish \"finish\" end_node\n"
				+ "node node-3 (end_of node-1) (begin_of node-30) (end_of node-30) (begin_of node-2) (0 :inf 0 :inf 1 1) action \"(a)\" end_node\n"
				+ "node node-30 (begin_of node-3) nil nil (end_of node-3 end_of node-30) (0 :inf 0 :inf 1 1) action \"(b)\" end_node\n"
				+ "end_plan\n"))) {
			assertFalse(line, line.startsWith("process.expands"));
			if (line.startsWith("constraint.expression"))
				orderings.add(line.substring(line.indexOf('=') + 1));
		}
		assertEquals("[\"before(T5,T3)\", \"before(T2,T4)\", \"before(T3,T1)\", \"before(T0,T2)\"]", orderings.toString());
	}
}
