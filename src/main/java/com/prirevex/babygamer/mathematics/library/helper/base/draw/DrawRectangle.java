package com.prirevex.babygamer.mathematics.library.helper.base.draw;

/**
 * A rectangle in pixels. Depending on the caller, x and y are its top-left corner or its centre.
 */
public class DrawRectangle {

	public float x;
	public float y;
	public float width;
	public float height;

	public DrawRectangle() {
	}

	public DrawRectangle(float _x, float _y, float _width, float _height) {
		this.x = _x;
		this.y = _y;
		this.width = _width;
		this.height = _height;
	}
}
