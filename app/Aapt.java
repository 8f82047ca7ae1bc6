/*
 * Runs as a single build step. main reads the app manifest and scans the unpacked AAR directories
 * in sorted order, collecting resource directories, the packages that get R classes and the
 * activity markup for the test manifest. It then writes the merged manifest, runs aapt on a copy
 * without too-new attributes, and compares aapt's app R with the checked-in one before writing
 * Robolectric's config. checkR uses fields to turn both R sources into sorted name-to-id maps and
 * definedIn to list what res/ declares. Every error goes through fail, which exits with status 1,
 * so a later step runs only when every earlier one succeeded.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Links the app's and the AARs' resources with Debian's aapt1 and prepares Robolectric's inputs.
 * Run as: java Aapt.java FRAMEWORK_RES AAR_DIR SRC_MAIN TARGET
 * - aapt writes TARGET/resources.ap_ and the R classes of every AAR package whose R.txt is not
 *   empty to TARGET/generated-sources/aapt;
 * - the app's own R stays hand-written (SRC_MAIN/java/.../R.java): aapt's copy is moved to
 *   TARGET/aapt/R.java, and any difference between the two fails the build;
 * - TARGET/test-manifest/AndroidManifest.xml is the app's manifest plus ui-test-manifest's
 *   activity (for createComposeRule). aapt compiles this manifest into resources.ap_, where
 *   Robolectric looks up activities, and TARGET/test-classes/com/android/tools/test_config.properties
 *   points Robolectric at these files.
 */
public class Aapt {
    /** Manifest attributes newer than the framework-res aapt links against (API 29). */
    static final Pattern TOO_NEW = Pattern.compile("\\s+android:(dataExtractionRules)=\"[^\"]*\"");
    /**
     * The AAR with this package supplies the <application> body that is spliced into the test
     * manifest. If no AAR has this package, or its body is empty, main fails.
     */
    static final String TEST_MANIFEST_PACKAGE = "androidx.compose.ui.test.manifest";

