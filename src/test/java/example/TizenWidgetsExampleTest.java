/*
 * Starts TizenWidgetsExample in a separate JVM and reads its standard output on a daemon thread
 * into a queue. It sends real key presses with java.awt.Robot, then checks the printed lines in
 * order. It needs compiled classes in target/classes, SWT in target/swt, and a desktop that
 * accepts synthetic input.
 */
package example;

import static org.junit.Assert.assertEquals;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ProcessBuilder.Redirect;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The example started as the README starts it, in a process of its own, and driven by the keyboard. */
public class TizenWidgetsExampleTest {

	@Test(timeout = 60000)
	public void examplePrintsTheSelectionEventsOfItsWidgets() throws Exception {
		// These are relative paths, so the test must run from the project root.
		String classPath = "target/classes" + File.pathSeparator + "target/swt";
		Process example = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
				TizenWidgetsExample.class.getName()).redirectError(Redirect.DISCARD).start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(example.getInputStream()))
				.lines().forEach(lines::add));
		// As a daemon, a reader still blocked on the stream cannot keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		Robot robot = new Robot();
		robot.setAutoDelay(100);
		try {
			// The list has the focus in the new window: Home is pressed until the window is open.
			String line;
			do {
				robot.keyPress(KeyEvent.VK_HOME);
				robot.keyRelease(KeyEvent.VK_HOME);
			} while ((line = lines.poll(1, TimeUnit.SECONDS)) == null);
			assertEquals("list Selection [0]", line);
			// Waiting and then clearing drops late lines from extra Home presses before the next
			// checks.
			Thread.sleep(1000);
			lines.clear();

			// Tab reaches the first radio button, and two more Tabs the OK button past the disabled one.
			for (int key : new int[] {KeyEvent.VK_TAB, KeyEvent.VK_SPACE, KeyEvent.VK_TAB, KeyEvent.VK_TAB,
					KeyEvent.VK_SPACE}) {
				robot.keyPress(key);
				robot.keyRelease(key);
			}
			// Space on Small notifies its siblings first, in their group order, and Small itself
			// last. The OK line shows false because a push button's selection stays false.
			for (String expected : new String[] {"radio Selection Medium false", "radio Selection Large false",
					"radio Selection Small true", "push Selection OK false"}) {
				assertEquals(expected, lines.poll(10, TimeUnit.SECONDS));
			}
		} finally {
			example.destroy();
		}
	}
}
