package com.obvora.framework.gl;

// A font whose glyphs are drawn on a texture.
public class TextureFont extends Font {

	public TextureFont(Texture texture) {
		super(texture);
	}
}
