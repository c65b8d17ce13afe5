/*
 * Renders a radio button as a state-dependent image followed by text, and handles the mouse input
 * that selects it. The state field combines bit flags; handlers and setters set or clear flags and
 * request a redraw, and each paint maps the flag combination to an image from
 * TizenResourceManager. A left-button release toggles SELECT, then walks the parent composite's
 * radio siblings, deselecting them and firing their selection events, before firing this button's
 * own event.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;

public class TizenRadioButtonRenderer extends TizenAbstractButtonRenderer {

	// state
	protected static final int DISABLE = 0x01, SELECT = 0x02, ENABLE = 0x04, FOCUS = 0x08, HOVER = 0x10, GRAYED = 0x20;
	/**
	 * Starts enabled and unselected; the constructor may clear ENABLE when the button sits inside
	 * a Group.
	 */
	protected int state = ENABLE;	

	TizenRadioButtonRenderer(TizenButton parent, Composite parentComposite) {
		super(parent, parentComposite);
		// Inside a Group the button copies the group's enabled state at creation.
		if (parentComposite instanceof Group) {
			setEnabled(parentComposite.getEnabled());
		}
	}

	protected boolean isState(int style, int cmpStyle) {
		// True only when every bit of cmpStyle is set; for example SELECT|ENABLE|FOCUS matches
		// SELECT|ENABLE but not SELECT|ENABLE|HOVER.
		if ((style & cmpStyle) == cmpStyle)
			return true;
		return false;
	}

	@Override
	public Listener getMouseListener() {
		return new Listener() {			
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.MouseDown:
					// right mouse button gives the radio button focus
					if(event.button == 3){
                        parent.setFocus();
                        
						return;
					}
										
					// A left-button press does nothing; the click takes effect on MouseUp.
					break;
				case SWT.MouseUp:
					if(event.button == 3)	return;
					checkTypeButtonPressed();
					break;
				case SWT.MouseEnter:
				case SWT.MouseHover:
					drawMouseHover();
					break;
				case SWT.MouseExit:
					drawMouseExit();
					break;
				case SWT.Paint:
					drawButton(event);
					
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void setBackground(Color color) {
		parent.getAttribute().setBackground(color);
	}

	@Override
	protected void setForeground(Color color) {
		parent.getAttribute().setForeground(color);		
	}

	private void drawMouseHover() {
        // a disabled radio button is not redrawn
        if (isEnable == false)
            return;
		state |= HOVER;
		parent.redraw();
	}

	private void drawMouseExit() {
        // a disabled radio button is not redrawn
		if (isEnable == false)
		    return;

		// Leaving while focused makes sure FOCUS is set, so the focus image shows once hover is
		// gone.
		if(isFocus()){
			state |= FOCUS;
		}
		
		state &= ~HOVER;		
		parent.redraw();
	}

	@Override
	protected void checkTypeButtonPressed() {
        // a disabled radio button ignores presses
        if (isEnable == false)
            return;

        // XOR toggles the flag, so releasing on an already selected button clears SELECT before
        // selectRadio runs.
        state ^= SELECT;
        parent.redraw();
	    
		// selectRadio fires a selection event on each other radio sibling, and this button fires
		// its own afterwards.
		selectRadio();
		parent.fireSelectionEvent();		
	}

	@Override
	protected void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(enabled){
			state |= ENABLE;
		}else{
			state &= ~ENABLE;
		}			
		parent.redraw();
	}

	@Override
	protected void setSelection(boolean selected) {
		if(selected){
			state |= SELECT;
		}else{
			state &= ~SELECT;
		}				
		parent.redraw();
	}

	@Override
	protected boolean getSelection() {
		if((state & SELECT) == SELECT){
			return true;
		}
			
		return false;
	}

	@Override
	protected boolean setFocus() {
		isFocus = true;
		//prevent focus for disable etc
		if(isEnable == false) return true;
		state |= FOCUS;		
		parent.redraw();
		return true;
	}

	@Override
	protected boolean removeFocus() {
		isFocus = false;
		
		if(isEnable == false) return true;		
		state &= ~FOCUS;
		parent.redraw();
		return false;
	}

	private void selectRadio() {		
		// Only radio-style parents walk their siblings, and only radio Buttons directly inside
		// parentComposite are changed.
		if(parent.isEqualsType(parent.getStyle(), SWT.RADIO) == false) return;
		
		for(Control child : parentComposite.getChildren()){
			if(child instanceof Button == false) continue;				
			if(((Button)child).isEqualsType(child.getStyle(), SWT.RADIO) == false) 
				continue;
			
			if(parent == child){
				((Button)child).setSelection(true);
			}else{
				((Button)child).setSelection(false);
				((Button)child).fireSelectionEvent();				
			}
			((Button)child).redraw();
		}
	}
	
	protected Image getImage(){
		// Order matters: HOVER is checked before FOCUS, so hovering wins. Without ENABLE any
		// selected state maps to the disabled-selected image; for example SELECT|FOCUS gives
		// radioSelectedDisable.
		if(isState(state, SELECT | ENABLE | HOVER)){
			return TizenResourceManager.getInstance().radioSelectedHover;
		}else if(isState(state, SELECT | ENABLE | FOCUS)){
			return TizenResourceManager.getInstance().radioSelectedFocused;
		}else if(isState(state, SELECT | ENABLE)){
			return TizenResourceManager.getInstance().radioSelected;			
		}else if(isState(state, SELECT)){
			return TizenResourceManager.getInstance().radioSelectedDisable;			
		}else if(isState(state, ENABLE | HOVER)){
			return TizenResourceManager.getInstance().radioNormalHover;			
		}else if(isState(state, ENABLE | FOCUS)){
			return TizenResourceManager.getInstance().radioNormalFocused;			
		}else if(isState(state, ENABLE)){
			return TizenResourceManager.getInstance().radioNormal;			
		}
		return TizenResourceManager.getInstance().radioNormalDisable;
	}
	
	private void drawBackground(Rectangle rect, GC gc){
		Color color = parent.getAttribute().getBackground();
		if(color == null) return;
		gc.setBackground(color);
		gc.fillRectangle(rect);
	}
	
	private void drawForeground(GC gc){
		Color color = parent.getAttribute().getForeground();
		// A custom foreground replaces both the enabled and the disabled font colors.
		if(color != null){
			gc.setForeground(color);
			return;
		}
			
		if(isState(state, ENABLE)){
			gc.setForeground(TizenResourceManager.RADIO_BUTTON_NORMAL_FONT_COLOR);
		}else{
			gc.setForeground(TizenResourceManager.RADIO_BUTTON_DISABLE_FONT_COLOR);			
		}
	}
	
	@Override
	protected void drawButton(Event e) {
		Rectangle rect = parent.getClientArea();
		drawBackground(rect, e.gc);
		
		if(parent.getAttribute().getFont() != null){
			e.gc.setFont(parent.getAttribute().getFont());
		}
		int x = 0, y = 0;
		Image img = getImage();
		if(img != null){
			Rectangle imgRect = img.getBounds();
			y = (rect.height - imgRect.height) / 2;
			e.gc.drawImage(img, x, y);
			
			// Measured with the font the text is drawn in, set above.
			int fontHeight =  e.gc.getFontMetrics().getHeight();
			// Text starts 6 pixels right of the image and is centered by font height; a 24-high
			// area, 16-high image and font height 15 give image y = 4 and text y = 4.
			x = imgRect.width + 6;
			y = (rect.height - fontHeight) / 2;
		}
		
		//text
		drawForeground(e.gc);
		if(parent.getText() != null){
			e.gc.drawText(parent.getText(), x, y, SWT.DRAW_TRANSPARENT | SWT.DRAW_DELIMITER | SWT.DRAW_TAB | SWT.DRAW_MNEMONIC );
		}
	}

}
