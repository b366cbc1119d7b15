/*
 * Feeds small OBJ texts to ObjLoader and checks the Model it builds: a face's corners become
 * triangles of interleaved position, texture-coordinate and normal floats, and the parts the file
 * lacks are left out of each vertex.
 */
package com.obvora.framework.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obvora.framework.impl.GLGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ObjLoaderTest {

	static Model parse(String obj) throws Exception {
		return ObjLoader.load(new GLGraphics(), new ByteArrayInputStream(obj.getBytes()), false);
	}

	@Test
	public void facesBecomeTrianglesOfInterleavedVertices() throws Exception {
		// Four positions, two texture coordinates and one normal, with a single four-corner face.
		Model quad = parse("# a quad\nv 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nvt 0 0\nvt 1 1\nvn 0 0 1\n"
				+ "f 1/1/1 2/2/1 3/2/1 4/1/1\n");
		// The quad splits into two triangles, six vertices, each of 8 floats (3 position, 2
		// texture, 3 normal), 32 bytes.
		assertEquals(6, quad.vertexCount);
		assertEquals(8 * 4, quad.vertexSize);
		float[] data = new float[quad.vertices.limit()];
		quad.vertices.get(data);
		// the fan keeps the first corner: 1 2 3, then 1 3 4; v is flipped for GL
		assertArrayEquals(new float[] { 1, 1, 0, 1, 0, 0, 0, 1 }, java.util.Arrays.copyOfRange(data, 16, 24), 0);
		// Floats 16–24 are vertex 2, corner 3: (1,1,0), vt (1,1) flipped to (1,0), normal (0,0,1).
		// Floats 40–48 are vertex 5, corner 4: (0,1,0), vt (0,0) flipped to (0,1).
		assertArrayEquals(new float[] { 0, 1, 0, 0, 1, 0, 0, 1 }, java.util.Arrays.copyOfRange(data, 40, 48), 0);
	}

	@Test
	public void partsThatAreMissingAreLeftOut() throws Exception {
		Model positionsOnly = parse("v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n");
		assertFalse(positionsOnly.hasTexCoords);
		assertFalse(positionsOnly.hasNormals);
		// Positions only: 3 floats, 12 bytes a vertex.
		assertEquals(12, positionsOnly.vertexSize);
		Model noTexCoords = parse("v 0 0 0\nv 1 0 0\nv 0 1 0\nvn 0 1 0\nf 1//1 2//1 3//1\n");
		assertFalse(noTexCoords.hasTexCoords);
		float[] data = new float[noTexCoords.vertices.limit()];
		noTexCoords.vertices.get(data);
		// Without texture coordinates each vertex is 6 floats, so floats 6–12 are the second
		// vertex: position (1,0,0), then normal (0,1,0).
		assertArrayEquals(new float[] { 1, 0, 0, 0, 1, 0 }, java.util.Arrays.copyOfRange(data, 6, 12), 0);
	}
}
