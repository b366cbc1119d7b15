/*
 * Parses an OBJ text stream into one flat vertex array for Model. Positions, texture coordinates
 * and normals are gathered into lists as they appear, and each face adds three index triples per
 * triangle. Afterwards every triple is expanded into its full interleaved vertex. The model has
 * texture coordinates or normals whenever the file has any vt or vn line, and a corner lacking one
 * gets zeros.
 */
package com.obvora.framework.gl;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

// Reads a Wavefront OBJ model of the assets: its v, vt, vn and f lines; a face of more than three
// corners becomes a fan of triangles.
public class ObjLoader {

	/**
	 * Wraps any failure, parse errors included, in a RuntimeException that names the file; the
	 * stream is closed either way.
	 */
	public static Model load(GLGame game, String file, boolean useVbo) {
		try {
			InputStream in = game.getAssets().open(file);
			try {
				return load(game.getGLGraphics(), in, useVbo);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("couldn't load '" + file + "'", e);
		}
	}

	static Model load(GLGraphics glGraphics, InputStream in, boolean useVbo) throws IOException {
		ArrayList<float[]> positions = new ArrayList<float[]>();
		ArrayList<float[]> texCoords = new ArrayList<float[]>();
		ArrayList<float[]> normals = new ArrayList<float[]>();
		ArrayList<int[]> corners = new ArrayList<int[]>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		while ((line = reader.readLine()) != null) {
			// A line starting with any other token, including a blank line, matches no test and is
			// ignored.
			String[] tokens = line.trim().split("\\s+");
			if (tokens[0].equals("v"))
				positions.add(floats(tokens, 3));
			else if (tokens[0].equals("vt"))
				texCoords.add(floats(tokens, 2));
			else if (tokens[0].equals("vn"))
				normals.add(floats(tokens, 3));
			else if (tokens[0].equals("f"))
				for (int i = 2; i + 1 < tokens.length; i++) {
					// Faces fan out from the first corner: "f a b c d" gives (a,b,c) and then
					// (a,c,d), and a triangle runs the loop once.
					corners.add(corner(tokens[1]));
					corners.add(corner(tokens[i]));
					corners.add(corner(tokens[i + 1]));
				}
		}
		boolean hasTexCoords = !texCoords.isEmpty();
		boolean hasNormals = !normals.isEmpty();
		int size = 3 + (hasTexCoords ? 2 : 0) + (hasNormals ? 3 : 0);
		float[] data = new float[corners.size() * size];
		int i = 0;
		for (int[] corner : corners) {
			for (float value : positions.get(corner[0]))
				data[i++] = value;
			if (hasTexCoords) {
				float[] uv = corner[1] < 0 ? new float[2] : texCoords.get(corner[1]);
				data[i++] = uv[0];
				// Stores 1 - v, so a v of 0.25 in the file becomes 0.75.
				data[i++] = 1 - uv[1];
			}
			if (hasNormals)
				for (float value : corner[2] < 0 ? new float[3] : normals.get(corner[2]))
					data[i++] = value;
		}
		return new Model(glGraphics, data, hasTexCoords, hasNormals, useVbo);
	}

	/**
	 * Parses the count numbers that follow the keyword token.
	 */
	static float[] floats(String[] tokens, int count) {
		float[] values = new float[count];
		for (int i = 0; i < count; i++)
			values[i] = Float.parseFloat(tokens[i + 1]);
		return values;
	}

	// "v", "v/t", "v//n" or "v/t/n", numbered from 1; -1 where a part is missing
	static int[] corner(String token) {
		String[] parts = token.split("/");
		int[] indices = { -1, -1, -1 };
		for (int i = 0; i < parts.length && i < 3; i++)
			if (!parts[i].isEmpty())
				indices[i] = Integer.parseInt(parts[i]) - 1;
		return indices;
	}
}
