/*
 * Implements a list widget drawn entirely on a double-buffered canvas: the strings live in
 * itemList, the selected item indices in selectionList, and one rectangle per visible row in
 * cellList. Every change to the items goes through updateScrollbarBound, which measures the
 * longest string, sizes the scrollbars and rebuilds the row rectangles before repainting. paint
 * maps row i to item i + firstIndexOfCurrentArea, and the vertical scrollbar, the mouse wheel or
 * the navigation keys move that first index. Mouse and key listeners turn pointer position,
 * modifier keys and arrow or page keys into selection changes. They fire Selection or
 * DefaultSelection events to listeners registered through addSelectionListener.
 */
package org.eclipse.swt.custom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.TypedListener;

public class TizenList extends Canvas {
  private final static String STR_EMPTY = "";
  private static final int RIGHT_TEXT_MARGIN = 5;
  /**
   * SWT numbers mouse buttons from 1, and button 3 is the right button; presses and releases of it
   * are ignored.
   */
  private static final int MOUSE_RIGHT = 3;

  /**
   * The style exactly as the caller passed it, before filteringStyle; the MULTI, V_SCROLL and
   * H_SCROLL checks read this field.
   */
  private int originalStyle = 0;

  // This is array of the string for the list.
  private List<String> itemList = null;
  /**
   * Item indices that are currently selected, in the order they were added; addSelectionIndex
   * keeps out duplicates, and Enter or space keep only the last entry.
   */
  private List<Integer> selectionList = null;
  // This is drawing list data.
  private List<Rectangle> cellList = null;

  /**
   * Item index under the pointer, or -1 when the pointer is over no item or the focus was moved by
   * keys.
   */
  private int hoverIndex = -1;
  /**
   * True while Shift is held; together with clickIndexWithShift it anchors the range that Shift
   * plus arrow or page keys select.
   */
  private boolean isPressedShiftKey = false;
  private int clickIndexWithShift = 0;
  /**
   * keyCode of the last key pressed, reset to 0 on any key release; the mouse handlers read it to
   * see whether Shift or Ctrl is held.
   */
  private int pressedKey = 0;
  /**
   * Item clicked last without Shift; a Shift click selects from it to the clicked item.
   */
  private int clickIndexWithoutShift = 0;
  /**
   * Focus index: the item the keys move from and the one getFocusIndex returns; it can be set
   * while selectionList is empty.
   */
  private int selectionIndex = -1;

  /**
   * Item index drawn in the first visible row.
   */
  private int firstIndexOfCurrentArea = 0;

  protected ScrollBar vScrollbar = null;
  /**
   * Scrollbar position saved by setTopIndex and showSelection, and put back each time
   * updateScrollbarBound resets the bar's range.
   */
  private int vScrollbarSelection = 0;
  protected ScrollBar hScrollbar = null;

  /**
   * Pixel width of the longest item text plus a 10 pixel margin; it sets the horizontal scroll
   * range, the row width and the preferred width.
   */
  private int maxContentLength = 0;
  private int contentHeight = 0; // height of the item text

  private int topIndex = 0;

  public TizenList(Composite parent, int style) {
    // filteringStyle drops every bit except MULTI, SINGLE, BORDER, H_SCROLL and V_SCROLL before
    // Canvas sees the style; DOUBLE_BUFFERED makes SWT paint off-screen first, which matters
    // because every handler repaints the whole client area.
    super(parent, filteringStyle(style) | SWT.DOUBLE_BUFFERED);

    // Save original style for checking.
    originalStyle = style;

    // The lists start empty, and paint draws nothing while itemList is empty.
    this.selectionList = new ArrayList<Integer>();
    this.itemList = new ArrayList<String>();
    this.cellList = new ArrayList<Rectangle>();

    addListeners();

    // Set default
    this.setBackground(TizenResourceManager.WHITE_COLOR);
  }

  /**
   * This is filtered style for list supported in Tizen UX.
   *
   * @param style
   * @return the supported style bits of the given style
   */
  static int filteringStyle(int style) {
    // / SWT.MULTI (1<<1)
    // / SWT.SINGLE (1<<2)
    // / SWT.H_SCROLL (1<<8)
    // / SWT.V_SCROLL (1<<9)
    // / SWT.BORDER (1<<11)
    int bits = SWT.MULTI | SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
    // Example: SWT.MULTI | SWT.V_SCROLL | SWT.FLAT keeps only MULTI and V_SCROLL.
    return style & bits;
  }

  private void addListeners() {
    this.addListener(SWT.Resize, new Listener() {
      @Override
      public void handleEvent(Event event) {
        // A resize changes how many rows fit, so the scrollbar ranges and row rectangles are
        // rebuilt.
        updateScrollbarBound();
      }
    });

    this.addListener(SWT.Traverse, new Listener() {
      @Override
      public void handleEvent(Event e) {
        // Setting doit lets Escape and Tab traversal leave the list instead of being taken as key
        // input; other traversal details keep their default.
        switch (e.detail) {
          case SWT.TRAVERSE_ESCAPE:
            e.doit = true;
            break;

          case SWT.TRAVERSE_TAB_PREVIOUS:
          case SWT.TRAVERSE_TAB_NEXT:
            e.doit = true;
            break;
        }
      }
    });

    // Paint Listener for drawing item list
    this.addPaintListener(new PaintListener() {
      @Override
      public void paintControl(PaintEvent e) {
        paint(e);
      }
    });

    // Add mouse Listeners
    addMouseListeners();
    addKeyListeners();
    addScrollListeners();
  }

