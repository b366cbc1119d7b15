/*
 * Uploads images to GL textures and keeps every instance in a static list, so a new surface can
 * restore them. A file-backed texture decodes its asset, uploads it with nearest filtering and
 * recycles the bitmap. reloadAll marks each texture lost and reloads the file-backed ones, so
 * bitmap textures stay marked lost until their owners upload them again.
 */
package com.obvora.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

// A texture on the GL: an image of the assets, or a bitmap that a subclass uploads.
public class Texture {
	// Every live texture, so that all of them can be uploaded again on a new surface.
	static final ArrayList<Texture> managed = new ArrayList<Texture>();

	public GLGraphics graphics;
	public int handle;
	public int minFilter, magFilter;
	public boolean lost;
	public int width, height;
	GLGame game;
	String fileName;

	/**
	 * Bitmap-only textures are registered too, so reloadAll marks them lost as well.
	 */
	public Texture() {
		synchronized (managed) {
			managed.add(this);
		}
	}

	public Texture(GLGame game, String fileName) {
		this();
		this.game = game;
		this.fileName = fileName;
		graphics = game.getGLGraphics();
		load();
	}

	void load() {
		InputStream in = null;
		try {
			in = game.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			bindBitmap(bitmap);
			unbindBitmap();
			setFilter(GL10.GL_NEAREST, GL10.GL_NEAREST);
			// setFilter left the texture bound, so it is unbound again here.
			graphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// The pixels now live in GL, so the bitmap's memory can be freed.
			bitmap.recycle();
			lost = false;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * Does nothing for a texture with no file, whose lost flag then stays set.
	 */
	public void reload() {
		if (fileName != null)
			load();
	}

	public static void reloadAll() {
		synchronized (managed) {
			for (Texture texture : managed) {
				texture.lost = true;
				texture.reload();
			}
		}
	}

	// Makes a new texture name, binds it and uploads the bitmap to it.
	public void bindBitmap(Bitmap bitmap) {
		GL10 gl = graphics.getGL();
		int[] textureIds = new int[1];
		// Each call makes a fresh texture name, so after a reload the handle refers to the new
		// one.
		gl.glGenTextures(1, textureIds, 0);
		handle = textureIds[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, handle);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	public void unbindBitmap() {
		graphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}

	public void setFilter(int minFilter, int magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		GL10 gl = graphics.getGL();
		// Filters apply to whichever texture is bound, hence the bind; the texture stays bound
		// afterwards.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, handle);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
	}

	public void bind() {
		graphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, handle);
	}

	public void dispose() {
		synchronized (managed) {
			managed.remove(this);
		}
		// A texture that was never given graphics has no GL name to delete.
		if (graphics == null)
			return;
		GL10 gl = graphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, handle);
		gl.glDeleteTextures(1, new int[] { handle }, 0);
	}
}
