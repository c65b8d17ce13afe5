/*
 * Provides a Canvas-based button whose look and behavior live in a renderer chosen once, in the
 * constructor. The constructor wires paint, mouse, focus, traverse and key events to that
 * renderer. Text, image and font are kept in a TizenButtonAttribute. The setters update the
 * attribute or the renderer state and then redraw. Selection goes out through fireSelectionEvent,
 * which reaches both untyped listeners and those wrapped by addSelectionListener. computeSize
 * measures from the attribute, so text and font must be set there before layout asks for a size.
 */
package org.eclipse.swt.custom;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;

/**
 * A button drawn on a Canvas by a renderer chosen from its style: TizenRadioButtonRenderer for
 * SWT.RADIO and SWT.CHECK, TizenPushButtonRenderer for every other style.
 */
public class TizenButton extends Canvas {

	private TizenButtonAttribute attribute;
	private TizenAbstractButtonRenderer renderer;

	public TizenButton(Composite parent, int style) {
		super(parent, style);
		// The attribute comes first: the push renderer writes its colors into it.
		attribute = new TizenButtonAttribute();
		// isEqualsType needs every bit of the type, so any style containing RADIO or CHECK gets
		// the radio renderer, and PUSH, TOGGLE or no type bit gets the push renderer.
		if (isEqualsType(style, SWT.RADIO) || isEqualsType(style, SWT.CHECK)) {
			renderer = new TizenRadioButtonRenderer(this, parent);
		} else {
			renderer = new TizenPushButtonRenderer(this, parent);
		}

		Listener listener = renderer.getMouseListener();
		int[] types = {SWT.Paint, SWT.MouseDown, SWT.MouseUp, SWT.MouseEnter, SWT.MouseExit, SWT.MouseHover};
		for (int type : types) {
			addListener(type, listener);
		}
		// Focus changes only update the renderer's own isFocus flag, which its drawing reads.
		addListener(SWT.FocusIn, e -> renderer.setFocus());
		addListener(SWT.FocusOut, e -> renderer.removeFocus());
		// Tab leaves the button, and Enter reaches the shell's default button listener.
		addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS
					|| e.detail == SWT.TRAVERSE_RETURN) {
				// Setting doit lets these traversals go ahead; any other detail, such as arrow
				// keys, keeps whatever doit SWT gave it.
				e.doit = true;
			}
		});
		// Space presses the focused button, and Enter the focused default button.
		addListener(SWT.KeyDown, e -> {
			// On a focused button that is not the default, Enter does nothing here and is left to
			// the RETURN traversal allowed above.
			if (e.character == ' ' || (e.character == SWT.CR && isDefaultButton())) {
				renderer.checkTypeButtonPressed();
			}
		});
	}

	public TizenButtonAttribute getAttribute() {
		return attribute;
	}

	public boolean isEqualsType(int style, int type) {
		// For example, the style SWT.PUSH | SWT.BORDER with the type SWT.PUSH gives true, while
		// the type SWT.RADIO | SWT.CHECK would need both bits set.
		return (style & type) == type;
	}

	public boolean isDefaultButton() {
		// Reads the renderer's field directly, which is possible because both classes share a
		// package.
		return renderer.isDefaultButton;
	}

	/** Makes this push button the one that Enter in its window presses. */
	public void setDefaultButton(boolean enable) {
		renderer.setDefaultButtonListener(enable);
		redraw();
	}

	/** Every push Button in this button's shell, nested composites included. */
	public ArrayList<Button> getPushButtonInWindow() {
		ArrayList<Button> buttons = new ArrayList<Button>();
		addPushButtons(getShell(), buttons);
		return buttons;
	}

	private void addPushButtons(Composite composite, ArrayList<Button> buttons) {
		for (Control child : composite.getChildren()) {
			// A Button is also a Composite through Canvas, so a radio or check Button falls to the
			// recursive branch and adds nothing unless it has children.
			if (child instanceof Button && isEqualsType(child.getStyle(), SWT.PUSH)) {
				buttons.add((Button) child);
			} else if (child instanceof Composite) {
				addPushButtons((Composite) child, buttons);
			}
		}
	}

	public void fireSelectionEvent() {
		// The Event has no fields set here; notifyListeners fills in the type and the widget,
		// while x, y and detail stay zero.
		notifyListeners(SWT.Selection, new Event());
	}

	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null) {
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		}
		TypedListener typedListener = new TypedListener(listener);
		// One wrapper serves both types. removeSelectionListener passes the SelectionListener
		// itself, and Widget's typed removeListener matches it against the wrapped listener.
		addListener(SWT.Selection, typedListener);
		addListener(SWT.DefaultSelection, typedListener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null) {
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		}
		removeListener(SWT.Selection, listener);
		removeListener(SWT.DefaultSelection, listener);
	}

	public String getText() {
		return attribute.getText();
	}

	public void setText(String text) {
		attribute.setText(text);
		// Only a repaint: the size stays as it is until the parent lays out again.
		redraw();
	}

	public boolean getSelection() {
		return renderer.getSelection();
	}

	public void setSelection(boolean selected) {
		renderer.setSelection(selected);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// super comes first so the control stops taking input; the renderer's flag then switches
		// the drawing to its disabled look.
		super.setEnabled(enabled);
		renderer.setEnabled(enabled);
	}

	@Override
	public void setBackground(Color color) {
		// super is not called, so the Canvas background is left as it was and the color reaches
		// the screen only through the renderer.
		renderer.setBackground(color);
		redraw();
	}

	@Override
	public void setForeground(Color color) {
		renderer.setForeground(color);
		redraw();
	}

	/** Fits the text and the image, with a margin around them. */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		checkWidget();
		// The GC measures in the control's font unless the attribute has its own font.
		GC gc = new GC(this);
		if (attribute.getFont() != null) {
			gc.setFont(attribute.getFont());
		}
		// Null text is measured as zero width and one line high, so a button without text keeps a
		// text line's height.
		Point size = getText() == null ? new Point(0, gc.getFontMetrics().getHeight())
				: gc.textExtent(getText(), SWT.DRAW_MNEMONIC);
		gc.dispose();
		// A radio button measures the image of its current state from the renderer; a push button
		// measures the attribute's image.
		Image image = renderer instanceof TizenRadioButtonRenderer
				? ((TizenRadioButtonRenderer) renderer).getImage() : attribute.getImage();
		if (image != null) {
			size.x += image.getBounds().width + 6;
			size.y = Math.max(size.y, image.getBounds().height);
		}
		// For example, 20x15 text with a 10x10 image gives a width of 20+10+6 = 36 and a height of
		// 15, so 52x25 with default hints. A given hint replaces the whole measurement, margin
		// included.
		size.x = wHint == SWT.DEFAULT ? size.x + 16 : wHint;
		size.y = hHint == SWT.DEFAULT ? size.y + 10 : hHint;
		return size;
	}
}
