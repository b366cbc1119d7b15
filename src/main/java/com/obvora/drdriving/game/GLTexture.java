/*
 * Wraps an Android bitmap as an OpenGL ES texture. setBitmap has to come before uploadTexture,
 * which creates a GL texture name, uploads a square copy of the bitmap and sets loaded. reload
 * re-sends the same bitmap through the base Texture's bind helpers, and it does nothing until
 * loaded is set.
 */
package com.obvora.drdriving.game;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.obvora.framework.gl.Texture;
import com.obvora.framework.impl.GLGame;

import javax.microedition.khronos.opengles.GL10;

public class GLTexture extends Texture {
	public int textureId;
	public String path;
	public boolean loaded = false;
	public Bitmap bitmap = null;
	
	public GLTexture(String path, int id) {
		loaded = false;
		this.path = path;
		textureId = id;
	}
	
	@Override
	public void reload() {
		if (bitmap != null) {
			if (loaded) {
				bindBitmap(bitmap);
				unbindBitmap();
		        setFilter(minFilter, magFilter);
		        // Unbinding leaves texture unit 0 empty, so later GL calls don't change this
		        // texture by accident.
		        graphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, 0);
			}
		}
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void uploadTexture(GLGame game) {
		if (bitmap != null) {
            int w = bitmap.getWidth();
            
            // Width is rounded down to a multiple of 16 and also used as height, so a 100 by 60
            // bitmap is uploaded as 96 by 96.
            w = w / 16 * 16;
            int h = w;
                    
	        // graphics is stored here, so reload only works after an earlier upload.
	        graphics = game.getGLGraphics();
	        
	        lost = false;
	        
	        GL10 gl = graphics.getGL();
	        int[] textureIds = new int[1];
		    gl.glGenTextures(1, textureIds, 0);
		    handle = textureIds[0];
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, handle);
		    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, scaledBitmap, 0);
		    setFilter(GL10.GL_LINEAR, GL10.GL_LINEAR);
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		    this.width = w; 
		    this.height = h;
		    loaded = true;
		}
	}
}
