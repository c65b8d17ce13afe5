/*
 * Holds the flags that a button's renderer draws from: selection, enabled, focus, default, and
 * whether focus came from the keyboard. Drawing, colors and mouse handling are left to the
 * subclasses. TizenButton creates exactly one renderer, registers the listener from
 * getMouseListener for paint and mouse events, and forwards its own setters here. Every press ends
 * in checkTypeButtonPressed, which notifies the owning button's Selection listeners.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Base of the button renderers: the state of one button, drawn and driven through the listener
 * that getMouseListener returns.
 */
public abstract class TizenAbstractButtonRenderer {

	protected TizenButton parent;
	protected Composite parentComposite;
	protected boolean isSelection = false;
	protected boolean isEnable = true;
	protected boolean isFocus = false;
	protected boolean isDefaultButton = false;
	protected boolean isFocusByKeyInput = false;

	TizenAbstractButtonRenderer(TizenButton parent, Composite parentComposite) {
		this.parent = parent;
		this.parentComposite = parentComposite;
	}

	/** Handles Paint, MouseDown, MouseUp, MouseEnter, MouseExit and MouseHover of the button. */
	public abstract Listener getMouseListener();

	protected abstract void setBackground(Color color);

	protected abstract void setForeground(Color color);

	protected abstract void setSelection(boolean selected);

	protected abstract boolean getSelection();

	protected abstract boolean setFocus();

	protected abstract boolean removeFocus();

	protected abstract void drawButton(Event e);

	protected void setEnabled(boolean enabled) {
		isEnable = enabled;
	}

	protected boolean isFocus() {
		return isFocus;
	}

	protected boolean isActiveDefaultButton() {
		// setEnabled(false) leaves isDefaultButton set, so enabling the button again restores its
		// default role without another call.
		return isDefaultButton && isEnable;
	}

	protected void setDefaultButtonListener(boolean enable) {
		isDefaultButton = enable;
	}

	/** A press of the button: fires its selection. */
	protected void checkTypeButtonPressed() {
		// The press goes through the TizenButton, so listeners added with addListener and those
		// added with addSelectionListener are both reached.
		parent.fireSelectionEvent();
	}

	protected boolean isFocusByKeyInput() {
		return isFocusByKeyInput;
	}

	protected void setFocusByKeyInput(boolean focusByKeyInput) {
		isFocusByKeyInput = focusByKeyInput;
	}

	/** True while the pointer is over the button. */
	protected boolean isHover() {
		// The cursor position is in display coordinates, and toControl maps it into the button's
		// own coordinates, where the client area starts at 0,0. For example, with the button at
		// display (100,50) and 100x30 in size, a cursor at (150,60) maps to (50,10) and counts as
		// inside.
		Point p = parent.toControl(parent.getDisplay().getCursorLocation());
		return parent.getClientArea().contains(p);
	}
}
