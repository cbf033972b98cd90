/*
 * Runs as a single-file Java program in a fixed order. main reads the two AAR lists and passes
 * each AAR to unpack, which extracts it only when its marker files are absent. For the main AARs
 * kept for their resources, it cleans the XML with fixForAapt1 and collects their package names.
 * It then runs aapt once over the app's res and those res folders. The R2 copy and the Robolectric
 * properties come last: R2 is read from aapt's generated output, and the properties point at the
 * file aapt wrote.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step, run by Maven in generate-sources (java build/PrepareAndroid.java BASEDIR FRAMEWORK_RES):
 * unpacks the AARs that Maven resolved (target/aars-main.txt, target/aars-test.txt) and puts their classes where
 * javac and Surefire see them, compiles src/main/res with the AARs' res through Debian's aapt into R classes and
 * target/resources.ap_, and writes the config through which Robolectric finds the manifest and resources.
 */
public class PrepareAndroid {
    /**
     * Written as android_custom_package in the test config, and never added to the extra packages
     * even when an AAR's manifest names it.
     */
    static final String APP_PACKAGE = "com.zalvora.easybeauty";
    /**
     * Seeds the extra-package set, so aapt generates an R class for this package too; the R2 step
     * below reads that generated R.java and fails if it is absent.
     */
    static final List<String> OWN_EXTRA_PACKAGES = List.of("com.base.zalvora.widget");

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory and args[1] is the framework resource file handed
        // to aapt's -I; if either argument is missing, the array access throws before any work is
        // done.
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        List<Path> mainAars = readList(target.resolve("aars-main.txt"));
        List<Path> testAars = new ArrayList<>(readList(target.resolve("aars-test.txt")));
        // An AAR that appears in both lists is unpacked only into target/classes, so its classes
        // are not copied twice.
        testAars.removeAll(mainAars);

        List<Path> resDirs = new ArrayList<>();
        // A LinearHashSet-style order is kept: duplicate package names across AARs collapse to one
        // and the rest keep first-seen order in the colon-joined list.
        Set<String> packages = new LinkedHashSet<>(OWN_EXTRA_PACKAGES);
        for (Path aar : mainAars) {
            Path dir = unpack(aar, target.resolve("aars"), classes);
            Path res = dir.resolve("res");
            // the old support libraries are there for their classes only (androidx holds the same resources)
            if (Files.isDirectory(res) && !aar.toString().contains("/com/android/support/")
                    && !aar.toString().contains("/android/arch/")) {
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                // Each such package gets its own R class with the same ids as the app's, so
                // library code that refers to its own R compiles and resolves.
                if (pkg != null && !pkg.equals(APP_PACKAGE)) packages.add(pkg);
                fixForAapt1(res);
                resDirs.add(res);
            }
        }
        // Test-only AARs contribute classes to test-classes; their resources are never passed to
        // aapt.
        for (Path aar : testAars) unpack(aar, target.resolve("aars"), testClasses);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites existing output, -m puts R.java into package folders under -J, and
        // --auto-add-overlay lets later -S folders add resources that the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Path ownRes = base.resolve("src/main/res");
        // Own res is added first because aapt prefers the earliest -S folder on a clash, so the
        // app overrides any AAR resource with the same name.
        if (Files.isDirectory(ownRes)) { cmd.add("-S"); cmd.add(ownRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's messages in the build log; a non-zero exit stops the build here,
        // before R2 or the config are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // ButterKnife's R2 of the widget library: the same constants as its R
        Path widgetR = gen.resolve("com/base/zalvora/widget/R.java");
        // Only the class declaration is renamed; the nested classes and their values stay as they
        // are, so R2.id.x equals R.id.x.
        Files.writeString(widgetR.resolveSibling("R2.java"),
                Files.readString(widgetR).replaceFirst("public final class R ", "public final class R2 "));

        // Placed under test-classes so the file is on the test classpath at this resource path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=" + APP_PACKAGE), StandardCharsets.UTF_8);
    }

    static List<Path> readList(Path file) throws IOException {
        // A missing list file or one holding only whitespace gives an empty list, so that category
        // simply has no AARs.
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        // Entries are split on the platform path separator, for example ':' on Unix.
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Unzips an AAR once, and puts its classes.jar and libs/*.jar contents into the given class folder. */
    static Path unpack(Path aar, Path into, Path classesDir) throws IOException {
        // For example, widget.aar gives the folder and marker name widget.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        Path done = dir.resolve(".unpacked");
        // The .unpacked marker is created only after a full unzip, so an interrupted run extracts
        // again on the next build, and REPLACE_EXISTING overwrites the partial files.
        if (!Files.exists(done)) {
            unzip(Files.newInputStream(aar), dir, e -> true);
            Files.createFile(done);
        }
        // A second marker per AAR inside the class folder lets a cleaned class folder be refilled
        // even though the AAR folder is still unpacked.
        Path classesDone = classesDir.resolve(".aar-" + name);
        if (!Files.exists(classesDone)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                // Class entries and META-INF/services are kept so service lookups still work;
                // other META-INF entries, such as the jar manifest and signature files, are
                // dropped.
                unzip(Files.newInputStream(jar), classesDir, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/"));
            }
            // Needed when the AAR had no jars, because then nothing has yet created the folder
            // that will hold the marker.
            Files.createDirectories(classesDir);
            Files.createFile(classesDone);
        }
        return dir;
    }

    interface EntryFilter { boolean take(String name); }

    /**
     * Closing the ZipInputStream also closes the stream passed in; directory entries are skipped,
     * because the parent folders are created per file.
     */
    static void unzip(InputStream in, Path dir, EntryFilter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.take(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as ../x, is skipped.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." in the text; it returns null for a manifest without one,
        // and the caller then adds no package.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Rewrites the three things in newer AARs' res that aapt1 rejects. */
    static void fixForAapt1(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // All XML under res is collected before any rewriting, so writing files does not
            // disturb the walk.
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Pattern idTag = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
        Pattern androidAttr = Pattern.compile("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>");
        for (Path f : files) {
            String text = Files.readString(f);
            String fixed;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // In values folders, <id name="a"/> becomes <item type="id" name="a"/>, and <attr
                // format="x" name="android:b"/> becomes <attr name="android:b"/>.
                fixed = idTag.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                fixed = androidAttr.matcher(fixed).replaceAll("<attr name=\"$1\"/>");
            } else {
                // Outside values, "@id/a" becomes "@+id/a", so the id is declared at its first
                // use.
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Files are rewritten only when something changed, so a second run leaves them
            // untouched.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }
}
