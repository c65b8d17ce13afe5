/*
 * Holds drawing resources shared across widgets: static colors read by the list and button
 * renderers and by the tests, and one lazily made instance with eight 16x16 radio images. The
 * images cover each combination of selected or not with hover, focused, plain or disabled.
 * getInstance must be called on a thread with a current Display, because the images are made on
 * Display.getCurrent(). Colors and images are never disposed in this class.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Colors and images shared by the list and the button renderers. The colors need no device; the
 * radio images are made on the current Display by getInstance.
 */
public class TizenResourceManager {

	/**
	 * These colors are made without a device, once when the class loads.
	 */
	public static final Color WHITE_COLOR = new Color(255, 255, 255);
	public static final Color BLACK_COLOR = new Color(0, 0, 0);

	/**
	 * Push buttons have four background states: normal, hover, pressed and dimmed. ButtonTest
	 * compares screen pixels against these exact values.
	 */
	public static final Color PUSH_BUTTON_NORMAL_BG_COLOR = new Color(232, 235, 239);
	public static final Color PUSH_BUTTON_HOVER_BG_COLOR = new Color(198, 222, 248);
	public static final Color PUSH_BUTTON_PRESSED_BG_COLOR = new Color(52, 112, 190);
	public static final Color PUSH_BUTTON_DIMMED_BG_COLOR = new Color(244, 244, 244);

	public static final Color PUSH_BUTTON_NORMAL_FONT_COLOR = new Color(34, 34, 34);
	public static final Color PUSH_BUTTON_HOVER_FONT_COLOR = new Color(20, 60, 120);
	public static final Color PUSH_BUTTON_PRESSED_FONT_COLOR = new Color(255, 255, 255);
	public static final Color PUSH_BUTTON_DIMMED_FONT_COLOR = new Color(172, 172, 172);
	/**
	 * ButtonTest also finds this color on the outer edge of the active default button, with
	 * OUTLINE_DEFAULT one pixel inside it.
	 */
	public static final Color PUSH_BUTTON_DEFAULT_FONT_COLOR = new Color(30, 80, 150);

	public static final Color PUSH_BUTTON_OUTLINE_NORMAL_COLOR = new Color(150, 156, 164);
	public static final Color PUSH_BUTTON_OUTLINE_HOVER_COLOR = new Color(80, 140, 210);
	public static final Color PUSH_BUTTON_OUTLINE_PRESSED_COLOR = new Color(30, 80, 150);
	public static final Color PUSH_BUTTON_OUTLINE_DIMMED_COLOR = new Color(206, 206, 206);
	public static final Color PUSH_BUTTON_OUTLINE_DEFAULT_COLOR = new Color(120, 172, 232);
	public static final Color PUSH_BUTTON_FOCUSED_LINE_COLOR = new Color(60, 60, 60);

	public static final Color RADIO_BUTTON_NORMAL_FONT_COLOR = new Color(34, 34, 34);
	public static final Color RADIO_BUTTON_DISABLE_FONT_COLOR = new Color(164, 164, 164);

	public static final Color LIST_ITEM_NORMAL_BG_COLOR = new Color(255, 255, 255);
	public static final Color LIST_ITEM_NORMAL_FONT_COLOR = new Color(34, 34, 34);
	public static final Color LIST_ITEM_HOVER_BG_COLOR = new Color(220, 234, 250);
	public static final Color LIST_ITEM_HOVER_FONT_COLOR = new Color(20, 60, 120);
	public static final Color LIST_ITEM_SELECT_BG_COLOR = new Color(52, 112, 190);
	public static final Color LIST_ITEM_SELECT_FONT_COLOR = new Color(255, 255, 255);

	/**
	 * Set lazily without locking, so it is meant for use from the UI thread only.
	 */
	private static TizenResourceManager instance;

	/** Blank 16x16 placeholders: the radio button art is missing. */
	public Image radioSelectedHover, radioSelectedFocused, radioSelected, radioSelectedDisable;
	/**
	 * The fields are public and not final, so callers can replace an image; ButtonTest swaps four
	 * of them and restores them in a finally block.
	 */
	public Image radioNormalHover, radioNormalFocused, radioNormal, radioNormalDisable;

	private TizenResourceManager(Display display) {
		radioSelectedHover = new Image(display, 16, 16);
		radioSelectedFocused = new Image(display, 16, 16);
		radioSelected = new Image(display, 16, 16);
		radioSelectedDisable = new Image(display, 16, 16);
		radioNormalHover = new Image(display, 16, 16);
		radioNormalFocused = new Image(display, 16, 16);
		radioNormal = new Image(display, 16, 16);
		radioNormalDisable = new Image(display, 16, 16);
	}

	/**
	 * The shared instance, made on the current Display, and made again once that Display is gone.
	 */
	public static TizenResourceManager getInstance() {
		// Only radioNormal decides. If it is disposed, all eight images are made again and the old
		// ones are left as they were.
		if (instance == null || instance.radioNormal.isDisposed()) {
			instance = new TizenResourceManager(Display.getCurrent());
		}
		return instance;
	}
}
