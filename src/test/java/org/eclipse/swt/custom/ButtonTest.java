/*
 * Checks TizenButton through the Button subclass on a real screen. Colors are read back with pixel
 * at fixed points, and selection events are gathered by the record listener that button()
 * attaches, tagged with the button's text. Each test builds its buttons before open(), which packs
 * the shell at the screen origin. The coordinates assume every button is 100x30.
 */
package org.eclipse.swt.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.junit.Test;

public class ButtonTest extends SwtTestSupport {

	private static final RGB RED = new RGB(255, 0, 0);

	/**
	 * The fixed 100x30 size keeps the probe points meaningful: 50,15 is the center and 0,15 the
	 * left edge. The tag " " + text yields entries such as "Selection OK".
	 */
	private Button button(org.eclipse.swt.widgets.Composite parent, int style, String text) {
		Button button = new Button(parent, style);
		button.setText(text);
		button.setLayoutData(new RowData(100, 30));
		button.addListener(SWT.Selection, record(" " + text));
		return button;
	}

	/**
	 * Fills a size-by-size image with one color so that its pixels can be told apart from the
	 * button's own.
	 */
	private static Image solid(RGB rgb, int size) {
		Image image = new Image(display, size, size);
		GC gc = new GC(image);
		Color color = new Color(rgb);
		gc.setBackground(color);
		gc.fillRectangle(0, 0, size, size);
		gc.dispose();
		return image;
	}

	/** Whether any pixel of the button's text area has the color. */
	private boolean textHas(Button button, RGB rgb) {
		// Scans x from 22 to 59 and y from 5 to 24, which lies right of the point x 8 where radio
		// images are probed.
		return has(button, 22, 5, 60, 25, rgb);
	}

