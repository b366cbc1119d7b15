/*
 * Packs a float array into a direct buffer and, when asked, copies it into a static VBO. Drawing
 * needs begin, then any number of draw calls, then end. begin enables the client arrays and points
 * them at the interleaved fields; end turns them off again.
 */
package com.obvora.framework.gl;

import com.obvora.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

// Triangles of interleaved vertices (position, then texture coordinates and normal where the
// model has them), drawn with glDrawArrays from a vertex array or a VBO.
public class Model {
	final GLGraphics glGraphics;
	final boolean hasTexCoords, hasNormals, useVbo;
	final int vertexSize;
	final int vertexCount;
	final FloatBuffer vertices;
	int bufferId;

	public Model(GLGraphics glGraphics, float[] data, boolean hasTexCoords, boolean hasNormals, boolean useVbo) {
		this.glGraphics = glGraphics;
		this.hasTexCoords = hasTexCoords;
		this.hasNormals = hasNormals;
		this.useVbo = useVbo;
		// This is the stride in bytes: with both extras it is 8 floats, giving 32; positions alone
		// give 12.
		vertexSize = (3 + (hasTexCoords ? 2 : 0) + (hasNormals ? 3 : 0)) * 4;
		// data counts floats, so multiplying by 4 gives bytes; 24 floats of 32-byte vertices give
		// 3 vertices.
		vertexCount = data.length * 4 / vertexSize;
		// GL reads client arrays outside the Java heap, so the buffer has to be direct and in
		// native byte order.
		vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertices.put(data).flip();
		if (useVbo) {
			GL11 gl = (GL11) glGraphics.getGL();
			int[] ids = new int[1];
			gl.glGenBuffers(1, ids, 0);
			bufferId = ids[0];
			gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
			gl.glBufferData(GL11.GL_ARRAY_BUFFER, data.length * 4, vertices, GL11.GL_STATIC_DRAW);
			// Unbinding here keeps later client-array draws from reading out of this VBO.
			gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		}
	}

	public void begin() {
		GL10 gl = glGraphics.getGL();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		if (hasTexCoords)
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasNormals)
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		if (useVbo) {
			GL11 gl11 = (GL11) gl;
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
			// With a VBO bound, the last argument is a byte offset: 12 skips the position, and 20
			// skips the position and the texture coordinates.
			gl11.glVertexPointer(3, GL10.GL_FLOAT, vertexSize, 0);
			if (hasTexCoords)
				gl11.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, 12);
			if (hasNormals)
				gl11.glNormalPointer(GL10.GL_FLOAT, vertexSize, hasTexCoords ? 20 : 12);
		} else {
			vertices.position(0);
			gl.glVertexPointer(3, GL10.GL_FLOAT, vertexSize, vertices);
			if (hasTexCoords) {
				// Without a VBO, the buffer's position marks where a field starts and is counted
				// in floats, while the stride stays in bytes.
				vertices.position(3);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
			}
			if (hasNormals) {
				vertices.position(hasTexCoords ? 5 : 3);
				gl.glNormalPointer(GL10.GL_FLOAT, vertexSize, vertices);
			}
		}
	}

	public void draw() {
		glGraphics.getGL().glDrawArrays(GL10.GL_TRIANGLES, 0, vertexCount);
	}

	public void end() {
		GL10 gl = glGraphics.getGL();
		if (useVbo)
			((GL11) gl).glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		if (hasTexCoords)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasNormals)
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void dispose() {
		if (useVbo)
			((GL11) glGraphics.getGL()).glDeleteBuffers(1, new int[] { bufferId }, 0);
	}
}