    public static void main(String[] args) throws Exception {
        Path frameworkRes = Path.of(args[0]), aars = Path.of(args[1]), srcMain = Path.of(args[2]);
        // Only target is made absolute, because its paths are written into test_config.properties
        // and handed to aapt. The other three stay relative to the working directory.
        Path target = Path.of(args[3]).toAbsolutePath();
        Path res = srcMain.resolve("res");
        String manifest = Files.readString(srcMain.resolve("AndroidManifest.xml"));
        // This package names the directory where aapt writes the app's R, and it also names the
        // path of the hand-written R.
        String pkg = packageOf(manifest);

        Path aaptDir = target.resolve("aapt"), gen = target.resolve("generated-sources/aapt");
        // gen is emptied on every run, so R classes of AARs that are no longer present do not stay
        // beside the new ones.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(aaptDir);
        // The app's res is always the first -S pair. Each AAR with a non-empty res/ appends its
        // own pair after it.
        List<String> resDirs = new ArrayList<>(List.of("-S", res.toString()));
        List<String> extraPackages = new ArrayList<>();
        String testActivities = "";
        try (var dirs = Files.list(aars)) {
            // Files.list guarantees no order, so sorting keeps the -S order and the
            // --extra-packages order the same from run to run.
            for (Path aar : dirs.filter(Files::isDirectory).sorted().toList()) {
                String aarManifest = Files.readString(aar.resolve("AndroidManifest.xml"));
                String aarPkg = packageOf(aarManifest);
                if (isNonEmptyDir(aar.resolve("res"))) resDirs.addAll(List.of("-S", aar.resolve("res").toString()));
                Path rTxt = aar.resolve("R.txt");
                // Only an AAR whose R.txt exists and has at least one byte adds its package to
                // --extra-packages, which is what makes aapt write an R class for it.
                if (Files.exists(rTxt) && Files.size(rTxt) > 0) extraPackages.add(aarPkg);
                // If several AARs had this package, the last one in sorted order would win.
                if (aarPkg.equals(TEST_MANIFEST_PACKAGE)) testActivities = applicationBody(aarManifest);
            }
        }
        if (testActivities.isEmpty()) fail("no <application> content found in " + TEST_MANIFEST_PACKAGE);
        // String.replace changes every </application>. A manifest with none gets no test
        // activities, and no error is raised.
        String testManifestText = manifest.replace("</application>", testActivities + "\n    </application>");
        Path testManifest = target.resolve("test-manifest/AndroidManifest.xml");
        Files.createDirectories(testManifest.getParent());
        // Robolectric is pointed at this copy, which still has every attribute.
        Files.writeString(testManifest, testManifestText);

        Path aaptManifest = aaptDir.resolve("AndroidManifest.xml");
        // For example, " android:dataExtractionRules=\"@xml/rules\"" is removed together with its
        // leading whitespace, so the framework-res passed with -I never has to resolve it.
        Files.writeString(aaptManifest, TOO_NEW.matcher(testManifestText).replaceAll(""));
        // -f overwrites the output, -m puts each R under its package directories inside -J, and
        // --auto-add-overlay lets a later -S dir add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", aaptManifest.toString(), "-I", frameworkRes.toString()));
        cmd.addAll(resDirs);
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--non-constant-id", "--extra-packages", String.join(":", extraPackages)));
        // With inheritIO, aapt's diagnostics appear in this process's output. waitFor blocks until
        // aapt exits, and any status other than 0 stops the build.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) fail("aapt failed");

        // For example, com.solletra.mobile resolves to gen/com/solletra/mobile/R.java. Moving it
        // leaves only the AAR R classes under gen. If aapt did not write it, Files.move throws.
        Path generatedR = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Path appR = aaptDir.resolve("R.java");
        Files.move(generatedR, appR, StandardCopyOption.REPLACE_EXISTING);
        checkR(srcMain.resolve("java").resolve(pkg.replace('.', '/')).resolve("R.java"), appR, res);

        // The directory is created even though it stays empty, so that the path given as
        // android_merged_assets exists.
        Path assets = target.resolve("assets");
        Files.createDirectories(assets);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + testManifest + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    /**
     * Every field of the hand-written R must have aapt's value, and every resource that the app's
     * own res/ defines must be in the hand-written R.
     */
    static void checkR(Path handWritten, Path generated, Path res) throws Exception {
        // Keys look like "string.app_name" and values are lower-case hex, so plain string equality
        // compares the ids.
        Map<String, String> mine = fields(Files.readString(handWritten)), aapt = fields(Files.readString(generated));
        List<String> problems = new ArrayList<>();
        // The first pass flags hand-written fields that aapt lacks or gives another id.
        mine.forEach((name, id) -> {
            if (!aapt.containsKey(name)) problems.add("R." + name + " = " + id + " but res/ has no such resource");
            else if (!id.equals(aapt.get(name))) problems.add("R." + name + " = " + id + " but aapt gives " + aapt.get(name));
        });
        // The second pass covers only the app's own res/. AAR resources never have to appear in
        // the hand-written R. aapt.get prints null when aapt has no field of that name.
        for (String name : definedIn(res)) {
            if (!mine.containsKey(name)) problems.add("R." + name + " is in res/ (aapt gives " + aapt.get(name) + ") but not in " + handWritten);
        }
        // All problems are gathered before exiting, so a single run reports every mismatch.
        if (!problems.isEmpty()) fail("The hand-written R differs from aapt's (pin ids in res/values/public.xml):\n  "
                + String.join("\n  ", problems));
        System.out.println("R.java matches aapt: " + mine.size() + " fields");
    }

    /**
     * CLASS records the name of the nested class, e.g. "public static final class string {" gives
     * "string". FIELD allows a missing final because --non-constant-id produces non-final ints. It
     * needs a hex literal, so int[] arrays and decimal styleable indices never match.
     */
    static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{"), FIELD =
            Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)");

    static Map<String, String> fields(String java) {
        Map<String, String> result = new TreeMap<>();
        // Each class declaration must fit on one line. A field seen before any class line gets the
        // key prefix "null.".
        String type = null;
        for (String line : java.split("\n")) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) type = c.group(1);
            // The inner loop picks up every field when several share a line.
            for (Matcher f = FIELD.matcher(line); f.find(); ) result.put(type + "." + f.group(1), f.group(2).toLowerCase());
        }
        return result;
    }

    /** "type.name" of each resource that the app's res/ defines (values entries and files). */
    static Set<String> definedIn(Path res) throws Exception {
        Set<String> names = new TreeSet<>();
        try (var dirs = Files.list(res)) {
            for (Path dir : dirs.filter(Files::isDirectory).toList()) {
                // Qualifiers are cut off at the first dash, e.g. "drawable-hdpi" gives "drawable"
                // and "values-fr" gives "values".
                String type = dir.getFileName().toString().split("-")[0];
                try (var files = Files.list(dir)) {
                    for (Path file : files.toList()) {
                        String fileName = file.getFileName().toString();
                        if (!type.equals("values")) {
                            // A file resource is named by the text before the first dot, e.g.
                            // "ic_launcher.xml" in drawable gives "drawable.ic_launcher".
                            names.add(type + "." + fileName.substring(0, fileName.indexOf('.')));
                            continue;
                        }
                        // Only direct children of the root element are read, and each file gets
                        // its own parser.
                        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                .parse(file.toFile()).getDocumentElement().getChildNodes();
                        for (int i = 0; i < items.getLength(); i++) {
                            if (!(items.item(i) instanceof Element e) || !e.hasAttribute("name")) continue;
                            String tag = e.getTagName();
                            // public pins an id and declares no resource. declare-styleable
                            // produces array and index fields, which fields never collects, so the
                            // hand-written R could never contain them.
                            if (tag.equals("public") || tag.equals("declare-styleable")) continue;
                            // For example, <item type="id" name="x"/> gives "id.x", <string-array
                            // name="days"> gives "array.days", and <string name="a.b"> gives
                            // "string.a_b", because R field names use underscores.
                            String t = tag.equals("item") ? e.getAttribute("type") : tag.endsWith("array") ? "array" : tag;
                            names.add(t + "." + e.getAttribute("name").replace('.', '_'));
                        }
                    }
                }
            }
        }
        return names;
    }

    static String packageOf(String manifest) {
        // This takes the first package="..." anywhere in the raw text, not through an XML parser.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) fail("no package in manifest");
        return m.group(1);
    }

    static String applicationBody(String manifest) {
        // The greedy (.*) with DOTALL runs from the first <application ...> tag to the last
        // </application>. stripTrailing removes the whitespace before that closing tag, so the
        // spliced text joins cleanly.
        Matcher m = Pattern.compile("<application[^>]*>(.*)</application>", Pattern.DOTALL).matcher(manifest);
        return m.find() ? m.group(1).stripTrailing() : "";
    }

    static boolean isNonEmptyDir(Path dir) throws IOException {
        // A missing path or a plain file gives false. A res/ that holds only empty subdirectories
        // still counts as non-empty.
        if (!Files.isDirectory(dir)) return false;
        try (var s = Files.list(dir)) { return s.findAny().isPresent(); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse path order deletes children before their parents, which a directory must
            // allow before it can be removed.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    static void fail(String message) {
        System.err.println("ERROR: " + message);
        // System.exit never returns normally, so no caller continues past a failure.
        System.exit(1);
    }
}
