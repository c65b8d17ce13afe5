/*
 * Plain holder of what a button is drawn with: text, image, icon, font, alignment, fixed
 * positions, flat colors and per-state color tables. It has no behavior of its own; TizenButton
 * and the renderers write and read it. Every setter stores the reference it is given, so a
 * caller's Point, Color or Image stays shared with the button.
 */
package org.eclipse.swt.custom;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * What a button is drawn with. The per-state color tables are keyed by the renderer's state
 * number.
 */
public class TizenButtonAttribute {

	/**
	 * The tables start empty, and get returns null for a state that has no entry, so readers must
	 * handle null. Putting the same state twice replaces the earlier color.
	 */
	private Map<Integer, Color> backgroundColors = new HashMap<Integer, Color>();
	private Map<Integer, Color> foregroundColors = new HashMap<Integer, Color>();
	private Map<Integer, Color> borderColors = new HashMap<Integer, Color>();
	/**
	 * The single colors are separate from the tables: setting one never touches the other.
	 */
	private Color background;
	private Color foreground;
	private String text;
	private Image image;
	private Image icon;
	private Font font;
	/**
	 * Starts as SWT.CENTER; setAlign accepts any int without checking it.
	 */
	private int align = SWT.CENTER;
	/** Fixed places of the text and the image; null means computed by the renderer. */
	private Point fontPoint;
	/**
	 * Follows the same rule as fontPoint: null until it is set.
	 */
	private Point buttonImagePoint;

	public void setBackgroundColors(int state, Color color) {
		backgroundColors.put(state, color);
	}

	public Color getBackgroundColors(int state) {
		return backgroundColors.get(state);
	}

	public void setForegroundColors(int state, Color color) {
		foregroundColors.put(state, color);
	}

	public Color getForegroundColors(int state) {
		return foregroundColors.get(state);
	}

	public void setBorderColors(int state, Color color) {
		borderColors.put(state, color);
	}

	public Color getBorderColors(int state) {
		return borderColors.get(state);
	}

	public void setBackground(Color color) {
		background = color;
	}

	public Color getBackground() {
		return background;
	}

	public void setForeground(Color color) {
		foreground = color;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public Image getImage() {
		return image;
	}

	public void setIcon(Image icon) {
		this.icon = icon;
	}

	public Image getIcon() {
		return icon;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public int getAlign() {
		return align;
	}

	public void setFontPoint(Point point) {
		fontPoint = point;
	}

	public Point getFontPoint() {
		return fontPoint;
	}

	public void setButtonImagePoint(Point point) {
		buttonImagePoint = point;
	}

	public Point getButtonImagePoint() {
		return buttonImagePoint;
	}
}
