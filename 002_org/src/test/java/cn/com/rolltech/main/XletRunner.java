package cn.com.rolltech.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import javax.tv.xlet.XletContext;

/**
 * Test helper: plays a probe xlet through TopFrame's start. The probe, compiled here and packed
 * into a disc JAR, runs the test's body on a thread of its own once started, then asks to end.
 */
public final class XletRunner {
    public interface Body {
        void run(XletContext ctx) throws Exception;
    }

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public static volatile Object xlet;
    private static volatile Body body;
    private static volatile Throwable failure;

    private static final String PROBE = "public class ProbeXlet implements javax.tv.xlet.Xlet {"
        + " javax.tv.xlet.XletContext ctx;"
        + " public void initXlet(javax.tv.xlet.XletContext c) { ctx = c; cn.com.rolltech.main.XletRunner.calls.add(\"init\"); }"
        + " public void startXlet() { cn.com.rolltech.main.XletRunner.start(this, ctx); }"
        + " public void pauseXlet() { }"
        + " public void destroyXlet(boolean u) { cn.com.rolltech.main.XletRunner.calls.add(\"destroy\"); } }";

    public static void start(Object x, XletContext ctx) {
        calls.add("start");
        xlet = x;
        new Thread(() -> {
            try {
                body.run(ctx);
            } catch (Throwable t) {
                failure = t;
            } finally {
                ctx.notifyDestroyed();
            }
        }).start();
    }

    /** Plays the probe xlet from JAR 00001 of a new disc under dir, running body inside it. */
    public static void run(File dir, Body b) throws Throwable {
        File disc = makeDisc(dir, "00001", Map.of("ProbeXlet.class", compile("ProbeXlet", PROBE)));
        calls.clear();
        failure = null;
        body = b;
        TopFrame.play(new String[] { disc.getPath(), "1", "ProbeXlet", "7fff0001", "4001" });
        if (failure != null) {
            throw failure;
        }
    }

    /** Writes dir/BDMV/JAR/<jarId>.jar holding the entries; returns the disc folder. */
    public static File makeDisc(File dir, String jarId, Map<String, byte[]> entries) throws IOException {
        File jarDir = new File(dir, "BDMV/JAR");
        jarDir.mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(jarDir, jarId + ".jar")))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new JarEntry(e.getKey()));
                out.write(e.getValue());
            }
        }
        return dir;
    }

    /** Compiles one class against the test class path and returns its class file. */
    public static byte[] compile(String className, String source) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StandardJavaFileManager std = javac.getStandardFileManager(null, null, null);
        ForwardingJavaFileManager<StandardJavaFileManager> fm = new ForwardingJavaFileManager<>(std) {
            public JavaFileObject getJavaFileForOutput(Location l, String name, JavaFileObject.Kind k, FileObject s) {
                return new SimpleJavaFileObject(URI.create("mem:///" + name + ".class"), k) {
                    public OutputStream openOutputStream() {
                        return bytes;
                    }
                };
            }
        };
        JavaFileObject src = new SimpleJavaFileObject(URI.create("string:///" + className + ".java"), JavaFileObject.Kind.SOURCE) {
            public CharSequence getCharContent(boolean ignore) {
                return source;
            }
        };
        List<String> options = List.of("-classpath", System.getProperty("java.class.path"));
        if (!javac.getTask(null, fm, null, options, null, List.of(src)).call()) {
            throw new IOException("cannot compile " + className);
        }
        return bytes.toByteArray();
    }
}
