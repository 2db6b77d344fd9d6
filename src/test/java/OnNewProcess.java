/*
 * Before each test, starts the editor, opens a new process and keeps the editor, panel and process
 * for subclasses.
 */
import org.junit.Before;

/**
 * Tests that each start on a new process made through File > New Process.
 */
abstract class OnNewProcess {
	Cpe cpe;
	CpeProcessPanel panel;
	CpeProcess process;

	@Before
	public void newProcess() throws Exception {
		cpe = Gui.start();
		panel = Gui.newProcess();
		process = panel.process;
	}
}
