/*
 * Tests TizenList in three ways. Item editing and SWT error codes are checked without opening the
 * window, and so are the selection rules of the SINGLE and MULTI styles. Through openList,
 * scrolling, mouse, keyboard and painting are checked on a real window. openList records events
 * with an empty tag, so they appear as plain "Selection" or "DefaultSelection".
 */
package org.eclipse.swt.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;
import org.junit.Test;

public class TizenListTest extends SwtTestSupport {

	private static final String LONG_ITEM = "an item that is much longer than the list is wide";

	/** A list of items "item 0", "item 1", ... that shows the given number of rows in the window. */
	private TizenList openList(int style, int items, int rows) {
		TizenList list = new TizenList(shell, style);
		for (int i = 0; i < items; i++) {
			list.add("item " + i);
		}
		// A height of rows times the item height shows exactly that many rows; the width of 150
		// keeps rowColor's x 140 inside the list.
		list.setLayoutData(new RowData(150, rows * list.getItemHeight()));
		list.addListener(SWT.Selection, record(""));
		list.addListener(SWT.DefaultSelection, record(""));
		open();
		return list;
	}

	private static void assertError(int code, Runnable call) {
		// The expected text is the message SWT.error gives for the code itself, so the check needs
		// no copy of SWT's wording.
		String expected = assertThrows(IllegalArgumentException.class, () -> SWT.error(code)).getMessage();
		assertEquals(expected, assertThrows(IllegalArgumentException.class, call::run).getMessage());
	}

	private RGB rowColor(TizenList list, int row) {
		// For example, with an item height of 20, row 2 gives y = 40 + 10 = 50, the middle of the
		// third visible row; x 140 lies past the short item text.
		return pixel(list, 140, row * list.getItemHeight() + list.getItemHeight() / 2);
	}

	@Test
	public void itemsAreAddedReplacedFoundAndRemoved() {
		TizenList list = new TizenList(shell, SWT.MULTI);
		list.add("b");
		list.add("d");
		// Adding at an index inserts before it: "a" at 0 gives a b d, "c" at 2 gives a b c d, and
		// setItem(3) turns d into e.
		list.add("a", 0);
		list.add("c", 2);
		list.setItem(3, "e");
		assertArrayEquals(new String[] {"a", "b", "c", "e"}, list.getItems());
		assertEquals(2, list.indexOf("c"));
		// The search starts at index 1, and "a" exists only at 0, so the result is -1.
		assertEquals(-1, list.indexOf("a", 1));
		list.remove(0);
		list.remove("e");
		assertArrayEquals(new String[] {"b", "c"}, list.getItems());

		// Items go by position, not by text, and the selection stays on its item.
		list.setItems(new String[] {"1", "2", "1", "4", "1", "6"});
		list.select(5);
		// From 1 2 1 4 1 6 with index 5 selected, remove(1, 2) removes indices 1 through 2
		// inclusive, leaving 1 4 1 6 with the selection moved to index 3.
		list.remove(1, 2);
		assertArrayEquals(new String[] {"1", "4", "1", "6"}, list.getItems());
		// Duplicate indices remove an item only once: indices 1 and 2 go, leaving 1 6, and the
		// selection follows "6" to index 1.
		list.remove(new int[] {2, 1, 2});
		assertArrayEquals(new String[] {"1", "6"}, list.getItems());
		assertArrayEquals(new String[] {"6"}, list.getSelection());
		assertEquals(1, list.getSelectionIndex());
		list.removeAll();
		assertEquals(0, list.getItemCount());
	}

