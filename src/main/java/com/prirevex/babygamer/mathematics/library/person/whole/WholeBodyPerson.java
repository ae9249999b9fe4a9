package com.prirevex.babygamer.mathematics.library.person.whole;

import android.graphics.Bitmap;

/**
 * One character of whole.json: its caption, its subtitle in the level picker, the name of its
 * matrix resource and the thumbnail the launcher builds for it.
 */
public class WholeBodyPerson {
	public String name;
	public String subname;
	public String resource;
	public Bitmap iconBitmapThumb;
}
