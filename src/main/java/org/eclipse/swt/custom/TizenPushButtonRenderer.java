/*
 * Renders a Tizen-styled push button and turns mouse and Enter-key input into selection events for
 * its TizenButton parent. Construction loads background, font and outline colors for each of the
 * four STATE_ values into the parent's attribute. Each paint recomputes the state from isEnable,
 * isButtonPressed and hover, then draws background, image, icon, text, border and focus line in
 * that order, so later layers cover earlier ones. In the mouse path a press arms isButtonPressed,
 * and a release while still hovering fires the selection. A shell traverse listener fires it for
 * Enter when this is the active default button.
 */
package org.eclipse.swt.custom;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class TizenPushButtonRenderer extends TizenAbstractButtonRenderer {
	
	/**
	 * Cleared on MouseExit, MouseUp and focus loss; while true the paint state is STATE_PRESSED
	 * and the dashed focus line is not drawn.
	 */
	protected boolean isButtonPressed =  false;
	protected int state = STATE_NORMAL;
	
	/**
	 * These values serve both as the paint state and as keys into the attribute's color tables, so
	 * they must stay distinct.
	 */
	protected static final int STATE_NORMAL = 0;
	protected static final int STATE_HOVER = 1;
	protected static final int STATE_PRESSED = 2;
	protected static final int STATE_DIMMED = 3;
		
	// time of the last handled Enter key event
	private static int eventEnterKeyTime = 0;

	// the shell's traverse listener of this button, once it has been made a default button
	private TraverseListener defaultButtonListener = null;
	
	/**
	 * Defaults are written here, so later setBackground or setForeground calls only replace the
	 * normal-state entries.
	 */
	TizenPushButtonRenderer(TizenButton parent, Composite parentComposite) {
		super(parent, parentComposite);
		setPushButtonDefaultColors();
	}

	private void setPushButtonDefaultColors() {
		setBackgroundColors(TizenResourceManager.PUSH_BUTTON_NORMAL_BG_COLOR,
				TizenResourceManager.PUSH_BUTTON_PRESSED_BG_COLOR,
				TizenResourceManager.PUSH_BUTTON_HOVER_BG_COLOR,
				TizenResourceManager.PUSH_BUTTON_DIMMED_BG_COLOR);
		
		setForegroundColors(TizenResourceManager.PUSH_BUTTON_NORMAL_FONT_COLOR, 
				TizenResourceManager.PUSH_BUTTON_PRESSED_FONT_COLOR, 
				TizenResourceManager.PUSH_BUTTON_HOVER_FONT_COLOR, 
				TizenResourceManager.PUSH_BUTTON_DIMMED_FONT_COLOR);
		
		setLineColors(TizenResourceManager.PUSH_BUTTON_OUTLINE_NORMAL_COLOR, 
				TizenResourceManager.PUSH_BUTTON_OUTLINE_PRESSED_COLOR, 
				TizenResourceManager.PUSH_BUTTON_OUTLINE_HOVER_COLOR, 
				TizenResourceManager.PUSH_BUTTON_OUTLINE_DIMMED_COLOR);
		
	}

	/**
	 * Parameter order is normal, pressed, hover, dimmed, which differs from the numeric order of
	 * the STATE_ constants.
	 */
	private void setBackgroundColors(Color normal ,Color push, Color hover, Color disable){
		parent.getAttribute().setBackgroundColors(STATE_NORMAL, normal);
		parent.getAttribute().setBackgroundColors(STATE_PRESSED, push);
		parent.getAttribute().setBackgroundColors(STATE_HOVER, hover);
		parent.getAttribute().setBackgroundColors(STATE_DIMMED, disable);
	}
	
	private void setForegroundColors(Color normal ,Color push, Color hover, Color disable){
		parent.getAttribute().setForegroundColors(STATE_NORMAL, normal);
		parent.getAttribute().setForegroundColors(STATE_PRESSED, push);
		parent.getAttribute().setForegroundColors(STATE_HOVER, hover);
		parent.getAttribute().setForegroundColors(STATE_DIMMED, disable);
	}
	
	private void setLineColors(Color normal ,Color push, Color hover, Color disable){
		parent.getAttribute().setBorderColors(STATE_NORMAL, normal);
		parent.getAttribute().setBorderColors(STATE_PRESSED, push);
		parent.getAttribute().setBorderColors(STATE_HOVER, hover);
		parent.getAttribute().setBorderColors(STATE_DIMMED, disable);
	}
	
	/**
	 * The pressed, hover and dimmed backgrounds are reset to the resource defaults each time.
	 */
	@Override
	protected void setBackground(Color color) {
		//update normal status only
		setBackgroundColors(color, 
				TizenResourceManager.PUSH_BUTTON_PRESSED_BG_COLOR,
				TizenResourceManager.PUSH_BUTTON_HOVER_BG_COLOR,
				TizenResourceManager.PUSH_BUTTON_DIMMED_BG_COLOR);
	}

	@Override
	protected void setForeground(Color color) {
		// The same color becomes both the normal text color and the normal outline color; the
		// other states revert to the defaults.
		setForegroundColors(color, 
				TizenResourceManager.PUSH_BUTTON_PRESSED_FONT_COLOR,
				TizenResourceManager.PUSH_BUTTON_HOVER_FONT_COLOR,
				TizenResourceManager.PUSH_BUTTON_DIMMED_FONT_COLOR);
		
		setLineColors(color,
				TizenResourceManager.PUSH_BUTTON_OUTLINE_PRESSED_COLOR, 
				TizenResourceManager.PUSH_BUTTON_OUTLINE_HOVER_COLOR, 
				TizenResourceManager.PUSH_BUTTON_OUTLINE_DIMMED_COLOR);
	}

	@Override
	protected void setSelection(boolean selected) {
		isSelection = selected;
		parent.redraw();		
	}

	@Override
	protected boolean getSelection() {
		return isSelection;		
	}

	@Override
	protected void setEnabled(boolean enabled) {
		isEnable = enabled;
		parent.redraw();		
	}

	@Override
	protected boolean setFocus() {
		isFocus = true;
		// Every push button in the window is redrawn, not just this one, because another button's
		// default highlight in drawBorder depends on where focus is.
		redrawAllButton();
		return true;		
	}

	@Override
	protected boolean removeFocus() {
		isFocus = false;
		// Dropping the armed press means a press interrupted by focus loss fires nothing on
		// MouseUp.
		isButtonPressed = false;
		redrawAllButton();
		return false;		
	}

	private void redrawAllButton(){
		ArrayList<Button> buttonList = parent.getPushButtonInWindow();
		for(Button button : buttonList) {
			button.redraw();
		}
	}

	private Control getFocusedWidget() {
		return Display.getCurrent().getFocusControl();		
	}

	@Override
	protected boolean isFocus() {
		// Reads the display's real focus control rather than the isFocus field; true only when
		// that control is a push-style Button and is this parent.
		Control control = getFocusedWidget();
		if(control == null)	return false;
		if (control instanceof Button == false) return false;
		Button button = (Button) control;	
		if(button.isEqualsType(button.getStyle(), SWT.PUSH) == false) return false;
		if(button == parent) return true;
		return false;		
	}

	private Button getFocusedPushButton() {
		Control control = getFocusedWidget();
		if(control == null)	return null;
		if (control instanceof Button == false) return null;
		Button button = (Button) control;	
		if(button.isEqualsType(button.getStyle(), SWT.PUSH) == false) return null;
		return button;
	}
	
	@Override
	protected boolean isActiveDefaultButton() {
		if (isDefaultButton == false)
			return false;

		if (isEnable == false)
			return false;

		// Example: with this default button enabled and focus on another push button while
		// isFocusByKeyInput() is true, the result is false and that other button is highlighted
		// instead; with focus on a non-button control, focusedButton is null and the result is
		// true.
		Button focusedButton = getFocusedPushButton();

		if(focusedButton == parent) return true;

		if ((focusedButton != null) && isFocusByKeyInput())
			return false;
		else
			return true;
	}

	@Override
	public Listener getMouseListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.MouseEnter:
				case SWT.MouseHover:
					if(isEnable == false) return;
					parent.redraw();
					parent.update();
					break;
				case SWT.MouseExit:
					if(isEnable == false) return;
					isButtonPressed = false;
					parent.redraw();
					parent.update();
					break;
				case SWT.MouseDown:
					if(isEnable == false) return;				
					// right mouse button
					if(event.button == 3){
						parent.setFocus();
					}else{
						isButtonPressed = true;
					}
					setFocusByKeyInput(true);
					parent.redraw();
					parent.update();
					break;					
					
				case SWT.MouseUp:
					if(event.button == 3)	return;
					if(isButtonPressed){
						isButtonPressed = false;
						// Releasing outside the button only disarms it; no selection is fired.
						if (isHover()) {
						    parent.redraw();
	                        parent.update();                     
						    parent.fireSelectionEvent();							
						}						
					}
					break;
				case SWT.Paint:
					// Falls through to default, which only breaks.
					drawButton(event);
				default:
					break;
				}
			}
		};
	}

	/**
	 * The first call registers a traverse listener on the shell, which the button's disposal
	 * removes again.
	 */
	@Override
	protected void setDefaultButtonListener(boolean enable) {
		isDefaultButton = enable;
		// The listener is built once; later calls only change isDefaultButton, which the listener
		// reads on every Enter.
		if(defaultButtonListener != null) return;
		//this code make Enter key event only one time
		defaultButtonListener = new TraverseListener(){
			public void keyTraversed(TraverseEvent e) {
				if(parent.isDisposed()) return;
				switch (e.character){
				case SWT.CR:
					// When this button itself holds focus, the listener leaves the event
					// untouched.
					if(isFocus()) return;
					if(isActiveDefaultButton() == false)return;
					// eventEnterKeyTime is static and shared by all push button renderers, so when
					// several default buttons' shell listeners see the same Enter event, only the
					// first one past these checks fires.
					if(eventEnterKeyTime == e.time) return;
					eventEnterKeyTime = e.time;
						// e.widget is the shell here, so the focus control tells where Enter was typed.
						if(e.display.getFocusControl() instanceof StyledText){
							return;
						}
						// Setting doit to false stops the shell from carrying out the traversal as
						// well.
						e.doit = false;
						parent.fireSelectionEvent();
					break;
				default:
					break;
				}
			}
		};
		parent.getShell().addTraverseListener(defaultButtonListener);
		// The isDisposed check above covers any event that arrives before this removal runs.
		parent.addListener(SWT.Dispose, e -> parent.getShell().removeTraverseListener(defaultButtonListener));
	}

	/**
	 * Precedence is dimmed, then pressed, then hover, then normal; for example an enabled button
	 * that is both pressed and hovered gets STATE_PRESSED.
	 */
	private void updateStateForDraw() {
		if(isEnable == false){
			state = STATE_DIMMED;
		}else if (isEnable && isButtonPressed ) {
			state = STATE_PRESSED;
		} else if(isEnable && isHover()){
			state = STATE_HOVER;
		} else {
			state = STATE_NORMAL;
		}		
	}

	/**
	 * When the active shell has no focused control, focus moves to the first enabled default
	 * button in the window. This runs during paint, and the setFocus call redraws all push
	 * buttons.
	 */
	private void updateFocusOfDefaultButton() {
		if(Display.getCurrent().getActiveShell() == null) return;
		
		Control control = getFocusedWidget();
		if(control != null) return;
		
		ArrayList<Button> buttonList = parent.getPushButtonInWindow();
		for(Button button : buttonList) {
			if(button.isDefaultButton() && button.isEnabled()){
				button.setFocus();
				return;
			}
		}		
	}

	@Override
	protected void drawButton(Event e) {
		// Must run first, because the background, image, text and normal border all read state.
		updateStateForDraw();
		updateFocusOfDefaultButton();		
		Rectangle rect = parent.getClientArea();
		drawBackground(e.gc, rect, parent.getAttribute());		
		drawButtonImage(e.gc, rect, parent.getAttribute());
		drawIcon(e.gc, rect, parent.getAttribute());
		drawButtonText(e.gc, rect, parent.getAttribute());
		drawBorder(e.gc, rect, parent.getAttribute());		
		// Draw line
		drawFocusedLine(e.gc, rect, parent.getAttribute());
	}
	
	private void drawFocusedLine(GC gc, Rectangle rect, TizenButtonAttribute attr){
		if(isEnable && isFocus() && !isButtonPressed) {
			gc.setForeground(TizenResourceManager.PUSH_BUTTON_FOCUSED_LINE_COLOR);
			gc.setLineWidth(1);
			gc.setLineStyle(SWT.LINE_DASH);
			// Dashed rectangle inset by 3 pixels; for an 80x30 area the corners are (3,3) and
			// (76,26).
			int startX = 3, startY = 3;
			int endX = rect.width - 4, endY = rect.height - 4;
			gc.drawLine(startX, startY, endX, startY);
			gc.drawLine(startX, endY, endX, endY);
			gc.drawLine(endX, startY, endX, endY);
			gc.drawLine(startX, startY, startX, endY);
		}		
	}
	
	private void drawBorder(GC gc, Rectangle rect, TizenButtonAttribute attr) {
		// Draw border have classify two types high light and normal line
		if(isEnable && isFocus() && isFocusByKeyInput) {
			drawHighlightBorder(gc, rect, parent.getAttribute());
		} else if(isActiveDefaultButton() && parent.isEnabled()) {
			drawHighlightBorder(gc, rect, parent.getAttribute());
		} else {
			drawNormalBorder(gc, rect, parent.getAttribute());	
		}		
	}
	
	private void drawIcon(GC gc, Rectangle parentRect, TizenButtonAttribute attr) {
		Image icon = attr.getIcon();
		if(icon == null) return;
		// Placed 2 pixels in from the left and centered vertically; a 30-high area with a 16-high
		// icon gives y = 7.
		gc.drawImage(icon, 
				parentRect.x + 2,
				(parentRect.height / 2) - (icon.getBounds().height / 2));
	}
			
	protected void drawBackground(GC gc, Rectangle rect, TizenButtonAttribute attr){
		if(attr == null || attr.getBackgroundColors(state) == null) return;
		gc.setBackground(attr.getBackgroundColors(state));
		gc.fillRectangle(rect.x, rect.y, rect.width,rect.height);		
	}
	
	private void drawNormalBorder(GC gc, Rectangle rect, TizenButtonAttribute attr) {
		if(attr == null) return;
		// Shrunk by one because drawRectangle covers one extra pixel on the right and bottom
		// edges.
		Rectangle r = new Rectangle(0, 0, rect.width - 1, rect.height - 1);		
		if(attr.getBorderColors(state) != null){
			gc.setForeground(attr.getBorderColors(state));			
		}else if(parent.getForeground() != null){
			gc.setForeground(parent.getForeground())	;		
		}else {
			gc.setForeground(TizenResourceManager.BLACK_COLOR);			
		}
		gc.drawRectangle(r);		
	}

	private void drawHighlightBorder(GC gc, Rectangle rect, TizenButtonAttribute attr){
		if(attr == null) return;
		Rectangle r = new Rectangle(0, 0, rect.width - 1, rect.height - 1);
		gc.setForeground(TizenResourceManager.PUSH_BUTTON_DEFAULT_FONT_COLOR);
		gc.drawRectangle(r);
		// A second rectangle one pixel inside gives the highlight its two-tone border.
		Rectangle ir = new Rectangle(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
		gc.setForeground(TizenResourceManager.PUSH_BUTTON_OUTLINE_DEFAULT_COLOR);
		gc.drawRectangle(ir);		
	}
	
	private void drawButtonImage(GC gc, Rectangle rect, TizenButtonAttribute attr) {
		if(attr == null || attr.getImage() == null) return;
		Image img = attr.getImage();
		
		if(img.isDisposed()) return;
		
		Rectangle imgRect = img.getBounds();
		int x = 0, y = 0;
		Point p = attr.getButtonImagePoint();
		// Without an explicit point the image is centered; on any axis where it is larger than the
		// area, that coordinate stays 0. For a 100x30 area and a 16x16 image this gives (42,7).
		if(p == null){
			int width = rect.width - imgRect.width;
			int height = rect.height - imgRect.height;
			if(width > 0) x = width/2;
			if(height > 0) y = height /2;
		}else{
			x = p.x ;
			y = p.y ;
		}
		// if text , icon display
		Point textP = getTextDrawPoint(gc, rect, attr);
		// With text present, the image sits 5 pixels left of where the text starts, overriding x
		// but keeping y.
		if(textP != null){
			x = textP.x - imgRect.width - 5;
		}
		
		// dimmed image is drawn translucent
		int alpha = 255;
	    if (state == STATE_DIMMED)
	    {
	         alpha = 100;
	    }
	    
	    // The alpha stays set on the GC; drawButtonText resets it to 255 before drawing text.
	    gc.setAlpha(alpha);
		gc.drawImage(img, x, y);		
	}
	
	private Point getTextDrawPoint(GC gc, Rectangle rect, TizenButtonAttribute attr){
		if(attr == null || attr.getText() == null) return null;
		String text = attr.getText();
		Rectangle textRect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		
		// Shifts the text area right by the image width. Example: a 100-wide area, a 16-wide image
		// and 40-wide text give x = (84 - 40) / 2 + 16 = 38, and drawButtonImage then puts the
		// image at 38 - 16 - 5 = 17.
		if (attr.getImage() != null){
			Rectangle iconRect = attr.getImage().getBounds();			
			textRect.x += iconRect.width;
			textRect.width -= iconRect.width;			
		}
		
		if(attr.getFont() != null){
			// Setting the font here also fixes the font that drawButtonText uses in drawString.
			gc.setFont(attr.getFont());
		}
		
		int x = 0, y = 0, offset = 0;
		Point p = null;
		if(attr.getFontPoint() == null){
			p = gc.textExtent(text, SWT.DRAW_MNEMONIC);
			if(attr.getAlign() == SWT.CENTER){
				x = ((textRect.width - p.x) / 2) + textRect.x;
				// Centered text wider than the area is clamped to x = 0; other alignments start at
				// textRect.x plus an offset of 2, and y is centered over the full height.
				x = x < 0 ? 0 : x;
				offset = 0;
			}else{
				x = textRect.x ;
				offset = 2;				
			}
			y =	(textRect.height - p.y) / 2;	
		}else{
			// An explicit font point is used as given, with no image shift and no offset.
			p = attr.getFontPoint();
			x = p.x;
			y = p.y;			
		}
		
		return new Point(x + offset, y);
	}
		
	private void drawButtonText(GC gc, Rectangle rect, TizenButtonAttribute attr) {
		if(attr == null || attr.getText() == null) return;
		if(attr.getForegroundColors(state) != null){
			gc.setForeground(attr.getForegroundColors(state));			
		}else if(parentComposite.getForeground() != null){
			gc.setForeground(parentComposite.getForeground());			
		}else {
			gc.setForeground(TizenResourceManager.BLACK_COLOR);
		}
		
		// Not null here, since attr and its text were checked above.
		Point p = getTextDrawPoint(gc, rect, attr);
		
		gc.setAlpha(255);
		
		gc.drawString(attr.getText(), p.x, p.y, true);				
	}


}