  /**
   * This check and the two below read originalStyle, the unfiltered style the caller passed.
   */
  private boolean isMultiSelectionStyle() {
    if ((originalStyle & SWT.MULTI) == SWT.MULTI) {
      return true;
    }

    return false;
  }

  private boolean isVScrollStyle() {
    if ((originalStyle & SWT.V_SCROLL) == SWT.V_SCROLL) {
      return true;
    }

    return false;
  }

  private boolean isHScrollStyle() {
    if ((originalStyle & SWT.H_SCROLL) == SWT.H_SCROLL) {
      return true;
    }

    return false;
  }

  private void addMouseListeners() {
    // Mouse Move Listener for Hover - Listing label
    this.addListener(SWT.MouseMove, new Listener() {
      @Override
      public void handleEvent(Event e) {
        updateMouseHoverPoint(e);
      }
    });

    // Mouse exit check and redraw
    this.addListener(SWT.MouseExit, new Listener() {
      @Override
      public void handleEvent(Event e) {
        // Leaving the control clears the hover highlight so that no row stays highlighted.
        hoverIndex = -1;
        redraw(getClientArea().x, getClientArea().y,
               getClientArea().width, getClientArea().height, false);
      }
    });

    // Mouse MouseDown Listener for Press
    this.addListener(SWT.MouseDown, new Listener() {
      @Override
      public void handleEvent(Event e) {
        // Right button presses leave the selection and the click anchor unchanged.
        if (e.button == MOUSE_RIGHT) {
          return;
        }

        // In single style the press does nothing; the selection is made on release.
        if (!isMultiSelectionStyle()) {
          return;
        }

        // Handle modifier keys for multi selection
        switch (pressedKey) {
          // Shift key event
          case SWT.SHIFT:
            // Shift click replaces the selection with the range between the last unshifted click
            // and the clicked item, in either order.
            updateSelection(clickIndexWithoutShift, hoverIndex);
            break;
          // Ctrl key event
          case SWT.CTRL:
            // Ctrl click toggles the clicked item and leaves the rest of the selection alone.
            int index = selectionList.indexOf(hoverIndex);
            if (index == -1) {
              select(hoverIndex);
            } else {
              // If selection index is already selected, it will be deselected.
              deselect(hoverIndex);
            }
            break;
        }

        // The anchor moves on every press except a Shift press, so repeated Shift clicks extend
        // from the same item.
        if (pressedKey != SWT.SHIFT) {
          clickIndexWithoutShift = hoverIndex;
        }

        redraw(getClientArea().x, getClientArea().y,
               getClientArea().width, getClientArea().height, false);
      }
    });

    // Mouse Up Listener for selection
    this.addListener(SWT.MouseUp, new Listener() {
      @Override
      public void handleEvent(Event e) {
        // Check index is valid of not.
        if (e.button == MOUSE_RIGHT || hoverIndex == -1) {
          return;
        }

        // Select only the hovered item.
        if (pressedKey == 0 || !isMultiSelectionStyle()) {
          // With no modifier held, or in single style, the click replaces the selection; with
          // Shift or Ctrl in multi style the press has already updated it.
          deselectAll();
          addSelectionIndex(selectionList, hoverIndex);
        }

        // The item the button was released on becomes the focus for later arrow keys, also after
        // Shift or Ctrl clicks.
        selectionIndex = hoverIndex;

        fireSelectionEvent(SWT.Selection);
        redraw(getClientArea().x, getClientArea().y,
               getClientArea().width, getClientArea().height, false);
      }
    });

    // Normal Mouse DblClick Listener
    this.addListener(SWT.MouseDoubleClick, new Listener() {
      @Override
      public void handleEvent(Event e) {
        // A double click fires DefaultSelection through fireSelectionEvent, which drops it when no
        // item is hovered.
        fireSelectionEvent(SWT.DefaultSelection);
      }
    });

    if (!isVScrollStyle()) {
      // If view does not support vertical scrollbar, user finger move event (SWT.MouseVerticalWheel)
      // could be used for scroll/
      this.addListener(SWT.MouseVerticalWheel, new Listener() {
        @Override
        public void handleEvent(Event e) {
          // e.count is positive for a wheel turn upward, which moves the first row one item toward
          // the top.
          if (e.count > 0) {
            firstIndexOfCurrentArea--;
          } else {
            firstIndexOfCurrentArea++;
          }

          // The clamp keeps the last page full: with 30 items and 10 visible rows the first row
          // stops at 20. With fewer items than rows the bound is 0.
          int firstIndexOfLastArea = getItemCount() - getItemCountOfArea();
          if (firstIndexOfCurrentArea >= firstIndexOfLastArea) {
            firstIndexOfCurrentArea = firstIndexOfLastArea;
          } else if (firstIndexOfCurrentArea < 0) {
            firstIndexOfCurrentArea = 0;
          }

          redraw(getClientArea().x, getClientArea().y,
                 getClientArea().width, getClientArea().height, false);
        }
      });
    }
  }

