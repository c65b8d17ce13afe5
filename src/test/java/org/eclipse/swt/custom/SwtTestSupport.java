/*
 * Provides the base for the widget tests. A fresh Shell with a vertical RowLayout is made before
 * each test and disposed after it. One Display and one AWT Robot are shared by all tests. The
 * helpers post mouse and key input and then run the SWT event loop for a fixed time, so the input
 * is handled before the test goes on. Because Robot acts on the real screen, tests must run one at
 * a time with the window on top. pixel relies on open() placing the shell at 0,0.
 */
package org.eclipse.swt.custom;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/**
 * A real window for each test, driven by real mouse and keyboard input posted to the X server.
 */
public abstract class SwtTestSupport {

	/**
	 * Made when the class loads, on the loading thread, so every test must run on that same
	 * thread.
	 */
	protected static final Display display = Display.getDefault();
	protected Shell shell;
	/** What the recorder listeners saw, as "Selection" or "DefaultSelection" with a tag. */
	protected final List<String> events = new ArrayList<String>();

	@Before
	public void createShell() {
		shell = new Shell(display);
		shell.setLayout(new RowLayout(SWT.VERTICAL));
	}

	@After
	public void disposeShell() {
		shell.dispose();
		// Pumping after dispose lets the close finish before the next test opens its window.
		pump();
	}

	protected void open() {
		// The pointer starts away from the window, so that moving it in sends real motion.
		robot.mouseMove(700, 700);
		shell.setLocation(0, 0);
		shell.pack();
		shell.open();
		// Forcing the window active sends the Robot's keystrokes to this shell.
		shell.forceActive();
		pump();
	}

	/** Runs the event loop until the posted input has arrived and been handled. */
	protected void pump() {
		// Waits by time, not until idle: it keeps dispatching for the whole 150 ms even when the
		// queue is empty, since posted input can arrive late.
		pump(150);
	}

	private void pump(int millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// readAndDispatch returns false when the queue is empty. A 5 ms sleep is used instead
			// of display.sleep, which could block past the deadline.
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					// When interrupted, the pump returns early.
					return;
				}
			}
		}
	}

	protected Listener record(String tag) {
		// For example, record(" OK") stores "Selection OK" for a Selection event.
		return e -> events.add((e.type == SWT.DefaultSelection ? "DefaultSelection" : "Selection") + tag);
	}

	/** Real input through the X server, as a person's mouse and keyboard give it. */
	private static final Robot robot = createRobot();

	private static Robot createRobot() {
		try {
			return new Robot();
		} catch (AWTException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The AWT key code of an SWT key code, SWT.CR or ' '. */
	private static int awtKey(int key) {
		// For example, SWT.ARROW_UP maps to VK_UP; any key not listed throws, so an unsupported
		// key fails the test at once.
		switch (key) {
			case SWT.CR: return KeyEvent.VK_ENTER;
			case ' ': return KeyEvent.VK_SPACE;
			case SWT.TAB: return KeyEvent.VK_TAB;
			case SWT.SHIFT: return KeyEvent.VK_SHIFT;
			case SWT.CTRL: return KeyEvent.VK_CONTROL;
			case SWT.ARROW_UP: return KeyEvent.VK_UP;
			case SWT.ARROW_DOWN: return KeyEvent.VK_DOWN;
			case SWT.PAGE_UP: return KeyEvent.VK_PAGE_UP;
			case SWT.PAGE_DOWN: return KeyEvent.VK_PAGE_DOWN;
			case SWT.HOME: return KeyEvent.VK_HOME;
			case SWT.END: return KeyEvent.VK_END;
			default: throw new IllegalArgumentException("key " + key);
		}
	}

	/** Moves the pointer to a point of the control, the last pixel of the way as a motion of its own. */
	protected void move(Control control, int x, int y) {
		Point p = display.map(control, null, x, y);
		// Starting one pixel to the left means that even a pointer already at the target produces
		// a real motion onto the point.
		robot.mouseMove(p.x - 1, p.y);
		pump(50);
		robot.mouseMove(p.x, p.y);
		pump();
	}

	protected void press(int button) {
		robot.mousePress(InputEvent.getMaskForButton(button));
		pump();
	}

	protected void release(int button) {
		robot.mouseRelease(InputEvent.getMaskForButton(button));
		pump();
	}

	/** Clicks the button count times at a point of the control. */
	protected void click(Control control, int x, int y, int button, int count) {
		move(control, x, y);
		for (int i = 0; i < count; i++) {
			// Presses follow each other 50 ms apart, so a count of 2 falls within a double-click
			// interval.
			robot.mousePress(InputEvent.getMaskForButton(button));
			robot.mouseRelease(InputEvent.getMaskForButton(button));
			pump(50);
		}
		pump();
	}

	/** Turns the wheel by notches, toward the user when positive. */
	protected void wheel(int notches) {
		robot.mouseWheel(notches);
		pump();
	}

	/** Presses and releases a key while holding modifier, or none when it is 0. */
	protected void key(int modifier, int key) {
		// The modifier is pressed before the key and released after it, so the key event carries
		// its state mask.
		if (modifier != 0) {
			robot.keyPress(awtKey(modifier));
		}
		robot.keyPress(awtKey(key));
		robot.keyRelease(awtKey(key));
		if (modifier != 0) {
			robot.keyRelease(awtKey(modifier));
		}
		pump();
	}

	/**
	 * keyDown and keyUp let a modifier be held across several clicks.
	 */
	protected void keyDown(int key) {
		robot.keyPress(awtKey(key));
		pump();
	}

	protected void keyUp(int key) {
		robot.keyRelease(awtKey(key));
		pump();
	}

	/** The color on screen at a point of the control. */
	protected RGB pixel(Control control, int x, int y) {
		// The mapped point is in display coordinates, which are read as screen pixels, so this
		// assumes the display is not scaled.
		Point p = display.map(control, null, x, y);
		java.awt.Color color = robot.getPixelColor(p.x, p.y);
		return new RGB(color.getRed(), color.getGreen(), color.getBlue());
	}
}