	@Test
	public void badArgumentsRaiseSwtErrors() {
		TizenList list = new TizenList(shell, SWT.SINGLE);
		list.setItems(new String[] {"a", "b"});
		assertError(SWT.ERROR_NULL_ARGUMENT, () -> list.add(null));
		// With two items, add accepts indices 0 to 2, so 3 is out of range; remove(0, 2) ends past
		// the last index, 1.
		assertError(SWT.ERROR_INVALID_RANGE, () -> list.add("x", 3));
		assertError(SWT.ERROR_INVALID_RANGE, () -> list.getItem(99));
		assertError(SWT.ERROR_INVALID_RANGE, () -> list.remove(-1));
		assertError(SWT.ERROR_INVALID_RANGE, () -> list.remove(0, 2));
		assertError(SWT.ERROR_INVALID_RANGE, () -> list.setItem(2, "x"));
		assertError(SWT.ERROR_INVALID_ARGUMENT, () -> list.remove("missing"));
		// A refused array leaves the items as they were.
		assertError(SWT.ERROR_INVALID_ARGUMENT, () -> list.setItems(new String[] {"c", null}));
		assertArrayEquals(new String[] {"a", "b"}, list.getItems());
	}

	@Test
	public void singleStyleKeepsOneSelectedItem() {
		TizenList list = new TizenList(shell, SWT.SINGLE);
		list.setItems(new String[] {"a", "b", "c", "d"});
		// In SINGLE style each select replaces the previous selection.
		list.select(1);
		list.select(3);
		assertArrayEquals(new int[] {3}, list.getSelectionIndices());
		// A range and selectAll are ignored in SINGLE style, so index 3 stays selected.
		list.select(0, 2);
		list.selectAll();
		assertArrayEquals(new int[] {3}, list.getSelectionIndices());
		// Two indices in SINGLE style clear the selection instead of picking one of them.
		list.setSelection(new int[] {0, 1});
		assertEquals(0, list.getSelectionCount());
		// Selecting by text also moves the focus index to that item, 2.
		list.setSelection(new String[] {"c"});
		assertArrayEquals(new String[] {"c"}, list.getSelection());
		assertEquals(2, list.getFocusIndex());
	}

	@Test
	public void multiStyleSelectsRangesAndClampsIndices() {
		TizenList list = new TizenList(shell, SWT.MULTI);
		list.setItems(new String[] {"a", "b", "a", "c", "d", "e", "f", "g", "h", "i"});
		// The range is inclusive, giving 2, 3 and 4. In the array, 7 is selected and 99 becomes
		// the last index, 9.
		list.select(2, 4);
		list.select(new int[] {7, 99});
		assertArrayEquals(new int[] {2, 3, 4, 7, 9}, list.getSelectionIndices());
		list.deselect(3, 4);
		list.deselect(new int[] {9});
		list.deselect(7);
		assertArrayEquals(new int[] {2}, list.getSelectionIndices());
		assertTrue(list.isSelected(2));

		// A start after the end selects nothing and clears the old selection. (-3, 1) clamps the
		// start to 0, selecting 0 and 1, and the focus goes to the start.
		list.setSelection(6, 3);
		assertEquals(0, list.getSelectionCount());
		list.setSelection(-3, 1);
		assertArrayEquals(new int[] {0, 1}, list.getSelectionIndices());
		assertEquals(0, list.getFocusIndex());
		// Text selects every item that matches: "a" is at 0 and at 2.
		list.setSelection(new String[] {"a"});
		assertArrayEquals(new int[] {0, 2}, list.getSelectionIndices());
		list.selectAll();
		assertEquals(10, list.getSelectionCount());
		list.deselectAll();
		// With nothing selected, the index is -1.
		assertEquals(-1, list.getSelectionIndex());
	}

	@Test
	public void topIndexAndShowSelectionScrollToTheItem() {
		TizenList list = openList(SWT.MULTI | SWT.V_SCROLL, 30, 5);
		list.setSelection(12);
		// Selecting item 12 scrolls so that it becomes the top row, and the bar's selection
		// follows.
		assertEquals(12, list.getVerticalBar().getSelection());
		// The top index scrolls the rows and leaves the selection alone.
		list.setTopIndex(4);
		assertEquals(4, list.getTopIndex());
		assertEquals(12, list.getSelectionIndex());
		assertEquals(4, list.getVerticalBar().getSelection());
		// The top index is clamped to the item count, 30, not to the count minus the visible rows.
		list.setTopIndex(50);
		assertEquals(30, list.getTopIndex());
		assertEquals(12, list.getSelectionIndex());
	}