  private void addKeyListeners() {
    // Adding key event listener
    // Remove shift event only.
    this.addListener(SWT.KeyUp, new Listener() {
      @Override
      public void handleEvent(Event event) {
        // Releasing any key clears pressedKey; only the release of Shift clears the Shift anchor.
        pressedKey = 0;
        if (event.keyCode == SWT.SHIFT) {
          isPressedShiftKey = false;
          clickIndexWithShift = 0;
        }
      }
    });

    this.addListener(SWT.KeyDown, new Listener() {
      @Override
      public void handleEvent(Event event) {
        if (event.keyCode == SWT.SHIFT) {
          isPressedShiftKey = true;
          // The anchor for Shift ranges is the focus index at the moment Shift goes down, or -1
          // when nothing is selected.
          clickIndexWithShift = getSelectionIndex();
        }

        // This is the visible row count minus one. Page keys move by it, and the last visible index
        // is derived from it. With 10 visible rows a page step is 9.
        int pageStep = getItemCountOfArea() - 1;
        // Index of the last visible row, kept in step with the first row while the keys scroll.
        int lastIndexOfCurrArea = firstIndexOfCurrentArea + pageStep;

        /*
         * '\r' = 13 // UP = 0x1000001, DOWN = 0x1000002, LEFT = 0x1000003,
         * RIGHT = 0x1000004
         */
        // Catching Enter key
        switch (event.character) {
          case '\r':
          case ' ':
            // Enter and space collapse a multiple selection to the item selected last and fire
            // both Selection and DefaultSelection; they return before pressedKey is set.
            if (selectionList.isEmpty()) {
              return;
            }
            // The last entry in selectionList is the item added most recently, not the largest
            // index.
            int lastSelectionIndex = selectionList.get(selectionList.size() - 1);
            selectionList.clear();
            addSelectionIndex(selectionList, lastSelectionIndex);
            redraw(getClientArea().x, getClientArea().y,
                   getClientArea().width, getClientArea().height, false);
            fireSelectionEventByKeyInput(SWT.Selection);
            fireSelectionEventByKeyInput(SWT.DefaultSelection);
            return;
        }

        // Catching Up/Down key
        pressedKey = event.keyCode;
        // Keys not listed below, modifiers included, leave the selection as it is. pressedKey keeps
        // Shift or Ctrl for the mouse handlers.
        switch (pressedKey) {
          case SWT.ARROW_DOWN:
            // Example: 5 items with focus 4: Down gives 5, which clamps back to 4, and the handler
            // returns without events or a redraw.
            selectionIndex++;
            if (selectionIndex >= getItemCount()) {
              selectionIndex = getItemCount() - 1;
              return;
            }

            // Moving below the last visible row scrolls by one row so that the focus stays
            // visible.
            if (selectionIndex > lastIndexOfCurrArea) {
              firstIndexOfCurrentArea++;
              lastIndexOfCurrArea++;
            }

            break;

          case SWT.PAGE_DOWN:
            // Example: 30 items, 10 visible rows, focus 5: Page Down moves the focus to 14 and the
            // first row by 9. From focus 25 the focus stops at 29 and the first row goes to 30 - 1
            // - 9 = 20.
            selectionIndex += pageStep;
            // Past the end the selection stops on the last item, and the rows still scroll to the
            // last page.
            if (selectionIndex >= getItemCount()) {
              selectionIndex = getItemCount() - 1;
            }

            if (selectionIndex + pageStep >= getItemCount()) {
              // In case at last page
              firstIndexOfCurrentArea = getItemCount() - 1 - pageStep;
              lastIndexOfCurrArea = getItemCount() - 1;
            } else {
              firstIndexOfCurrentArea += pageStep;
              lastIndexOfCurrArea += pageStep;
            }

            break;

          case SWT.ARROW_UP:
            selectionIndex--;
            // Up on the first item keeps the focus at 0 and returns without events.
            if (selectionIndex < 0) {
              selectionIndex = 0;
              return;
            }

            // Scroll up one row when the focus moves above the top row.
            if (selectionIndex < firstIndexOfCurrentArea) {
              firstIndexOfCurrentArea--;
              lastIndexOfCurrArea--;
            }

            break;

          case SWT.PAGE_UP:
            // Example: pageStep 9 and focus 5: the focus clamps to 0 and the first row goes to 0.
            // From focus 20 the focus becomes 11, and since 11 - 9 > 0 the rows scroll up by 9.
            selectionIndex -= pageStep;
            if (selectionIndex < 0) {
              selectionIndex = 0;
            }

            if (selectionIndex - pageStep <= 0) {
              firstIndexOfCurrentArea = 0;
              lastIndexOfCurrArea = pageStep;
            } else {
              firstIndexOfCurrentArea -= pageStep;
              lastIndexOfCurrArea -= pageStep;
            }

            break;

          case SWT.HOME:
            selectionIndex = 0;
            firstIndexOfCurrentArea = 0;
            lastIndexOfCurrArea = firstIndexOfCurrentArea + pageStep;
            break;

          case SWT.END:
            selectionIndex = getItemCount() - 1;
            // With fewer items than rows, pageStep is the item count minus one, so the first row
            // stays at 0.
            firstIndexOfCurrentArea = selectionIndex - pageStep;
            lastIndexOfCurrArea = selectionIndex;
            break;

          default:
            return;
        }

        // The key has only moved the focus; this turns the new focus into a selection, as a range
        // when Shift is held.
        updateSelectionByKey();

        if (isVScrollStyle()) {
          // In V_SCROLL style paint reads the first row from the vertical bar, so the bar must
          // carry the new first row or the next paint would undo the scroll.
          vScrollbar.setSelection(firstIndexOfCurrentArea);
        }

        hoverIndex = -1; // Clear hovering because the focus was moved by key input.
        fireSelectionEventByKeyInput(SWT.Selection);

        redraw(getClientArea().x, getClientArea().y,
               getClientArea().width, getClientArea().height, false);
      }
    });
  }

