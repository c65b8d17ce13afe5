/*
 * Gives code that creates org.eclipse.swt.widgets.Button a TizenButton through the same
 * constructor.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.custom.TizenButton;

/**
 * Takes the place of SWT's own Button at run time: a button drawn by TizenButton's renderers.
 */
public class Button extends TizenButton {

	public Button(Composite parent, int style) {
		super(parent, style);
	}
}