	@Test
	public void mouseSelectsTogglesExtendsOpensAndScrolls() {
		TizenList list = openList(SWT.MULTI, 10, 5);
		int h = list.getItemHeight();
		// The y value h + h/2 is the middle of row 1.
		click(list, 10, h + h / 2, 1, 1);
		assertArrayEquals(new int[] {1}, list.getSelectionIndices());
		assertEquals(Arrays.asList("Selection"), events);

		// Ctrl-click toggles: it adds 3, then removes 1, leaving only 3.
		keyDown(SWT.CTRL);
		click(list, 10, 3 * h + h / 2, 1, 1);
		click(list, 10, h + h / 2, 1, 1);
		keyUp(SWT.CTRL);
		assertArrayEquals(new int[] {3}, list.getSelectionIndices());
		// Shift-click extends from the last ctrl-clicked item, 1, to 4, even though item 1 had
		// just been deselected.
		keyDown(SWT.SHIFT);
		click(list, 10, 4 * h + h / 2, 1, 1);
		keyUp(SWT.SHIFT);
		assertArrayEquals(new int[] {1, 2, 3, 4}, list.getSelectionIndices());

		events.clear();
		// A double click on row 0 gives DefaultSelection. The single-click Selection events come
		// with it, so the test checks only that it is contained.
		click(list, 10, h / 2, 1, 2);
		assertTrue(events.toString(), events.contains("DefaultSelection"));

		// The wheel scrolls a list without V_SCROLL: the top row then shows item 1.
		wheel(1);
		click(list, 10, h / 2, 1, 1);
		assertArrayEquals(new int[] {1}, list.getSelectionIndices());
	}

	@Test
	public void keysMoveExtendAndOpenTheSelection() {
		TizenList list = openList(SWT.MULTI | SWT.V_SCROLL, 30, 5);
		ScrollBar bar = list.getVerticalBar();
		list.setFocus();
		// A modifier pressed before anything is selected selects nothing.
		key(0, SWT.CTRL);
		assertEquals(0, list.getSelectionCount());
		// With no focus item, the first Down selects item 0 and the second selects item 1.
		key(0, SWT.ARROW_DOWN);
		key(0, SWT.ARROW_DOWN);
		assertArrayEquals(new int[] {1}, list.getSelectionIndices());
		// Page Down moves by the visible rows minus one: from 1, with 5 rows shown, to 5.
		key(0, SWT.PAGE_DOWN);
		assertArrayEquals(new int[] {5}, list.getSelectionIndices());
		key(0, SWT.END);
		assertArrayEquals(new int[] {29}, list.getSelectionIndices());
		// End selects 29 and sets the top to 30 - 5 = 25, so the last page is full.
		assertEquals(25, bar.getSelection());
		// A page step that stops on the last item still scrolls the rows to the last page.
		key(0, SWT.PAGE_UP);
		key(0, SWT.ARROW_DOWN);
		key(0, SWT.PAGE_DOWN);
		assertArrayEquals(new int[] {29}, list.getSelectionIndices());
		assertEquals(25, bar.getSelection());
		key(0, SWT.HOME);
		assertArrayEquals(new int[] {0}, list.getSelectionIndices());
		assertEquals(0, bar.getSelection());

		// Shift+Down twice from 0 keeps 0 as the anchor and selects 0 to 2.
		keyDown(SWT.SHIFT);
		key(0, SWT.ARROW_DOWN);
		key(0, SWT.ARROW_DOWN);
		keyUp(SWT.SHIFT);
		// A modifier alone leaves the range as it is.
		key(0, SWT.CTRL);
		assertArrayEquals(new int[] {0, 1, 2}, list.getSelectionIndices());

		events.clear();
		// Enter sends Selection and then DefaultSelection, and the range collapses to the focus
		// item, 2.
		key(0, SWT.CR);
		assertEquals(Arrays.asList("Selection", "DefaultSelection"), events);
		assertArrayEquals(new int[] {2}, list.getSelectionIndices());
	}