  private void updateSelectionByKey() {
    if (isPressedShiftKey && isMultiSelectionStyle()) {
      // setSelection(int, int) sets the focus to the lower end of the range, so the focus reached
      // by the key is saved and put back.
      int backupSelectionIndex = selectionIndex;
      // Example: anchor 7 and focus moved up to 4: items 4 to 7 are selected and the focus stays
      // at 4.
      updateSelection(clickIndexWithShift, selectionIndex);
      // Setting selection Index by updateSelection method.
      selectionIndex = backupSelectionIndex;
    } else {
      deselectAll();
      // select ignores an index outside the items, such as the -1 that End gives in an empty list.
      select(selectionIndex);
    }
  }

  private void fireSelectionEventByKeyInput(int eventType) {
    if (isDisposed()) {
      return;
    }

    // Sends an untyped Event with the list itself as item; selection listeners receive it through
    // their TypedListener wrappers.
    Event e = new Event();
    e.item = this;
    e.widget = this;
    e.type = eventType;
    notifyListeners(eventType, e);
  }

  private void fireSelectionEvent(int eventType) {
    if (isDisposed()) {
      return;
    }

    // Events sent through here are dropped while no item is hovered. The key handlers do not
    // depend on the pointer, so they use fireSelectionEventByKeyInput instead.
    if (hoverIndex == -1) {
      return;
    }

    Event e = new Event();
    e.item = this;
    e.widget = this;
    e.type = eventType;
    notifyListeners(eventType, e);
  }

  private void updateSelection(int startIndex, int endIndex) {
    // setSelection(int, int) clears the selection as well; either order of the endpoints gives the
    // same range.
    selectionList.clear();

    if (startIndex > endIndex) {
      setSelection(endIndex, startIndex);
    } else {
      setSelection(startIndex, endIndex);
    }
  }

  private void addScrollListeners() {
    if (isVScrollStyle()) {
      vScrollbar = getVerticalBar();

      /* Setting behavior for scrollbar */
      SelectionListener swtScrollBarListener = new SelectionListener() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          // Dragging the bar sets the first visible row directly; the bar's maximum is the item
          // count, so its position is an item index.
          firstIndexOfCurrentArea = vScrollbar.getSelection();

          redraw(getClientArea().x, getClientArea().y,
                 getClientArea().width, getClientArea().height, false);
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent e) {
          firstIndexOfCurrentArea = vScrollbar.getSelection();

          redraw(getClientArea().x, getClientArea().y,
                 getClientArea().width, getClientArea().height, false);
        }
      };

