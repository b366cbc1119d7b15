/*
 * Wraps the texture that a font draws its glyphs from.
 */
package com.obvora.framework.gl;

public class Font {
	public final Texture texture;

	public Font(Texture texture) {
		this.texture = texture;
	}
}