	/** Whether any pixel of the control from (x0, y0) up to (x1, y1) has the color. */
	private boolean has(Button button, int x0, int y0, int x1, int y1, RGB rgb) {
		// Stops at the first match; a miss costs up to 38x20 = 760 screen reads.
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				if (pixel(button, x, y).equals(rgb)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void pushButtonShowsItsStateColors() {
		Button ok = button(shell, SWT.PUSH, "OK");
		button(shell, SWT.PUSH, "Other");
		open();
		assertEquals(TizenResourceManager.PUSH_BUTTON_NORMAL_BG_COLOR.getRGB(), pixel(ok, 8, 8));
		// Column 0 is the outline, and 8,8 lies inside it on the background.
		assertEquals(TizenResourceManager.PUSH_BUTTON_OUTLINE_NORMAL_COLOR.getRGB(), pixel(ok, 0, 15));
		move(ok, 8, 8);
		assertEquals(TizenResourceManager.PUSH_BUTTON_HOVER_BG_COLOR.getRGB(), pixel(ok, 8, 8));
		press(1);
		assertEquals(TizenResourceManager.PUSH_BUTTON_PRESSED_BG_COLOR.getRGB(), pixel(ok, 8, 8));
		release(1);
		ok.setEnabled(false);
		pump();
		assertEquals(TizenResourceManager.PUSH_BUTTON_DIMMED_BG_COLOR.getRGB(), pixel(ok, 8, 8));
		ok.setEnabled(true);
		// The pointer is moved off before the check, since it is still over OK after the release
		// and hover would set the background.
		ok.setBackground(new Color(RED));
		move(shell, 300, 300);
		assertEquals(RED, pixel(ok, 8, 8));
	}

	@Test
	public void pushButtonPlacesImageIconBorderAndFocusLine() {
		Button ok = button(shell, SWT.PUSH, "OK");
		Button pictured = button(shell, SWT.PUSH, null);
		pictured.getAttribute().setImage(solid(RED, 10));
		pictured.getAttribute().setIcon(solid(new RGB(0, 255, 0), 8));
		ok.setDefaultButton(true);
		open();
		// The image is centered, the icon 2 px from the left and centered vertically.
		assertEquals(RED, pixel(pictured, 45, 10));
		assertEquals(RED, pixel(pictured, 54, 19));
		assertNotEquals(RED, pixel(pictured, 44, 15));
		assertEquals(new RGB(0, 255, 0), pixel(pictured, 2, 11));
		assertEquals(new RGB(0, 255, 0), pixel(pictured, 9, 18));

		pictured.setFocus();
		pump();
		// Scans row 3 from x 3 to 29 for the focus line color.
		assertTrue(has(pictured, 3, 3, 30, 4, TizenResourceManager.PUSH_BUTTON_FOCUSED_LINE_COLOR.getRGB()));
		// The active default button has the two-color highlight border.
		assertEquals(TizenResourceManager.PUSH_BUTTON_DEFAULT_FONT_COLOR.getRGB(), pixel(ok, 0, 15));
		assertEquals(TizenResourceManager.PUSH_BUTTON_OUTLINE_DEFAULT_COLOR.getRGB(), pixel(ok, 1, 15));
	}

	@Test
	public void pushButtonSelectsOnAReleaseOverIt() {
		Button ok = button(shell, SWT.PUSH, "OK");
		Button other = button(shell, SWT.PUSH, "Other");
		open();
		click(ok, 50, 15, 1, 1);
		assertEquals(Arrays.asList("Selection OK"), events);
		assertTrue(ok.isFocusControl());

		// Leaving the button before the release cancels the press.
		move(ok, 50, 15);
		// Pressing on OK and releasing away from it must add no event, so events still holds only
		// the first click.
		press(1);
		move(shell, 300, 300);
		release(1);
		click(other, 50, 15, 3, 1);
		assertTrue(other.isFocusControl());
		ok.setEnabled(false);
		// A disabled push button ignores the click, so events stays unchanged.
		click(ok, 50, 15, 1, 1);
		assertEquals(Arrays.asList("Selection OK"), events);
	}

	@Test
	public void enterPressesTheActiveDefaultButtonOnce() {
		Button radio = button(shell, SWT.RADIO, "Radio");
		Button ok = button(shell, SWT.PUSH, "OK");
		Button cancel = button(shell, SWT.PUSH, "Cancel");
		StyledText text = new StyledText(shell, SWT.SINGLE | SWT.BORDER);
		ok.setDefaultButton(true);
		open();
		radio.setFocus();
		// Enter with the radio button focused presses OK, the active default, exactly once.
		key(0, SWT.CR);
		assertEquals(Arrays.asList("Selection OK"), events);
		ok.setFocus();
		// Enter and then Space on the focused OK add two more presses; Space on Cancel presses
		// Cancel.
		key(0, SWT.CR);
		key(0, ' ');
		cancel.setFocus();
		key(0, ' ');
		assertEquals(Arrays.asList("Selection OK", "Selection OK", "Selection OK", "Selection Cancel"), events);
		events.clear();
		text.setFocus();
		// Enter in a text field must not press the default button.
		key(0, SWT.CR);
		assertEquals(Collections.emptyList(), events);

		// Tab moves the focus on from a button.
		radio.setFocus();
		key(0, SWT.TAB);
		assertTrue(ok.isFocusControl());
	}

	@Test
	public void focusChangesRedrawEveryPushButtonAndTheDefaultTakesFocus() {
		Button radio = button(shell, SWT.RADIO, "Radio");
		Button ok = button(shell, SWT.PUSH, "OK");
		Button cancel = button(shell, SWT.PUSH, "Cancel");
		ok.setDefaultButton(true);
		open();
		// A click marks OK's focus as the user's; once another push button has focus, OK is
		// no longer the active default and its highlight goes, though OK itself got no event.
		click(ok, 50, 15, 1, 1);
		move(shell, 300, 300);
		radio.setFocus();
		pump();
		// With a radio button focused, OK is still the active default and keeps the outer default
		// color.
		assertEquals(TizenResourceManager.PUSH_BUTTON_DEFAULT_FONT_COLOR.getRGB(), pixel(ok, 0, 15));
		cancel.setFocus();
		pump();
		// Once Cancel, another push button, has focus, OK's edge returns to the normal outline.
		assertEquals(TizenResourceManager.PUSH_BUTTON_OUTLINE_NORMAL_COLOR.getRGB(), pixel(ok, 0, 15));

		// With nothing focused in the active window, painting gives the default button focus.
		cancel.dispose();
		radio.dispose();
		ok.redraw();
		pump();
		assertTrue(ok.isFocusControl());
	}

	@Test
	public void radioClickSelectsItAndDeselectsItsSiblings() {
		Button a = button(shell, SWT.RADIO, "A");
		Button b = button(shell, SWT.RADIO, "B");
		Button c = button(shell, SWT.RADIO, "C");
		open();
		click(a, 50, 15, 1, 1);
		assertTrue(a.getSelection());
		click(b, 50, 15, 1, 1);
		assertFalse(a.getSelection());
		assertTrue(b.getSelection());
		// Each button sends one event per click; the clicked one last.
		assertEquals(Arrays.asList("Selection B", "Selection C", "Selection A",
				"Selection A", "Selection C", "Selection B"), events);

		events.clear();
		click(c, 50, 15, 3, 1);
		assertTrue(c.isFocusControl());
		c.setEnabled(false);
		click(c, 50, 15, 1, 1);
		assertFalse(c.getSelection());
		assertEquals(Collections.emptyList(), events);
		// Setting the selection from code still works on a disabled button.
		c.setSelection(true);
		assertTrue(c.getSelection());
	}

	@Test
	public void radioDrawsTheImageAndTextColorOfItsState() {
		TizenResourceManager images = TizenResourceManager.getInstance();
		Image focused = images.radioNormalFocused, hover = images.radioNormalHover;
		Image selectedFocused = images.radioSelectedFocused, disabled = images.radioNormalDisable;
		// Solid colors make each state's image recognizable from a single pixel at 8,15. They are
		// restored in finally because the instance is shared by every test.
		images.radioNormalFocused = solid(new RGB(0, 0, 255), 16);
		images.radioNormalHover = solid(new RGB(0, 255, 255), 16);
		images.radioSelectedFocused = solid(new RGB(255, 0, 255), 16);
		images.radioNormalDisable = solid(new RGB(128, 0, 0), 16);
		try {
			Button radio = button(shell, SWT.RADIO, "Radio");
			Group group = new Group(shell, SWT.NONE);
			group.setLayout(new org.eclipse.swt.layout.RowLayout());
			// The group is disabled before inGroup is created, so the button's first look depends
			// on its parent's state.
			group.setEnabled(false);
			Button inGroup = button(group, SWT.RADIO, "Grouped");
			open();
			// The first button of the window has focus.
			assertEquals(new RGB(0, 0, 255), pixel(radio, 8, 15));
			assertTrue(textHas(radio, TizenResourceManager.RADIO_BUTTON_NORMAL_FONT_COLOR.getRGB()));
			// A radio button in a disabled Group starts disabled.
			assertEquals(new RGB(128, 0, 0), pixel(inGroup, 8, 15));
			assertTrue(textHas(inGroup, TizenResourceManager.RADIO_BUTTON_DISABLE_FONT_COLOR.getRGB()));

			move(radio, 50, 15);
			assertEquals(new RGB(0, 255, 255), pixel(radio, 8, 15));
			move(shell, 300, 300);
			radio.setSelection(true);
			radio.setFocus();
			radio.setForeground(new Color(RED));
			pump();
			assertEquals(new RGB(255, 0, 255), pixel(radio, 8, 15));
			assertTrue(textHas(radio, RED));
		} finally {
			images.radioNormalFocused = focused;
			images.radioNormalHover = hover;
			images.radioSelectedFocused = selectedFocused;
			images.radioNormalDisable = disabled;
		}
	}
}