      vScrollbar.addSelectionListener(swtScrollBarListener);
    }

    if (isHScrollStyle()) {
      hScrollbar = getHorizontalBar();

      /* Setting behavior for scrollbar */
      SelectionListener swtScrollBarListener = new SelectionListener() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          // Only a repaint is needed, because drawText reads the horizontal position at paint
          // time.
          redraw(getClientArea().x, getClientArea().y,
                 getClientArea().width, getClientArea().height, false);
        }

        @Override
        public void widgetDefaultSelected(SelectionEvent e) {
          redraw(getClientArea().x, getClientArea().y,
                 getClientArea().width, getClientArea().height, false);
        }
      };

      hScrollbar.addSelectionListener(swtScrollBarListener);
    }
  }

  private void updateMouseHoverPoint(Event e) {
    for (int i = 0; i < cellList.size(); i++) {
      // Rows map to items offset by the first visible index; rows past the last item never hover.
      int index = i + firstIndexOfCurrentArea;
      if (cellList.get(i).contains(e.x, e.y) && index < getItemCount()) {
        hoverIndex = index;
        // Each pointer move repaints the whole client area, even when the hovered item did not
        // change.
        redraw(getClientArea().x, getClientArea().y,
               getClientArea().width, getClientArea().height, false);
        return;
      }
    }

    hoverIndex = -1;
    redraw(getClientArea().x, getClientArea().y,
           getClientArea().width, getClientArea().height, false);
  }

  private Point getTextSize(String text) {
    Point size = new Point(0, 0);

    // Measures with a temporary GC on this control, so the control's current font is used, and
    // disposes it before returning.
    GC gc = new GC(this);

    if (text != null && text.length() > 0) {
      Point e = gc.textExtent(text, SWT.DRAW_MNEMONIC);

      size.x += e.x;
      size.y = Math.max(size.y, e.y);
    } else {
      // An empty or null string still gets the font height, so rows keep their height when there
      // is no text.
      size.y = Math.max(size.y, gc.getFontMetrics().getHeight());
    }

    gc.dispose();

    return size;
  }

  private String getMaxLengthString() {
    String maxLengthString = STR_EMPTY;

    for (String str : itemList) {
      // Compares character counts, not pixel widths; the first of several equally long strings
      // wins.
      if (maxLengthString.length() < str.length()) {
        maxLengthString = str;
      }
    }

    return maxLengthString;
  }

  private void updateScrollbarBound() {
    Point pSize = getTextSize(getMaxLengthString());
    // Example: a longest string 120 pixels wide gives a maxContentLength of 130.
    maxContentLength = pSize.x + 10; // for margin
    contentHeight = pSize.y;

    if (isVScrollStyle()) {
      // Example: 20 items 24 pixels high need 480 pixels; in a 300 pixel client area the bar
      // shows, with a thumb of 300 / 24 = 12 rows.
      if (getClientArea().height < getItemHeight() * getItemCount()) {
        vScrollbar.setVisible(true);
      } else {
        vScrollbar.setVisible(false);
      }
      vScrollbar.setMinimum(0);
      // The maximum is the item count, so bar positions are item indices; SWT keeps the position
      // between 0 and the maximum minus the thumb.
      vScrollbar.setMaximum(itemList.size());
      vScrollbar.setThumb(getClientArea().height / getItemHeight());
      // Store latest selected index
      vScrollbar.setSelection(vScrollbarSelection);
    }

    if (isHScrollStyle()) {
      if (getClientArea().width < maxContentLength) {
        hScrollbar.setVisible(true);
      } else {
        hScrollbar.setVisible(false);
      }
      hScrollbar.setMinimum(0);
      hScrollbar.setMaximum(maxContentLength);
      // The horizontal range and thumb are in pixels, matching the way drawText subtracts the
      // position from x.
      hScrollbar.setThumb(getClientArea().width);
    }

    updateCellList();
    redraw(getClientArea().x, getClientArea().y,
           getClientArea().width, getClientArea().height, false);
  }

  private void updateCellList() {
    cellList.clear();

    int height = 0;

    Rectangle rect = getClientArea();

    // Cal width and height
    if (getItemHeight() == 0) {
      height = rect.height;
    } else {
      height = getItemHeight();
    }

    // Rows are at least as wide as the client area, so highlights span the full width, and as wide
    // as the longest text when that is wider.
    int cellWidth = maxContentLength > rect.width ? maxContentLength : rect.width;

    // cal x and y and make rectangle.
    for (int i = 0; i < getItemCountOfArea(); i++) {
      // Rows stack from y = 0 with no gap; row i starts at i times the row height.
      Rectangle r = new Rectangle(0, i * height, cellWidth, height);

      cellList.add(r);
    }
  }

  private void paint(PaintEvent e) {
    if (itemList.size() == 0) {
      return;
    }

    // cellList is rebuilt only in updateScrollbarBound; if the visible row count has changed since
    // then, painting waits for the next rebuild instead of indexing a list of the wrong length.
    if (getItemCountOfArea() != cellList.size()) {
      return;
    }

    if (getEnabled() == false) {
      // Alpha 90 out of 255 draws the rows faded while the list is disabled; setEnabled repaints
      // so this takes effect.
      e.gc.setAlpha(90);
    }

    // Take the first visible index from the scrollbar
    if (isVScrollStyle()) {
      // In V_SCROLL style the bar's position overrides whatever the keys or setters left in
      // firstIndexOfCurrentArea.
      firstIndexOfCurrentArea = vScrollbar.getSelection();
    }

    // Draw background for list cell.
    for (int i = 0; i < getItemCountOfArea(); i++) {
      Rectangle r = cellList.get(i);
      int contentIndex = i + firstIndexOfCurrentArea;

      // Selection colors win over hover colors when the hovered item is also selected.
      if (selectionList.indexOf(contentIndex) != -1) {
        drawCell(e.gc, r,
            TizenResourceManager.LIST_ITEM_SELECT_BG_COLOR,
            TizenResourceManager.LIST_ITEM_SELECT_FONT_COLOR);
      } else if (hoverIndex == contentIndex) { // Draw hover or not.
        drawCell(e.gc, r,
            TizenResourceManager.LIST_ITEM_HOVER_BG_COLOR,
            TizenResourceManager.LIST_ITEM_HOVER_FONT_COLOR);
      } else { // Any other index
        drawCell(e.gc, r,
            TizenResourceManager.LIST_ITEM_NORMAL_BG_COLOR,
            TizenResourceManager.LIST_ITEM_NORMAL_FONT_COLOR);
      }

      // Write Text for list
      drawText(e.gc, contentIndex, i, r);
    }
  }

  private void drawCell(GC gc, Rectangle r, Color bgColor, Color fontColor) {
    gc.setBackground(bgColor);
    gc.fillRectangle(r);
    // The foreground set here is the text color that drawText uses next.
    gc.setForeground(fontColor);
  }

  private void drawText(GC gc, int contentIndex, int i, Rectangle r) {
    // Rows past the last item keep their background but get no text.
    if (contentIndex >= getItemCount() || contentIndex < 0) {
      return;
    }

    String content = itemList.get(contentIndex);
    int x = RIGHT_TEXT_MARGIN;
    if (isHScrollStyle()) {
      // The horizontal selection is in pixels, like its maximum, and shifts the text left by as
      // many.
      x -= hScrollbar.getSelection();
    }

    // Centers the text in its row: with a text height of 15 the row is 24 high, so y is i times 24
    // plus 12 - 7 = 5. The final true draws the text with a transparent background.
    gc.drawString(content, x,
                  i * r.height + getItemHeight() / 2 - contentHeight / 2, true);
  }

  protected int getItemCountOfArea() {
    int listAreaHeight = getClientArea().height;

    // Adds the leftover height to the height, so a partial row counts as a row when at least half
    // of it shows.
    int correctLength = listAreaHeight % getItemHeight();

    // Example: 110 pixels with 24 pixel rows give 110 % 24 = 14 and (110 + 14) / 24 = 5 rows; 100
    // pixels give 104 / 24 = 4. The result never exceeds the item count.
    return Math.min((listAreaHeight + correctLength) / getItemHeight(), getItemCount());
  }

  @Override
  public Point computeSize(int wHint, int hHint, boolean changed) {
    // Negative hints other than SWT.DEFAULT are treated as 0.
    if (wHint != SWT.DEFAULT && wHint < 0) {
      wHint = 0;
    }
    if (hHint != SWT.DEFAULT && hHint < 0) {
      hHint = 0;
    }

    Point size = super.computeSize(wHint, hHint, changed);
    // compute For Width
    if (wHint == SWT.DEFAULT && size.x < maxContentLength) {
      size.x = maxContentLength;
    }
    if (hHint == SWT.DEFAULT && size.y < this.getClientArea().height) {
      size.y = this.getClientArea().height;
    }

    return size;
  }

  public void add(String item) {
    if (item == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    // Appends the item; updateScrollbarBound then rebuilds the widths, scroll ranges and rows.
    itemList.add(item);

    updateScrollbarBound();
  }

  public void add(String string, int index) {
    if (string == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    // index may equal the item count, which appends.
    if (index < 0 || index > itemList.size()) {
      this.error(SWT.ERROR_INVALID_RANGE);
      return;
    }

    itemList.add(index, string);

    updateScrollbarBound();
  }

  public void addSelectionListener(SelectionListener listener) {
    if (listener == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    // Listen to both selection and default selection events
    this.addListener(SWT.Selection,
        new TypedListener(listener));

    // Each event type gets its own TypedListener wrapping the same listener, which routes
    // Selection to widgetSelected and DefaultSelection to widgetDefaultSelected.
    this.addListener(SWT.DefaultSelection,
        new TypedListener(listener));
  }

  public void removeSelectionListener(SelectionListener listener) {
    if (listener == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    this.removeListener(SWT.Selection, listener);
    this.removeListener(SWT.DefaultSelection, listener);
  }

  public void deselect(int[] indices) {
    if (indices == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    List<Integer> removeIndices = new ArrayList<Integer>();
    for (int i = 0; i < indices.length; i++) {
      // Values are boxed into a list so that removeAll matches selected item indices by value;
      // indices that are not selected are ignored.
      removeIndices.add(indices[i]);
    }

    this.selectionList.removeAll(removeIndices);

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  public void deselect(int itemIndex) {
    // The local selectionIndex is a position within selectionList, not an item index; it shadows
    // the focus field, which stays unchanged.
    int selectionIndex = selectionList.indexOf(itemIndex);

    if (selectionIndex < 0 || selectionList.size() <= selectionIndex) {
      return;
    }

    // remove(int) on a List<Integer> removes by position, which is what indexOf returned.
    selectionList.remove(selectionIndex);

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  public void deselect(int start, int end) {
    // Returns only when the whole range lies before 0 or past the last item; a partly valid range
    // is removed value by value, and values with no match are ignored.
    if (start < 0 && end < 0) {
      return;
    }

    if (start >= getItemCount() && end >= getItemCount()) {
      return;
    }

    List<Integer> removeIndices = new ArrayList<Integer>();
    for (int i = start; i <= end; i++) {
      removeIndices.add(i);
    }

    this.selectionList.removeAll(removeIndices);

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  public void deselectAll() {
    this.selectionList.clear();

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  public int getFocusIndex() {
    // Unlike getSelectionIndex, this returns the focus even when nothing is selected.
    return selectionIndex;
  }

  /**
   * getItem method
   *
   * return String
   */
  public String getItem(int index) {
    // Out-of-range indices raise ERROR_INVALID_RANGE through SWT.error, which throws.
    if (index < 0 || !(itemList.size() > index)) {
      this.error(SWT.ERROR_INVALID_RANGE);
      return STR_EMPTY;
    }

    return itemList.get(index);
  }

  public int getItemCount() {
    return itemList.size();
  }

  public int getItemHeight() {
    // The row height is the text height plus 9 pixels of padding, so it is at least 9 and
    // divisions by it never divide by zero.
    return contentHeight + 9;
  }

  /**
   * Returns an array of Strings which are the strings in the receiver.
   *
   * @return an array of Strings
   */
  public String[] getItems() {
    // Get item data such as String
    checkWidget();

    int size = getItemCount();

    String[] result = new String[size];

    for (int i = 0; i < size; i++) {
      result[i] = getItem(i);
    }

    return result;
  }

  public String[] getSelection() {
    checkWidget();

    // The strings come back in ascending index order, because getSelectionIndices sorts.
    int[] indices = getSelectionIndices();

    String[] result = new String[indices.length];

    for (int i = 0; i < indices.length; i++) {
      result[i] = getItem(indices[i]);
    }

    return result;
  }

  public int getSelectionCount() {
    return selectionList.size();
  }

  /**
   * Returns the selection index in the receiver.
   * This index is set by {@link #setSelection(int)}, {@link #select(int)}, or when the user changes the selection.
   *
   * @return the selection index, or -1 if nothing is selected
   */
  public int getSelectionIndex() {
    // Returns -1 whenever nothing is selected, even if the focus index is set.
    if (selectionList.isEmpty()) {
      return -1;
    }

    return selectionIndex;
  }

  public int[] getSelectionIndices() {
    int[] returnValue = new int[selectionList.size()];

    for (int i = 0; i < selectionList.size(); i++) {
      returnValue[i] = selectionList.get(i);
    }

    // Sorted ascending, while selectionList keeps the order in which items were selected.
    Arrays.sort(returnValue);

    return returnValue;
  }

  public int getTopIndex() {
    return topIndex;
  }

  public int indexOf(String string) {
    checkWidget();

    if (string == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return -1;
    }

    // Matches with equals; the first occurrence wins.
    return itemList.indexOf(string);
  }

  public int indexOf(String string, int start) {
    checkWidget();

    if (string == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return -1;
    }

    int index = -1;

    String[] items = getItems();

    // A start equal to the item count is accepted and finds nothing.
    if (start < 0 || start > items.length) {
      return index;
    }

    for (int i = start; i < items.length; i++) {
      if (items[i].equals(string)) {
        index = i;
        return index;
      }
    }

    return index;
  }

  public boolean isSelected(int index) {
    if (selectionList.indexOf(index) != -1) {
      return true;
    }

    return false;
  }

  public void remove(int[] indices) {
    if (indices == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    if (indices.length <= 0) {
      this.error(SWT.ERROR_INVALID_RANGE);
      return;
    }

    // indices needs to be sorted to detect duplicates.
    Arrays.sort(indices);

    // After the sort, start and end are the smallest and largest index, and the caller's array is
    // reordered in place. Sorting also places duplicates next to each other, so each one is
    // removed only once.
    int start = indices[0];
    int end = indices[indices.length - 1];
    int count = getItemCount();

    if (start < 0 || start > end || end >= count) {
      this.error(SWT.ERROR_INVALID_RANGE);
      return;
    }

    // Drops the removed items from the selection before any positions change.
    deselect(indices);
    int preDeleteIndex = -1;

    // The items are removed by position, from the largest index down, so each index still names
    // its item when it is removed.
    for (int i = indices.length - 1; i >= 0; i--) {
      int deleteIndex = indices[i];

      if (preDeleteIndex != deleteIndex) {
        // remove(int) also shifts the selected indices and the focus above deleteIndex, and
        // rebuilds the rows, for each item.
        remove(deleteIndex);
      }

      preDeleteIndex = deleteIndex;
    }

    updateScrollbarBound();
  }

  public void remove(int index) {
    if (index < 0 || !(index < itemList.size())) {
      this.error(SWT.ERROR_INVALID_RANGE);
      return;
    }

    // Deselects first so that the removed item's index cannot be shifted onto its neighbour.
    deselect(index);
    itemList.remove(index);
    // The selected and focus indices after the removed item move up with their items.
    for (int i = 0; i < selectionList.size(); i++) {
      // Example: selection {2, 5} and remove 3: the selection becomes {2, 4}, and a focus of 5
      // becomes 4; a focus equal to the removed index stays.
      if (selectionList.get(i) > index) {
        selectionList.set(i, selectionList.get(i) - 1);
      }
    }
    if (selectionIndex > index) {
      selectionIndex--;
    }

    updateScrollbarBound();
  }

  public void remove(int start, int end) {
    if (start < 0 || !(start < itemList.size()) || end < 0 ||
        !(end < itemList.size())) {
      this.error(SWT.ERROR_INVALID_RANGE);
      return;
    }

    // If start is greater than end the checks above still pass, and the loops below do nothing.
    deselect(start, end);

    // The items are removed by position, from the end of the range down.
    for (int i = end; i >= start; i--) {
      remove(i);
    }

    updateScrollbarBound();
  }

  public void remove(String string) {
    if (string == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    // Only the first occurrence is removed; a missing string raises ERROR_INVALID_ARGUMENT.
    int index = indexOf(string, 0);

    if (index == -1) {
      this.error(SWT.ERROR_INVALID_ARGUMENT);
      return;
    }

    deselect(index);
    remove(index);

    updateScrollbarBound();
  }

  public void removeAll() {
    // The focus and the scroll position reset along with the items, so no index points past the
    // empty list.
    selectionIndex = -1;
    firstIndexOfCurrentArea = 0;

    itemList.clear();
    selectionList.clear();

    updateScrollbarBound();
  }

  public void select(int index) {
    if (index < 0) {
      return;
    }

    if (index >= itemList.size()) {
      return;
    }

    // If index is already selected.
    if (selectionList.indexOf(index) != -1) {
      // An item that is already selected returns without moving the focus or repainting.
      return;
    }

    // Deselect
    if (!isMultiSelectionStyle()) {
      // Single style allows one selected item, so the old one is cleared first.
      deselectAll();
    }

    addSelectionIndex(selectionList, index);

    // Each new selection also becomes the focus.
    selectionIndex = index;

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  /**
   * If end less than start, do nothing.
   */
  public void select(int start, int end) {
    if (end < 0 || start > end) {
      return;
    }

    if (!isMultiSelectionStyle() && start != end) {
      return;
    }

    if ((getItemCount() == 0) || (start >= getItemCount())) {
      return;
    }

    // Example: select(-3, 100) on 10 items selects 0 to 9, and the focus ends at 9 because each
    // select(int) moves it.
    start = Math.max(0, start);
    end = Math.min(end, getItemCount() - 1);

    for (int i = start; i <= end; i++) {
      select(i);
    }

    if (!isFocusControl()) {
      // Selecting a range takes keyboard focus so that arrow keys act on it.
      setFocus();
    }

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  public void select(int[] indices) {
    if (indices == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    int length = indices.length;
    if (length == 0 || !isMultiSelectionStyle() && length > 1) {
      // An empty array, or more than one index in single style, clears the focus and leaves the
      // selection unchanged.
      selectionIndex = -1;
      return;
    }

    if (!isMultiSelectionStyle()) {
      deselectAll();
    }

    for (int i = 0; i < length; i++) {
      int index = indices[i];
      // Indices past the end select the last item; negative ones are skipped by select(int).
      if (index >= itemList.size()) {
        index = itemList.size() - 1;
      }
      select(index);
    }

    if (!isFocusControl()) {
      setFocus();
    }

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);

    // Scrolls the vertical bar to the focus index.
    showSelection();
  }

  public void selectAll() {
    if (!isMultiSelectionStyle()) {
      return;
    }

    for (int i = 0; i < itemList.size(); i++) {
      // addSelectionIndex skips items already selected, so the list holds each index once.
      addSelectionIndex(selectionList, i);
    }

    if (!isFocusControl()) {
      setFocus();
    }

    selectionIndex = 0;

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  public void setItem(int index, String string) {
    if (string == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    if (index < 0 || index >= getItemCount()) {
      this.error(SWT.ERROR_INVALID_RANGE);
    }

    // Replacing an item clears the whole selection.
    itemList.set(index, string);

    deselectAll();
    updateScrollbarBound();
  }

  public void setItems(String[] items) {
    if (items == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    // All entries are checked before the list is cleared, so a null entry leaves the items as they
    // were.
    for (int i = 0; i < items.length; i++) {
      if (items[i] == null) {
        this.error(SWT.ERROR_INVALID_ARGUMENT);
        return;
      }
    }

    itemList.clear();

    for (int i = 0; i < items.length; i++) {
      // After the clear the size is 0, so each item is appended.
      if (itemList.size() <= i) {
        itemList.add(items[i]);
      } else {
        itemList.set(i, items[i]);
      }
    }

    deselectAll();

    updateScrollbarBound();
  }

  public void setSelection(String[] items) {
    checkWidget();

    if (items == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    // Starts from an empty selection, so strings with no match leave nothing selected.
    deselectAll();

    int length = items.length;
    if (length == 0 || !isMultiSelectionStyle() && length > 1) {
      selectionIndex = -1;
      return;
    }

    int index;
    boolean first = true;
    for (int i = 0; i < length; i++) {
      index = 0;
      String string = items[i];
      if (string != null) {
        // Calling indexOf(string, index) and then index++ walks every occurrence, so in multi
        // style all duplicates of a string are selected.
        while ((index = indexOf(string, index)) != -1) {
          // Single style takes only the first match of the one string it allows.
          if (!isMultiSelectionStyle()) {
            selectionIndex = index;
            select(index);
            break;
          }

          // The first match goes through select(int), which sets the focus and repaints; later
          // matches are appended directly and leave the focus on the first.
          if (first) {
            first = false;
            selectionIndex = index;
            select(index);
          } else {
            if (selectionList.indexOf(index) == -1) {
              addSelectionIndex(selectionList, index);
            }
          }

          index++;
        }
      }
    }

  }

  public void setSelection(int[] indices) {
    if (indices == null) {
      this.error(SWT.ERROR_NULL_ARGUMENT);
      return;
    }

    deselectAll();

    int length = indices.length;
    if (length == 0 || !isMultiSelectionStyle() && length > 1) {
      return;
    }

    for (int i = 0; i < length; i++) {
      int selection = indices[i];
      // Indices at or past the item count are skipped; the focus ends on the last index accepted.
      if (selection < itemList.size()) {
        select(selection);
        selectionIndex = selection;
      }
    }

    showSelection();
  }

  public void setSelection(int index) {
    // An out-of-range index leaves nothing selected and a focus of -1.
    selectionIndex = index;

    deselectAll();
    if (index >= 0 && itemList.size() > index) {
      addSelectionIndex(selectionList, selectionIndex);
    } else {
      selectionIndex = -1;
    }

    showSelection();

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  /**
   * If end less than start, do nothing.
   */
  public void setSelection(int start, int end) {
    // Clears first, so a rejected range also leaves nothing selected.
    deselectAll();

    if (end < 0 || start > end) {
      return;
    }

    if (!isMultiSelectionStyle() && start != end) {
      return;
    }

    if ((getItemCount() == 0) || (start >= getItemCount())) {
      return;
    }

    start = Math.max(0, start);
    end = Math.min(end, getItemCount() - 1);

    if ((this.originalStyle & SWT.MULTI) != 0) {
      select(start, end);
    } else {
      select(start);
    }

    // The focus becomes the clamped start, replacing the end that select(int, int) left.
    selectionIndex = start;

    showSelection();
  }

  public void setTopIndex(int index) {
    // The clamp allows index to equal the item count. topIndex is assigned only here and does not
    // follow scrolling. Only the rows scroll, as in showSelection; the selection stays.
    index = Math.min(itemList.size(), Math.max(0, index));
    topIndex = index;
    if (vScrollbar != null) {
      vScrollbar.setSelection(index);
      // Keeps the position as the bar clamped it, so updateScrollbarBound can restore it.
      vScrollbarSelection = vScrollbar.getSelection();
    }

    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  public void showSelection() {
    int index = getSelectionIndex();
    if (index == -1) {
      return;
    }

    if (vScrollbar != null) {
      // Puts the focus item in the first row as far as the bar's range allows; paint takes the
      // first row from the bar.
      vScrollbar.setSelection(index);
      vScrollbarSelection = vScrollbar.getSelection();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // paint fades the rows according to the enabled state, so the change needs a repaint.
    this.redraw(getClientArea().x, getClientArea().y,
                getClientArea().width, getClientArea().height, false);
  }

  private void error(int code) {
    // SWT.error throws the exception that belongs to the given code.
    SWT.error(code);
  }

  private void addSelectionIndex(List<Integer> selectionList, int index) {
    // A linear search keeps each index once; new indices go at the end, which preserves the
    // selection order.
    if (selectionList.indexOf(index) == -1) {
      selectionList.add(index);
    }
  }
}
