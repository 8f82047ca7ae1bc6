import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Unpacks the AARs listed in args[0] (a class path as written by dependency:build-classpath):
 * classes.jar and libs/*.jar are flattened into args[1] (target/classes), and each AAR's res/,
 * R.txt and AndroidManifest.xml go to args[2]/NAME/ for aapt. aapt2-only syntax that Debian's
 * aapt1 can't read is rewritten on the way. Skips the work when the list is unchanged.
 * Run as: java Tool.java LIST CLASSES_DIR AAR_DIR
 */
public class Tool {
    public static void main(String[] args) throws IOException {
        String list = Files.readString(Path.of(args[0])).trim();
        Path classes = Path.of(args[1]), aarDir = Path.of(args[2]);
        Path stamp = aarDir.resolve("unpacked.txt");
        if (Files.exists(stamp) && Files.readString(stamp).equals(list) && Files.isDirectory(classes)) {
            System.out.println("AARs already unpacked");
            return;
        }
        deleteTree(aarDir);
        int count = 0;
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            String name = Path.of(aar).getFileName().toString().replaceFirst("\\.aar$", "");
            unpack(Path.of(aar), classes, aarDir.resolve(name));
            count++;
        }
        Files.writeString(stamp, list);
        System.out.println("Unpacked " + count + " AARs");
    }

    static void unpack(Path aar, Path classes, Path out) throws IOException {
        Files.createDirectories(out);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { extractJar(in, classes); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.startsWith("res/") && n.endsWith(".xml")) data = forAapt1(data);
                    Path target = out.resolve(n);
                    Files.createDirectories(target.getParent());
                    Files.write(target, data);
                }
            }
        }
    }

    static void extractJar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path target = classes.resolve(e.getName()).normalize();
            if (!target.startsWith(classes)) continue;
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt2's {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}; android:lStar (API 31) is dropped. */
    static byte[] forAapt1(byte[] data) {
        String s = new String(data, StandardCharsets.UTF_8);
        String t = s.replaceAll("<id\\s+name=\"([^\"]*)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("\\s*<attr\\s+name=\"android:lStar\"\\s*/>", "")
                .replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        return t.equals(s) ? data : t.getBytes(StandardCharsets.UTF_8);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