	@Test
	public void rowsArePaintedInTheirStateColors() {
		TizenList list = openList(SWT.MULTI, 5, 5);
		list.select(0);
		// The pointer sits 3 pixels into row 2, so that row shows hover while row 0 stays
		// selected.
		move(list, 10, 2 * list.getItemHeight() + 3);
		assertEquals(TizenResourceManager.LIST_ITEM_SELECT_BG_COLOR.getRGB(), rowColor(list, 0));
		assertEquals(TizenResourceManager.LIST_ITEM_HOVER_BG_COLOR.getRGB(), rowColor(list, 2));
		assertEquals(TizenResourceManager.LIST_ITEM_NORMAL_BG_COLOR.getRGB(), rowColor(list, 4));
		list.setEnabled(false);
		pump();
		// Only a change away from the selected color is checked, not the exact disabled color.
		assertNotEquals(TizenResourceManager.LIST_ITEM_SELECT_BG_COLOR.getRGB(), rowColor(list, 0));
	}

	@Test
	public void scrollbarsAreSizedFromTheItemsAndScrollTheRows() {
		TizenList list = openList(SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL, 30, 5);
		list.setItem(0, LONG_ITEM);
		pump();
		GC gc = new GC(list);
		int longWidth = gc.textExtent(LONG_ITEM, SWT.DRAW_MNEMONIC).x;
		gc.dispose();
		assertEquals(30, list.getVerticalBar().getMaximum());
		// The vertical maximum is the item count; the horizontal maximum is the widest text plus
		// 10 pixels.
		assertEquals(longWidth + 10, list.getHorizontalBar().getMaximum());
		assertTrue(list.computeSize(SWT.DEFAULT, SWT.DEFAULT).x >= longWidth + 10);

		// The horizontal bar shifts the text left by its selection in pixels, not characters.
		int before = firstTextColumn(list);
		ScrollBar hBar = list.getHorizontalBar();
		hBar.setSelection(4);
		// ScrollBar.setSelection sends no event, so Selection is sent by hand to make the list
		// scroll.
		hBar.notifyListeners(SWT.Selection, new Event());
		pump();
		// A bar selection of 4 moves the first painted column 4 pixels to the left.
		assertEquals(before - 4, firstTextColumn(list));

		ScrollBar vBar = list.getVerticalBar();
		vBar.setSelection(10);
		vBar.notifyListeners(SWT.Selection, new Event());
		// After scrolling to 10, the top row shows item 10, and a click there selects it.
		click(list, 60, list.getItemHeight() / 2, 1, 1);
		assertArrayEquals(new String[] {"item 10"}, list.getSelection());
	}

	/** The first column of the top row, from the left, that is not the normal background. */
	private int firstTextColumn(TizenList list) {
		RGB background = TizenResourceManager.LIST_ITEM_NORMAL_BG_COLOR.getRGB();
		// Scans the first 60 columns over the whole top row and gives -1 when every pixel is
		// background.
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < list.getItemHeight(); y++) {
				if (!pixel(list, x, y).equals(background)) {
					return x;
				}
			}
		}
		return -1;
	}

	@Test
	public void selectionListenersAreAddedAndRemoved() {
		TizenList list = openList(SWT.SINGLE, 5, 5);
		int[] counts = new int[2];
		SelectionListener listener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				counts[0]++;
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				counts[1]++;
			}
		};
		list.addSelectionListener(listener);
		list.setFocus();
		key(0, SWT.ARROW_DOWN);
		key(0, SWT.CR);
		// Down gives one Selection, and Enter gives another Selection plus one DefaultSelection,
		// so the counts are 2 and 1.
		assertArrayEquals(new int[] {2, 1}, counts);
		list.removeSelectionListener(listener);
		// Once the listener is removed, a further Enter changes neither count.
		key(0, SWT.CR);
		assertArrayEquals(new int[] {2, 1}, counts);
	}
}
