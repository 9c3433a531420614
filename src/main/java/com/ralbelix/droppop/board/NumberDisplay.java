/*
 * Renders a non-negative integer as a row of digit textures indexed 0 to 9, anchored at a fixed
 * point and growing either rightwards or leftwards from it. The setters clamp the value to at most
 * nine digits. Each draw call splits the current value into digits again, so any change shows on
 * the next frame.
 */
package com.ralbelix.droppop.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class NumberDisplay {

	private Vector3 position;
	private Texture[] digitRegions;
	private int value = 0;
	private int[] digits;
	private int spacing;
	private boolean leftAligned;

	private int remaining = 0;
	private int digitCount = 0;
	private int cursor = 0;

	public NumberDisplay(Texture[] digitRegions, int x, int y, boolean leftAligned, int spacing) {

		this.digitRegions = digitRegions;
		position = new Vector3(x, y, 0);
		digits = new int[9]; // room for up to nine digits
		this.leftAligned = leftAligned;
		this.spacing = spacing; // spacing between two adjacent digits
	}

	public int getValue() {
		return value;
	}

	public void addValue(int v) {
		value += v;
		if (value >= 999999999) {
			value = 999999999;
		}
	}
	
	public void draw(SpriteBatch batch) {

		// Digits are taken least significant first, so 407 gives digits[0]=7, digits[1]=0,
		// digits[2]=4 and digitCount 3.
		remaining = value;
		digitCount = 0;

		// fill digits from back
		while (remaining > 0) {
			digits[digitCount] = remaining % 10;
			remaining = remaining / 10;
			digitCount++;
		}

		// handling special cases
		if (value <= 0) {
			// A value of zero makes the loop run no times, so a single zero digit is forced here.
			// A negative total left by addValue is also reset to 0 at this point.
			value = 0;
			digitCount = 1; // digits will be zero => "0"
			digits[0] = 0;
		}

		cursor = 0;

		if (leftAligned) {

			for (int i = digitCount - 1; i >= 0; i--) {
				batch.draw(digitRegions[digits[i]], position.x
						+ cursor, position.y);
				cursor += digitRegions[digits[i]].getWidth()
						+ spacing;
			}

		} else {

			for (int i = 0; i < digitCount; i++) {
				cursor += digitRegions[digits[i]].getWidth()
						+ spacing;
				batch.draw(digitRegions[digits[i]], position.x
						- cursor, position.y);
			}
		}
	}

	public void setValue(int v) {
		value = v;

		if (value <= 0) {
			value = 0;
		}

		// cap at the largest nine-digit value
		if (value >= 999999999) {
			value = 999999999;
		}
	}
}
