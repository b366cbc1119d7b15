package com.obvora.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the OpenGL ES device (the renderer): a GL10/GL11 that answers glGetString as a
 * GLES 1.1 driver with VBOs, hands out texture and buffer names, counts every call by name, and
 * draws nothing. Robolectric's GLSurfaceView never calls its renderer, so the start and the tests
 * call it with this GL in place of the GL thread.
 */
public class StandInGL implements InvocationHandler {
	public final Map<String, Integer> calls = new HashMap<String, Integer>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class }, this);
	int nextName = 1;

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		calls.merge(name, 1, Integer::sum);
		if (name.equals("glGetString")) {
			int which = (Integer) args[0];
			if (which == GL10.GL_VERSION)
				return "OpenGL ES-CM 1.1";
			if (which == GL10.GL_EXTENSIONS)
				return "GL_OES_vertex_buffer_object";
			return "Stand-in";
		}
		if ((name.equals("glGenTextures") || name.equals("glGenBuffers")) && args[1] instanceof int[]) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				names[(Integer) args[2] + i] = nextName++;
			return null;
		}
		if (name.equals("equals"))
			return proxy == args[0];
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		if (name.equals("toString"))
			return "StandInGL";
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		return null;
	}

	public synchronized int count(String call) {
		return calls.getOrDefault(call, 0);
	}
}
